/*
 * Wraps a JSON response whose "value" array is read as a list of entities, and Jackson builds it
 * as ImmutableResponse.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(as = ImmutableResponse.class)
@ImmutablePojo
public interface Response {

    @JsonProperty("value")
    List<Entity> getEntities();


}
