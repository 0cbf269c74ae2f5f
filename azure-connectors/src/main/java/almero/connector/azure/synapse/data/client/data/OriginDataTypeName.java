/*
 * Describes a column's original data type, mapping TypeName, IsNullable, Length, Precision and
 * Scale from JSON; Jackson builds instances through the generated ImmutableOriginDataTypeName
 * builder.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableOriginDataTypeName.Builder.class)
public interface OriginDataTypeName {
  @JsonProperty("TypeName")
  String getType();

  @JsonProperty("IsNullable")
  boolean isNullable();

  @JsonProperty("Length")
  int getLength();

  @JsonProperty("Precision")
  int getPrecision();

  @JsonProperty("Scale")
  int getScale();
}
