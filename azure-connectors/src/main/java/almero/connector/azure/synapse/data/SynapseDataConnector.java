/*
 * Lists tables as source paths and, for a given path, builds the dataset description of one table.
 * Inventory walks subscriptions and workspaces from the management client, then databases and
 * tables from the data client, pruning at each level with the subscription list, the workspace
 * list and DatasetFilter. Each table becomes a ZeePath of workspace, database and table.
 * Extraction parses that path into an ItemRef, fetches the table, and turns its columns,
 * primary-key string and relations into fields and keys. Both clients are held for the connector's
 * lifetime and closed together by close.
 */
package almero.connector.azure.synapse.data;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

import almero.connector.azure.synapse.data.client.data.Column;
import almero.connector.azure.synapse.data.client.data.Database;
import almero.connector.azure.synapse.data.client.data.RelationColumnProperties;
import almero.connector.azure.synapse.data.client.data.RelationProperties;
import almero.connector.azure.synapse.data.client.data.StorageDescriptor;
import almero.connector.azure.synapse.data.client.data.SynapseDataClient;
import almero.connector.azure.synapse.data.client.data.Table;
import almero.connector.azure.synapse.data.client.management.AzureManagementClient;
import almero.connector.azure.synapse.data.client.management.Subscription;
import almero.connector.azure.synapse.data.client.management.Workspace;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.StringUtil;
import almero.connector.commons.zeepath.ZeePathProcessor;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ForeignKey;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

public class SynapseDataConnector extends JDatasetCollect {

    private static final SimpleLogger log = SimpleLogger.of(SynapseDataConnector.class);
    private final String connectionCode;
    /**
     * An empty list means no subscription filter; the values come from
     * SynapseConfiguration.SUBSCRIPTION_LIST.
     */
    @NotNull
    private final List<String> subscriptionList;
    @NotNull
    private final List<String> workspaceList;
    /**
     * Applied to every table listed in every database during inventory.
     */
    private final DatasetFilter datasetFilter;
    private final AzureManagementClient managementClient;
    private final SynapseDataClient dataClient;

    public SynapseDataConnector(String connectionCode, @NotNull List<String> subscriptionList, @NotNull List<String> workspaceList, DatasetFilter datasetFilter, AzureManagementClient managementClient, SynapseDataClient dataClient) {
        this.connectionCode = connectionCode;
        this.subscriptionList = subscriptionList;
        this.workspaceList = workspaceList;
        this.datasetFilter = datasetFilter;
        this.managementClient = managementClient;
        this.dataClient = dataClient;
    }

    public Iterator<SourcePath> doInventory() {
        TracingContext ctx = TracingContext.inventory(this.connectionCode);
        log.entry("azure_synapse_data_inventory_start").context(ctx).info();
        Instant startTime = Instant.now();
        // The whole tree is walked and collected before returning, so every remote listing call
        // happens here and the table count can be logged. If any listing call throws, the
        // exception leaves this method.
        List<SourcePath> itemRefs = managementClient.getSubscriptionList(ctx).stream()
                .filter(subscription -> this.subscriptionList.isEmpty() || this.subscriptionList.contains(subscription.getName()))
                .flatMap(subscription -> getWorkspaces(ctx, subscription))
                .collect(Collectors.toList());
        log.entry("azure_synapse_data_get_tables_success").context(ctx).startTime(startTime).with("table_count", itemRefs.size()).info();
        return itemRefs.iterator();
    }

    private Stream<SourcePath> getWorkspaces(TracingContext ctx, Subscription subscription) {
        // Workspaces are listed by subscription id but filtered by name, using exact
        // List.contains.
        return managementClient.getWorkspaceList(ctx, subscription.getId()).stream()
                .filter(workspace -> this.workspaceList.isEmpty() || this.workspaceList.contains(workspace.getName()))
                .flatMap(workspace -> getDatabases(ctx, workspace));
    }

    private Stream<SourcePath> getDatabases(TracingContext ctx, Workspace workspace) {
        // Databases, and the tables below them, are addressed by workspace name alone, not by
        // subscription.
        return dataClient.getDatabases(ctx, workspace.getName()).stream()
                .flatMap(database -> getTables(ctx, workspace, database));
    }

    private Stream<SourcePath> getTables(TracingContext ctx, Workspace workspace, Database database) {
        // The filter runs on Table objects before any path is built, so excluded tables never
        // reach the path list.
        return dataClient.getTables(ctx, workspace.getName(), database.getName()).stream()
                .filter(this.datasetFilter)
                .map(table -> toSourcePath(workspace, database, table));
    }

    private SourcePath toSourcePath(Workspace workspace, Database database, Table table) {
        // The segment order must stay workspace, database, table to match ItemRef.of. The table
        // name is also passed as the second argument.
        return SourcePath.apply(
                ZeePaths.zeePath(List.of(workspace.getName(), database.getName(), table.getName())),
                table.getName());
    }

    public Iterable<SourceItem> doExtractItems(ZeePath zeePath) {
        TracingContext ctx = TracingContext.extractItem(this.connectionCode, zeePath);

        // ItemRef.of parses the path, getDataset processes the resulting reference, and an empty
        // list is supplied as the default result.
        return ZeePathProcessor.builder("azure_synapse_data_extract")
                .parser(ItemRef::of)
                .processor(itemRef -> getDataset(ctx, itemRef))
                .defaultResult(Collections::emptyList).build()
                .process(ctx, zeePath);
    }

