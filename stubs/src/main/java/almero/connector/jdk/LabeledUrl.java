/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.jdk;

import java.net.URI;

public record LabeledUrl(URI url, String label) {
}
