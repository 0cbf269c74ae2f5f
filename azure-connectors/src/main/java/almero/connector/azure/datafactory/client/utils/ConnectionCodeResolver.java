/*
 * Pulls the host name and database name out of linked-service connection strings, choosing the
 * parsing rule by connector type. For the host, Snowflake strings are matched as JDBC URLs,
 * AzureBlobFS strings as http(s) URLs, and all other types are split into key/value pairs and read
 * under "data source". For the database, the pairs are always used, read under "db" for Snowflake
 * and "initial catalog" otherwise. Both lookups log their result with every value masked. The
 * class holds no state besides constants.
 */
package almero.connector.azure.datafactory.client.utils;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;

public class ConnectionCodeResolver {
    private static final SimpleLogger log = SimpleLogger.of(ConnectionCodeResolver.class);
    private static final String DATA_SOURCE_KEY = "data source";

    private static final String DB_KEY = "db";
    private static final String INITIAL_CATALOG_KEY = "initial catalog";

    public static final String SNOWFLAKE_TYPE = "Snowflake";
    public static final String AZURE_BLOB_TYPE = "AzureBlobFS";
    public static final String AZURE_SQL_SERVER_TYPE = "AzureSqlDatabase";

    private static final Pattern SNOWFLAKE_JDBC_URL_PATTERN = Pattern.compile("^jdbc:snowflake://(?<hostname>.+)/\\?.*$");
    private static final Pattern URL_PATTERN = Pattern.compile("^https?://(?<hostname>[^/]+)(/.*)?$");
    /**
     * A value runs from "=" up to the next ";" or "&", which covers both semicolon lists and JDBC
     * query strings.
     */
    private static final Pattern VALUE_PATTERN = Pattern.compile("=[^;&]*");

    @Nullable
    public static String getHostName(TracingContext ctx, String type, String connectionString) {
        String hostname = null;

        if (connectionString != null) {
            if (SNOWFLAKE_TYPE.equalsIgnoreCase(type)) {
                Matcher matcher = SNOWFLAKE_JDBC_URL_PATTERN.matcher(connectionString);
                if (matcher.matches()) {
                    hostname = matcher.group("hostname");
                }
            } else  if (AZURE_BLOB_TYPE.equalsIgnoreCase(type)) {
                Matcher matcher = URL_PATTERN.matcher(connectionString);
                if (matcher.matches()) {
                    hostname = matcher.group("hostname");
                }
            } else {
                // Keys are lowercased when parsed, so "Data Source=srv;..." is found under "data
                // source".
                hostname = connectionStringToMap(connectionString).get(DATA_SOURCE_KEY);
            }
        }

        // A null connection string and a failed match both end here with a warning and a null
        // result.
        if (hostname == null) {
            log.entry("azure_datafactory_connection_string_hostname_not_found")
                    .context(ctx)
                    .with("type", type)
                    .with("connection_string", masked(connectionString))
                    .warn();
        } else {
            log.entry("azure_datafactory_connection_string_hostname")
                    .context(ctx)
                    .with("type", type)
                    .with("hostname", hostname)
                    .with("connection_string", masked(connectionString))
                    .debug();
        }

        return hostname;
    }

    @Nullable
    public static String getDatabase(TracingContext ctx, String type, String connectionString) {
        // Type matching ignores case, and a null type selects "initial catalog".
        String key = SNOWFLAKE_TYPE.equalsIgnoreCase(type) ? DB_KEY : INITIAL_CATALOG_KEY;
        String database = null;
        if (connectionString != null) {
            database = connectionStringToMap(connectionString).get(key);
        }
        if (database == null) {
            log.entry("azure_datafactory_connection_string_database_not_found")
                    .context(ctx)
                    .with("type", type)
                    .with("connection_string", masked(connectionString))
                    .with("key", key)
                    .warn();
        } else {
            log.entry("azure_datafactory_connection_string_database")
                    .context(ctx)
                    .with("type", type)
                    .with("key", key)
                    .with("database", database)
                    .with("connection_string", masked(connectionString))
                    .debug();
        }
        return database;
    }

    @NotNull
    private static Map<String, String> connectionStringToMap(@NotNull String connectionString) {
        String text = connectionString;
        String separator = ";";
        // For a JDBC URL only the query after the first "?" is parsed, with "&" between pairs;
        // when there is no "?", indexOf returns -1 and the whole string is kept.
        if (connectionString.startsWith("jdbc")) {
            text = connectionString.substring(connectionString.indexOf("?") + 1);
            separator = "&";
        }
        // Pairs that do not split into exactly two parts are dropped, so "Password=a=b" and "Key="
        // are lost. Keys are trimmed and lowercased, values only trimmed, and with a duplicate key
        // the last value wins.
        return Pattern.compile(separator).splitAsStream(text)
                .map(arg -> arg.split("="))
                .filter(elt -> elt.length == 2)
                .map(elt -> Pair.of(elt[0].trim().toLowerCase(Locale.US), elt[1].trim()))
                .collect(Collectors.toMap(Pair::getKey, Pair::getValue, (first, last) -> last));
    }

    /** The connection string with every value masked, so that no password or key reaches the logs. */
    @Nullable
    private static String masked(@Nullable String connectionString) {
        // For example, "Data Source=srv;Password=pw" is logged as "Data Source=***;Password=***".
        return connectionString == null ? null : VALUE_PATTERN.matcher(connectionString).replaceAll("=***");
    }
}
