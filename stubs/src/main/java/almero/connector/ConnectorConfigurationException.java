/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector;

public class ConnectorConfigurationException extends RuntimeException {
    public ConnectorConfigurationException(String message) {
        super(message);
    }
}
