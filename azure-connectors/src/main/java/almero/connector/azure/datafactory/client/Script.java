/*
 * Jackson model of one script entry: its type and its text, bound from the JSON keys of the same
 * names.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.StringJoiner;

/**
 * A script of a Script activity.
 */
public class Script {

    @JsonProperty("type")
    private String type;

    /**
     * The script text as given in the JSON. This class keeps it unchanged and does no parameter
     * resolution.
     */
    @JsonProperty("text")
    private String text;

    public Script() {
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Script script = (Script) o;
        return Objects.equals(type, script.type) && Objects.equals(text, script.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, text);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Script.class.getSimpleName() + "[", "]")
                .add("type='" + type + "'")
                .add("text='" + text + "'")
                .toString();
    }
}
