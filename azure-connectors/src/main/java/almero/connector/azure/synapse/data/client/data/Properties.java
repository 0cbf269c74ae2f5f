/*
 * Groups a table's storage details with its table-level properties; Jackson deserializes it
 * through the generated ImmutableProperties builder.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableProperties.Builder.class)
public interface Properties {

  @JsonProperty("StorageDescriptor")
  StorageDescriptor getStorageDescriptor();

  /**
   * The Java getter name differs from the JSON key, which is Properties.
   */
  @NotNull
  @JsonProperty("Properties")
  TableProperties getTableProperties();
}
