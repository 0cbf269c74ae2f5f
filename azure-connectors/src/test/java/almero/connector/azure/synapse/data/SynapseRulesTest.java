/*
 * Unit-checks two Synapse rules with no server: how DataTypeMapper maps a column's origin type
 * name to a JDataType, and how DatasetFilter accepts or rejects a table by its name using include
 * and exclude lists.
 */
package almero.connector.azure.synapse.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import almero.connector.azure.synapse.data.client.data.Column;
import almero.connector.azure.synapse.data.client.data.ImmutableColumn;
import almero.connector.azure.synapse.data.client.data.ImmutableOriginDataTypeName;
import almero.connector.azure.synapse.data.client.data.Properties;
import almero.connector.azure.synapse.data.client.data.Table;
import almero.connector.jdk.JDataType;

class SynapseRulesTest {

    /**
     * Only the type name varies; nullable, length, precision and scale are fixed, so each case
     * isolates the name mapping.
     */
    private static Column column(String type) {
        return ImmutableColumn.builder().name("c").originDataTypeName(ImmutableOriginDataTypeName.builder()
                .type(type).nullable(true).length(0).precision(0).scale(0).build()).build();
    }

    @Test
    void dataTypeMapper() {
        assertEquals(JDataType.String, DataTypeMapper.toDataType(column("string")));
        assertEquals(JDataType.Integer, DataTypeMapper.toDataType(column("integer")));
        assertEquals(JDataType.Long, DataTypeMapper.toDataType(column("long")));
        assertEquals(JDataType.Binary, DataTypeMapper.toDataType(column("binary")));
        // decimal maps to Double, not Float, while map and an empty name fall back to Unknown.
        assertEquals(JDataType.Double, DataTypeMapper.toDataType(column("decimal")));
        assertEquals(JDataType.Date, DataTypeMapper.toDataType(column("date")));
        assertEquals(JDataType.Timestamp, DataTypeMapper.toDataType(column("timestamp")));
        assertEquals(JDataType.Boolean, DataTypeMapper.toDataType(column("boolean")));
        assertEquals(JDataType.Unknown, DataTypeMapper.toDataType(column("map")));
        assertEquals(JDataType.Unknown, DataTypeMapper.toDataType(column("")));
    }

    @Test
    void datasetFilter() {
        // An anonymous Table with only a name; getProperties returns null, so the filter has to
        // decide from the name alone.
        Table orders = new Table() {
            @Override
            public String getName() {
                return "orders";
            }

            @Override
            public Properties getProperties() {
                return null;
            }
        };
        // Empty include and exclude lists accept every table.
        assertTrue(DatasetFilter.of(List.of(), List.of()).test(orders));
        // An include entry matches when the table name contains it: order matches orders, but
        // tmp_orders does not because orders does not contain it.
        assertTrue(DatasetFilter.of(List.of("customers", "orders"), List.of()).test(orders));
        assertFalse(DatasetFilter.of(List.of("customers"), List.of()).test(orders));
        // Exclude uses the same containment rule and overrides include: orders is dropped by
        // exclude orders, but staging or tmp_orders is not contained in orders, so the table is
        // kept.
        assertFalse(DatasetFilter.of(List.of(), List.of("orders")).test(orders));
        assertTrue(DatasetFilter.of(List.of("orders"), List.of("staging")).test(orders));
        assertTrue(DatasetFilter.of(List.of("order"), List.of()).test(orders));
        assertFalse(DatasetFilter.of(List.of("tmp_orders"), List.of()).test(orders));
        assertTrue(DatasetFilter.of(List.of(), List.of("tmp_orders")).test(orders));
    }
}
