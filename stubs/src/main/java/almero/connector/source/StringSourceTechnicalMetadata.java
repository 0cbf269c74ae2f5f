/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

import java.util.UUID;

public record StringSourceTechnicalMetadata(UUID uuid, String label) {
    @Override
    public String toString() {
        return label;
    }
}
