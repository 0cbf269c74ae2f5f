/*
 * Defines four string technical metadata fields that the connector factory registers and
 * DatafactoryConnector fills for each process with its factory name, resource group, process id
 * and last published date.
 */
package almero.connector.azure.datafactory;

import java.util.UUID;

import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceTechnicalMetadata;

public class DatafactoryMetadata {
    public static final StringSourceTechnicalMetadata FACTORY_NAME =
        ConnectorBuilders.stringData(
            UUID.fromString("e7b3e13a-6b9d-46b6-b267-98a978fc0317"),
            "Datafactory Name"
        );

    /**
     * Filled from the process's resource group name.
     */
    public static final StringSourceTechnicalMetadata GROUP_NAME =
        ConnectorBuilders.stringData(
            UUID.fromString("d430988b-d4b4-460f-b3df-95a331eac044"),
            "Azure Group Name"
        );

    /**
     * Holds the same id string that DatafactoryConnector also uses as the item's native path.
     */
    public static final StringSourceTechnicalMetadata DATAPROCESS_ID =
        ConnectorBuilders.stringData(
            UUID.fromString("d855011e-2d88-4aab-a694-a2102ddefe75"),
            "Dataprocess Id"
        );

    /**
     * Filled from getLastPublishedDate, although its display label says modification date.
     */
    public static final StringSourceTechnicalMetadata DATAPROCESS_LAST_PUBLISHED_DATE =
        ConnectorBuilders.stringData(
            UUID.fromString("56180db8-e618-471b-b7b6-61dffa869c4f"),
            "Dataprocess Modification Date"
        );
}
