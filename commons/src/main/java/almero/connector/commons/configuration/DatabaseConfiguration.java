package almero.connector.commons.configuration;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class DatabaseConfiguration {
    /** "true" to reference tables with their database in the path rather than in the connection alias. */
    public static final StringSourceConnectionConfigurationProperty MULTI_CATALOG_ENABLED =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("0b5c8a3e-2f4d-4c61-9a7e-3d1f6b2e8c90"),
                    ConfigPropertyKey.of("multi.catalog.enabled"),
                    "Multi-catalog enabled"
            );
}
