/*
 * Declares five string settings that OAuth2AuthHandler reads from its configuration map, each with
 * a fixed UUID, a dotted key and a display label. Builder.build requires the client id and secret.
 * The token endpoint and resource override values set on the builder. The scope has no other
 * source and is sent only when present.
 */
package almero.connector.commons.http.client.auth;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class OAuth2Configuration {
    public static final StringSourceConnectionConfigurationProperty CLIENT_ID =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("7c1e5a93-4b2d-4f68-a0e9-6d3b8f1c2a57"),
                    ConfigPropertyKey.of("oauth.client.id"),
                    "Client Id"
            );

    public static final StringSourceConnectionConfigurationProperty CLIENT_SECRET =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("a5d83f2e-9c14-4b7a-8e61-2f0c7b4d9a38"),
                    ConfigPropertyKey.of("oauth.client.secret"),
                    "Client Secret"
            );

    /**
     * Needed unless the builder is given an endpoint; it is parsed with URI.create, so a malformed
     * value throws IllegalArgumentException when the handler is constructed.
     */
    public static final StringSourceConnectionConfigurationProperty OAUTH_ENDPOINT =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("3f6b9e21-7d5a-4c83-b2f4-9e1a6c8d5b70"),
                    ConfigPropertyKey.of("oauth.endpoint"),
                    "OAuth2 Token Endpoint"
            );

    public static final StringSourceConnectionConfigurationProperty SCOPE =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("d2a7c4e8-5f3b-4e19-9a6d-1b8e3f7c0a24"),
                    ConfigPropertyKey.of("oauth.scope"),
                    "OAuth2 Scope"
            );

    public static final StringSourceConnectionConfigurationProperty RESOURCE =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("8b4f1d6c-2e9a-4a57-b3c8-7f5e0d2a9b61"),
                    ConfigPropertyKey.of("oauth.resource"),
                    "OAuth2 Resource"
            );
}
