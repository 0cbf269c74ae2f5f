/*
 * Declares the proxy host and port connection properties and groups them into a "Proxy" form
 * section; Proxy.Builder reads the same two properties to build the proxy.
 */
package almero.connector.commons.proxy;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;
import almero.connector.spi.SourceSection;

public class ProxyCommonConfiguration {
    public static final StringSourceConnectionConfigurationProperty HOST =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("6f0a1f4c-8a53-4f3e-9d2b-1c7e5a9b3d21"),
                    ConfigPropertyKey.of("proxy.host"),
                    "Proxy Host"
            );

    /**
     * Stored as a string; Proxy.Builder trims and parses it, and uses 8080 when it is missing or
     * blank.
     */
    public static final StringSourceConnectionConfigurationProperty PORT =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("2d8e4b7a-5c19-4e6f-8a3d-7b2c9e1f4a65"),
                    ConfigPropertyKey.of("proxy.port"),
                    "Proxy Port"
            );

    public static SourceSection section() {
        return ConnectorBuilders.sourceSection("Proxy")
                .property(HOST)
                .property(PORT)
                .build();
    }
}
