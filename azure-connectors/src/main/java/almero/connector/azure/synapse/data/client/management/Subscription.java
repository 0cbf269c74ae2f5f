/*
 * Maps one subscription entry, reading "displayName" as getName and "subscriptionId" as getId.
 * That id is the value getWorkspaceList puts into its request path.
 */
package almero.connector.azure.synapse.data.client.management;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(builder = ImmutableSubscription.Builder.class)
@ImmutablePojo
public interface Subscription {
    @JsonProperty("displayName")
    @NotNull
    String getName();

    @JsonProperty("subscriptionId")
    @NotNull
    String getId();
}
