package almero.connector.commons.http.client;

/**
 * The server answered 404 Not Found.
 */
public class HttpNotFoundException extends RuntimeException {
    /**
     * Thrown by RestClient after discarding the 404 response body.
     */
    public HttpNotFoundException(String message) {
        super(message);
    }
}
