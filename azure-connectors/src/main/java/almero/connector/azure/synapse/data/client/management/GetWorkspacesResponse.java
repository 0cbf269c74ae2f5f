/*
 * Jackson builds this through ImmutableGetWorkspacesResponse.Builder. Its "value" setter clears
 * the list and then adds each element, rejecting nulls, and build() copies the result into an
 * unmodifiable list.
 */
package almero.connector.azure.synapse.data.client.management;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

/*** Response Object for the synapse api workspaces/GetList ***/
@JsonDeserialize(builder = ImmutableGetWorkspacesResponse.Builder.class)
@ImmutablePojo
public interface GetWorkspacesResponse {
    @JsonProperty("value")
    @NotNull
    List<Workspace> getWorkspaces();
}
