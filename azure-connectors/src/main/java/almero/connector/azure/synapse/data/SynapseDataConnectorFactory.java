/*
 * Registers the connector as a PF4J extension, describes its settings form and technical metadata,
 * and builds SynapseDataConnector instances from a filled configuration. newConnector builds a
 * REST client for the management API with OAuth2 tokens from the login endpoint, plus proxy and
 * trust-store settings taken from the same configuration. It then parses the four filter settings
 * into lists and builds the data client from that configuration as well. A REST client
 * configuration error becomes a ConnectorConfigurationException. The filter lists are never null,
 * so an absent setting means no filtering.
 */
package almero.connector.azure.synapse.data;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.pf4j.Extension;

import almero.connector.ConnectorConfigurationException;
import almero.connector.azure.synapse.data.client.data.DataClientProvider;
import almero.connector.azure.synapse.data.client.data.SynapseDataClient;
import almero.connector.azure.synapse.data.client.management.AzureManagementClient;
import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestClientConfigException;
import almero.connector.commons.http.client.auth.OAuth2AuthHandler;
import almero.connector.commons.http.client.auth.OAuth2Configuration;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.proxy.Proxy;
import almero.connector.commons.proxy.ProxyCommonConfiguration;
import almero.connector.commons.util.StringUtil;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.source.SourceStringProperty;
import almero.connector.spi.SourceConnectorConfiguration;

@Extension
public class SynapseDataConnectorFactory extends JConnectorFactory {

    /**
     * The login base is public. The management endpoint and the OAuth2 resource are private and
     * hold the same value.
     */
    public static final String DEFAULT_LOGIN_API_ENDPOINT = "https://login.microsoftonline.com";
    private static final String DEFAULT_MANAGEMENT_API_ENDPOINT = "https://management.azure.com/";
    private static final String DEFAULT_RESOURCE = "https://management.azure.com/";
    private static final SimpleLogger log = SimpleLogger.of(SynapseDataConnectorFactory.class);
    private final static ConnectorId CONNECTOR_ID = new ConnectorId("azure-synapse-data");

    public SourceConnectorConfiguration configuration() {
        // The form groups the OAuth2 client credentials, the four filters, the proxy and the trust
        // store into sections. The technical metadata keys listed here are the ones
        // SynapseDataConnector fills for each dataset.
        return ConnectorBuilders.sourceConnectorConfiguration(CONNECTOR_ID)
                .connectorType(ConnectorType.dataset())
                .connectorClass(SynapseDataConnector.class)
                .dataStorageForm(ConnectorBuilders.sourcePropertyForm(UUID.fromString("bc13cbb4-6e48-4680-b1d9-e3a050d4cf79"))
                        .label("Parameters")
                        .section(ConnectorBuilders.sourceSection("Connection")
                                .property(OAuth2Configuration.CLIENT_ID)
                                .property(OAuth2Configuration.OAUTH_ENDPOINT)
                                .property(OAuth2Configuration.CLIENT_SECRET)
                                .build())
                        .section(ConnectorBuilders.sourceSection("Filters")
                                .property(SynapseConfiguration.SUBSCRIPTION_LIST)
                                .property(SynapseConfiguration.WORKSPACE_LIST)
                                .property(SynapseConfiguration.INCLUDES_FILTER)
                                .property(SynapseConfiguration.EXCLUDES_FILTER)
                                .build())
                        .section(ProxyCommonConfiguration.section())
                        .section(TrustStoreConfig.section())
                        .build())
                .technicalMetadata(SynapseDataMetadata.WORKSPACE_NAME)
                .technicalMetadata(SynapseDataMetadata.FORMAT_TYPE)
                .technicalMetadata(SynapseDataMetadata.SOURCE_PROVIDER)
                .technicalMetadata(SynapseDataMetadata.SOURCE_LOCATION)
                .itemCode("Dataset")
                .build();
    }

    @Override
    public SynapseDataConnector newConnector(PropertyValueMap configuration, String name) {
        TracingContext ctx = TracingContext.newConnector(name);
        log.entry("azure_synapse_data_new_connector").context(ctx).info();
        RestClient restClient;
        try {
            // Only the management client is built here; the data client gets its own setup from
            // DataClientProvider using the same configuration.
            restClient = RestClient.builder(ctx, "azure_management_api")
                    .configuration(configuration)
                    .endpoint(DEFAULT_MANAGEMENT_API_ENDPOINT)
                    .authHandler(OAuth2AuthHandler.builder()
                            .resource(DEFAULT_RESOURCE)
                            .endpoint(URI.create(DEFAULT_LOGIN_API_ENDPOINT))
                            .configuration(configuration)
                            .build())
                    .proxy(Proxy.builder().configuration(configuration).build())
                    .trustStoreConfig(TrustStoreConfig.of(configuration))
                    .build();
        } catch (RestClientConfigException e) {
            // A configuration error surfaces as a ConnectorConfigurationException thrown through
            // the logger entry, so no connector is built.
            throw log.entry("azure_synapse_data_restclient_config_invalid").context(ctx).exception(ConnectorConfigurationException::new);
        }

        // Each filter becomes a list that may be empty; SynapseDataConnector and DatasetFilter
        // treat an empty list as no restriction.
        List<String> subscriptionList = filterToList(configuration, SynapseConfiguration.SUBSCRIPTION_LIST);
        List<String> workspaceList = filterToList(configuration, SynapseConfiguration.WORKSPACE_LIST);
        List<String> includes = filterToList(configuration, SynapseConfiguration.INCLUDES_FILTER);
        List<String> excludes = filterToList(configuration, SynapseConfiguration.EXCLUDES_FILTER);
        return new SynapseDataConnector(name, subscriptionList, workspaceList, DatasetFilter.of(includes, excludes), AzureManagementClient.of(restClient), SynapseDataClient.of(DataClientProvider.of(configuration)));
    }

    private List<String> filterToList(PropertyValueMap configuration, SourceStringProperty property) {
        // Example: " a, ,b " becomes [a, b]. An absent property gives a new empty ArrayList, and
        // an empty value also ends up as an empty list after filtering.
        return configuration.get(property)
                .map(value -> Arrays.stream(value.split(",")).map(String::trim).filter(StringUtil::nonEmpty).collect(Collectors.toList()))
                .orElseGet(ArrayList::new);
    }
}
