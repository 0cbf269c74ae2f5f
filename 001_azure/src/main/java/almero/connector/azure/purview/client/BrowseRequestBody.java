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

    public BrowseRequestBody(String entityType, int limit) {
        this.entityType = entityType;
        this.limit = limit;
    }
}
