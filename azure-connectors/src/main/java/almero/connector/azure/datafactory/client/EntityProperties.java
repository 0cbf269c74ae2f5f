/*
 * Holds the properties block of a factory entity, either filled by Jackson from JSON or by the
 * nested builder, and offers shortcuts into the nested type properties and the linked service.
 * Jackson uses the no-argument constructor and writes the private fields through their
 * JsonProperty names; the builder path copies its fields in the other constructor instead. Each
 * shortcut into typeProperties returns null or false when it is absent, so callers need not check
 * it first. Parameter values pass through ParameterDeserializer during reading.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import org.jetbrains.annotations.Nullable;

import almero.connector.azure.datafactory.client.deserializer.ParameterDeserializer;

public class EntityProperties {

    @JsonProperty("createTime")
    private String createTime;

    @JsonProperty("description")
    private String description;

    @JsonProperty("activities")
    private List<Activity> activities;

    /**
     * The JSON key is lastPublishTime while the field and getter use lastPublishedTime; renaming
     * either side breaks the mapping.
     */
    @JsonProperty("lastPublishTime")
    private String lastPublishedTime;

    /**
     * The JSON key linkedServiceName holds an object, not a plain string; the name itself comes
     * from fetchLinkedServiceName.
     */
    @JsonProperty("linkedServiceName")
    private NameTypeObject linkedService;

    @JsonProperty("type")
    private String type;

    @JsonProperty("typeProperties")
    private TypeProperties typeProperties;

    /**
     * contentUsing applies the deserializer to each map value only; the keys are read as plain
     * strings.
     */
    @JsonDeserialize(contentUsing = ParameterDeserializer.class)
    @JsonProperty("parameters")
    private Map<String, String> parameters;

    /**
     * Needed by Jackson, which creates the object empty and then sets the annotated fields.
     */
    public EntityProperties() {
    }

    public EntityProperties(Builder builder) {
        createTime = builder.createTime;
        description = builder.description;
        activities = builder.activities;
        lastPublishedTime = builder.lastPublishedTime;
        linkedService = builder.linkedService;
        type = builder.type;
        typeProperties = builder.typeProperties;
        parameters = builder.parameters;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Collections.unmodifiableList throws NullPointerException when the field is null, as it is
     * when the JSON had no activities array or the builder never set them.
     */
    public List<Activity> getActivities() {
        return Collections.unmodifiableList(activities);
    }

    public String getLastPublishedTime() {
        return lastPublishedTime;
    }

    public NameTypeObject getLinkedService() {
        return linkedService;
    }

    public String getType() {
        return type;
    }

    public TypeProperties getTypeProperties() {
        return typeProperties;
    }

    /**
     * Unlike getActivities, this returns the stored map itself, which may be null.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Returns null when no typeProperties were read; otherwise it passes on whatever schema they
     * hold, which may also be null.
     */
    public String getSchemaDB(){
        if(Objects.isNull(typeProperties)){
            return null;
        }
        return typeProperties.getSchema();
    }

    /**
     * Guards getContainer and getFolderPath: with typeProperties present but no location, those
     * return null instead of dereferencing a missing location.
     */
    public boolean hasLocation() {
        return typeProperties != null && typeProperties.getLocation() != null;
    }

    public String getContainer() {
        return hasLocation() ? typeProperties.getLocation().getContainer() : null;
    }

    public String getFolderPath() {
        return hasLocation() ? typeProperties.getLocation().getFolderPath() : null;
    }

    /**
     * False when typeProperties is absent; otherwise the answer comes from typeProperties.
     */
    public boolean isTextForConnectionString() {
        return typeProperties != null && typeProperties.isTextForConnectionString();
    }

    public @Nullable String getTextForConnectionString() {
        return typeProperties != null ? typeProperties.getTextForConnectionString() : null;
    }

    public boolean isKeyVaultForConnectionString() {
        return typeProperties != null && typeProperties.isKeyVaultForConnectionString();
    }

    /**
     * Null either because typeProperties is absent or because the connection string holds no
     * key-vault reference.
     */
    public @Nullable AzureKeyVault getKeyVaultForConnectionString() {
        return typeProperties != null ? typeProperties.getKeyVaultForConnectionString() : null;
    }

    public @Nullable String getBaseUrl() {
        return typeProperties != null ? typeProperties.getBaseUrl() : null;
    }

    public @Nullable String getUrl() {
        return typeProperties != null ? typeProperties.getUrl() : null;
    }

    public String getTable() {
        if(Objects.isNull(typeProperties)){
            return null;
        }
        return typeProperties.getTable();
    }

    /**
     * Returns the referenceName of the linked-service object, or null when the JSON had no
     * linkedServiceName.
     */
    public String fetchLinkedServiceName(){
        if(Objects.isNull(linkedService)){
            return null;
        }
        return linkedService.getReferenceName();
    }

    /**
     * Every field goes through Objects.equals, so an empty instance from the no-argument
     * constructor equals another empty one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityProperties that = (EntityProperties) o;
        return Objects.equals(createTime, that.createTime) && Objects.equals(description, that.description) && Objects.equals(activities, that.activities) && Objects.equals(lastPublishedTime, that.lastPublishedTime) && Objects.equals(linkedService, that.linkedService) && Objects.equals(type, that.type) && Objects.equals(typeProperties, that.typeProperties) && Objects.equals(parameters, that.parameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime, description, activities, lastPublishedTime, linkedService, type, typeProperties, parameters);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", EntityProperties.class.getSimpleName() + "[", "]")
                .add("createTime='" + createTime + "'")
                .add("description='" + description + "'")
                .add("activities=" + activities)
                .add("lastPublishedTime='" + lastPublishedTime + "'")
                .add("linkedService=" + linkedService)
                .add("type='" + type + "'")
                .add("typeProperties=" + typeProperties)
                .add("parameters=" + parameters)
                .toString();
    }

    /**
     * Builder path for creating instances in code; nothing forces any setter to be called before
     * build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String createTime;
        private String description;
        private List<Activity> activities;
        private String lastPublishedTime;
        private NameTypeObject linkedService;
        private String type;
        private TypeProperties typeProperties;
        private Map<String, String> parameters;

        public Builder createTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder activities(List<Activity> activities) {
            // Stores a read-only view, not a copy, of the caller's list; a null list throws
            // NullPointerException here.
            this.activities = Collections.unmodifiableList(activities);
            return this;
        }

        public Builder lastPublishedTime(String lastPublishedTime) {
            this.lastPublishedTime = lastPublishedTime;
            return this;
        }

        public Builder linkedService(NameTypeObject linkedService) {
            this.linkedService = linkedService;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder typeProperties(TypeProperties typeProperties) {
            this.typeProperties = typeProperties;
            return this;
        }

        /**
         * Stored as given, so later changes to the caller's map show through getParameters.
         */
        public Builder parameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        /**
         * Performs no validation; unset fields stay null.
         */
        public EntityProperties build() {
            return new EntityProperties(this);
        }
    }
}
