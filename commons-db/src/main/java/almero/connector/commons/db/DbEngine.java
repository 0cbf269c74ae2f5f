package almero.connector.commons.db;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * All supported database engines with engine specific special cases.
 */
public enum DbEngine {
    /**
     * Only engines with DEFAULT_SCHEMA pass a default schema; for all others defaultSchema()
     * returns null.
     */
    BIGQUERY(NameNorm.SENSITIVE, 443, Feature.OPTIONAL_MULTI_DB, Feature.FIXED_PORT),
    DATABRICKS(NameNorm.LOWERCASE_ONLY, 443, Feature.MULTI_DB),
    DB2(NameNorm.UPPERCASE, 50_000),
    GREENPLUM(NameNorm.LOWERCASE, 5432, "public", Feature.DEFAULT_SCHEMA),
    HIVE(NameNorm.SENSITIVE, 10_000, Feature.NO_DB),
    MARIADB(NameNorm.LOWERCASE, 3306, Feature.NO_DB),
    MYSQL(NameNorm.LOWERCASE, 3306, Feature.NO_DB),
    NETEZZA(NameNorm.UPPERCASE, 5480),
    ORACLE(NameNorm.UPPERCASE, 1521, Feature.NO_DB),
    POSTGRESQL(NameNorm.LOWERCASE, 5432, "public", Feature.DEFAULT_SCHEMA),
    REDSHIFT(NameNorm.LOWERCASE, 5439, "public", Feature.DEFAULT_SCHEMA),
    SNOWFLAKE(NameNorm.UPPERCASE, 443, "PUBLIC", Feature.OPTIONAL_MULTI_DB, Feature.FIXED_PORT, Feature.DEFAULT_SCHEMA),
    SQLSERVER(NameNorm.INSENSITIVE, 1433, "dbo", Feature.OPTIONAL_MULTI_DB, Feature.DEFAULT_SCHEMA),
    TERADATA(NameNorm.INSENSITIVE, 6666),
    UNKNOWN(NameNorm.SENSITIVE, 0, Feature.MULTI_DB),
    ;

    private static final String SNOWFLAKE_DOMAIN = ".snowflakecomputing.com";
    private static final String BIGQUERY_DOMAIN = "bigquery.googleapis.com";

    public enum NameNorm {
        UPPERCASE, LOWERCASE, LOWERCASE_ONLY, INSENSITIVE, SENSITIVE
    }

    public enum Feature {
        MULTI_DB,  // e.g. databricks
        OPTIONAL_MULTI_DB,  // e.g. sqlserver, multi db only when enabled by the caller
        NO_DB,  // e.g oracle
        FIXED_PORT,  // the port is not part of the reference
        DEFAULT_SCHEMA,  // has default schema
    }

    private final NameNorm norm;
    private final Set<Feature> features;
    private final int defaultPort;
    private final String defaultSchema;

    DbEngine(NameNorm norm, int defaultPort) {
        // The empty array selects the four-argument constructor; a bare null would be ambiguous
        // between the two varargs constructors.
        this(norm, defaultPort, null, new Feature[0]);
    }

    DbEngine(NameNorm norm, int defaultPort, Feature... feature) {
        this(norm, defaultPort, null, feature);
    }

    DbEngine(NameNorm norm, int defaultPort, String defaultSchema, Feature... feature) {
        this.norm = norm;
        // Starting from noneOf keeps engines with no features valid, and duplicate features
        // collapse into one entry.
        this.features = EnumSet.noneOf(Feature.class);
        Collections.addAll(features, feature);
        this.defaultPort = defaultPort;
        this.defaultSchema = defaultSchema;
    }

    public NameNorm norm() {
        return norm;
    }

    public boolean has(Feature feature) {
        return features.contains(feature);
    }

    public int defaultPort() {
        return defaultPort;
    }

    public String defaultSchema() {
        return defaultSchema;
    }

