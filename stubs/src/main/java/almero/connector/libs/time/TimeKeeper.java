/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.libs.time;

import java.time.Instant;

public final class TimeKeeper {
    private TimeKeeper() {
    }

    public static Instant now() {
        return Instant.now();
    }
}
