package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * Java representation of a synapse data Database
 */
@ImmutablePojo
@JsonDeserialize(builder = ImmutableDatabase.Builder.class)
public interface Database {

    /**
     * @return Database name.
     */
    @JsonProperty("name")
    String getName();
}
