package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * Java representation of a synapse data column
 */
@ImmutablePojo
@JsonDeserialize(builder = ImmutableColumn.Builder.class)
public interface Column {

    /** Column name. */
    @JsonProperty("Name")
    String getName();

    /** Column description. */
    @Nullable
    @JsonProperty("Description")
    String getDescription();

    /** Column type information. */
    @JsonProperty("OriginDataTypeName")
    OriginDataTypeName getOriginDataTypeName();
}
