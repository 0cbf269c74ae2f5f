/*
 * Collects Purview assets as datasets and Power BI reports. Inventory browses every entity through
 * PurviewClient and turns each into a PurviewItemRef source path. Extraction parses one path back
 * into a ref and fetches either a report with its embedded datasets or a single dataset. The
 * shared updatedElements set makes each path yield items once per run, and inventory clears it, so
 * extraction calls belong after the inventory of the same run.
 */
package almero.connector.azure.purview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import almero.connector.azure.purview.client.Dataset;
import almero.connector.azure.purview.client.Field;
import almero.connector.azure.purview.client.PurviewClient;
import almero.connector.azure.purview.client.Visualization;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.zeepath.ParsedRef;
import almero.connector.commons.zeepath.ZeePathParser;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JDatasetCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.libs.time.TimeKeeper;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

public class PurviewConnector extends JDatasetCollect {

    /**
     * The browsed type is matched to the table label exactly, while extraction compares a
     * lowercased type to the report label.
     */
    private static final String powerBITypeReport = "powerbi_report";
    private static final String powerBITypeTable = "powerbi_table";
    private final static SimpleLogger log = SimpleLogger.of(PurviewConnector.class);
    /**
     * Escaped paths already handled in this run. It is a concurrent key set, so add is atomic and
     * only one caller gets true for a given path.
     */
    private final Set<String> updatedElements = ConcurrentHashMap.newKeySet();

    private final String connectionCode;
    private final PurviewClient client;

    public PurviewConnector(String connectionCode, PurviewClient client) {
        this.connectionCode = connectionCode;
        this.client = client;
    }

    @Override
    public Iterator<SourcePath> doInventory() {
        final TracingContext ctx = TracingContext.inventory(connectionCode);
        log.entry("azure_purview_inventory_start")
                .context(ctx)
                .info();
        // Clearing before browsing lets a new run extract every path again.
        updatedElements.clear();
        return client.browse(ctx)
                .stream()
                .map(browsedEntity -> {
                    // Only table entities carry their workspace and dataset names into the ref;
                    // other types keep just name, type and id.
                    if (powerBITypeTable.equals(browsedEntity.getEntityType())) {
                        return PurviewItemRef.builder()
                                .name(browsedEntity.getName())
                                .workspaceName(browsedEntity.getWorkspaceName())
                                .datasetName(browsedEntity.getDatasetName())
                                .entityType(browsedEntity.getEntityType())
                                .id(browsedEntity.getGuid())
                                .build();
                    } else {
                        return PurviewItemRef.builder()
                                .name(browsedEntity.getName())
                                .entityType(browsedEntity.getEntityType())
                                .id(browsedEntity.getGuid()).build();
                    }
                })
                .peek(v -> log.entry("azure_purview_inventory_item_found")
                        .with("type", v::getEntityType)
                        .with("id", v::getId)
                        .with("name", v::getName)
                        .info())
                .map(PurviewItemRef::toSourcePath)
                .collect(Collectors.toList())
                .iterator();
    }

