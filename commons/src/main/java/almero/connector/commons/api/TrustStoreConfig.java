/*
 * Declares the four TLS connection properties, groups them into a "TLS" form section and turns a
 * connection's values into an immutable settings object. `of` reads the values for one connection
 * and decides whether any TLS setting applies. `section` lists the same properties, which keeps
 * the form and the reader in step. Callers get null from `of` when neither bypass nor a store path
 * is set; otherwise they read the fields through the getters.
 */
package almero.connector.commons.api;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.StringSourceConnectionConfigurationProperty;
import almero.connector.spi.SourceSection;

/**
 * TLS settings of a connection: validation bypass, or the trust store to validate servers with.
 */
public final class TrustStoreConfig {
    /**
     * Kept as a string property, so the bypass flag arrives as text and is only turned into a
     * boolean inside `of`.
     */
    public static final StringSourceConnectionConfigurationProperty BYPASS_VALIDATION =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("9a4c2e71-3b8d-4f05-a6e2-5d1b7c3f9e48"),
                    ConfigPropertyKey.of("tls.bypass.validation"),
                    "Bypass TLS validation"
            );

    public static final StringSourceConnectionConfigurationProperty STORE_PATH =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("c3e58b14-7a2f-4d96-8b1e-0f6a4d2c7b53"),
                    ConfigPropertyKey.of("tls.truststore.path"),
                    "Trust store path"
            );

    public static final StringSourceConnectionConfigurationProperty STORE_TYPE =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("5b7d1f93-2e4a-4c68-9f3b-8a0e6c5d1f27"),
                    ConfigPropertyKey.of("tls.truststore.type"),
                    "Trust store type"
            );

    public static final StringSourceConnectionConfigurationProperty STORE_PASSWORD =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("e8a2c6f5-4d1b-4a73-b9e0-3c7f5a1d8b46"),
                    ConfigPropertyKey.of("tls.truststore.password"),
                    "Trust store password"
            );

    private final boolean bypassValidation;
    @Nullable
    private final String storePath;
    @Nullable
    private final String storeType;
    @Nullable
    private final String storePassword;

    private TrustStoreConfig(boolean bypassValidation, @Nullable String storePath, @Nullable String storeType,
                             @Nullable String storePassword) {
        this.bypassValidation = bypassValidation;
        this.storePath = storePath;
        this.storeType = storeType;
        this.storePassword = storePassword;
    }

    /**
     * @return the TLS settings, or null when none is set.
     */
    @Nullable
    public static TrustStoreConfig of(PropertyValueMap configuration) {
        // `Boolean.parseBoolean` accepts only "true", in any case, so "TRUE" gives true while
        // "yes", "1" or a missing value give false.
        boolean bypass = configuration.get(BYPASS_VALIDATION).map(Boolean::parseBoolean).orElse(false);
        String path = configuration.get(STORE_PATH).orElse(null);
        // A store type or password with no path and no bypass is dropped; for example, only
        // tls.truststore.type=JKS being set returns null.
        if (!bypass && path == null) {
            return null;
        }
        // Type and password are taken as given, with no check that they fit the path, and either
        // may stay null.
        return new TrustStoreConfig(bypass, path, configuration.get(STORE_TYPE).orElse(null),
                configuration.get(STORE_PASSWORD).orElse(null));
    }

    public static SourceSection section() {
        // The properties appear in the section in this order, and a new TLS property has to be
        // added both here and in `of` to be shown and used.
        return ConnectorBuilders.sourceSection("TLS")
                .property(BYPASS_VALIDATION)
                .property(STORE_PATH)
                .property(STORE_TYPE)
                .property(STORE_PASSWORD)
                .build();
    }

    public boolean isBypassValidation() {
        return bypassValidation;
    }

    public @Nullable String getStorePath() {
        return storePath;
    }

    public @Nullable String getStoreType() {
        return storeType;
    }

    public @Nullable String getStorePassword() {
        return storePassword;
    }
}
