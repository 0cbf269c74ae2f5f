/*
 * Exercises the Purview connector over HTTP against AzureStandIn. Inventory lists entities of the
 * configured asset types as type/name.guid paths, and extraction turns such a path into source
 * items with fields and metadata. The connector helper points both the API endpoint and the OAuth
 * endpoint at a plain localhost port, so no proxy is involved. The first test uses the shared
 * example data; the second starts its own instance on a generated data file of 205 entities to
 * check that inventory reads every browse page.
 */
package almero.connector.azure.purview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import almero.connector.azure.AzureStandInExtension;
import almero.connector.commons.http.client.RestClientConfiguration;
import almero.connector.commons.http.client.auth.OAuth2Configuration;
import almero.connector.jdk.JDataType;
import almero.connector.jdk.LabeledUrl;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;
import almero.stubs.azure.AzureStandIn;

@ExtendWith(AzureStandInExtension.class)
class PurviewConnectorTest {

    /**
     * Collects every item extracted for one path; an empty list means the path yielded nothing.
     */
    private static List<SourceItem> extract(PurviewConnector connector, String path) {
        List<SourceItem> items = new ArrayList<>();
        connector.doExtractItems(new ZeePath(path)).forEach(items::add);
        return items;
    }

    private static PurviewConnector connector(int port, String assetTypes) {
        // Purview is reached directly on the HTTP port rather than through the proxied
        // configuration the other connector tests use.
        String endpoint = "http://localhost:" + port;
        return new PurviewConnectorFactory().newConnector(PropertyValueMap.create()
                .put(RestClientConfiguration.API_ENDPOINT, endpoint)
                .put(OAuth2Configuration.OAUTH_ENDPOINT, endpoint + "/tenant/oauth2/token")
                .put(OAuth2Configuration.CLIENT_ID, "catalog-scanner")
                .put(OAuth2Configuration.CLIENT_SECRET, "scanner-secret")
                .put(PurviewConfiguration.ASSET_TYPES, assetTypes), "purview");
    }

    @Test
    void inventoryAndExtraction() {
        // Asset types are trimmed and matched regardless of case, and the unknown BOGUS entry is
        // dropped without failing; inventory paths use the lower-case type names.
        PurviewConnector connector = connector(AzureStandInExtension.httpPort(), "azure_sql_table, POWERBI_TABLE, POWERBI_REPORT, BOGUS");

        List<SourcePath> inventory = new ArrayList<>();
        connector.doInventory().forEachRemaining(inventory::add);
        // Each path is type/name.guid, and the label is a display path; Power BI tables are
        // labelled with two parent names before the table name.
        assertEquals(List.of(
                "azure_sql_table/orders.sql-orders = orders",
                "powerbi_table/Orders.pbi-tbl-orders = Finance/Sales model/Orders",
                "powerbi_table/Customers.pbi-tbl-customers = Finance/Sales model/Customers",
                "powerbi_report/Sales report.pbi-report = Sales report"),
                inventory.stream().map(p -> p.path().escapedValue() + " = " + p.label()).collect(Collectors.toList()));

        SourceItem sqlTable = extract(connector, "azure_sql_table/orders.sql-orders").get(0);
        assertEquals("orders", sqlTable.name());
        assertEquals("Sales orders", sqlTable.description());
        // Only the data source name is kept as technical metadata for the SQL table.
        assertEquals(Map.of(PurviewMetadata.DATASOURCE_NAME, "sales"), sqlTable.technicalMetadata());
        // Fields keep source order as positions 0 and 1, and a column description becomes the
        // field description.
        assertEquals(List.of(new SourceField("id", "id", 0, "int", JDataType.Integer, null, null),
                new SourceField("amount", "amount", 1, "decimal", JDataType.Float, "Order total", null)), sqlTable.fields());

        SourceItem powerBiTable = extract(connector, "powerbi_table/Orders.pbi-tbl-orders").get(0);
        assertEquals(Map.of(PurviewMetadata.DATASET_NAME, "Sales model", PurviewMetadata.REPORT_NAMES, "Sales report"),
                powerBiTable.technicalMetadata());
        // A measure has no data type, so its type text is measure, its JDataType is Unknown, and
        // its expression becomes the description.
        assertEquals(List.of(new SourceField("Total", "Total", 0, "Double", JDataType.Double, null, null),
                new SourceField("Margin", "Margin", 1, "measure", JDataType.Unknown, "SUM(Orders[Margin])", null)), powerBiTable.fields());

        List<SourceItem> report = extract(connector, "powerbi_report/Sales report.pbi-report");
        // Only Customers is returned as a dataset item because Orders was already extracted by
        // this connector; a new connector below returns three items for the same report.
        assertEquals(List.of("dataset Customers powerbi_table/Customers.pbi-tbl-customers",
                "visualization Sales report powerbi_report/Sales report.pbi-report"),
                report.stream().map(i -> i.kind() + " " + i.name() + " " + i.nativePath()).collect(Collectors.toList()));
        SourceItem visualization = report.get(1);
        // embeddedDatasets still lists both tables, including the one that was not emitted again.
        assertEquals(List.of("powerbi_table/Orders.pbi-tbl-orders", "powerbi_table/Customers.pbi-tbl-customers"),
                visualization.embeddedDatasets());
        // updateTime is read as epoch milliseconds.
        assertEquals(Instant.ofEpochMilli(1700000500000L), visualization.updateTime());
        assertEquals(Map.of(PurviewMetadata.REPORT_WEBURL, new LabeledUrl(URI.create("https://app.powerbi.com/reports/1"), "Sales report"),
                PurviewMetadata.REPORT_TYPE, "powerbi_report"), visualization.technicalMetadata());

        // A path with only the type and no name.guid segment yields no items.
        assertTrue(extract(connector, "powerbi_report").isEmpty());
        connector.close();

        PurviewConnector nextRun = connector(AzureStandInExtension.httpPort(), "POWERBI_REPORT");
        // A new connector has no record of earlier extractions, so the report gives both datasets
        // plus the visualization.
        assertEquals(3, extract(nextRun, "powerbi_report/Sales report.pbi-report").size());
        nextRun.close();
    }

    @Test
    void inventoryReadsEveryBrowsePage(@TempDir Path dir) throws Exception {
        // Writes 205 azure_sql_table entities, t0 to t204, with the same credentials the connector
        // helper sends, so the count checks that every browse page is read.
        Path data = Files.writeString(dir.resolve("azure.json"), "{\"auth\":{\"clientId\":\"catalog-scanner\",\"clientSecret\":\"scanner-secret\"},"
                + "\"purviewEntities\":[" + IntStream.range(0, 205)
                .mapToObj(i -> "{\"typeName\":\"azure_sql_table\",\"guid\":\"t" + i + "\",\"attributes\":{\"name\":\"t" + i + "\"}}")
                .collect(Collectors.joining(",")) + "]}");
        // This instance is separate from the shared one, and try-with-resources closes it even if
        // an assertion fails.
        try (AzureStandIn azure = AzureStandIn.start(data, 0, 0)) {
            PurviewConnector connector = connector(azure.httpPort(), "AZURE_SQL_TABLE");
            List<SourcePath> inventory = new ArrayList<>();
            connector.doInventory().forEachRemaining(inventory::add);
            assertEquals(205, inventory.size());
            // Order is kept across pages: the last entry is t204, whose guid equals its name.
            assertEquals("azure_sql_table/t204.t204", inventory.get(204).path().escapedValue());
            connector.close();
        }
    }
}
