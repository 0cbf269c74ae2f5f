/*
 * Unit-checks Purview model rules with no server. It covers parsing an inventory path back into
 * type, name and id, mapping source type names to JDataType, and how Entity picks its name,
 * description and data type from overlapping attributes. It also deserializes entities with
 * missing or empty relationship blocks, to check that the relationship getters return null or
 * empty collections instead of failing.
 */
package almero.connector.azure.purview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import almero.connector.azure.purview.client.Attributes;
import almero.connector.azure.purview.client.Entity;
import almero.connector.azure.purview.client.FieldType;
import almero.connector.azure.purview.client.ResponseGetByGUID;
import almero.connector.commons.json.JsonMapper;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.zeepath.InvalidZeePathException;
import almero.connector.jdk.JDataType;
import almero.connector.source.ZeePath;

class PurviewRulesTest {
    private static final TracingContext CTX = TracingContext.inventory("test");

    private static Entity entity(String typeName, Attributes.Builder attributes) {
        return Entity.builder().typeName(typeName).attributes(attributes.build()).build();
    }

    @Test
    void itemRefOfPath() {
        // A path must be exactly type/name.id; the second segment is split on its single dot.
        PurviewItemRef ref = PurviewItemRef.of(CTX, new ZeePath("powerbi_table/Orders.guid-1"));
        assertEquals("powerbi_table", ref.getEntityType());
        assertEquals("Orders", ref.getName());
        assertEquals("guid-1", ref.getId());
        // A missing second segment, a name with no dot, or a name with more than one dot are all
        // rejected.
        assertThrows(InvalidZeePathException.class, () -> PurviewItemRef.of(CTX, new ZeePath("powerbi_table")));
        assertThrows(InvalidZeePathException.class, () -> PurviewItemRef.of(CTX, new ZeePath("powerbi_table/Orders")));
        assertThrows(InvalidZeePathException.class, () -> PurviewItemRef.of(CTX, new ZeePath("powerbi_table/a.b.c")));
    }

    @Test
    void fieldType() {
        // Matching ignores case (VARCHAR, Int16, DateTime); currency maps to Float while number
        // maps to Double, and an empty name gives Unknown.
        assertEquals(JDataType.String, FieldType.of("VARCHAR"));
        assertEquals(JDataType.Integer, FieldType.of("int32"));
        assertEquals(JDataType.Short, FieldType.of("Int16"));
        assertEquals(JDataType.Long, FieldType.of("int64"));
        assertEquals(JDataType.Float, FieldType.of("currency"));
        assertEquals(JDataType.Double, FieldType.of("number"));
        assertEquals(JDataType.Byte, FieldType.of("int8"));
        assertEquals(JDataType.Binary, FieldType.of("binary"));
        assertEquals(JDataType.Date, FieldType.of("DateTime"));
        assertEquals(JDataType.Unknown, FieldType.of(""));
    }

    @Test
    void entityName() {
        Attributes.Builder both = Attributes.builder().name("url").displayName("Display");
        // For powerbi_report and powerbi_dataset, displayName wins over name; for other types name
        // wins and displayName is only a fallback; an entity without attributes gives null.
        assertEquals("Display", entity("powerbi_report", both).getName());
        assertEquals("Display", entity("powerbi_dataset", both).getName());
        assertEquals("url", entity("powerbi_table", both).getName());
        assertEquals("Display", entity("powerbi_table", Attributes.builder().displayName("Display")).getName());
        assertNull(Entity.builder().typeName("powerbi_table").build().getName());
    }

    @Test
    void entityDescription() {
        // The description is description if present, otherwise sqlDescription, and any expression
        // is appended after a space, CRLF and a space; a part on its own is returned bare.
        assertEquals("d \r\n e", entity("t", Attributes.builder().description("d").sqlDescription("s").expression("e")).getDescription());
        assertEquals("d", entity("t", Attributes.builder().description("d").sqlDescription("s")).getDescription());
        assertEquals("s \r\n e", entity("t", Attributes.builder().sqlDescription("s").expression("e")).getDescription());
        assertEquals("s", entity("t", Attributes.builder().sqlDescription("s")).getDescription());
        assertEquals("e", entity("t", Attributes.builder().expression("e")).getDescription());
        assertNull(Entity.builder().build().getDescription());
    }

    @Test
    void entityWithoutRelations() throws Exception {
        // Relationship getters treat an absent relationshipAttributes block as empty rather than
        // failing.
        Entity bare = JsonMapper.of().getMapper().readValue("{\"typeName\":\"powerbi_table\",\"attributes\":{}}", Entity.class);
        assertNull(bare.getDatasourceName());
        assertNull(bare.getDatasetName());
        assertNull(bare.getDatasetGUID());
        assertTrue(bare.getReportNames().isEmpty());
        assertTrue(bare.getDatasetIDsFromPowerBIReport().isEmpty());
        // A response whose entity lists no columns gives an empty list of column ids.
        assertTrue(JsonMapper.of().getMapper().readValue("{\"entity\":{\"guid\":\"t\"}}", ResponseGetByGUID.class).getColumnIDs().isEmpty());

        // An empty relationshipAttributes object also gives empty lists, not null.
        Entity emptyRelations = JsonMapper.of().getMapper().readValue(
                "{\"typeName\":\"powerbi_dataset\",\"relationshipAttributes\":{}}", Entity.class);
        assertTrue(emptyRelations.getReportNames().isEmpty());
        assertTrue(emptyRelations.getRelationshipAttributes().getTables().isEmpty());
    }

    @Test
    void entityDataType() {
        // dataType is preferred over data_type; with neither set, isMeasure decides between
        // measure and the empty string; an entity without attributes gives null.
        assertEquals("int", entity("t", Attributes.builder().dataType("int").data_type("long")).getDataType());
        assertEquals("long", entity("t", Attributes.builder().data_type("long")).getDataType());
        assertEquals("measure", entity("t", Attributes.builder().isMeasure(true)).getDataType());
        assertEquals("", entity("t", Attributes.builder().isMeasure(false)).getDataType());
        assertNull(Entity.builder().build().getDataType());
    }
}
