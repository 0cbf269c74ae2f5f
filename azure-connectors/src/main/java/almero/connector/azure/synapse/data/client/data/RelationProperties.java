/*
 * Describes a relationship from one table to another with its list of column pairs; the getters
 * carry shorter names than the JSON keys they read.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableRelationProperties.Builder.class)
public interface RelationProperties {
  @JsonProperty("FromTableName")
  String getFromTable();

  @JsonProperty("ToTableName")
  String getToTable();

  @JsonProperty("ColumnRelationshipInformations")
  List<RelationColumnProperties> getColumnsProperties();
}
