/*
 * Runs the Synapse data connector against AzureStandIn through the proxied configuration and
 * checks inventory filtering and table extraction. Subscription and workspace lists choose where
 * to look, and the include and exclude filters drop tables by name before inventory returns
 * workspace/database/table paths. Extracting one table path gives its columns, keys and storage
 * metadata. Paths that name no existing table give no items.
 */
package almero.connector.azure.synapse.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import almero.connector.azure.AzureStandInExtension;
import almero.connector.jdk.JDataType;
import almero.connector.source.ForeignKey;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

@ExtendWith(AzureStandInExtension.class)
class SynapseDataConnectorTest {

    /**
     * Collects all items for a path; an empty list means no table matched.
     */
    private static List<SourceItem> extract(SynapseDataConnector connector, String path) {
        List<SourceItem> items = new ArrayList<>();
        connector.doExtractItems(new ZeePath(path)).forEach(items::add);
        return items;
    }

    @Test
    void inventoryAndExtraction() {
        // ws-test contributes nothing under the Production subscription; the second test shows its
        // table once Test is listed too.
        SynapseDataConnector connector = new SynapseDataConnectorFactory().newConnector(AzureStandInExtension.proxiedConfiguration()
                .put(SynapseConfiguration.SUBSCRIPTION_LIST, "Production")
                .put(SynapseConfiguration.WORKSPACE_LIST, "ws-prod,ws-test")
                .put(SynapseConfiguration.EXCLUDES_FILTER, "staging"), "synapse");

        List<SourcePath> inventory = new ArrayList<>();
        connector.doInventory().forEachRemaining(inventory::add);
        // Inventory is ordered by path, and each label is the table name alone.
        assertEquals(List.of("ws-prod/lake/customers = customers", "ws-prod/lake/orders = orders"),
                inventory.stream().map(p -> p.path().escapedValue() + " = " + p.label()).collect(Collectors.toList()));

        SourceItem orders = extract(connector, "ws-prod/lake/orders").get(0);
        assertEquals("orders", orders.name());
        assertEquals("ws-prod/lake/orders", orders.nativePath());
        assertEquals("Orders", orders.description());
        // Nullability comes from the column definition, and types with length or precision keep
        // them in the type text, e.g. decimal(10,2) mapped to Double.
        assertEquals(List.of(
                new SourceField("id", "id", 0, "long", JDataType.Long, "Order id", false),
                new SourceField("customer_id", "customer_id", 1, "long", JDataType.Long, null, false),
                new SourceField("amount", "amount", 2, "decimal(10,2)", JDataType.Double, null, true),
                new SourceField("note", "note", 3, "string(200)", JDataType.String, null, true)), orders.fields());
        assertEquals(List.of("id"), orders.primaryKey());
        // The foreign key points at the customers table path with paired column lists: customer_id
        // references id.
        assertEquals(List.of(new ForeignKey(new ZeePath("ws-prod/lake/customers"), "fk_orders_customers", List.of("customer_id"), List.of("id"))),
                orders.foreignKeys());
        assertEquals(Map.of(SynapseDataMetadata.WORKSPACE_NAME, "ws-prod", SynapseDataMetadata.FORMAT_TYPE, "parquet",
                SynapseDataMetadata.SOURCE_PROVIDER, "ADLS",
                SynapseDataMetadata.SOURCE_LOCATION, "abfss://lake@datalake.dfs.core.windows.net/orders"), orders.technicalMetadata());
        // customers declares no foreign keys, so its list is empty, not null.
        assertTrue(extract(connector, "ws-prod/lake/customers").get(0).foreignKeys().isEmpty());

        // An unknown table name and a database-level path both give no items.
        assertTrue(extract(connector, "ws-prod/lake/deleted").isEmpty());
        assertTrue(extract(connector, "ws-prod/lake").isEmpty());
        connector.close();
    }

    @Test
    void listsAsTypedAndTablesWithoutKeys() {
        SynapseDataConnector connector = new SynapseDataConnectorFactory().newConnector(AzureStandInExtension.proxiedConfiguration()
                .put(SynapseConfiguration.SUBSCRIPTION_LIST, "Test, Production")
                .put(SynapseConfiguration.WORKSPACE_LIST, "ws-test, ws-prod")
                .put(SynapseConfiguration.INCLUDES_FILTER, "")
                .put(SynapseConfiguration.EXCLUDES_FILTER, "stag"), "synapse");

        List<String> inventory = new ArrayList<>();
        connector.doInventory().forEachRemaining(path -> inventory.add(path.path().escapedValue()));
        // The result is ordered by path across both workspaces, not by the order of the configured
        // lists.
        assertEquals(List.of("ws-prod/lake/customers", "ws-prod/lake/orders", "ws-test/scratch/trial"), inventory);

        // A table without keys gives an empty primary-key list.
        assertEquals(List.of(), extract(connector, "ws-test/scratch/trial").get(0).primaryKey());
        connector.close();
    }
}
