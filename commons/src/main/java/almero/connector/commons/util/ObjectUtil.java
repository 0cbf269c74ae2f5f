/*
 * `anyNull` is true when at least one argument is null and false when none are given.
 */
package almero.connector.commons.util;

import java.util.Arrays;
import java.util.Objects;

public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean anyNull(Object... values) {
        return Arrays.stream(values).anyMatch(Objects::isNull);
    }
}
