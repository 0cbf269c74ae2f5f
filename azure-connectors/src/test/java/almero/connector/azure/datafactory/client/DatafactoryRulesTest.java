/*
 * Unit-checks the Data Factory client helpers without any server. It covers parameter substitution
 * in dataset expressions, host and database extraction from connection strings, and the ItemRef
 * rules for paths and connection codes. It also covers how TypeProperties deserializes a
 * connectionString that may be text, a key-vault reference or some other JSON object. One test
 * captures System.err to check that a failed parse logs its message key but not the password from
 * the connection string.
 */
package almero.connector.azure.datafactory.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.Test;

import almero.connector.azure.datafactory.client.utils.ConnectionCodeResolver;
import almero.connector.azure.datafactory.client.utils.ParameterResolver;
import almero.connector.commons.db.DbEngine;
import almero.connector.commons.json.JsonMapper;
import almero.connector.commons.log.TracingContext;

class DatafactoryRulesTest {
    /**
     * A single context reused by every resolver call in the class.
     */
    private static final TracingContext CTX = TracingContext.synchronize("test");

    @Test
    void parameterResolver() {
        Map<String, String> parameters = Map.of("table", "orders", "schema", "sales");
        // Both the bare @dataset().x form and the interpolated @{dataset().x} form are replaced
        // from the map; the second line joins two substitutions into sales.orders.
        assertEquals("orders", ParameterResolver.resolveParameter(CTX, "@dataset().table", parameters));
        assertEquals("sales.orders", ParameterResolver.resolveParameter(CTX, "@{dataset().schema}.@{dataset().table}", parameters));
        // Unknown parameters, linkedService() references, plain text and an empty map all leave
        // the input unchanged rather than failing.
        assertEquals("@dataset().unknown", ParameterResolver.resolveParameter(CTX, "@dataset().unknown", parameters));
        assertEquals("x_@{linkedService().db}", ParameterResolver.resolveParameter(CTX, "x_@{linkedService().db}", parameters));
        assertEquals("plain", ParameterResolver.resolveParameter(CTX, "plain", parameters));
        assertEquals("@dataset().table", ParameterResolver.resolveParameter(CTX, "@dataset().table", Map.of()));
    }

    @Test
    void connectionCodeResolver() {
        String snowflake = "jdbc:snowflake://acme.snowflakecomputing.com/?user=etl&db=crm";
        // For a JDBC URL the host comes from the authority part and the database from the db query
        // parameter.
        assertEquals("acme.snowflakecomputing.com", ConnectionCodeResolver.getHostName(CTX, "Snowflake", snowflake));
        assertEquals("crm", ConnectionCodeResolver.getDatabase(CTX, "Snowflake", snowflake));
        // For AzureBlobFS the value is a URL, and its host name is the result.
        assertEquals("lake.dfs.core.windows.net", ConnectionCodeResolver.getHostName(CTX, "AzureBlobFS", "https://lake.dfs.core.windows.net"));
        String sql = "Data Source=srv.database.windows.net;Initial Catalog=sales;User ID=u";
        // SQL-style strings are key=value pairs separated by ';': Data Source gives the host and
        // Initial Catalog gives the database.
        assertEquals("srv.database.windows.net", ConnectionCodeResolver.getHostName(CTX, "AzureSqlDatabase", sql));
        assertEquals("sales", ConnectionCodeResolver.getDatabase(CTX, "AzureSqlDatabase", sql));
        // A string without a recognisable host, a null input, or a missing Initial Catalog all
        // give null instead of an exception.
        assertNull(ConnectionCodeResolver.getHostName(CTX, "Snowflake", "account=acme"));
        assertNull(ConnectionCodeResolver.getHostName(CTX, "AzureBlobFS", null));
        assertNull(ConnectionCodeResolver.getDatabase(CTX, "AzureSqlDatabase", "Data Source=srv"));
    }

