/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.spi;

import java.util.List;

import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;

public record SourceConnectorConfiguration(ConnectorId connectorId, ConnectorType connectorType, Class<?> connectorClass,
                                           SourcePropertyForm dataStorageForm, List<Object> technicalMetadata,
                                           String itemCode) {
}
