/*
 * Declares the api.endpoint string setting that RestClient.Builder.configuration reads; when it is
 * absent, the builder keeps any endpoint set directly, and build fails without one.
 */
package almero.connector.commons.http.client;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class RestClientConfiguration {
    public static final StringSourceConnectionConfigurationProperty API_ENDPOINT =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("4e9b2d6a-1c7f-4a85-b3e0-8d5f2a9c6e17"),
                    ConfigPropertyKey.of("api.endpoint"),
                    "API Endpoint"
            );
}
