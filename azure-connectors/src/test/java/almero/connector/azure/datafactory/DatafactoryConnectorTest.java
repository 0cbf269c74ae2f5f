/*
 * Runs the Data Factory connector end to end against the AzureStandIn example data and checks the
 * pipelines it syncs as source items with lineage. The sync helper builds a connector from the
 * proxied configuration plus the management endpoint, one factory name and the multi-catalog flag.
 * It drains doSync into a list and closes the connector. refs flattens item references into
 * "connection code, space, escaped path" strings, so lineage can be compared as plain text. The
 * two tests differ only in the flag, which moves the database name between the connection code and
 * the path.
 */
package almero.connector.azure.datafactory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import almero.connector.azure.AzureStandInExtension;
import almero.connector.commons.configuration.DatabaseConfiguration;
import almero.connector.commons.http.client.RestClientConfiguration;
import almero.connector.source.InternItemReference;
import almero.connector.source.SourceItem;

@ExtendWith(AzureStandInExtension.class)
class DatafactoryConnectorTest {

    private static List<SourceItem> sync(boolean multiCatalog) {
        DatafactoryConnector connector = new DatafactoryConnectorFactory().newConnector(
                AzureStandInExtension.proxiedConfiguration()
                        .put(RestClientConfiguration.API_ENDPOINT, "https://management.azure.com/subscriptions/sub-1")
                        .put(DatafactoryConfiguration.FACTORY_NAMES, "adf-sales")
                        .put(DatabaseConfiguration.MULTI_CATALOG_ENABLED, String.valueOf(multiCatalog)),
                "adf");
        List<SourceItem> items = new ArrayList<>();
        // The iterator is drained completely before close, so every item is read while the
        // connector is open.
        connector.doSync().forEachRemaining(items::add);
        connector.close();
        return items;
    }

    private static List<String> refs(List<InternItemReference> references) {
        return references.stream()
                .map(ref -> ref.connectionCode().get() + " " + ref.path().escapedValue())
                .collect(Collectors.toList());
    }

    @Test
    void syncGivesOneProcessPerPipelineWithLineage() {
        List<SourceItem> items = sync(false);
        // One item per pipeline of factory adf-sales, with copy_orders before flow_customers.
        assertEquals(List.of("copy_orders", "flow_customers"), items.stream().map(SourceItem::name).collect(Collectors.toList()));

        SourceItem copy = items.get(0);
        String id = "/subscriptions/sub-1/resourceGroups/analytics/providers/Microsoft.DataFactory/factories/adf-sales/pipelines/copy_orders";
        // nativePath is the pipeline's resource id without its leading slash.
        assertEquals(id.substring(1), copy.nativePath());
        assertEquals("Copy orders to the lake", copy.description());
        assertEquals(Map.of(DatafactoryMetadata.FACTORY_NAME, "adf-sales", DatafactoryMetadata.GROUP_NAME, "analytics",
                DatafactoryMetadata.DATAPROCESS_ID, id, DatafactoryMetadata.DATAPROCESS_LAST_PUBLISHED_DATE, "2024-05-01T10:00:00Z"),
                copy.technicalMetadata());
        // Without multi-catalog the database is part of the connection code (host:port/database),
        // and the path is only schema/table, e.g. sales/orders.
        assertEquals(List.of("sqlsrv.database.windows.net:1433/salesdb sales/orders"), refs(copy.itemReferenceIn()));
        assertEquals(List.of("datalake.dfs.core.windows.net raw/sales/orders"), refs(copy.itemReferenceOut()));

        SourceItem flow = items.get(1);
        assertEquals(List.of("acme.snowflakecomputing.com/CRM PUBLIC/CUSTOMERS"), refs(flow.itemReferenceIn()));
        assertEquals(List.of("datalake.dfs.core.windows.net raw/curated/customers"), refs(flow.itemReferenceOut()));
    }

    @Test
    void multiCatalogPutsDatabaseInPath() {
        List<SourceItem> items = sync(true);
        // With multi-catalog the database leaves the connection code and leads the path: the code
        // keeps host and port 1433, and the path becomes salesdb/sales/orders.
        assertEquals(List.of("sqlsrv.database.windows.net:1433 salesdb/sales/orders"), refs(items.get(0).itemReferenceIn()));
        assertEquals(List.of("acme.snowflakecomputing.com CRM/PUBLIC/CUSTOMERS"), refs(items.get(1).itemReferenceIn()));
        // A file-store reference is unchanged by the flag, since container and folder stay in the
        // path either way.
        assertEquals(List.of("datalake.dfs.core.windows.net raw/curated/customers"), refs(items.get(1).itemReferenceOut()));
    }
}
