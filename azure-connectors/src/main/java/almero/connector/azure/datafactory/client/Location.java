/*
 * Jackson model for where a file dataset lives: its container and its folder.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Objects;
import java.util.StringJoiner;

import almero.connector.azure.datafactory.client.deserializer.ParameterDeserializer;

/**
 * The location of a file dataset: its container (file system) and folder.
 */
public class Location {

    /**
     * The JSON key is fileSystem, but the value is stored as container. Both fields go through
     * ParameterDeserializer rather than being bound as plain strings.
     */
    @JsonProperty("fileSystem")
    @JsonDeserialize(using = ParameterDeserializer.class)
    private String container;

    /**
     * Null when the JSON has no folderPath; the container follows the same rule.
     */
    @JsonProperty("folderPath")
    @JsonDeserialize(using = ParameterDeserializer.class)
    private String folderPath;

    public Location() {
    }

    public String getContainer() {
        return container;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Equality and hashing cover both fields and tolerate nulls through Objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Location location = (Location) o;
        return Objects.equals(container, location.container) && Objects.equals(folderPath, location.folderPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(container, folderPath);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Location.class.getSimpleName() + "[", "]")
                .add("container='" + container + "'")
                .add("folderPath='" + folderPath + "'")
                .toString();
    }
}
