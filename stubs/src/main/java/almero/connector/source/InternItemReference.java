/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

import scala.Option;

public record InternItemReference(ZeePath path, Option<String> connectionCode) {
    public static InternItemReference apply(ZeePath path, Option<String> connectionCode) {
        return new InternItemReference(path, connectionCode);
    }
}
