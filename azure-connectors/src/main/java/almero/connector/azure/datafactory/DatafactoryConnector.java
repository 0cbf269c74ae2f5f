/*
 * Turns the data processes returned by a DatafactoryClient into process source items during a
 * synchronization, and reports at close which connection codes those processes referenced. doSync
 * fetches every process, converts each through toSourceItem and drops those whose conversion
 * failed. While converting, toSourceItem records the connection codes of input and output
 * references into a set kept for the connector's lifetime. close logs that set, sorted, and then
 * closes the client it was given.
 */
package almero.connector.azure.datafactory;

import java.nio.file.Paths;
import java.time.Instant;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.azure.datafactory.client.DataProcess;
import almero.connector.azure.datafactory.client.DatafactoryClient;
import almero.connector.azure.datafactory.client.DatafactoryClientException;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JCustomItemCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.libs.time.TimeKeeper;
import almero.connector.source.SourceItem;

public class DatafactoryConnector extends JCustomItemCollect {
    private static final SimpleLogger log = SimpleLogger.of(DatafactoryConnector.class);
    @NotNull private final String connectionCode;
    @NotNull private final DatafactoryClient client;

    /**
     * Accumulates over every doSync call until close. Being a set, a code referenced by many
     * processes is reported once. Codes are added before the item is built, so a process whose
     * conversion then fails still contributes its codes.
     */
    private final Set<String> connectionAliases = new HashSet<>();

    public DatafactoryConnector(String connectionCode, DatafactoryClient client) {
        // Null arguments fail here with the given message instead of surfacing later during a
        // sync.
        this.connectionCode = Objects.requireNonNull(connectionCode, "Missing connection code");
        this.client = Objects.requireNonNull(client, "Missing DataFactory client");
    }

    @Override
    public Iterator<SourceItem> doSync() {
        final TracingContext ctx = TracingContext.synchronize(connectionCode);
        log.entry("azure_datafactory_synchronize_start")
            .context(ctx)
            .info();
        // Taken before the client call, so the done entry and any per-process failure entry carry
        // the start of the whole run.
        Instant startTime = Instant.now();
        // Collected eagerly: all fetching and conversion happen here, before the iterator is
        // returned, so the item count logged below is final. A null from toSourceItem marks a
        // failed process and is filtered out; for example, five processes with one failure yield
        // four items.
        List<SourceItem> items =
            client.getDataProcesses(ctx)
                .stream()
                .map(dataProcess -> toSourceItem(ctx, startTime, dataProcess))
                .filter(Objects::nonNull)
                .peek((sourceItem) ->
                    log.entry("azure_datafactory_synchronization_source_item")
                        .context(ctx)
                        .with("source_item", sourceItem)
                        .debug()
                )
                .collect(Collectors.toList());
        log.entry("azure_datafactory_synchronization_done")
            .context(ctx)
            .startTime(startTime)
            .with("item_count", items.size())
            .info();
        return items.iterator();
    }

    /**
     * Returns null instead of throwing when a DatafactoryClientException occurs while reading or
     * converting the process. That way one bad process is logged and skipped rather than aborting
     * the sync.
     */
    @Nullable
    private SourceItem toSourceItem(TracingContext ctx, Instant startTime, DataProcess dataProcess) {
        try {
            // Null entries in either reference list are skipped, and every connection code a
            // reference yields is added to connectionAliases.
            Stream.of(
                dataProcess.getInputItemReferences(),
                dataProcess.getOutputItemReferences()
            ).flatMap(Collection::stream)
                .filter(Objects::nonNull)
                .forEach(itemReference ->
                    itemReference.connectionCode().foreach(connectionAliases::add)
                );
            PropertyValueMap technicalMetaData =
                PropertyValueMap.create()
                    .put(DatafactoryMetadata.FACTORY_NAME, dataProcess.getFactoryName())
                    .put(DatafactoryMetadata.GROUP_NAME, dataProcess.getResourceGroupName())
                    .put(DatafactoryMetadata.DATAPROCESS_ID, dataProcess.getId())
                    .put(DatafactoryMetadata.DATAPROCESS_LAST_PUBLISHED_DATE, dataProcess.getLastPublishedDate());
            // The process id serves both as the native path and as DATAPROCESS_ID metadata.
            // updateTime is read separately for each item, so it is later than the run's
            // startTime.
            return
                ConnectorBuilders.sourceProcess(dataProcess.getName())
                    .nativePath(ZeePaths.nativePath(Paths.get(dataProcess.getId())))
                    .itemReferenceIn(dataProcess.getInputItemReferences())
                    .itemReferenceOut(dataProcess.getOutputItemReferences())
                    .description(dataProcess.getDescription())
                    .technicalMetadata(technicalMetaData)
                    .updateTime(TimeKeeper.now())
                    .build();
        } catch (DatafactoryClientException e) {
            log.entry("azure_datafactory_synchronization_failed")
                .context(ctx)
                .with("dataprocess", dataProcess.getName())
                .startTime(startTime)
                .error(e);
        }
        return null;
    }

    @Override
    public void close() {
        log.entry("azure_datafactory_connector_close")
            .with("connection_code", connectionCode)
            .debug();
        // Any exception, whether from building the report or from closing the client, is logged
        // here rather than rethrown to the caller.
        try {
            if (!connectionAliases.isEmpty()) {
                // The prefix ends with the same separator used between elements, so every alias
                // lands on its own indented bullet line. For example, aliases {sales, crm} give
                // the two header lines followed by "    - crm" and "    - sales".
                String message = connectionAliases
                    .stream()
                    .sorted()
                    .collect(Collectors.joining(
                        System.lineSeparator() + "    - ",
                        "Several aliases have been used for lineage to items from other connections." +
                            System.lineSeparator() +
                            "They should be defined as alias in the relevant connection configuration files." +
                            System.lineSeparator() + "    - ",
                        ""
                    ));
                log.entry("azure_datafactory_lineage_used_connection_aliases")
                    .with("connection_code", connectionCode)
                    .body(message)
                    .info();
            }
            client.close();
        } catch (Exception e) {
            log.entry("azure_datafactory_connector_close_failed")
                .with("connection_code", connectionCode)
                .error(e);
        }
    }
}
