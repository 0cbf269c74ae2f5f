package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * Java representation of a synapse data Format
 */
@ImmutablePojo
@JsonDeserialize(builder = ImmutableFormat.Builder.class)
public interface Format {

    /**
     * @return Format type.
     */
    @JsonProperty("FormatType")
    String getFormatType();
}
