/*
 * Declares the required "Asset Types" setting, a comma-separated list of PurviewDataType names
 * that the factory reads to build the client.
 */
package almero.connector.azure.purview;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class PurviewConfiguration {

    public static final StringSourceConnectionConfigurationProperty ASSET_TYPES =
            ConnectorBuilders.requiredStringConfig(
                    UUID.fromString("9d461ea9-004e-4f28-a1ff-b825cb03bd73"),
                    ConfigPropertyKey.of("connection.asset.types"),
                    "Asset Types"
            );
}
