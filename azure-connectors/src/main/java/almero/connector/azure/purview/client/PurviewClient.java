package almero.connector.azure.purview.client;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import almero.connector.azure.purview.PurviewDataType;
import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestRequest;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;
import almero.connector.jdk.LabeledUrl;

/**
 * Reads the Purview catalog through the wrapped RestClient, either browsing by type or loading
 * entities by guid. Closing this client closes the RestClient.
 */
public class PurviewClient implements Closeable {

    @NotNull private final RestClient client;
    @NotNull private final List<PurviewDataType> typeList;
    /**
     * Type name that getDataset checks to find Power BI tables, which need one more lookup for
     * their report names.
     */
    private static final String powerBITypeTable = "powerbi_table";
    /**
     * Page size for /api/browse. Any page shorter than this ends the paging loop.
     */
    private static final int BROWSE_LIMIT = 100;
    private static final SimpleLogger log = SimpleLogger.of(PurviewClient.class);

    public PurviewClient(Builder builder) {
        this.client = builder.client;
        this.typeList = builder.typeList;
    }

    /**
     * Browses each configured type in list order. A failure for one type is logged and skipped so
     * the other types still return, which means the result can be partial. Power BI tables are
     * collected from their datasets instead of from the browse endpoint.
     */
    public List<BrowsedEntity> browse(TracingContext ctx) {
        final List<BrowsedEntity> browsedEntities = new ArrayList<>();
        typeList.forEach(type -> {
            try {
                if (type == PurviewDataType.POWERBI_TABLE) {
                    browsedEntities.addAll(browsePowerBiTables(ctx).getBrowsedEntities());
                } else {
                    browsedEntities.addAll(browse(ctx, type).getBrowsedEntities());
                }
            } catch (Exception e) {
                log.entry("browsing_error")
                        .context(ctx)
                        .with("type", type)
                        .error(e);
            }
        });
        return browsedEntities;
    }

    /**
     * Loads the entity and builds one Field per column. A Power BI table costs one more request,
     * to its parent dataset, to read its report names. Other types get an empty report list.
     */
    public Dataset getDataset(final TracingContext ctx, final String datasetGUID) {
        final ResponseGetByGUID responseGetByGUID = getByGUID(ctx, datasetGUID);
        List<Field> fields = getFields(responseGetByGUID);
        Entity purviewDataset = responseGetByGUID.getEntity();
        List<String> reportNames = new ArrayList<>();
        if(powerBITypeTable.equals(purviewDataset.getTypeName())) {
            Entity powerbiDataset = getByGUID(ctx, purviewDataset.getDatasetGUID()).getEntity();
            reportNames =  powerbiDataset.getReportNames();
        }
        return Dataset.builder()
                .datasourceName(purviewDataset.getDatasourceName())
                .datasetName(purviewDataset.getDatasetName())
                .reportNames(reportNames)
                .fields(fields)
                .description(purviewDataset.getDescription())
                .name(purviewDataset.getName())
                .guid(purviewDataset.getGuid())
                .build();
    }

    @NotNull
    private static List<Field> getFields(ResponseGetByGUID responseGetByGUID) {
        List<String> columnsGUIDs = responseGetByGUID.getColumnIDs();
        List<Field> fields = new ArrayList<>();
        columnsGUIDs.forEach(columnsGUID -> {
            Entity entityColumn = responseGetByGUID.getReferredEntities().get(columnsGUID);
            fields.add(Field.builder()
                    .name(entityColumn.getName())
                    .description(entityColumn.getDescription())
                    .guid(entityColumn.getGuid())
                    .type(entityColumn.getDataType())
                    .build());
        });
        return fields;
    }

    /**
     * Follows report, then report process, then Power BI datasets, then tables. Each table becomes
     * a Dataset. That costs one request for the report, one per dataset, and one or two per table.
     */
    public Visualization getVisualization(final TracingContext ctx, final String reportID) {
        log.entry("browsing_report")
                .context(ctx)
                .with("type", "powerbi_report")
                .info();
        final ResponseGetByGUID responseGetByGUID = getByGUID(ctx, reportID);
        Entity report = responseGetByGUID.getEntity();
        // The report process must appear in referredEntities of this same response.
        String reportprocessID = responseGetByGUID.getEntity().getRelationshipAttributes().getReportProcess().getGuid();

        List<String> browsedTables = new ArrayList<>();
        List<Dataset> datasets = new ArrayList<>();
        Entity reportProcess = responseGetByGUID.getReferredEntities().get(reportprocessID);
        // Tables are de-duplicated within each dataset but not across datasets.
        reportProcess.getDatasetIDsFromPowerBIReport().forEach(datasetID -> browsedTables.addAll(getTablesIDFromPowerBIDatasetGUID(ctx, datasetID)));
        browsedTables.forEach(tableID -> datasets.add(getDataset(ctx, tableID)));
        // Created and update times are epoch milliseconds. If the report URL cannot be parsed,
        // webUrl is null instead of failing the whole report.
        final Visualization visualization = Visualization.builder()
                .description(report.getDescription())
                .creationDate(Instant.ofEpochMilli(report.getCreatedTime()))
                .id(report.getGuid())
                .lastModificationDate(Instant.ofEpochMilli(report.getUpdateTime()))
                .webUrl(webUrl(ctx, report.getReportURL(), report.getName()))
                .name(report.getName())
                .datasets(datasets)
                .build();
        log.entry("azure_purview_client_getVisualization_succeed")
                .context(ctx)
                .with("workspaceId", responseGetByGUID.getEntity().getWorkspaceId())
                .with("name", responseGetByGUID.getEntity().getName())
                .with("id", reportID)
                .info();
        return visualization ;
    }

