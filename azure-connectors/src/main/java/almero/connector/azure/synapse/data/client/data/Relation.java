/*
 * Names one relationship between tables and holds its details, read from the lowercase name and
 * properties JSON keys through the ImmutableRelation builder.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableRelation.Builder.class)
public interface Relation {

  @JsonProperty("name")
  String getName();

  @JsonProperty("properties")
  RelationProperties getProperties();
}
