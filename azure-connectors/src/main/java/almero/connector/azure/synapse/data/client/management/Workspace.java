/*
 * Maps one workspace entry: its "name" field, and its nested "properties" object, which is
 * deserialized as Properties and carries the workspace UID.
 */
package almero.connector.azure.synapse.data.client.management;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(builder = ImmutableWorkspace.Builder.class)
@ImmutablePojo
public interface Workspace {
    @JsonProperty("name")
    @NotNull
    String getName();

    @JsonProperty("properties")
    @NotNull
    Properties getProperties();
}
