/*
 * Maps a response whose JSON "items" array lists relations. Jackson fills it through the
 * ImmutableGetRelationshipsResponse builder.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * Java representation of a synapse data GetRelationshipsResponse
 */
@ImmutablePojo
@JsonDeserialize(builder = ImmutableGetRelationshipsResponse.Builder.class)
public interface GetRelationshipsResponse {

    /**
     * The builder rejects null elements, and build stores an unmodifiable copy of the list.
     */
    @JsonProperty("items")
    List<Relation> getRelations();
}
