/*
 * Maps a response whose JSON "items" array lists tables. Jackson fills it through the
 * ImmutableGetTablesResult builder.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * Java representation of a synapse data GetTablesResult
 */
@ImmutablePojo
@JsonDeserialize(builder = ImmutableGetTablesResult.Builder.class)
public interface GetTablesResult {

    /**
     * The "items" key is also used by the other two list responses here.
     */
    @JsonProperty("items")
    List<Table> getTables();
}
