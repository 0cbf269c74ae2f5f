/*
 * Holds the body of a browse call: Jackson maps its "value" array to a list of BrowsedEntity, or
 * code builds one through Builder.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

public class BrowseResponse {

    @JsonProperty("value")
    private List<BrowsedEntity> entities;

    @SuppressWarnings("unused")
    public BrowseResponse() {
    }

    public BrowseResponse(Builder builder) {
        this.entities = builder.entities;
    }

    public List<BrowsedEntity> getBrowsedEntities() {
        // Needs entities to be set: if the JSON had no "value" key or the builder never received a
        // list, wrapping null throws NullPointerException.
        return Collections.unmodifiableList(entities);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BrowseResponse that = (BrowseResponse) o;
        return Objects.equals(entities, that.entities);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entities);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", BrowseResponse.class.getSimpleName() + "[", "]")
                .add("browsedEntities=" + entities)
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private List<BrowsedEntity> entities;


        public Builder browsedEntities(List<BrowsedEntity> entities) {
            // The list is wrapped at set time too, so a null argument fails here; the wrapper is a
            // view of the caller's list.
            this.entities = Collections.unmodifiableList(entities);
            return this;
        }


        public BrowseResponse build() {
            return new BrowseResponse(this);
        }
    }
}
