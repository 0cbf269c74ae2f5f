package almero.connector.commons.http.client;

/**
 * The settings cannot make a client.
 */
public class RestClientConfigException extends Exception {
    /**
     * Checked, so callers building a client must handle settings that fail.
     */
    public RestClientConfigException(String message) {
        super(message);
    }
}
