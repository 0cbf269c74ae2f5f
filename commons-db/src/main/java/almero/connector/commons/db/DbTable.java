/*
 * Holds one table's location as an immutable value: engine, host, optional port, database, schema
 * and table. A DbTable is built only through Builder, whose setters may unescape and case-fold
 * identifiers through the engine, and whose parse method splits a dotted name and fills table,
 * schema and database from the right. The constructor normalizes the host through the engine.
 * Equality, hashing and ordering all use the same six stored fields, with the raw port rather than
 * the engine default.
 */
package almero.connector.commons.db;

import static java.util.Comparator.comparing;
import static java.util.Comparator.naturalOrder;
import static java.util.Comparator.nullsFirst;
import static java.util.Objects.requireNonNull;
import static almero.connector.commons.util.StringUtil.emptyToNull;
import static almero.connector.commons.util.StringUtil.nonEmpty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The description of Db, DbSchema, Table. For no-DB DBMS like oracle, the database is null.
 */
public final class DbTable implements Comparable<DbTable> {

    /**
     * Engines compare by enum declaration order, and every later key sorts null first. The raw
     * port field is used instead of port(), so a table with no port sorts before any table with an
     * explicit port, in line with equals.
     */
    public static final Comparator<DbTable> COMPARATOR = comparing(DbTable::engine)
            .thenComparing(DbTable::host, nullsFirst(naturalOrder()))
            .thenComparing(dbTable -> dbTable.port, nullsFirst(naturalOrder()))
            .thenComparing(DbTable::database, nullsFirst(naturalOrder()))
            .thenComparing(DbTable::schema, nullsFirst(naturalOrder()))
            .thenComparing(DbTable::table, nullsFirst(naturalOrder()));

    @NotNull
    private final DbEngine engine;
    @Nullable
    private final String host;
    /**
     * Null means no port was given; the Builder never stores zero or a negative value here.
     */
    @Nullable
    private final Integer port;
    @Nullable
    private final String database;
    @Nullable
    private final String schema;
    @Nullable
    private final String table;

    /**
     * Host normalization happens here rather than in the Builder, so host() always returns the
     * engine-normalized value. For BigQuery it is the fixed domain even when the builder host is
     * null; for other engines a blank host becomes null.
     */
    private DbTable(Builder builder) {
        this.engine = requireNonNull(builder.engine);
        this.host = engine.normalizeHost(builder.host);
        this.port = builder.port;
        this.database = builder.database;
        this.schema = builder.schema;
        this.table = builder.table;
    }

    /**
     * Defaults to normalize = true, so identifiers pass through the engine's unescape rules.
     */
    public static Builder builder(DbEngine engine) {
        return builder(engine, true);
    }

    public static Builder builder(DbEngine engine, boolean normalize) {
        return new Builder(engine, normalize);
    }

    public DbEngine engine() {
        return engine;
    }

    public String host() {
        return host;
    }

    /**
     * Falls back to the engine default when no port was set; for example, POSTGRESQL without a
     * port gives 5432, and UNKNOWN gives 0.
     */
    public int port() {
        return port != null ? port : engine.defaultPort();
    }

    public String database() {
        return database;
    }

    public String schema() {
        return schema;
    }

    public String table() {
        return table;
    }

    @Override
    public int compareTo(@NotNull DbTable that) {
        return COMPARATOR.compare(this, that);
    }

    /**
     * Compares the stored port and not port(), so an unset port and an explicit port equal to the
     * engine default make two unequal tables.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DbTable dbTable = (DbTable) o;
        return engine == dbTable.engine &&
                Objects.equals(host, dbTable.host) &&
                Objects.equals(port, dbTable.port) &&
                Objects.equals(database, dbTable.database) &&
                Objects.equals(schema, dbTable.schema) &&
                Objects.equals(table, dbTable.table);
    }

    @Override
    public int hashCode() {
        return Objects.hash(engine, host, port, database, schema, table);
    }

    public static final class Builder {
        @NotNull
        private final DbEngine engine;
        @Nullable
        private String host;
        @Nullable
        private Integer port;
        @Nullable
        private String database;
        @Nullable
        private String schema;
        @Nullable
        private String table;
        /**
         * When true, database, schema and table go through engine.unescape, which strips one layer
         * of quotes and folds unquoted names per the engine's NameNorm, and can throw
         * IllegalArgumentException on an unbalanced quote. When false, values are kept as given,
         * apart from empty becoming null.
         */
        private final boolean normalize;

