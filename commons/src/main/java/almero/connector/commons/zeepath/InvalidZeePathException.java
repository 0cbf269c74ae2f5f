/*
 * Unchecked error that a path parser throws for a malformed path; ZeePathParser catches only this
 * type.
 */
package almero.connector.commons.zeepath;

public class InvalidZeePathException extends IllegalArgumentException {
    public InvalidZeePathException(String message) {
        super(message);
    }
}
