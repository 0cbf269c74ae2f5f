/*
 * Declares the two string connection settings, resource group and factory names, that the
 * connector factory puts in its Connection form and reads in newConnector.
 */
package almero.connector.azure.datafactory;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class DatafactoryConfiguration {
    public static final StringSourceConnectionConfigurationProperty RESOURCE_GROUP =
        ConnectorBuilders.stringConfig(
            UUID.fromString("ef193d25-652a-4fe2-950f-9115d74a8d75"),
            ConfigPropertyKey.of("connection.resource.group"),
            "Azure Resource Group"
        );

    /**
     * Entered as one comma-separated string; newConnector splits it on commas without trimming,
     * and an absent value gives an empty list.
     */
    public static final StringSourceConnectionConfigurationProperty FACTORY_NAMES =
        ConnectorBuilders.stringConfig(
            UUID.fromString("fb2ec9f2-cc9e-40b5-afd6-57f1d0ad00f6"),
            ConfigPropertyKey.of("connection.factory.names"),
            "Azure Factory Names"
        );
}
