/*
 * Holds a workspace's nested "properties" object and exposes only its "workspaceUID" field. The
 * builder's build() throws IllegalStateException if that field was never set.
 */
package almero.connector.azure.synapse.data.client.management;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

/*** Additional Property for a Workspace object ***/
@JsonDeserialize(builder = ImmutableProperties.Builder.class)
@ImmutablePojo
public interface Properties {
    @JsonProperty("workspaceUID")
    @NotNull
    String getWorkspaceId();
}
