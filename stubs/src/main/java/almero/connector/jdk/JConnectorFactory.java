/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.jdk;

import org.pf4j.ExtensionPoint;

import almero.connector.spi.SourceConnectorConfiguration;

public abstract class JConnectorFactory implements ExtensionPoint {
    public abstract SourceConnectorConfiguration configuration();

    public abstract AutoCloseable newConnector(PropertyValueMap configuration, String name);
}
