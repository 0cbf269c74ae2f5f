/*
 * Converts between segment lists and the escaped string form of ZeePath. `segments` undoes
 * zeePath's escaping, and `nativePath` builds the same form from a list or a file system Path.
 */
package almero.connector.commons.zeepath;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import almero.connector.source.ZeePath;

/**
 * Builds and splits {@link ZeePath}s: segments are joined by '/', a '/' or '\' inside a segment is escaped by '\'.
 */
public final class ZeePaths {
    private ZeePaths() {
    }

    public static ZeePath zeePath(List<String> segments) {
        return new ZeePath(segments.stream()
                .map(segment -> segment.replace("\\", "\\\\").replace("/", "\\/"))
                .collect(Collectors.joining("/")));
    }

    public static ZeePath nativePath(List<String> segments) {
        return zeePath(segments);
    }

    public static ZeePath nativePath(Path path) {
        // Path iteration yields only name elements, so a root is not kept: /x/y gives segments x
        // and y.
        return zeePath(StreamSupport.stream(path.spliterator(), false).map(Path::toString).collect(Collectors.toList()));
    }

    public static List<String> segments(ZeePath path) {
        List<String> segments = new ArrayList<>();
        String value = path.escapedValue();
        // A path built from a single empty segment has an empty value and comes back here as an
        // empty list.
        if (value.isEmpty()) {
            return segments;
        }
        StringBuilder segment = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A trailing lone backslash fails this test and is kept as a literal character.
            if (c == '\\' && i + 1 < value.length()) {
                segment.append(value.charAt(++i));
            } else if (c == '/') {
                segments.add(segment.toString());
                segment.setLength(0);
            } else {
                segment.append(c);
            }
        }
        segments.add(segment.toString());
        return segments;
    }
}
