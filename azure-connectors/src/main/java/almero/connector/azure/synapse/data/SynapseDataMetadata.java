/*
 * Defines four string-valued technical metadata descriptors for Synapse data. Each one pairs a
 * fixed UUID with a display label through ConnectorBuilders.stringData.
 */
package almero.connector.azure.synapse.data;

import java.util.UUID;

import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceTechnicalMetadata;

public class SynapseDataMetadata {

    /**
     * Static final, so the descriptor is built once when the class loads and every reference
     * shares that instance.
     */
    public static final StringSourceTechnicalMetadata WORKSPACE_NAME = ConnectorBuilders.stringData(UUID.fromString("c95f3a70-7931-42ea-9b44-2a48a665a8ea"), "Workspace Name");
    public static final StringSourceTechnicalMetadata FORMAT_TYPE = ConnectorBuilders.stringData(UUID.fromString("99eeff6d-b5fd-4450-aa3f-c6c52e393fe7"), "Format Type");
    public static final StringSourceTechnicalMetadata SOURCE_PROVIDER = ConnectorBuilders.stringData(UUID.fromString("d8514d72-1ba9-4bb3-a2b6-e7503b36af91"), "Source Provider");
    public static final StringSourceTechnicalMetadata SOURCE_LOCATION = ConnectorBuilders.stringData(UUID.fromString("70d13aab-2cf3-4313-9960-ac56d638d80f"), "Source Location");

}
