/*
 * Declares the four string settings that narrow inventory, each with a fixed UUID, key and label.
 * SynapseDataConnectorFactory places them in the Filters section and splits each value on commas
 * into a list.
 */
package almero.connector.azure.synapse.data;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public class SynapseConfiguration {

    /**
     * Each value is matched against subscription names by exact equality; an empty list keeps
     * every subscription.
     */
    public static final StringSourceConnectionConfigurationProperty SUBSCRIPTION_LIST =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("9394a0e8-775e-43c7-aa09-890726dd97b2")
                    ,ConfigPropertyKey.of("subscription_list")
                    ,"Subscription List");

    /**
     * Each value is matched against workspace names by exact equality; an empty list keeps every
     * workspace.
     */
    public static final StringSourceConnectionConfigurationProperty WORKSPACE_LIST =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("08e04769-ac52-457e-818d-0118468b782f")
                    ,ConfigPropertyKey.of("workspace_list")
                    ,"Workspace List");

    /**
     * Include and exclude values are substrings that DatasetFilter tests against table names, not
     * exact names.
     */
    public static final StringSourceConnectionConfigurationProperty INCLUDES_FILTER =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("65b1f203-a95d-48b4-96bb-c41a3bc305f2")
                    ,ConfigPropertyKey.of("filter.includes")
                    ,"Includes Filter");

    public static final StringSourceConnectionConfigurationProperty EXCLUDES_FILTER =
            ConnectorBuilders.stringConfig(
                    UUID.fromString("14d5a07f-fa11-43f8-9eeb-ca4e0b1f9d81")
                    ,ConfigPropertyKey.of("filter.excludes")
                    ,"Excludes Filter");

}
