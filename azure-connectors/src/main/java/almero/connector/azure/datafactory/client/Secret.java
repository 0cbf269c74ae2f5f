/*
 * Reads a single non-null string value from JSON, and Jackson creates it through the
 * ImmutableSecret type.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(as = ImmutableSecret.class)
@ImmutablePojo
public interface Secret {

    @NotNull
    String getValue();

}
