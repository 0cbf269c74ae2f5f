/*
 * Holds one catalog entity as Jackson reads it: its type name, guid, create and update times, an
 * Attributes object and a RelationshipAttributes object. Most derived getters either pick one
 * value among alternative attribute keys or follow a relationship to a schema, dataset or
 * workspace. They return null when the part they read is missing, while the two list getters
 * return an empty list instead. Which attribute wins can depend on typeName, as getName shows for
 * the powerbi_dataset and powerbi_report types.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class Entity {

    @JsonProperty("typeName")
    private String typeName;

    @JsonProperty("guid")
    private String guid;

    /**
     * Top-level JSON createTime, separate from the createTime inside attributes that
     * getCreationDate reads.
     */
    @JsonProperty("createTime")
    private Long createdTime;

    @JsonProperty("updateTime")
    private Long updatedTime;

    @JsonProperty("attributes")
    private Attributes attributes;

    @JsonProperty("relationshipAttributes")
    private RelationshipAttributes relationshipAttributes;

    /**
     * Lets Jackson create an empty instance before filling the annotated fields.
     */
    @SuppressWarnings("unused")
    public Entity() {
    }

    public Entity(Builder builder) {
        this.typeName = builder.typeName;
        this.guid = builder.guid;
        this.createdTime = builder.createdTime;
        this.updatedTime = builder.updatedTime;
        this.attributes = builder.attributes;
        this.relationshipAttributes = builder.relationshipAttributes;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getGuid() {
        return guid;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Long getUpdateTime() {
        return updatedTime;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public RelationshipAttributes getRelationshipAttributes() {
        return relationshipAttributes;
    }

    @Nullable
    public Long getCreationDate() {
        if (attributes == null) {
            return null;
        }
        // Prefers createdDate and falls back to createTime: with createdDate null and createTime
        // 42, the result is 42; if both are null, so is the result.
        return attributes.getCreatedDate() != null ? attributes.getCreatedDate() : attributes.getCreateTime();
    }

    @Nullable
    public Long getLastModificationDate() {
        if (attributes == null) {
            return null;
        }
        return attributes.getModifiedTime();
    }

    public String getDatasourceName() {
        // Reads the dbSchema relationship; returns null when either the relationship object or the
        // schema is absent.
        if (relationshipAttributes != null && relationshipAttributes.getDbSchema() != null) {
            return relationshipAttributes.getDbSchema().getName();
        }
        return null;
    }

    @Nullable
    public String getDatasetName() {
        if (relationshipAttributes != null && relationshipAttributes.getDataset() != null) {
            return relationshipAttributes.getDataset().getName();
        }
        return null;
    }

    @Nullable
    public String getDatasetGUID() {
        if (relationshipAttributes != null && relationshipAttributes.getDataset() != null) {
            return relationshipAttributes.getDataset().getGuid();
        }
        return null;
    }


    public List<String> getReportNames() {
        if (relationshipAttributes == null) {
            return List.of();
        }
        // Keeps, in order, the names of processes whose typeName is exactly
        // "powerbi_report_process"; other processes map to null and are filtered out, as are
        // matching processes with a null name. Two report processes and one other process give two
        // names.
        return relationshipAttributes.getDataProcess().stream().map(dataProcess -> {
            if ("powerbi_report_process".equals(dataProcess.getTypeName())) {
                return dataProcess.getName();
            }
            return null;
        }).filter(Objects::nonNull).collect(Collectors.toList());

    }

    @Nullable
    public String getDescription() {
        if (attributes == null) {
            return null;
        }

        // Picks description, then sqlDescription, and appends expression after " \r\n " when it is
        // present: description "Total sales" with expression "SUM(x)" gives "Total sales \r\n
        // SUM(x)". With neither description, the expression alone, possibly null, is returned.
        if (attributes.getDescription() != null) {
            return attributes.getExpression() != null ?
                    String.join(" \r\n ", attributes.getDescription(), attributes.getExpression()) : attributes.getDescription();
        } else if (attributes.getSqlDescription() != null) {
            return attributes.getExpression() != null ?
                    String.join(" \r\n ", attributes.getSqlDescription(), attributes.getExpression()) : attributes.getSqlDescription();
        } else {
            return attributes.getExpression();
        }
    }

    @Nullable
    public String getName() {
        if (attributes == null) {
            return null;
        }
        // For these two types only displayName is used, even when it is null; other types take
        // name first and fall back to displayName.
        if ("powerbi_dataset".equals(typeName) || "powerbi_report".equals(typeName)) {
            return attributes.getDisplayName();
        }
        return attributes.getName() != null ? attributes.getName() : attributes.getDisplayName();
    }

    @Nullable
    public String getReportURL() {
        if (attributes == null) {
            return null;
        }
        // Returns the name attribute as is, whatever the type; for powerbi_report entities getName
        // returns displayName instead, so the two getters can return different values.
        return attributes.getName();
    }

    @Nullable
    public String getDataType() {
        if (attributes == null) {
            return null;
        }
        // The order of preference is dataType, then data_type, then "measure" when isMeasure is
        // TRUE; otherwise the result is the empty string, so null comes back only when attributes
        // is missing.
        if (attributes.getDataType() != null) {
            return attributes.getDataType();
        } else if (attributes.getData_type() != null) {
            return attributes.getData_type();
        } else {
            return Boolean.TRUE.equals(attributes.getMeasure()) ? "measure" : "";
        }
    }

    public String getWorkspaceName() {
        if (relationshipAttributes != null && relationshipAttributes.getWorkspace() != null) {
            return relationshipAttributes.getWorkspace().getName();
        }
        return null;
    }

    public String getWorkspaceId() {
        // Reads the workspace relationship's guid; returns null when that relationship or the
        // whole relationship object is absent.
        if (relationshipAttributes != null && relationshipAttributes.getWorkspace() != null) {
            return relationshipAttributes.getWorkspace().getGuid();
        }
        return null;
    }

    public List<String> getDatasetIDsFromPowerBIReport() {
        if (attributes == null) {
            return List.of();
        }
        // Returns the guids of the attribute inputs in their order; getDatasetInputs already turns
        // a missing list into an empty one, so this returns an empty list rather than failing.
        return attributes.getDatasetInputs().stream().map(GeneralEntity::getGuid).collect(Collectors.toList());
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entity entity = (Entity) o;
        // All six fields take part, so attributes and relationships are compared deeply through
        // their own equals.
        return Objects.equals(typeName, entity.typeName) &&
                Objects.equals(guid, entity.guid) &&
                Objects.equals(createdTime, entity.createdTime) &&
                Objects.equals(updatedTime, entity.updatedTime) &&
                Objects.equals(attributes, entity.attributes) &&
                Objects.equals(relationshipAttributes, entity.relationshipAttributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeName, guid, createdTime, updatedTime, attributes, relationshipAttributes);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Entity.class.getSimpleName() + "[", "]")
                .add("typeName='" + typeName + "'")
                .add("guid='" + guid + "'")
                .add("createdTime=" + createdTime)
                .add("updateTime=" + updatedTime)
                .add("attributes=" + attributes)
                .add("relationshipAttributes=" + relationshipAttributes)
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String typeName;
        private String guid;
        private Long createdTime;
        private Long updatedTime;
        private Attributes attributes;
        private RelationshipAttributes relationshipAttributes;

        public Builder typeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder createdTime(Long createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        public Builder updatedTime(Long updatedTime) {
            this.updatedTime = updatedTime;
            return this;
        }

        public Builder attributes(Attributes attributes) {
            this.attributes = attributes;
            return this;
        }

        public Builder relationshipAttributes(RelationshipAttributes relationshipAttributes) {
            this.relationshipAttributes = relationshipAttributes;
            return this;
        }

        /**
         * Each call makes a new Entity that shares the builder's current Attributes and
         * RelationshipAttributes objects.
         */
        public Entity build() {
            return new Entity(this);
        }
    }
}
