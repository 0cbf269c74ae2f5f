/*
 * Jackson model of a related-object reference in Purview Atlas responses: the target entity's
 * guid, type name and display text.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.StringJoiner;

/**
 * An Atlas related object: a reference to another entity.
 */
public class GeneralEntity {

    @JsonProperty("guid")
    private String guid;

    @JsonProperty("typeName")
    private String typeName;

    /**
     * Bound from displayText, so getName returns that display text.
     */
    @JsonProperty("displayText")
    private String name;

    /**
     * No-argument constructor for Jackson, which fills the fields from JSON.
     */
    @SuppressWarnings("unused")
    public GeneralEntity() {
    }

    public String getGuid() {
        return guid;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    /**
     * All three fields take part in equality, so references with the same guid but different
     * display text are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeneralEntity that = (GeneralEntity) o;
        return Objects.equals(guid, that.guid) &&
                Objects.equals(typeName, that.typeName) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid, typeName, name);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", GeneralEntity.class.getSimpleName() + "[", "]")
                .add("guid='" + guid + "'")
                .add("typeName='" + typeName + "'")
                .add("name='" + name + "'")
                .toString();
    }
}