        public Builder(@NotNull DbEngine engine, boolean normalize) {
            this.engine = requireNonNull(engine);
            this.normalize = normalize;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder port(int port) {
            // Zero or negative ports become null, so port() later falls back to the engine
            // default.
            this.port = port <= 0 ? null : port;
            return this;
        }

        public Builder port(Integer port) {
            this.port = port == null || port > 0 ? port : null;
            return this;
        }

        public Builder database(String database) {
            // With ORACLE and normalize on, hr becomes HR, while "hr" in double quotes becomes hr
            // with its case kept.
            this.database = emptyToNull(normalize ? engine.unescape(database) : database);
            return this;
        }

        public Builder schema(String schema) {
            this.schema = emptyToNull(normalize ? engine.unescape(schema) : schema);
            return this;
        }

        public Builder table(String table) {
            this.table = emptyToNull(normalize ? engine.unescape(table) : table);
            return this;
        }

        /**
         * INIT starts a new part; the three quoted states and BQ_QUOTED run until their closing
         * character; UNQUOTED runs until a dot or the end; WAIT_DOT follows a closed quote and
         * accepts only a dot or the end.
         */
        private enum ParseState {
            INIT, UNQUOTED, DOUBLE_QUOTED, BRACKET_QUOTED, BACKTICK_QUOTED, BQ_QUOTED, WAIT_DOT
        }

        /**
         * Parse the given {@code text} for retrieving table, schema, database identifiers.<br>
         * Parse rules:<ul>
         * <li>Handle double quotes, backticks, brackets and dotted backtick quotes for BigQuery, <i>WITHOUT SUPPORTING ESCAPING</i>.</li>
         * <li>Parts are separated by '.'</li>
         * <li>The ending identifier is assumed to be the table name and then is followed by the schema and database.</li>
         * </ul>
         *
         * @param enclosed the identifier to parse.
         * @return this
         */
        public Builder parse(@Nullable String enclosed) {
            // A null or empty input leaves the builder unchanged.
            if (enclosed == null || enclosed.isEmpty()) return this;
            final ArrayList<String> parts = new ArrayList<>();
            ParseState state = ParseState.INIT;
            int begin = 0;
            int pos = 0;
            final int len = enclosed.length();
            while (true) {
                // -1 marks the position past the last character. Every state must handle it by
                // returning or throwing, since pos is incremented at the bottom of each pass.
                final int c = pos >= len ? -1 : enclosed.charAt(pos);
                switch (state) {
                    case INIT:
                        // Each part's substring starts here, so quoted parts keep their opening
                        // quote for the setter's unescape.
                        begin = pos;
                        switch (c) {
                            case -1:
                                // An input ending in a dot adds an empty last part, so the table
                                // stays unset; for example, db.sch. gives schema sch and database
                                // db.
                                parts.add(""); // trailing dot
                                return setPart(parts, 1, this::table).setPart(parts, 2, this::schema).setPart(parts, 3, this::database);
                            case '.':
                                // A leading or doubled dot adds an empty part and stays in INIT;
                                // for example, ..t yields parts "", "", "t", so only the table is
                                // set.
                                parts.add("");
                                break;
                            case '`':
                                state = ParseState.BACKTICK_QUOTED;
                                break;
                            case '[':
                                state = ParseState.BRACKET_QUOTED;
                                break;
                            case '"':
                                state = ParseState.DOUBLE_QUOTED;
                                break;
                            default:
                                state = ParseState.UNQUOTED;
                                break;
                        }
                        break;

                    case UNQUOTED:
                        switch (c) {
                            case -1:
                                // For sales.public.orders the parts are sales, public and orders,
                                // giving table orders, schema public and database sales.
                                parts.add(enclosed.substring(begin, len));
                                return setPart(parts, 1, this::table).setPart(parts, 2, this::schema).setPart(parts, 3, this::database);
                            case '.':
                                parts.add(enclosed.substring(begin, pos));
                                state = ParseState.INIT;
                                break;
                            default:
                                // do nothing
                        }
                        break;

                    case DOUBLE_QUOTED:
                        switch (c) {
                            case -1:
                                throw new IllegalArgumentException("Unclosed double quote at " + pos + ": " + enclosed);
                            case '"':
                                // Both quotes are kept in the part. Doubled quotes are not treated
                                // as an escape: the part ends at the first inner quote, and
                                // WAIT_DOT then rejects the next quote.
                                parts.add(enclosed.substring(begin, pos + 1));
                                state = ParseState.WAIT_DOT;
                                break;
                            default:
                                // do nothing
                        }
                        break;

                    case BRACKET_QUOTED:
                        switch (c) {
                            case -1:
                                throw new IllegalArgumentException("Unclosed bracket quote at " + pos + ": " + enclosed);
                            case ']':
                                parts.add(enclosed.substring(begin, pos + 1));
                                state = ParseState.WAIT_DOT;
                                break;
                            default:
                                // do nothing
                        }
                        break;

                    case BACKTICK_QUOTED:
                        switch (c) {
                            case -1:
                                throw new IllegalArgumentException("Unclosed backtick quote at " + pos + ": " + enclosed);
                            case '.':
                                // For other engines a dot inside backticks stays part of one
                                // identifier. For BigQuery, `p.d.t` is split into the parts `p`,
                                // `d` and `t`, each re-wrapped in backticks.
                                if (engine == DbEngine.BIGQUERY) {
                                    // BigQuery special inner backtick quote.
                                    parts.add(enclosed.substring(begin, pos) + '`');
                                    begin = pos + 1;
                                    state = ParseState.BQ_QUOTED;
                                }
                                break;
                            case '`':
                                parts.add(enclosed.substring(begin, pos + 1));
                                state = ParseState.WAIT_DOT;
                                break;
                            default:
                                // do nothing
                        }
                        break;

                    case BQ_QUOTED:
                        switch (c) {
                            case -1:
                                throw new IllegalArgumentException("Unclosed backtick quote at " + pos + ": " + enclosed);
                            case '.':
                                // Middle parts of a dotted BigQuery backtick name get both
                                // backticks added, since neither is present in the source slice.
                                parts.add('`' + enclosed.substring(begin, pos) + '`');
                                begin = pos + 1;
                                break;
                            case '`':
                                // Only the opening backtick is added here, because the slice
                                // already ends with the closing one.
                                parts.add('`' + enclosed.substring(begin, pos + 1));
                                state = ParseState.WAIT_DOT;
                                break;
                            default:
                                // do nothing
                        }
                        break;

                    case WAIT_DOT:
                        switch (c) {
                            case -1:
                                return setPart(parts, 1, this::table).setPart(parts, 2, this::schema).setPart(parts, 3, this::database);
                            case '.':
                                state = ParseState.INIT;
                                break;
                            default:
                                // Text directly after a closing quote, as in "a"b, is rejected.
                                throw new IllegalArgumentException("db_table_builder_parse_wait_dot_or_end at " + pos + " :  " + enclosed);
                        }
                        break;
                }
                pos++;
            }
        }

        /**
         * Counts from the end: i = 1 takes the last part, 2 the one before it and 3 the one before
         * that. Parts beyond the last three are ignored, so x.db.s.t drops x. An empty part skips
         * the setter and keeps any earlier value.
         */
        private Builder setPart(ArrayList<String> parts, int i, Consumer<String> setter) {
            final int n = parts.size();
            if (n >= i) {
                final String string = parts.get(n - i);
                if (nonEmpty(string)) {
                    setter.accept(string);
                }
            }
            return this;
        }

        /**
         * Each call makes a new DbTable from the builder's current values and normalizes the host
         * at that point.
         */
        public DbTable build() {
            return new DbTable(this);
        }
    }
}
