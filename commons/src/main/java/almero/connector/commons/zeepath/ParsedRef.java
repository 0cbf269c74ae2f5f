/*
 * Holds one of three outcomes: a value, an exception, or neither for an ignored path. The
 * factories are package-private, so only this package (through ZeePathParser) creates instances,
 * and each factory sets at most one field.
 */
package almero.connector.commons.zeepath;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.Nullable;

/**
 * The outcome of parsing a path: a reference, an ignored path (the parser gave nothing) or an invalid one.
 */
public final class ParsedRef<T> {
    @Nullable
    private final T value;
    @Nullable
    private final InvalidZeePathException exception;

    private ParsedRef(@Nullable T value, @Nullable InvalidZeePathException exception) {
        this.value = value;
        this.exception = exception;
    }

    static <T> ParsedRef<T> of(@Nullable T value) {
        return new ParsedRef<>(value, null);
    }

    static <T> ParsedRef<T> invalid(InvalidZeePathException exception) {
        return new ParsedRef<>(null, exception);
    }

    public boolean isIgnored() {
        return value == null && exception == null;
    }

    public boolean isInvalid() {
        return exception != null;
    }

    @Nullable
    public InvalidZeePathException getException() {
        return exception;
    }

    /**
     * Throws for both ignored and invalid refs; for an invalid one, the parse exception is
     * attached as the cause.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No reference parsed", exception);
        }
        return value;
    }
}
