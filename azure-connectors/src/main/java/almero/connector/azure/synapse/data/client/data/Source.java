/*
 * Holds the provider and location strings of a table's storage, read from JSON through the
 * generated ImmutableSource builder.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableSource.Builder.class)
public interface Source {

  @JsonProperty("Provider")
  String getProvider();

  @JsonProperty("Location")
  String getLocation();
}
