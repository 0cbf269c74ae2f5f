/*
 * Wraps a path-parsing function: a null result becomes an ignored ParsedRef and an
 * InvalidZeePathException becomes an invalid one. Any other exception escapes `parse` unchanged.
 */
package almero.connector.commons.zeepath;

import java.util.function.Function;

import almero.connector.source.ZeePath;

public final class ZeePathParser<T> {
    private final Function<ZeePath, T> parser;

    private ZeePathParser(Function<ZeePath, T> parser) {
        this.parser = parser;
    }

    public static <T> ZeePathParser<T> of(Function<ZeePath, T> parser) {
        return new ZeePathParser<>(parser);
    }

    public ParsedRef<T> parse(ZeePath path) {
        try {
            return ParsedRef.of(parser.apply(path));
        } catch (InvalidZeePathException e) {
            return ParsedRef.invalid(e);
        }
    }
}
