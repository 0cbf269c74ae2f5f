/*
 * Holds one activity read from pipeline JSON by Jackson through the annotated fields.
 * DatafactoryClient reads the type to choose between dataset lineage from inputs and outputs and a
 * data flow lookup, and it walks typeProperties to reach nested activities.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * A pipeline activity: a Copy activity has dataset references as inputs and outputs, an ExecuteDataFlow activity
 * names its data flow, and control activities (ForEach, IfCondition, ...) nest activities in their type properties.
 */
public class Activity {

    @JsonProperty("name")
    private String name;

    @JsonProperty("type")
    private String type;

    @JsonProperty("inputs")
    private List<NameTypeObject> inputs;

    @JsonProperty("outputs")
    private List<NameTypeObject> outputs;

    /**
     * May be null; DatafactoryClient checks it before reading nested activities or the data flow
     * reference.
     */
    @JsonProperty("typeProperties")
    private TypeProperties typeProperties;

    public Activity() {
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Absent inputs come back as an empty immutable list, so callers can iterate without a null
     * check; getOutputs below follows the same rule.
     */
    public List<NameTypeObject> getInputs() {
        return inputs != null ? inputs : List.of();
    }

    public List<NameTypeObject> getOutputs() {
        return outputs != null ? outputs : List.of();
    }

    public TypeProperties getTypeProperties() {
        return typeProperties;
    }

    /**
     * Compares the raw fields, so an activity with no inputs in the JSON does not equal one with
     * an empty inputs list, even though both getters return empty lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Activity activity = (Activity) o;
        return Objects.equals(name, activity.name) && Objects.equals(type, activity.type) && Objects.equals(inputs, activity.inputs) && Objects.equals(outputs, activity.outputs) && Objects.equals(typeProperties, activity.typeProperties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, inputs, outputs, typeProperties);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Activity.class.getSimpleName() + "[", "]")
                .add("name='" + name + "'")
                .add("type='" + type + "'")
                .add("inputs=" + inputs)
                .add("outputs=" + outputs)
                .add("typeProperties=" + typeProperties)
                .toString();
    }
}
