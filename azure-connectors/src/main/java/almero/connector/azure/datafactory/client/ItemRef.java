/*
 * Describes where a data item lives, either as a file location (a container plus a slash-separated
 * folder path) or as a database table (host, port, database, schema, table). It turns that
 * location into a ZeePath, a connection code string or a DbTable. The builder collects the eight
 * strings without checks, and the constructor copies them into final fields, so an instance never
 * changes. isFile decides which shape toZeePath follows, while getConnectionCode and getDbTable
 * read the database fields whatever isFile returns.
 */
package almero.connector.azure.datafactory.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.db.DbEngine;
import almero.connector.commons.db.DbTable;
import almero.connector.commons.util.StringUtil;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.source.ZeePath;

public class ItemRef {
    private final String type;
    private final String host;
    private final String dbname;
    private final String schemaDB;
    private final String table;
    private final String port;
    private final String container;
    private final String folderPath;

    public ItemRef(Builder builder) {
        this.type = builder.type;
        this.dbname = builder.dbname;
        this.host = builder.host;
        this.schemaDB = builder.schemaDB;
        this.table = builder.table;
        this.port = builder.port;
        this.container = builder.container;
        this.folderPath = builder.folderPath;
    }

    @NotNull
    public ZeePath toZeePath(boolean multiCatalog) {
        final List<String> elements = new ArrayList<>();
        if (isFile()) {
            if (StringUtil.nonEmpty(container)) {
                elements.add(container);
            }
            if (StringUtil.nonEmpty(folderPath)) {
                // splitAsStream drops trailing empty segments, so "in/daily/" also yields in,
                // daily.
                Pattern.compile("/").splitAsStream(folderPath).forEach(elements::add);
            }

        } else {
            if (multiCatalog) {
                if (StringUtil.noneEmpty(dbname)) {
                    elements.add(dbname);
                } else {
                    throw new DatafactoryClientException("Database missing");
                }
            }

            if (StringUtil.noneEmpty(schemaDB)) {
                elements.add(schemaDB);
            }

            if (StringUtil.isEmpty(table)) {
                throw new DatafactoryClientException("Table missing");
            }

            elements.add(table);
        }
        return ZeePaths.zeePath(elements);
    }

    @Nullable
    public String getConnectionCode(boolean multiCatalog) {
        String connectionCode = null;
        if (StringUtil.noneEmpty(host, port)) {
            connectionCode = host + ":" + port;
        } else if (StringUtil.nonEmpty(host)) {
            connectionCode = host;
        }

        if (!multiCatalog && StringUtil.nonEmpty(dbname)) {
            if (connectionCode == null) {
                connectionCode = dbname;
            } else {
                connectionCode += "/" + dbname;
            }
        }

        return connectionCode;
    }

    /**
     * An item counts as a file as soon as container or folderPath is non-empty, even if table
     * fields are set too.
     */
    public boolean isFile() {
        return Stream.of(container, folderPath).anyMatch(StringUtil::nonEmpty);
    }

    public DbTable getDbTable(DbEngine engine) {
        // The port is parsed with Integer.valueOf, so a non-numeric port such as "abc" throws
        // NumberFormatException, while an empty port becomes null.
        return DbTable
                .builder(engine)
                .host(host)
                .database(dbname)
                .schema(schemaDB)
                .table(table)
                .port(StringUtil.nonEmpty(port) ? Integer.valueOf(port) : null)
                .build();
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemRef itemRef = (ItemRef) o;
        return Objects.equals(type, itemRef.type) && Objects.equals(host, itemRef.host) && Objects.equals(dbname, itemRef.dbname) && Objects.equals(schemaDB, itemRef.schemaDB) && Objects.equals(table, itemRef.table) && Objects.equals(port, itemRef.port) && Objects.equals(container, itemRef.container) && Objects.equals(folderPath, itemRef.folderPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, host, dbname, schemaDB, table, port, container, folderPath);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", ItemRef.class.getSimpleName() + "[", "]")
                .add("type='" + type + "'")
                .add("host='" + host + "'")
                .add("dbname='" + dbname + "'")
                .add("schemaDB='" + schemaDB + "'")
                .add("table='" + table + "'")
                .add("port='" + port + "'")
                .add("container='" + container + "'")
                .add("folderPath='" + folderPath + "'")
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The setters only store values, and nothing is validated until toZeePath or getConnectionCode
     * reads them. Each build call makes a new ItemRef from the current values.
     */
    public static class Builder {
        private String type;
        private String host;
        private String dbname;
        private String schemaDB;
        private String table;
        private String port;
        private String container;
        private String folderPath;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder dbname(String dbname) {
            this.dbname = dbname;
            return this;
        }

        public Builder schemaDB(String schemaDB) {
            this.schemaDB = schemaDB;
            return this;
        }

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public Builder port(String port) {
            this.port = port;
            return this;
        }

        public Builder container(String container) {
            this.container = container;
            return this;
        }

        public Builder folderPath(String folderPath) {
            this.folderPath = folderPath;
            return this;
        }

        public ItemRef build() {
            return new ItemRef(this);
        }
    }
}
