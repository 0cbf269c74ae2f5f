package almero.connector.commons.xml;

import org.jetbrains.annotations.Nullable;

/**
 * A content that could not be read as the expected XML; keeps the body that failed when there is one.
 */
public class XmlDeserializationException extends RuntimeException {
    @Nullable
    private final String body;

    /**
     * getBody() returns null for exceptions built this way.
     */
    public XmlDeserializationException(String message, Throwable cause) {
        this(message, null, cause);
    }

    public XmlDeserializationException(String message, @Nullable String body, Throwable cause) {
        super(message, cause);
        this.body = body;
    }

    @Nullable
    public String getBody() {
        return body;
    }
}
