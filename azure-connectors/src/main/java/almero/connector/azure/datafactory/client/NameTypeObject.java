/*
 * Holds a reference to another named object, together with its type and two parameter maps.
 * Jackson can fill it from JSON, or code can fill it through the builder. Jackson uses the public
 * no-arg constructor and sets the annotated private fields, while the builder passes its values to
 * the second constructor. Only datasetParameters has a setter, so it is the one field that can be
 * replaced after construction.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import almero.connector.azure.datafactory.client.deserializer.ParameterDeserializer;

public class NameTypeObject {

    @JsonProperty("referenceName")
    private String referenceName;

    @JsonProperty("type")
    private String type;

    /**
     * contentUsing applies ParameterDeserializer to each map value rather than to the map as a
     * whole, so that deserializer turns every entry's value into a String.
     */
    @JsonDeserialize(contentUsing = ParameterDeserializer.class)
    @JsonProperty("parameters")
    private Map<String, String> parameters;

    /**
     * Maps each name to its own string map and is read with default JSON binding, with no custom
     * deserializer.
     */
    @JsonProperty("datasetParameters")
    private Map<String, Map<String, String>> datasetParameters;

    public NameTypeObject() {}

    /**
     * The maps are stored by reference, so later changes to a map given to the builder show
     * through this object.
     */
    public NameTypeObject(Builder builder) {
        this.referenceName = builder.referenceName;
        this.type = builder.type;
        this.parameters = builder.parameters;
        this.datasetParameters = builder.datasetParameters;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Map<String, Map<String, String>> getDatasetParameters() {
        return datasetParameters;
    }

    public void setDatasetParameters(Map<String, Map<String, String>> datasetParameters) {
        this.datasetParameters = datasetParameters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NameTypeObject that = (NameTypeObject) o;
        return Objects.equals(referenceName, that.referenceName) && Objects.equals(type, that.type) && Objects.equals(parameters, that.parameters) && Objects.equals(datasetParameters, that.datasetParameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(referenceName, type, parameters, datasetParameters);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", NameTypeObject.class.getSimpleName() + "[", "]")
                .add("referenceName='" + referenceName + "'")
                .add("type='" + type + "'")
                .add("parameters=" + parameters)
                .add("datasetParameters=" + datasetParameters)
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String referenceName;
        private String type;
        private Map<String, String> parameters;
        private Map<String, Map<String, String>> datasetParameters;

        public Builder referenceName(String referenceName) {
            this.referenceName = referenceName;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder parameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder datasetParameters(Map<String, Map<String, String>> datasetParameters) {
            this.datasetParameters = datasetParameters;
            return this;
        }

        public NameTypeObject build() {
            return new NameTypeObject(this);
        }

    }
}