    private List<SourceItem> getDataset(TracingContext ctx, ItemRef itemRef) {
        // An absent table is logged as a warning and yields an empty list; a present table yields
        // a one-element list.
        Optional<Table> table = dataClient.getTable(ctx, itemRef.getWorkspace(), itemRef.getDatabase(), itemRef.getTable());
        if (table.isPresent()) {
            log.entry("azure_synapse_data_extract_success").context(ctx).with("table", itemRef.getTable()).info();
            return tableToSourceItem(ctx, itemRef, table.get());
        } else {
            log.entry("azure_synapse_data_table_deleted").context(ctx).with("table", itemRef.getTable()).warn();
            return List.of();
        }
    }

    private List<SourceItem> tableToSourceItem(TracingContext ctx, ItemRef itemRef, Table table) {
        // Technical metadata and fields come from the storage descriptor. Foreign keys need one
        // more remote relations call for each extracted table.
        StorageDescriptor storageDescriptor = table.getProperties().getStorageDescriptor();
        PropertyValueMap technicalMetaData = PropertyValueMap.create()
                .put(SynapseDataMetadata.WORKSPACE_NAME, itemRef.getWorkspace())
                .put(SynapseDataMetadata.FORMAT_TYPE, storageDescriptor.getFormat().getFormatType())
                .put(SynapseDataMetadata.SOURCE_PROVIDER, storageDescriptor.getSource().getProvider())
                .put(SynapseDataMetadata.SOURCE_LOCATION, storageDescriptor.getSource().getLocation());
        return List.of(ConnectorBuilders.sourceDataset(table.getName())
                .nativePath(itemRef.toZeePath())
                .fields(columnsToSourceFields(storageDescriptor))
                .primaryKey(Arrays.stream(table.getProperties().getTableProperties().getPrimaryKeys().split(","))
                        .map(String::trim).filter(StringUtil::nonEmpty).collect(Collectors.toList()))
                .foreignKeys(getForeignKeys(ctx, itemRef))
                .technicalMetadata(technicalMetaData)
                .description(table.getProperties().getTableProperties().getDescription())
                .build());
    }

    private List<SourceField> columnsToSourceFields(StorageDescriptor storageDescriptor) {
        // AtomicInteger serves as a counter that the lambda can change. The stream is sequential,
        // so columns get native indexes 0, 1, 2 and so on, in descriptor order.
        AtomicInteger index = new AtomicInteger();
        return storageDescriptor.getColumns().stream()
                .map(column -> columnToSourceField(column, index))
                .collect(Collectors.toList());
    }

    private SourceField columnToSourceField(Column column, AtomicInteger index) {
        return ConnectorBuilders.sourceField(column.getName())
                .key(column.getName())
                .nativeIndex(index.getAndIncrement())
                .nativeType(toNativeType(column))
                .dataType(DataTypeMapper.toDataType(column))
                .description(column.getDescription())
                .nullable(column.getOriginDataTypeName().isNullable())
                .build();
    }

    private String toNativeType(Column column) {
        // Example: a string column of length 50 gives "string(50)", a decimal with precision 10
        // and scale 2 gives "decimal(10,2)", and any other type gives the bare type name.
        StringBuilder sb = new StringBuilder(column.getOriginDataTypeName().getType());
        if ("string".equals(column.getOriginDataTypeName().getType())) {
            sb.append("(").append(column.getOriginDataTypeName().getLength()).append(")");
        } else if ("decimal".equals(column.getOriginDataTypeName().getType())) {
            sb.append("(").append(column.getOriginDataTypeName().getPrecision()).append(",").append(column.getOriginDataTypeName().getScale()).append(")");
        }
        return sb.toString();
    }

    private List<ForeignKey> getForeignKeys(TracingContext ctx, ItemRef itemRef) {
        // Every relation in the database is fetched, and only those whose from-table equals this
        // table's name are kept. The target is addressed as workspace, database and to-table.
        return dataClient.getRelations(ctx, itemRef.getWorkspace(), itemRef.getDatabase()).stream()
                .filter(relation -> relation.getProperties().getFromTable().equals(itemRef.getTable()))
                .map(relation -> {
                    RelationProperties relationProperties = relation.getProperties();
                    List<RelationColumnProperties> columnsProperties = relationProperties.getColumnsProperties();
                    return ConnectorBuilders.foreignKey(
                                    ZeePaths.nativePath(List.of(itemRef.getWorkspace(), itemRef.getDatabase(), relationProperties.getToTable())))
                            .name(relation.getName())
                            .sourceFields(columnsProperties.stream().map(RelationColumnProperties::getFromColumn).collect(Collectors.toList()))
                            .targetFields(columnsProperties.stream().map(RelationColumnProperties::getToColumn).collect(Collectors.toList()))
                            .build();
                }).collect(Collectors.toList());

    }

    public void close() {
        // Closes the management client first, then the data client.
        this.managementClient.close();
        this.dataClient.close();
    }
}
