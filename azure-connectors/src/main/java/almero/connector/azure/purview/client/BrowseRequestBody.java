/*
 * Serialized Purview browse request. Jackson writes the three annotated final fields directly,
 * since there are no getters; limit and offset select one page of entities of entityType.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the Purview browse request.
 */
public class BrowseRequestBody {

    @JsonProperty("entityType")
    private final String entityType;

    @JsonProperty("limit")
    private final int limit;

    @JsonProperty("offset")
    private final int offset;

    public BrowseRequestBody(String entityType, int limit, int offset) {
        this.entityType = entityType;
        this.limit = limit;
        this.offset = offset;
    }
}