    @Test
    void connectionStringSecretsStayOutOfTheLog() {
        // System.err is swapped for a buffer and restored in finally, so a failing assertion
        // cannot leave it redirected for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // No host is resolved from this string, so the resolver logs its not-found key; the
            // checks below require that the log does not echo the password.
            assertNull(ConnectionCodeResolver.getHostName(CTX, "AzureSqlDatabase", "Server=srv;User ID=etl;Password=s3cret"));
        } finally {
            System.setErr(err);
        }
        // The captured log text is passed as the assertion message, so a failure shows what was
        // written.
        assertTrue(log.toString().contains("azure_datafactory_connection_string_hostname_not_found"), log.toString());
        assertFalse(log.toString().contains("s3cret"), log.toString());
    }

    @Test
    void itemRef() {
        // A blob-store ref counts as a file: its path is container then folder, and its connection
        // code is the host alone.
        ItemRef file = ItemRef.builder().type("AzureBlobFS").host("lake").container("raw").folderPath("a/b").build();
        assertTrue(file.isFile());
        assertEquals("raw/a/b", file.toZeePath(true).escapedValue());
        assertEquals("lake", file.getConnectionCode(false));

        ItemRef table = ItemRef.builder().type("Oracle").host("db").port("1521").dbname("main").schemaDB("hr").table("emp").build();
        assertFalse(table.isFile());
        // A table path is schema/table, with the database in front only when the flag is true. The
        // connection code does the opposite: host:port/database when false and host:port when
        // true, so the database appears in exactly one of the two.
        assertEquals("hr/emp", table.toZeePath(false).escapedValue());
        assertEquals("main/hr/emp", table.toZeePath(true).escapedValue());
        assertEquals("db:1521/main", table.getConnectionCode(false));
        assertEquals("db:1521", table.getConnectionCode(true));
        // With no host, the connection code falls back to the database name alone.
        assertEquals("main", ItemRef.builder().dbname("main").build().getConnectionCode(false));
        // An empty port string falls back to the engine default, which is 1433 for SQLSERVER.
        assertEquals(1433, ItemRef.builder().host("db").port("").table("emp").build().getDbTable(DbEngine.SQLSERVER).port());

        ItemRef noDatabase = ItemRef.builder().host("db").schemaDB("hr").table("emp").build();
        // toZeePath throws when a part it needs is absent: the database only when it is asked to
        // include it, the table in every case.
        assertEquals("Database missing", assertThrows(DatafactoryClientException.class, () -> noDatabase.toZeePath(true)).getMessage());
        ItemRef noTable = ItemRef.builder().host("db").schemaDB("hr").build();
        assertEquals("Table missing", assertThrows(DatafactoryClientException.class, () -> noTable.toZeePath(false)).getMessage());
    }

    private static TypeProperties typeProperties(String connectionString) throws Exception {
        // Wraps the given raw JSON as the connectionString value, so each case goes through that
        // field's deserializer.
        return JsonMapper.of().getMapper().readValue("{\"connectionString\":" + connectionString + "}", TypeProperties.class);
    }

    @Test
    void connectionStringDeserializer() throws Exception {
        TypeProperties text = typeProperties("\"Data Source=srv\"");
        // A JSON string is kept as text and is not treated as a key-vault reference.
        assertEquals("Data Source=srv", text.getTextForConnectionString());
        assertFalse(text.isKeyVaultForConnectionString());

        TypeProperties keyVault = typeProperties("{\"type\":\"AzureKeyVaultSecret\",\"secretName\":{\"value\":\"conn\",\"type\":\"Expression\"},"
                + "\"secretVersion\":\"v2\",\"store\":{\"referenceName\":\"kv\",\"type\":\"LinkedServiceReference\"}}");
        assertFalse(keyVault.isTextForConnectionString());
        // An AzureKeyVaultSecret object becomes a key-vault reference: store.referenceName gives
        // the vault, secretName.value the secret, and secretVersion the version.
        assertEquals("kv", keyVault.getKeyVaultForConnectionString().getKeyVaultName());
        assertEquals("conn", keyVault.getKeyVaultForConnectionString().getSecretName());
        assertEquals("v2", keyVault.getKeyVaultForConnectionString().getSecretVersion());

        TypeProperties other = typeProperties("{\"type\":\"SecureString\",\"value\":\"x\"}");
        // Any other object is kept as text holding its compact JSON.
        assertEquals("{\"type\":\"SecureString\",\"value\":\"x\"}", other.getTextForConnectionString());
    }
}
