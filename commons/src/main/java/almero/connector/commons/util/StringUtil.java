/*
 * Null-safe string checks plus a line indenter. Only null and the zero-length string count as
 * empty, so "  " is non-empty.
 */
package almero.connector.commons.util;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(@Nullable String value) {
        return value == null || value.isEmpty();
    }

    public static boolean nonEmpty(@Nullable String value) {
        return !isEmpty(value);
    }

    /**
     * @return true when every given value is non empty.
     */
    public static boolean noneEmpty(String... values) {
        // With no arguments, allMatch gives true.
        return Arrays.stream(values).allMatch(StringUtil::nonEmpty);
    }

    @Nullable
    public static String emptyToNull(@Nullable String value) {
        return isEmpty(value) ? null : value;
    }

    /**
     * Prefix every line of {@code text} with {@code indent} spaces.
     */
    public static String indent(String text, int indent) {
        if (indent <= 0) {
            return text;
        }
        String prefix = " ".repeat(indent);
        // `lines()` splits on \n, \r or \r\n, and the join uses the system separator, so line
        // endings are normalized and a trailing newline is dropped. For example, indent("a\nb", 2)
        // gives "  a", the separator, then "  b".
        return text.lines().map(line -> prefix + line).collect(Collectors.joining(System.lineSeparator()));
    }
}
