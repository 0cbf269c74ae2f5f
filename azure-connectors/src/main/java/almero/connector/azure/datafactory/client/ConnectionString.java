/*
 * Holds a connection string either as literal text or as a key-vault reference; each check only
 * tests its own field for null, so both or neither may report true.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(as = ImmutableConnectionString.class)
public interface ConnectionString {
    @Nullable
    String getText();

    @Nullable
    AzureKeyVault getKeyVault();

    default boolean isKeyVault() {
        return getKeyVault() != null;
    }

    default boolean isText() {
        return getText() != null;
    }

}