    @Override
    public Iterable<SourceItem> doExtractItems(ZeePath path) {
        final TracingContext ctx = TracingContext.extractItem(connectionCode, path);
        log.entry("azure_purview_extract_item_prestart").context(ctx).debug();
        //skip paths already handled
        if (!updatedElements.add(path.escapedValue())){
            return List.of();
        }
        ParsedRef<PurviewItemRef> itemParsedRef = ZeePathParser.of(p -> PurviewItemRef.of(ctx, p)).parse(path);
        if (itemParsedRef.isIgnored()) {
            log.entry("azure_purview_extract_item_prestart_not_found").context(ctx).debug();
            return List.of();
        }
        log.entry("azure_purview_extract_item_start").context(ctx).info();
        if (itemParsedRef.isInvalid()) {
            log.entry("azure_purview_extract_item_invalid_path").context(ctx).error(itemParsedRef.getException());
            return List.of();
        }
        PurviewItemRef itemRef = itemParsedRef.get();
        List<SourceItem> sourceItems = new ArrayList<>();
        // The type is lowercased with Locale.ROOT, so "PowerBI_Report" counts as a report; every
        // other type is fetched with getDataset.
        if (powerBITypeReport.equals(itemRef.getEntityType().toLowerCase(Locale.ROOT))) {
            Visualization visualization = client.getVisualization(ctx, itemRef.getId());
            List<String> datasetIds = new ArrayList<>();

            //recover all PowerBi Report datasets
            visualization.getDatasets().forEach(dataset -> {
                PurviewItemRef datasetItemRef = PurviewItemRef.builder()
                        .id(dataset.getGuid())
                        .datasetName(dataset.getDatasetName())
                        .workspaceName(dataset.getWorkspaceName())
                        .name(dataset.getName())
                        .entityType(PurviewDataType.POWERBI_TABLE.getLabel())
                        .build();
                ZeePath nativePath = datasetItemRef.toZeePath();
                datasetIds.add(nativePath.escapedValue());
                if (updatedElements.add(nativePath.escapedValue())) {
                    PropertyValueMap technicalMetadatasDataset = PropertyValueMap.create()
                            .put(PurviewMetadata.DATASET_NAME, dataset.getDatasetName());
                    sourceItems.add(ConnectorBuilders.sourceDataset(dataset.getName())
                            .nativePath(nativePath)
                            .fields(getSourceFields(dataset.getFields()))
                            .technicalMetadata(technicalMetadatasDataset)
                            .description(dataset.getDescription())
                            .build());
                }
            });
          
            PropertyValueMap technicalMetadatasViz = PropertyValueMap.create()
                    .put(PurviewMetadata.REPORT_WEBURL, visualization.getWebUrl())
                    .put(PurviewMetadata.REPORT_TYPE, PurviewDataType.POWERBI_REPORT.getLabel());
            // The report keeps the incoming path rather than one rebuilt from its ref.
            sourceItems.add(ConnectorBuilders.sourceVisualization(visualization.getName())
                    .nativePath(path.escapedValue())
                    .description(visualization.getDescription())
                    .embeddedDataset(datasetIds)
                    .technicalMetadata(technicalMetadatasViz)
                    .updateTime(visualization.getLastModificationDate())
                    .build());
        } else {
            Dataset dataset = client.getDataset(ctx, itemRef.getId());

            PropertyValueMap technicalMetaDatas = PropertyValueMap.create()
                    .put(PurviewMetadata.DATASOURCE_NAME, dataset.getDatasourceName())
                    .put(PurviewMetadata.REPORT_NAMES, dataset.getReportNames().isEmpty() ? null : String.join(", ", dataset.getReportNames()))
                    .put(PurviewMetadata.DATASET_NAME, dataset.getDatasetName());
            sourceItems.add(ConnectorBuilders.sourceDataset(dataset.getName())
                    .nativePath(path.escapedValue())
                    .fields(getSourceFields(dataset.getFields()))
                    .technicalMetadata(technicalMetaDatas)
                    .description(dataset.getDescription())
                    .updateTime(TimeKeeper.now())
                    .build());
        }
        return sourceItems;
    }

    /**
     * Null fields are skipped before indexing, so indices stay contiguous from 0: [a, null, b]
     * gives a at 0 and b at 1. The counter is an AtomicInteger because the lambda needs a value it
     * can change, and the key is the field name.
     */
    private List<SourceField> getSourceFields(List<Field> fields){
        AtomicInteger index = new AtomicInteger();
        return fields.stream()
                .filter(Objects::nonNull)
                .map(field -> ConnectorBuilders.sourceField(field.getName())
                .key(field.getName())
                .nativeIndex(
                        index.getAndIncrement()
                )
                .nativeType(field.getNativeType())
                .dataType(field.getDataType())
                .markdownDescription(field.getDescription())
                .build())
                .collect(Collectors.toList());
    }

    @Override
    public void close() {
        // Closing the connector closes the client it was given.
        client.close();
    }
}
