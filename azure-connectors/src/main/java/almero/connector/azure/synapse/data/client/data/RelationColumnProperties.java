/*
 * Pairs the from column with the to column of one column link in a relationship, read through the
 * ImmutableRelationColumnProperties builder.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableRelationColumnProperties.Builder.class)
public interface RelationColumnProperties {

  @JsonProperty("FromColumnName")
  String getFromColumn();

  @JsonProperty("ToColumnName")
  String getToColumn();
}
