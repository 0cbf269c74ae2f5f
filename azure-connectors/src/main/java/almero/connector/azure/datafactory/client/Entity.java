/*
 * A single Jackson model serves several API shapes: list and get responses read id, name and
 * properties, while data flow sources and sinks read name and dataset.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.StringJoiner;

/**
 * A Data Factory resource (factory, pipeline, dataset, data flow, linked service), or a data flow source/sink
 * with its dataset reference.
 */
public class Entity {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * Holds pipeline activities, dataset settings, linked-service settings or data flow sources
     * and sinks, depending on the resource. DatafactoryClient reads it without a null check for
     * pipelines, datasets, data flows and linked services.
     */
    @JsonProperty("properties")
    private EntityProperties properties;

    /**
     * Set only on data flow sources and sinks. It is null elsewhere, and such entries are skipped.
     */
    @JsonProperty("dataset")
    private NameTypeObject dataset;

    public Entity() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public EntityProperties getProperties() {
        return properties;
    }

    public NameTypeObject getDataset() {
        return dataset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entity entity = (Entity) o;
        return Objects.equals(id, entity.id) && Objects.equals(name, entity.name) && Objects.equals(properties, entity.properties) && Objects.equals(dataset, entity.dataset);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, properties, dataset);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Entity.class.getSimpleName() + "[", "]")
                .add("id='" + id + "'")
                .add("name='" + name + "'")
                .add("properties=" + properties)
                .add("dataset=" + dataset)
                .toString();
    }
}
