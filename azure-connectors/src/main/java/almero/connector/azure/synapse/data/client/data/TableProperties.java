/*
 * Holds a table's primary keys and description as strings; the ImmutableTableProperties builder
 * used for JSON requires both and rejects null values.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableTableProperties.Builder.class)
public interface TableProperties {
  @JsonProperty("PrimaryKeys")
  String getPrimaryKeys();

  @JsonProperty("Description")
  String getDescription();
}
