package almero.connector.azure.datafactory.client;

/**
 * Unchecked, because it extends IllegalArgumentException. Callers need not declare it, and
 * handlers for IllegalArgumentException also catch it.
 */
public class DatafactoryClientException extends IllegalArgumentException {

    /**
     * Constructs a {@code DatafactoryClientException} with the specified
     * detail message.
     *
     * @param message
     *        The detail message (which is saved for later retrieval
     *        by the {@link #getMessage()} method)
     */
    public DatafactoryClientException(String message) {
        super(message);
    }

    /**
     * Constructs a {@code DatafactoryClientException} with the specified
     * detail message and cause.
     *
     * <p> Note that the detail message associated with {@code cause} is
     * <i>not</i> automatically incorporated into this exception's detail
     * message.
     *
     * @param message
     *        The detail message (which is saved for later retrieval
     *        by the {@link #getMessage()} method)
     *
     * @param cause
     *        The cause (which is saved for later retrieval by the
     *        {@link #getCause()} method).  (A null value is permitted,
     *        and indicates that the cause is nonexistent or unknown.)
     */
    public DatafactoryClientException(String message, Throwable cause) {
        super(message, cause);
    }

}
