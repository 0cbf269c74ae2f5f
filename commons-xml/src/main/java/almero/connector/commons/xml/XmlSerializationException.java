/*
 * Unchecked exception that carries only a message and the underlying cause, so callers need not
 * declare it.
 */
package almero.connector.commons.xml;

public class XmlSerializationException extends RuntimeException {
    public XmlSerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
