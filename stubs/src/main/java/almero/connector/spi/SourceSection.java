/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.spi;

import java.util.List;

import almero.connector.source.SourceStringProperty;

public record SourceSection(String label, List<SourceStringProperty> properties) {
}