    /**
     * Pages through /api/browse, using the count collected so far as the offset. For example, 230
     * entities arrive as 100, 100 and 30 at offsets 0, 100 and 200. A total that is an exact
     * multiple of 100 costs one extra request, which returns an empty page.
     */
    public BrowseResponse browse (TracingContext ctx, PurviewDataType type) {
        log.entry("azure_purview_start_browsing_type")
                .context(ctx)
                .with("type", type.getLabel())
                .info();
        final List<BrowsedEntity> browsedEntities = new ArrayList<>();
        List<BrowsedEntity> page;
        do {
            final BrowseRequestBody requestBody = new BrowseRequestBody(type.getLabel(), BROWSE_LIMIT, browsedEntities.size());
            page = client.post(RestRequest.builder(new TypeReference<BrowseResponse>() {
                })
                        .ctx(ctx)
                        .path("/api/browse")
                        .queryParams(Pair.listOf("api-version", "2021-05-01-preview"))
                        .build(), requestBody).getBrowsedEntities();
            browsedEntities.addAll(page);
        } while (page.size() == BROWSE_LIMIT);
        return BrowseResponse.builder().browsedEntities(browsedEntities).build();
    }

    /**
     * Browses every Power BI dataset, then fetches each one by guid to list its tables. Each table
     * is tagged with the dataset's name and workspace name.
     */
    public BrowseResponse browsePowerBiTables(final TracingContext ctx) {
        final BrowseResponse browseResponse = browse(ctx, PurviewDataType.POWERBI_DATASET);
        assert browseResponse != null;
        final List<BrowsedEntity> listTablesPowerBi = new ArrayList<>();
        browseResponse.getBrowsedEntities()
                .stream()
                .map(BrowsedEntity::getGuid)
                .forEach(datasetGUID -> {
                         final ResponseGetByGUID responseGetByGUID = getByGUID(ctx, datasetGUID);
                         assert responseGetByGUID != null;
                         // distinct applies within one dataset's tables, not across the combined
                         // list.
                         listTablesPowerBi.addAll(responseGetByGUID.getEntity()
                                 .getRelationshipAttributes()
                                 .getTables()
                                 .stream()
                                 .map(table -> BrowsedEntity.builder().entityType(table.getTypeName())
                                         .name(table.getName())
                                         .workspaceName(responseGetByGUID.getEntity().getWorkspaceName())
                                         .datasetName(responseGetByGUID.getEntity().getName())
                                         .guid(table.getGuid())
                                         .build())
                                 .filter(Objects::nonNull)
                                 .distinct()
                                 .collect(Collectors.toList()));
                 });
        return BrowseResponse.builder().browsedEntities(listTablesPowerBi).build();
    }

    /**
     * Returns distinct, non-null table guids in first-seen order.
     */
    private List<String> getTablesIDFromPowerBIDatasetGUID(TracingContext ctx, final String datasetGUID) {
            final ResponseGetByGUID responseGetByGUID = getByGUID(ctx, datasetGUID);
            assert responseGetByGUID != null;
            return responseGetByGUID.getEntity().getRelationshipAttributes()
                    .getTables()
                    .stream()
                    .map(GeneralEntity::getGuid)
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.toList());
    }

    /**
     * Logs and returns null when the URL cannot be parsed, so callers must accept a missing link.
     */
    private LabeledUrl webUrl(TracingContext ctx, String url, String label) {
        try {
            return new LabeledUrl(URI.create(url), label);
        } catch (IllegalArgumentException e) {
            log.entry("azure_purview_client_weburl_failed")
                    .context(ctx)
                    .with("url", url)
                    .error();
            return null;
        }
    }

    /**
     * The response carries the entity plus its referredEntities, keyed by guid, which callers use
     * to resolve columns and report processes.
     */
    public ResponseGetByGUID getByGUID (TracingContext ctx, String guid) {
        return client.get(RestRequest.builder(new TypeReference<ResponseGetByGUID>() {
            })
                .ctx(ctx)
                .path("/api/atlas/v2/entity/guid/" + guid)
                .build());
    }

    /**
     * Failures on close are logged, never thrown.
     */
    public void close() {
        try {
            client.close();
        } catch (IOException e) {
            log.entry("azure_purview_client_close_failed")
                    .error(e);
        }
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {

        private RestClient client;
        private List<PurviewDataType> typeList;

        public Builder client(RestClient client) {
            this.client = client;
            return this;
        }
        public Builder typeList(List<PurviewDataType> typeList) {
            // Wraps the given list without copying, so later changes to the caller's list show
            // through. A null list throws here.
            this.typeList = Collections.unmodifiableList(typeList);
            return this;
        }

        public PurviewClient build() {
            return new PurviewClient(this);
        }
    }
}