    /**
     * Normalize a given {@code host}. Might return {@code null} only if {@code host} is {@code null} or blank.<br>
     * Internal rules:<br>
     *     - For BigQuery:<ul>
     *         <li>Always returns "bigquery.googleapis.com"</li>
     *     </ul>
     *     - For all other DBs:<ul>
     *         <li>If host is blank, returns null</li>
     *         <li>Set to lower case</li>
     *     </ul>
     *     - For Snowflake:<ul>
     *         <li>Automatically adds ".snowflakecomputing.com" if it is not present.</li>
     *       </ul>
     *
     * @param host the source host. Might contain upper case chars and probably have invalid suffixes for snowflake
     * @return the normalized host
     */
    @Nullable
    public String normalizeHost(@Nullable String host) {
        // Checked before the null test, so BigQuery never returns null, even for a null or blank
        // host.
        if (this == BIGQUERY) {
            return BIGQUERY_DOMAIN;
        }
        if (host == null || host.isBlank()) {
            return null;
        }

        // Locale.ROOT keeps case mapping independent of the default locale.
        host = host.toLowerCase(Locale.ROOT);
        if (this == SNOWFLAKE) {
            // The suffix is tested after lowercasing, so "Acme.SnowflakeComputing.com" is not
            // suffixed twice, while "Acme" becomes "acme.snowflakecomputing.com".
            if (!host.endsWith(SNOWFLAKE_DOMAIN)) {
                host += SNOWFLAKE_DOMAIN;
            }
        }
        return host;
    }

    /**
     * Unescape the given string depending on specific rule of this DB.
     *
     * @param name the source string. Might be quoted or not.
     * @return the unescape name. Null if name is null or empty, or if the quoted identifier is empty
     */
    @Nullable
    public String unescape(@Nullable final String name) throws IllegalArgumentException {
        if (name == null || name.isEmpty())
            return null;
        switch (name.charAt(0)) {
            case '[':
                // A lone "[" would match both ends, so length 1 is rejected; "[]" yields an empty
                // inner name and therefore null.
                if (name.length() != 1 && name.charAt(name.length() - 1) == ']') {
                    return normalizeQuoted(name.substring(1, name.length() - 1));
                }
                throw new IllegalArgumentException("sql_parser_invalid_bracket_quote_identifier: " + name);

            case '`':
                if (name.length() != 1 && name.charAt(name.length() - 1) == '`') {
                    return normalizeQuoted(name.substring(1, name.length() - 1));
                }
                throw new IllegalArgumentException("sql_parser_invalid_back_quote_identifier: " + name);

            case '"':
                if (name.length() != 1 && name.charAt(name.length() - 1) == '"') {
                    // Only double quotes unescape doubled quotes, e.g. "a""b" becomes a"b; bracket
                    // and backtick contents are kept verbatim.
                    return normalizeQuoted(name.substring(1, name.length() - 1).replace("\"\"", "\""));
                }
                throw new IllegalArgumentException("sql_parser_invalid_double_quote_identifier: " + name);

            default:
                return normalizeUnquoted(name);
        }
    }


    private String normalizeQuoted(final String identifier) {
        if (identifier == null || identifier.isEmpty())
            return null;
        // Quoted names keep their case except under LOWERCASE_ONLY, which lowercases even quoted
        // names.
        return norm == NameNorm.LOWERCASE_ONLY ? identifier.toLowerCase(Locale.ROOT) : identifier;
    }

    private String normalizeUnquoted(final String identifier) {
        if (identifier == null || identifier.isEmpty())
            return null;
        // INSENSITIVE and SENSITIVE names are returned unchanged.
        switch (norm) {
            case UPPERCASE:
                return identifier.toUpperCase(Locale.ROOT);
            case LOWERCASE:
            case LOWERCASE_ONLY:
                return identifier.toLowerCase(Locale.ROOT);
        }
        return identifier;
    }
}
