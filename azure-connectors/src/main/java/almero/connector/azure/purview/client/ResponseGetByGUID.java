/*
 * Holds the reply to a lookup of one entity by GUID: the entity itself and a map of further
 * entities keyed by string. The object is filled by Jackson or by the Builder. getColumnIDs goes
 * from the entity through its relationship attributes to the column references and returns their
 * GUIDs in list order.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;

public class ResponseGetByGUID {

    @JsonProperty("entity")
    private Entity entity;

    @JsonProperty("referredEntities")
    private Map<String, Entity> referredEntities;

    public ResponseGetByGUID () {}

    public ResponseGetByGUID(Builder builder) {
        this.entity = builder.entity;
        this.referredEntities = builder.referredEntities;
    }

    public Entity getEntity() {
        return entity;
    }

    public Map<String, Entity> getReferredEntities() {
        // An absent map reads as empty, and a present one comes back as a read-only view.
        return referredEntities == null ? Map.of() : Collections.unmodifiableMap(referredEntities);
    }

    /**
     * Requires an entity to be set, because entity is dereferenced before any check. For example,
     * two column references with GUIDs a and b yield [a, b]. Missing relationship attributes or a
     * missing columns list both yield an empty list.
     */
    public List<String> getColumnIDs() {
        if (entity.getRelationshipAttributes() == null) {
            return List.of();
        }
        return entity.getRelationshipAttributes().getColumns()
                .stream()
                .map(GeneralEntity::getGuid)
                .collect(Collectors.toList());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ResponseGetByGUID that = (ResponseGetByGUID) o;
        // A null map and an empty map differ here, although getReferredEntities returns an empty
        // map for both.
        return Objects.equals(entity, that.entity) && Objects.equals(referredEntities, that.referredEntities);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entity, referredEntities);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", ResponseGetByGUID.class.getSimpleName() + "[", "]")
                .add("entity=" + entity)
                .add("referredEntities=" + referredEntities)
                .toString();
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {

        private Entity entity;
        private Map<String, Entity> referredEntities;

        public Builder entity(Entity entity) {
            this.entity = entity;
            return this;
        }
        public Builder referredEntities(Map<String, Entity> referredEntities) {
            // A null map throws NullPointerException here, so leave it unset rather than passing
            // null. Changes to the passed map still show through the view.
            this.referredEntities = Collections.unmodifiableMap(referredEntities);
            return this;
        }

        public ResponseGetByGUID build() {
            return new ResponseGetByGUID(this);
        }
    }
}
