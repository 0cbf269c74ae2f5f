/*
 * Unchecked wrapper that JsonMapper throws when Jackson cannot write an object.
 */
package almero.connector.commons.json;

public class JsonSerializationException extends RuntimeException {
    public JsonSerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
