/*
 * Maps the subscription-list JSON body. Jackson fills it through
 * ImmutableGetSubscriptionsResponse.Builder from the "value" array; null elements are rejected,
 * and the result is an unmodifiable list.
 */
package almero.connector.azure.synapse.data.client.management;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(builder = ImmutableGetSubscriptionsResponse.Builder.class)
@ImmutablePojo
public interface GetSubscriptionsResponse {
    @JsonProperty("value")
    @NotNull
    List<Subscription> getSubscription();
}
