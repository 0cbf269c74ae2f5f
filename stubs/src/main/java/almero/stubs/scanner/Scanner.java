/*
 * Stand-in for the scanner, the host program that loads this plugin: it installs the plugin package in a plugins
 * folder, loads it with PF4J's plugin manager, lists the connectors with their parameter forms, and runs one
 * connection: inventory then extraction of each path for dataset connectors, sync for process connectors.
 */
package almero.stubs.scanner;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.pf4j.DefaultPluginManager;
import org.pf4j.PluginManager;

import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.JCustomItemCollect;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.SourcePath;
import almero.connector.spi.SourceConnectorConfiguration;
import almero.connector.spi.SourceSection;

public final class Scanner {
    private Scanner() {
    }

    /** Arguments: the plugin package, then {@code list}, or {@code run <connection properties file>}. */
    public static void main(String[] args) throws Exception {
        Path plugins = Files.createTempDirectory("scanner-plugins");
        Path plugin = Path.of(args[0]);
        Files.copy(plugin, plugins.resolve(plugin.getFileName()));
        PluginManager manager = new DefaultPluginManager(plugins);
        manager.loadPlugins();
        manager.startPlugins();
        List<JConnectorFactory> factories = manager.getExtensions(JConnectorFactory.class);
        if ("list".equals(args[1])) {
            factories.forEach(factory -> list(factory.configuration()));
        } else {
            Properties connection = new Properties();
            try (Reader reader = Files.newBufferedReader(Path.of(args[2]))) {
                connection.load(reader);
            }
            String connectorId = connection.getProperty("connector");
            JConnectorFactory factory = factories.stream()
                    .filter(candidate -> candidate.configuration().connectorId().value().equals(connectorId))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("No connector " + connectorId));
            run(factory, connection);
        }
        manager.stopPlugins();
        manager.unloadPlugins();
    }

    private static void list(SourceConnectorConfiguration configuration) {
        System.out.printf("%s (%s)%n", configuration.connectorId(), configuration.connectorType());
        for (SourceSection section : configuration.dataStorageForm().sections()) {
            System.out.printf("  [%s]%n", section.label());
            section.properties().forEach(property ->
                    System.out.printf("    %-28s %s%s%n", property.key(), property.label(), property.required() ? " (required)" : ""));
        }
    }

    private static void run(JConnectorFactory factory, Properties connection) throws Exception {
        PropertyValueMap parameters = PropertyValueMap.create();
        factory.configuration().dataStorageForm().sections().stream()
                .flatMap(section -> section.properties().stream())
                .forEach(property -> parameters.put(property, connection.getProperty(property.key().value())));
        try (AutoCloseable connector = factory.newConnector(parameters, connection.getProperty("connection"))) {
            if (connector instanceof JDatasetCollect) {
                JDatasetCollect datasets = (JDatasetCollect) connector;
                for (Iterator<SourcePath> paths = datasets.doInventory(); paths.hasNext(); ) {
                    SourcePath path = paths.next();
                    System.out.println("inventory: " + path);
                    datasets.doExtractItems(path.path()).forEach(item -> System.out.println("  item: " + item));
                }
            } else {
                ((JCustomItemCollect) connector).doSync().forEachRemaining(item -> System.out.println("item: " + item));
            }
        }
    }
}
