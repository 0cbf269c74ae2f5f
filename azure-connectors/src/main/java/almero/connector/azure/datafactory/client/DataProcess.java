/*
 * Represents one data process found in a factory: its name, id, optional publish date and
 * description, the resource group and factory it belongs to, and the item references it reads and
 * writes. Instances come from the nested builder, which hands its fields to the constructor. The
 * builder wraps each reference list as a read-only view when it is set, and the getters wrap it
 * again when it is read. Equality and hashing cover every field, so two processes differing only
 * in their reference lists are unequal.
 */
package almero.connector.azure.datafactory.client;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.source.InternItemReference;

public class DataProcess {
    @NotNull
    private final String name;
    @NotNull
    private final String id;
    @Nullable
    private final String lastPublishedDate;
    @Nullable
    private final String description;
    @NotNull
    private final String resourceGroupName;
    @NotNull
    private final String factoryName;

    /**
     * Items this process reads from; compared in order by equals, so the same references in a
     * different order make two processes unequal.
     */
    @NotNull
    private final List<InternItemReference> inputItemReferences;

    @NotNull
    private final List<InternItemReference> outputItemReferences;

    /**
     * Takes every field straight from the builder without checks; the reference lists arrive
     * already wrapped read-only by the builder setters.
     */
    public DataProcess(Builder builder) {
        name = builder.name;
        id = builder.id;
        lastPublishedDate = builder.lastPublishedDate;
        description = builder.description;
        resourceGroupName = builder.resourceGroupName;
        factoryName = builder.factoryName;
        inputItemReferences = builder.inputItemReferences;
        outputItemReferences = builder.outputItemReferences;
    }

    public @NotNull String getName() {
        return name;
    }

    public @NotNull String getId() {
        return id;
    }

    public @Nullable String getLastPublishedDate() {
        return lastPublishedDate;
    }

    public @Nullable String getDescription() {
        return description;
    }

    public @NotNull String getResourceGroupName() {
        return resourceGroupName;
    }

    public @NotNull String getFactoryName() {
        return factoryName;
    }

    /**
     * Returns a read-only view over the stored list, so callers cannot add or remove references
     * through it.
     */
    public List<InternItemReference> getInputItemReferences() {
        return Collections.unmodifiableList(inputItemReferences);
    }

    public List<InternItemReference> getOutputItemReferences() {
        return Collections.unmodifiableList(outputItemReferences);
    }

    /**
     * The required fields are dereferenced directly while the publish date and description go
     * through Objects.equals, which lets those two be null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataProcess that = (DataProcess) o;
        return name.equals(that.name) && id.equals(that.id) && Objects.equals(lastPublishedDate, that.lastPublishedDate) && Objects.equals(description, that.description) && resourceGroupName.equals(that.resourceGroupName) && factoryName.equals(that.factoryName) && inputItemReferences.equals(that.inputItemReferences) && outputItemReferences.equals(that.outputItemReferences);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, keeping equal processes in the same
        // hash bucket.
        return Objects.hash(name, id, lastPublishedDate, description, resourceGroupName, factoryName, inputItemReferences, outputItemReferences);
    }

    @Override
    public String toString() {
        // Null optional fields print inside the quotes, for example description='null'.
        return new StringJoiner(", ", DataProcess.class.getSimpleName() + "[", "]")
                .add("name='" + name + "'")
                .add("id='" + id + "'")
                .add("lastPublishedDate='" + lastPublishedDate + "'")
                .add("description='" + description + "'")
                .add("resourceGroupName='" + resourceGroupName + "'")
                .add("factoryName='" + factoryName + "'")
                .add("inputItemReferences=" + inputItemReferences)
                .add("outputItemReferences=" + outputItemReferences)
                .toString();
    }

    /**
     * A fresh builder has every field unset; nothing forces any setter to be called before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String name;
        private String id;
        private String lastPublishedDate;
        private String description;
        private String resourceGroupName;
        private String factoryName;
        private List<InternItemReference> inputItemReferences;
        private List<InternItemReference> outputItemReferences;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder lastPublishedDate(String lastPublishedDate) {
            this.lastPublishedDate = lastPublishedDate;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder resourceGroupName(String resourceGroupName) {
            this.resourceGroupName = resourceGroupName;
            return this;
        }

        public Builder factoryName(String factoryName) {
            this.factoryName = factoryName;
            return this;
        }

        public Builder inputItemReferences(List<InternItemReference> inputItemReferences) {
            // Wraps the caller's list as a view, not a copy, so later changes to the original list
            // still show through; a null list throws NullPointerException here.
            this.inputItemReferences = Collections.unmodifiableList(inputItemReferences);
            return this;
        }

        public Builder outputItemReferences(List<InternItemReference> outputItemReferences) {
            this.outputItemReferences = Collections.unmodifiableList(outputItemReferences);
            return this;
        }

        /**
         * Performs no validation, so whatever was set, including nothing, becomes the instance.
         */
        public DataProcess build() {
            return new DataProcess(this);
        }
    }
}
