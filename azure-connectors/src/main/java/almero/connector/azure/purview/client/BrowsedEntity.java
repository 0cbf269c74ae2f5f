/*
 * Holds one item from a browse response. Jackson fills guid, name and entityType from the JSON
 * keys id, name and entityType, while workspaceName and datasetName carry no JSON key mapping and
 * can be set through Builder. Instances are compared and hashed on all five fields.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.StringJoiner;

public class BrowsedEntity {

    /**
     * The JSON key is "id", but the value is stored and returned as guid.
     */
    @JsonProperty("id")
    private String guid;

    @JsonProperty("name")
    private String name;

    @JsonProperty("entityType")
    private String entityType;

    /**
     * Unlike the three fields above, this one has no JsonProperty annotation;
     * Builder.workspaceName sets it.
     */
    private String workspaceName;

    private String datasetName;

    /**
     * Lets Jackson create an empty instance before filling the annotated fields.
     */
    public BrowsedEntity() {
    }

    /**
     * Copies every builder value as is; any field that was not set stays null.
     */
    public BrowsedEntity(Builder builder) {
        this.entityType = builder.entityType;
        this.name = builder.name;
        this.guid = builder.guid;
        this.workspaceName = builder.workspaceName;
        this.datasetName = builder.datasetName;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getWorkspaceName() {
        return workspaceName;
    }

    public String getDatasetName() {
        return datasetName;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BrowsedEntity that = (BrowsedEntity) o;
        // Workspace and dataset names take part in equality, so the same id under different
        // workspace or dataset names counts as a different entity.
        return Objects.equals(guid, that.guid) &&
                Objects.equals(name, that.name) &&
                Objects.equals(entityType, that.entityType) &&
                Objects.equals(workspaceName, that.workspaceName) &&
                Objects.equals(datasetName, that.datasetName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid, name, entityType, workspaceName, datasetName);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", BrowsedEntity.class.getSimpleName() + "[", "]")
                .add("guid='" + guid + "'")
                .add("name='" + name + "'")
                .add("entityType='" + entityType + "'")
                .add("workspaceName='" + workspaceName + "'")
                .add("datasetName='" + datasetName + "'")
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and unvalidated; each build call makes a new BrowsedEntity from the values set so
     * far, so one builder can produce several entities.
     */
    public static class Builder {

        private String guid;
        private String name;
        private String entityType;
        private String workspaceName;
        private String datasetName;

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder entityType(String entityType) {
            this.entityType = entityType;
            return this;
        }

        public Builder workspaceName(String workspaceName) {
            this.workspaceName = workspaceName;
            return this;
        }

        public Builder datasetName(String datasetName) {
            this.datasetName = datasetName;
            return this;
        }

        public BrowsedEntity build() {
            return new BrowsedEntity(this);
        }
    }
}
