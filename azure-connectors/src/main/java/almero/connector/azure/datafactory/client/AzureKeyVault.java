/*
 * Describes a key-vault secret reference read from JSON into the generated immutable
 * implementation. Every field may be absent, and the vault's name is taken from the store
 * reference rather than stored on its own.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.Nullable;

import almero.connector.azure.datafactory.client.deserializer.ParameterDeserializer;
import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(as = ImmutableAzureKeyVault.class)
public interface AzureKeyVault {

    @JsonProperty("type")
    @Nullable
    String getType();

    @JsonProperty("store")
    @Nullable
    NameTypeObject getStore();

    @JsonProperty("secretName")
    @JsonDeserialize(using = ParameterDeserializer.class)
    @Nullable
    String getSecretName();

    @JsonProperty("secretVersion")
    @Nullable
    String getSecretVersion();

    /**
     * Returns null when no store was given instead of throwing, so callers must handle a missing
     * vault name.
     */
    default @Nullable String getKeyVaultName() {
        NameTypeObject store = getStore();
        return store != null ? store.getReferenceName() : null;
    }
}
