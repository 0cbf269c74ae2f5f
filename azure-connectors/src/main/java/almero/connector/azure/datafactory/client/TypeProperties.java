/*
 * Holds the type-specific properties of an entity as Jackson reads them from JSON. These are a
 * data flow reference, scripts, source and sink entities, nested activities, a location, schema
 * and table names, a connection string and two URLs. Jackson fills the private fields through the
 * no-arg constructor, while code can use the builder, which passes its values to the second
 * constructor. Properties missing from the JSON stay null, so every list getter may return null.
 * The connection string has no plain getter and is reached only through four accessors that check
 * it for null and then delegate to ConnectionString.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import org.jetbrains.annotations.Nullable;

import almero.connector.azure.datafactory.client.deserializer.ConnectionStringDeserializer;
import almero.connector.azure.datafactory.client.deserializer.ParameterDeserializer;

public class TypeProperties {

    /**
     * The JSON key is "dataflow" in lower case, while the field and getter use dataFlow, so
     * renaming the field does not change the key.
     */
    @JsonProperty("dataflow")
    private NameTypeObject dataFlow;

    @JsonProperty("scripts")
    private List<Script> scripts;

    @JsonProperty("sources")
    private List<Entity> sources;

    @JsonProperty("sinks")
    private List<Entity> sinks;

    @JsonProperty("activities")
    private List<Activity> activities;

    @JsonProperty("location")
    private Location location;

    /**
     * schema and table are decoded with ParameterDeserializer, the same deserializer
     * NameTypeObject applies to its parameter values. That deserializer, not default string
     * binding, produces their String.
     */
    @JsonDeserialize(using = ParameterDeserializer.class)
    private String schema;

    @JsonDeserialize(using = ParameterDeserializer.class)
    private String table;

    /**
     * ConnectionStringDeserializer builds the ConnectionString, and the accessors below ask it
     * whether it holds text or a key vault reference.
     */
    @JsonDeserialize(using = ConnectionStringDeserializer.class)
    @JsonProperty("connectionString")
    private ConnectionString connectionString;

    @JsonProperty("baseUrl")
    private String baseUrl;

    @JsonProperty("url")
    private String url;

    /**
     * Used by Jackson, and leaves every field null until properties are bound.
     */
    public TypeProperties() {
    }

    public TypeProperties(Builder builder) {
        this.dataFlow = builder.dataFlow;
        this.scripts = builder.scripts;
        this.sources = builder.sources;
        this.sinks = builder.sinks;
        this.activities = builder.activities;
        this.location = builder.location;
        this.schema = builder.schema;
        this.table = builder.table;
        this.connectionString = builder.connectionString;
        this.baseUrl = builder.baseUrl;
        this.url = builder.url;
    }

    public NameTypeObject getDataFlow() {
        return dataFlow;
    }

    public List<Script> getScripts() {
        return scripts;
    }

    public List<Entity> getSources() {
        return sources;
    }

    public List<Entity> getSinks() {
        return sinks;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public Location getLocation() {
        return location;
    }

    public String getSchema() {
        return schema;
    }

    public String getTable() {
        return table;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each connection string accessor returns false or null when no connection string was read.
     * Callers can therefore test isTextForConnectionString or isKeyVaultForConnectionString before
     * calling the matching getter, without a null check of their own.
     */
    public boolean isTextForConnectionString() {
        return connectionString != null && connectionString.isText();
    }

    @Nullable
    public String getTextForConnectionString() {
        return connectionString != null ? connectionString.getText() : null;
    }

    public boolean isKeyVaultForConnectionString() {
        return connectionString != null && connectionString.isKeyVault();
    }

    @Nullable
    public AzureKeyVault getKeyVaultForConnectionString() {
        return connectionString != null ? connectionString.getKeyVault() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TypeProperties that = (TypeProperties) o;
        return Objects.equals(dataFlow, that.dataFlow) && Objects.equals(scripts, that.scripts) && Objects.equals(sources, that.sources) && Objects.equals(sinks, that.sinks) && Objects.equals(activities, that.activities) && Objects.equals(location, that.location) && Objects.equals(schema, that.schema) && Objects.equals(table, that.table) && Objects.equals(connectionString, that.connectionString) && Objects.equals(baseUrl, that.baseUrl) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataFlow, scripts, sources, sinks, activities, location, schema, table, connectionString, baseUrl, url);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", TypeProperties.class.getSimpleName() + "[", "]")
                .add("dataFlow=" + dataFlow)
                .add("scripts=" + scripts)
                .add("sources=" + sources)
                .add("sinks=" + sinks)
                .add("activities=" + activities)
                .add("location=" + location)
                .add("schema='" + schema + "'")
                .add("table='" + table + "'")
                .add("connectionString=" + connectionString)
                .add("baseUrl='" + baseUrl + "'")
                .add("url='" + url + "'")
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mirrors the eleven fields, and its setters store references without copying or checking
     * them. build passes the builder to the TypeProperties constructor, so one builder can produce
     * several instances that share the same lists.
     */
    public static class Builder {
        private NameTypeObject dataFlow;
        private List<Script> scripts;
        private List<Entity> sources;
        private List<Entity> sinks;
        private List<Activity> activities;
        private Location location;
        private String schema;
        private String table;
        private ConnectionString connectionString;
        private String baseUrl;
        private String url;

        public Builder dataFlow(NameTypeObject dataFlow) {
            this.dataFlow = dataFlow;
            return this;
        }

        public Builder scripts(List<Script> scripts) {
            this.scripts = scripts;
            return this;
        }

        public Builder sources(List<Entity> sources) {
            this.sources = sources;
            return this;
        }

        public Builder sinks(List<Entity> sinks) {
            this.sinks = sinks;
            return this;
        }

        public Builder activities(List<Activity> activities) {
            this.activities = activities;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder schema(String schema) {
            this.schema = schema;
            return this;
        }

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public Builder connectionString(ConnectionString value) {
            this.connectionString = value;
            return this;
        }

        public Builder baseUrl(String value) {
            this.baseUrl = value;
            return this;
        }

        public Builder url(String value) {
            this.url = value;
            return this;
        }

        public TypeProperties build() {
            return new TypeProperties(this);
        }


    }
}
