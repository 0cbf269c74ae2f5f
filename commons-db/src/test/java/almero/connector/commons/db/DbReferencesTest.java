/*
 * Checks the engine-specific rules for turning a DbTable into an item reference with a connection
 * code and a path, for parsing dotted and quoted qualified names, and for unescaping identifiers
 * and normalizing hosts per DbEngine. The flag passed to itemReference decides whether the
 * database sits in the connection code or leads the path. The ref helper builds the expected
 * reference from an alias and path segments, wrapping the alias in a Scala Option.
 */
package almero.connector.commons.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import scala.Option;

import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.source.InternItemReference;

class DbReferencesTest {

    private static InternItemReference ref(String alias, String... path) {
        return InternItemReference.apply(ZeePaths.zeePath(java.util.List.of(path)), Option.apply(alias));
    }

    @Test
    void itemReferenceRules() {
        DbTable oracle = DbTable.builder(DbEngine.ORACLE).host("Ora.Host").database("ignored").schema("hr").table("emp").build();
        // ORACLE lower-cases the host, adds the default port 1521 and upper-cases schema and
        // table, and leaves the database out of both the code and the path.
        assertEquals(ref("ora.host:1521", "HR", "EMP"), DbReferences.itemReference(oracle, false));

        DbTable postgres = DbTable.builder(DbEngine.POSTGRESQL).host("pg").port(6543).database("Sales").table("Orders").build();
        // POSTGRESQL lower-cases names, keeps the explicit port, fills the missing schema with
        // public, and keeps the database in the connection code even with the flag true.
        assertEquals(ref("pg:6543/sales", "public", "orders"), DbReferences.itemReference(postgres, true));

        DbTable snowflake = DbTable.builder(DbEngine.SNOWFLAKE).host("acme").database("db").schema("s").table("t").build();
        // SNOWFLAKE appends its domain to the host and upper-cases names; the flag moves DB from
        // the connection code into the head of the path.
        assertEquals(ref("acme.snowflakecomputing.com/DB", "S", "T"), DbReferences.itemReference(snowflake, false));
        assertEquals(ref("acme.snowflakecomputing.com", "DB", "S", "T"), DbReferences.itemReference(snowflake, true));

        DbTable databricks = DbTable.builder(DbEngine.DATABRICKS).host("dbx").database("Cat").schema("S").table("T").build();
        // DATABRICKS lower-cases names and uses port 443, and puts the catalog at the head of the
        // path even with the flag false.
        assertEquals(ref("dbx:443", "cat", "s", "t"), DbReferences.itemReference(databricks, false));
    }

    @Test
    void incompleteTableGivesNull() {
        // A null table, a missing table, a SQLSERVER table with only host and table, a DB2 table
        // with no schema, or a blank host all give null instead of a partial reference.
        assertNull(DbReferences.itemReference(null, false));
        assertNull(DbReferences.itemReference(DbTable.builder(DbEngine.SQLSERVER).host("h").database("d").build(), false));
        assertNull(DbReferences.itemReference(DbTable.builder(DbEngine.SQLSERVER).host("h").table("t").build(), false));
        assertNull(DbReferences.itemReference(DbTable.builder(DbEngine.DB2).host("h").database("d").table("t").build(), false));
        assertNull(DbReferences.itemReference(DbTable.builder(DbEngine.MYSQL).host(" ").schema("s").table("t").build(), false));
    }

    @Test
    void parse() {
        // Segments are assigned from the right: table first, then schema, then database.
        DbTable plain = DbTable.builder(DbEngine.SQLSERVER).parse("db.dbo.orders").build();
        assertEquals("db", plain.database());
        assertEquals("dbo", plain.schema());
        assertEquals("orders", plain.table());

        // Quoted segments keep their dots and case; with only two segments the database stays
        // null.
        DbTable quoted = DbTable.builder(DbEngine.POSTGRESQL).parse("\"My.Schema\".\"Orders\"").build();
        assertEquals("My.Schema", quoted.schema());
        assertEquals("Orders", quoted.table());
        assertNull(quoted.database());

        // SQLSERVER brackets work the same way, keeping spaces and dots inside them.
        DbTable bracketed = DbTable.builder(DbEngine.SQLSERVER).parse("[my db].[s].[t.1]").build();
        assertEquals("my db", bracketed.database());
        assertEquals("t.1", bracketed.table());

        // BIGQUERY backticks wrap the whole name, which is then split on the dots inside.
        DbTable bigquery = DbTable.builder(DbEngine.BIGQUERY).parse("`project.dataset.table`").build();
        assertEquals("project", bigquery.database());
        assertEquals("dataset", bigquery.schema());
        assertEquals("table", bigquery.table());

        // An unclosed quote, or text between a closing quote and the next dot, is rejected.
        assertThrows(IllegalArgumentException.class, () -> DbTable.builder(DbEngine.POSTGRESQL).parse("s.\"t"));
        assertThrows(IllegalArgumentException.class, () -> DbTable.builder(DbEngine.POSTGRESQL).parse("\"s\"x.t"));
    }

    @Test
    void unescapeAndNormalizeHost() {
        // Unquoted ORACLE names are upper-cased and quoted ones keep their case; DATABRICKS
        // lower-cases even backticked names; SQLSERVER brackets keep case.
        assertEquals("ABC", DbEngine.ORACLE.unescape("abc"));
        assertEquals("abc", DbEngine.ORACLE.unescape("\"abc\""));
        assertEquals("abc", DbEngine.DATABRICKS.unescape("`ABC`"));
        assertEquals("Abc", DbEngine.SQLSERVER.unescape("[Abc]"));
        // Empty brackets or empty text give null, and unbalanced delimiters throw.
        assertNull(DbEngine.SQLSERVER.unescape("[]"));
        assertNull(DbEngine.SQLSERVER.unescape(""));
        assertThrows(IllegalArgumentException.class, () -> DbEngine.SQLSERVER.unescape("[abc"));
        assertThrows(IllegalArgumentException.class, () -> DbEngine.SQLSERVER.unescape("\""));

        // BIGQUERY gives a fixed host for null input; SNOWFLAKE lower-cases the host and appends
        // its domain only when it is missing; MYSQL lower-cases the host and maps a blank one to
        // null.
        assertEquals("bigquery.googleapis.com", DbEngine.BIGQUERY.normalizeHost(null));
        assertEquals("acme.snowflakecomputing.com", DbEngine.SNOWFLAKE.normalizeHost("ACME"));
        assertEquals("acme.snowflakecomputing.com", DbEngine.SNOWFLAKE.normalizeHost("acme.snowflakecomputing.com"));
        assertEquals("host", DbEngine.MYSQL.normalizeHost("HoSt"));
        assertNull(DbEngine.MYSQL.normalizeHost("  "));
    }
}
