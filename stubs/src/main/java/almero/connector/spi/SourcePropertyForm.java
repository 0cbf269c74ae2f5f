/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.spi;

import java.util.List;
import java.util.UUID;

public record SourcePropertyForm(UUID uuid, String label, List<SourceSection> sections) {
}
