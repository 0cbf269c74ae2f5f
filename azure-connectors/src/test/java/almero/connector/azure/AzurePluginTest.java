/*
 * Checks that the packaged plugin archive loads in a PF4J host. It copies the first *-plugin.zip
 * found in target into a temporary plugins folder, then loads and starts it through
 * DefaultPluginManager. It asserts that the plugin class comes from its own class loader and that
 * the plugin contributes exactly three JConnectorFactory extensions. The archive must already
 * exist in target when the test runs.
 */
package almero.connector.azure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf4j.DefaultPluginManager;
import org.pf4j.PluginManager;
import org.pf4j.PluginWrapper;

import almero.connector.jdk.JConnectorFactory;

class AzurePluginTest {

    @Test
    void hostLoadsPackagedPluginWithItsThreeConnectors(@TempDir Path plugins) throws Exception {
        File[] packaged = new File("target").listFiles((dir, name) -> name.endsWith("-plugin.zip"));
        Files.copy(packaged[0].toPath(), plugins.resolve(packaged[0].getName()));

        PluginManager manager = new DefaultPluginManager(plugins);
        manager.loadPlugins();
        manager.startPlugins();

        PluginWrapper plugin = manager.getPlugin("azure-connectors");
        assertEquals(AzurePlugin.class.getName(), plugin.getPlugin().getClass().getName());
        // Same class name but a different loader shows that the plugin class was loaded by the
        // plugin's own loader, not by the test classpath.
        assertNotSame(AzurePlugin.class.getClassLoader(), plugin.getPlugin().getClass().getClassLoader());
        // Connector ids are sorted, so the assertion does not depend on the order in which
        // extensions are discovered.
        List<String> ids = manager.getExtensions(JConnectorFactory.class, "azure-connectors").stream()
                .map(factory -> factory.configuration().connectorId().value())
                .sorted()
                .collect(Collectors.toList());
        assertEquals(List.of("azure-datafactory", "azure-purview", "azure-synapse-data"), ids);
        // Plugins are stopped and then unloaded, the reverse of the load-then-start order above.
        manager.stopPlugins();
        manager.unloadPlugins();
    }
}
