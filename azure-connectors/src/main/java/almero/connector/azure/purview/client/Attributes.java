/*
 * Holds the attributes object of a catalog entity, either as Jackson reads it from JSON or as code
 * assembles it through Builder. Some concepts arrive under more than one key (dataType and
 * data_type, createdDate and createTime, description and sqlDescription), and this class keeps
 * each one as received; Entity decides which to prefer. Every field may be null; only
 * getDatasetInputs replaces null, with an empty list. equals and hashCode cover all twelve fields,
 * so two instances match only when every value does.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

public class Attributes {

    /**
     * Entity.getName uses this for powerbi_dataset and powerbi_report entities, and as a fallback
     * for other types.
     */
    @JsonProperty("displayName")
    private String displayName;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("sqlDescription")
    private String sqlDescription;

    @JsonProperty("dataType")
    private String dataType;

    /**
     * Kept apart from dataType because the JSON may use either key; Entity.getDataType reads
     * dataType first and falls back to this.
     */
    @JsonProperty("data_type")
    private String data_type;

    /**
     * Entity.getCreationDate prefers this value and uses createTime only when this one is null.
     */
    @JsonProperty("createdDate")
    private Long createdDate;

    @JsonProperty("createTime")
    private Long createTime;

    @JsonProperty("modifiedTime")
    private Long modifiedTime;

    /**
     * A Boolean, so it can be absent; Entity.getDataType treats only Boolean.TRUE as a measure and
     * handles null the same as false.
     */
    @JsonProperty("isMeasure")
    private Boolean isMeasure;

    /**
     * Entity.getDescription appends this to whichever description it picks.
     */
    @JsonProperty("expression")
    private String expression;

    /**
     * Read from the JSON key "inputs"; Entity collects the guid of each entry.
     */
    @JsonProperty("inputs")
    private List<GeneralEntity> datasetInputs;

    /**
     * Lets Jackson create an empty instance and then fill the annotated fields.
     */
    @SuppressWarnings("unused")
    public Attributes() {
    }

    /**
     * Takes the builder's values by reference; the input list is the builder's unmodifiable
     * wrapper, or null if it was never set.
     */
    public Attributes(Builder builder) {
        this.displayName = builder.displayName;
        this.name = builder.name;
        this.description = builder.description;
        this.sqlDescription = builder.sqlDescription;
        this.dataType = builder.dataType;
        this.data_type = builder.data_type;
        this.createdDate = builder.createdDate;
        this.createTime = builder.createTime;
        this.modifiedTime = builder.modifiedTime;
        this.isMeasure = builder.isMeasure;
        this.expression = builder.expression;
        this.datasetInputs = builder.datasetInputs;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSqlDescription() {
        return sqlDescription;
    }


    public String getDataType() {
        return dataType;
    }

    public String getData_type() {
        return data_type;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public Boolean getMeasure() {
        return isMeasure;
    }

    public String getExpression() {
        return expression;
    }

    public List<GeneralEntity> getDatasetInputs() {
        // Never returns null: a missing list gives List.of(), otherwise an unmodifiable view, so
        // callers such as Entity.getDatasetIDsFromPowerBIReport can stream it without a check.
        return datasetInputs == null ? List.of() : Collections.unmodifiableList(datasetInputs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Attributes that = (Attributes) o;
        // Lists compare element by element, so a deserialized list and a builder-wrapped list with
        // the same entries are equal.
        return Objects.equals(displayName, that.displayName) &&
                Objects.equals(name, that.name) &&
                Objects.equals(description, that.description) &&
                Objects.equals(sqlDescription, that.sqlDescription) &&
                Objects.equals(dataType, that.dataType) &&
                Objects.equals(data_type, that.data_type) &&
                Objects.equals(createdDate, that.createdDate) &&
                Objects.equals(createTime, that.createTime) &&
                Objects.equals(modifiedTime, that.modifiedTime) &&
                Objects.equals(isMeasure, that.isMeasure) &&
                Objects.equals(expression, that.expression) &&
                Objects.equals(datasetInputs, that.datasetInputs);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, which keeps the two consistent.
        return Objects.hash(displayName, name, description, sqlDescription, dataType, data_type, createdDate, createTime, modifiedTime, isMeasure, expression, datasetInputs);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Attributes.class.getSimpleName() + "[", "]")
                .add("displayName='" + displayName + "'")
                .add("name='" + name + "'")
                .add("description='" + description + "'")
                .add("sqlDescription='" + sqlDescription + "'")
                .add("dataType='" + dataType + "'")
                .add("data_type='" + data_type + "'")
                .add("createdDate=" + createdDate)
                .add("createTime=" + createTime)
                .add("modifiedTime=" + modifiedTime)
                .add("isMeasure=" + isMeasure)
                .add("expression='" + expression + "'")
                .add("datasetInputs=" + datasetInputs)
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String displayName;
        private String name;
        private String description;
        private String sqlDescription;
        private String dataType;
        private String data_type;
        private Long createdDate;
        private Long createTime;
        private Long modifiedTime;
        private Boolean isMeasure;
        private String expression;
        private List<GeneralEntity> datasetInputs;

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder sqlDescription(String sqlDescription) {
            this.sqlDescription = sqlDescription;
            return this;
        }

        public Builder dataType(String dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder data_type(String data_type) {
            this.data_type = data_type;
            return this;
        }

        public Builder createdDate(Long createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Builder createTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder modifiedTime(Long modifiedTime) {
            this.modifiedTime = modifiedTime;
            return this;
        }

        public Builder isMeasure(Boolean isMeasure) {
            this.isMeasure = isMeasure;
            return this;
        }

        public Builder expression(String expression) {
            this.expression = expression;
            return this;
        }

        public Builder datasetInputs(List<GeneralEntity> datasetInputs) {
            // Collections.unmodifiableList throws NullPointerException on null, so callers pass an
            // empty list rather than null; the result is a view, so later changes to the caller's
            // list still show through.
            this.datasetInputs = Collections.unmodifiableList(datasetInputs);
            return this;
        }

        /**
         * Each call creates a new Attributes that shares the builder's current values, including
         * the same input-list view.
         */
        public Attributes build() {
            return new Attributes(this);
        }
    }
}
