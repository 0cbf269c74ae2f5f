/*
 * Immutable description of one column of a Purview asset, built through its Builder. The Purview
 * type is kept as given and converted to the connector's data type on each getDataType call.
 */
package almero.connector.azure.purview.client;

import java.util.Objects;
import java.util.StringJoiner;

import almero.connector.jdk.JDataType;

public class Field {

    private final String name;

    private final String description;

    /**
     * Has no getter and counts only in equality, hashing and toString, so two fields with the same
     * name and type but different guids are not equal.
     */
    private final String guid;

    private final String type;

    /**
     * Copies the builder's values, so changing the builder afterwards does not alter this Field.
     */
    public Field(Builder builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.guid = builder.guid;
        this.type = builder.type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return the Purview type of the field.
     */
    public String getNativeType() {
        return type;
    }

    /**
     * Delegates to FieldType.of on every call; the result is not cached.
     */
    public JDataType getDataType() {
        return FieldType.of(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Field field = (Field) o;
        return Objects.equals(name, field.name) &&
                Objects.equals(description, field.description) &&
                Objects.equals(guid, field.guid) &&
                Objects.equals(type, field.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, description, guid, type);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Field.class.getSimpleName() + "[", "]")
                .add("name='" + name + "'")
                .add("description='" + description + "'")
                .add("guid='" + guid + "'")
                .add("type='" + type + "'")
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String name;
        private String description;
        private String guid;
        private String type;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each build call returns a new Field, and unset values stay null.
         */
        public Field build() {
            return new Field(this);
        }
    }
}
