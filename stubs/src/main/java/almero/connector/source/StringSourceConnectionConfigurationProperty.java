/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;

public record StringSourceConnectionConfigurationProperty(UUID uuid, ConfigPropertyKey key, String label, boolean required)
        implements SourceStringProperty {
}
