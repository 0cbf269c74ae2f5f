package almero.connector.commons.json;

import org.jetbrains.annotations.Nullable;

/**
 * A content that could not be read as the expected JSON; keeps the body that failed.
 */
public class JsonParsingException extends RuntimeException {
    @Nullable
    private final String body;

    public JsonParsingException(String message) {
        this(message, null, null);
    }

    public JsonParsingException(String message, @Nullable String body, @Nullable Throwable cause) {
        super(message, cause);
        this.body = body;
    }

    @Nullable
    public String getBody() {
        return body;
    }
}
