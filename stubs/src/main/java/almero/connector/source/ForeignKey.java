/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

import java.util.List;

public record ForeignKey(ZeePath target, String name, List<String> sourceFields, List<String> targetFields) {
}
