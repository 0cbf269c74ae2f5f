/*
 * Registers the Azure Data Factory connector as a plugin extension. configuration describes the
 * connector's form, technical metadata fields and item code, and newConnector turns a filled form
 * into a DatafactoryConnector. newConnector reads the factory names, resource group, multi-catalog
 * flag, proxy and trust store from the form. It then builds two REST clients that share the login
 * endpoint, configuration, trust store and proxy but request tokens for different resources: one
 * for management calls and one for the key vault. Both clients go into a DatafactoryClient, which
 * the returned connector owns.
 */
package almero.connector.azure.datafactory;

import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.pf4j.Extension;

import almero.connector.ConnectorConfigurationException;
import almero.connector.azure.datafactory.client.DatafactoryClient;
import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.configuration.DatabaseConfiguration;
import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestClientConfigException;
import almero.connector.commons.http.client.RestClientConfiguration;
import almero.connector.commons.http.client.auth.OAuth2AuthHandler;
import almero.connector.commons.http.client.auth.OAuth2Configuration;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.proxy.Proxy;
import almero.connector.commons.proxy.ProxyCommonConfiguration;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.spi.SourceConnectorConfiguration;

@Extension
public class DatafactoryConnectorFactory extends JConnectorFactory {
    private static final ConnectorId CONNECTOR_ID = new ConnectorId("azure-datafactory");
    /**
     * Login base passed to both OAuth2 handlers; the management and key vault clients differ in
     * the resource they ask a token for.
     */
    private static final String DEFAULT_LOGIN_API_ENDPOINT = "https://login.microsoftonline.com";
    private static final String DEFAULT_RESOURCE = "https://management.azure.com";
    private static final String DEFAULT_KEY_VAULT_RESOURCE = "https://vault.azure.net";
    private static final SimpleLogger log = SimpleLogger.of(DatafactoryConnectorFactory.class);

    @Override
    @SuppressWarnings("deprecation")
    public SourceConnectorConfiguration configuration() {
        // The Connection section holds the REST endpoint, the OAuth2 client settings and both Data
        // Factory settings. The four technical metadata fields declared here are the ones
        // DatafactoryConnector fills for each process.
        return ConnectorBuilders.sourceConnectorConfiguration(CONNECTOR_ID)
            .connectorType(ConnectorType.dataprocess())
            .connectorClass(DatafactoryConnector.class)
            .dataStorageForm(
                ConnectorBuilders.sourcePropertyForm(
                    UUID.fromString("57e0cc21-e92f-4617-b7cc-234bd7081609"))
                    .label("Parameters")
                    .section(
                        ConnectorBuilders.sourceSection("Connection")
                            .property(RestClientConfiguration.API_ENDPOINT)
                            .property(OAuth2Configuration.CLIENT_ID)
                            .property(OAuth2Configuration.OAUTH_ENDPOINT)
                            .property(OAuth2Configuration.SCOPE)
                            .property(OAuth2Configuration.RESOURCE)
                            .property(OAuth2Configuration.CLIENT_SECRET)
                            .property(DatafactoryConfiguration.FACTORY_NAMES)
                            .property(DatafactoryConfiguration.RESOURCE_GROUP)
                            .property(DatabaseConfiguration.MULTI_CATALOG_ENABLED)
                            .build()
                    )
                    .section(ProxyCommonConfiguration.section())
                    .section(TrustStoreConfig.section())
                    .build()
            )
            .technicalMetadata(DatafactoryMetadata.FACTORY_NAME)
            .technicalMetadata(DatafactoryMetadata.GROUP_NAME)
            .technicalMetadata(DatafactoryMetadata.DATAPROCESS_ID)
            .technicalMetadata(DatafactoryMetadata.DATAPROCESS_LAST_PUBLISHED_DATE)
            .itemCode("DataProcess")
            .build();
    }

    /**
     * The REST clients built here are handed to the DatafactoryClient rather than closed, and
     * DatafactoryConnector.close closes that client.
     */
    @SuppressWarnings("PMD.CloseResource")
    @Override
    public DatafactoryConnector newConnector(PropertyValueMap configuration, String name) {
        final TracingContext ctx = TracingContext.newConnector(name);
        log.entry("azure_datafactory_new_connector")
            .context(ctx)
            .info();

        // An absent FACTORY_NAMES value becomes an empty list, not null.
        List<String> factoryNames = getFactoryNames(ctx, configuration.get(DatafactoryConfiguration.FACTORY_NAMES).orElse(null));
        // Stays null when the setting is absent and is passed on to the client builder unchanged.
        String resourceGroupName = configuration.get(DatafactoryConfiguration.RESOURCE_GROUP).orElse(null);
        // Boolean.parseBoolean accepts only "true" in any letter case, so "yes" or "1" give false,
        // as does an absent setting.
        boolean multiCatalog = configuration.get(DatabaseConfiguration.MULTI_CATALOG_ENABLED)
            .map(Boolean::parseBoolean)
            .orElse(false);
        Proxy proxy = Proxy.builder().configuration(configuration).build();

        // Only whether a proxy object exists is logged, not its settings.
        log.entry("azure_datafactory_config")
            .context(ctx)
            .with("factoryNames", factoryNames)
            .with("resourceGroupName", resourceGroupName)
            .with("multiCatalog", multiCatalog)
            .with("proxy", proxy != null)
            .info();

        // When this is null, the log entry is skipped and null is passed to both client builders.
        TrustStoreConfig trustStoreConfig = TrustStoreConfig.of(configuration);
        if (trustStoreConfig != null) {
            log.entry("azure_datafactory_truststore_config")
                .context(ctx)
                .with("tls.bypass.validation", trustStoreConfig.isBypassValidation())
                .with("tls.truststore.path", trustStoreConfig.getStorePath())
                .with("tls.truststore.type", trustStoreConfig.getStoreType())
                .info();
        }

        RestClient restClient;
        // A RestClientConfigException here becomes a ConnectorConfigurationException thrown from
        // newConnector, so an invalid form stops connector creation before any client exists.
        try {
            restClient = RestClient.
                builder(ctx,"azure_datafactory")
                .configuration(configuration)
                .authHandler(
                    OAuth2AuthHandler.builder()
                        .resource(DEFAULT_RESOURCE)
                        .endpoint(URI.create(DEFAULT_LOGIN_API_ENDPOINT))
                        .configuration(configuration)
                        .build()
                )
                .trustStoreConfig(trustStoreConfig)
                .proxy(proxy)
                .build();
        } catch (RestClientConfigException e) {
            throw log.entry("azure_datafactory_restclient_config_invalid")
                .context(ctx)
                .exception(ConnectorConfigurationException::new);
        }

        RestClient keyVaultClient;
        try {
            // Built from the same form and login endpoint as the first client but for the key
            // vault resource. It reaches the DatafactoryClient separately as keyVaultClient; its
            // config errors are reported under their own log entry name.
            keyVaultClient = RestClient.
                builder(ctx,"azure_datafactory_key_vault")
                .configuration(configuration)
                .authHandler(
                    OAuth2AuthHandler.builder()
                        .resource(DEFAULT_KEY_VAULT_RESOURCE)
                        .endpoint(URI.create(DEFAULT_LOGIN_API_ENDPOINT))
                        .configuration(configuration)
                        .build()
                )
                .trustStoreConfig(trustStoreConfig)
                .proxy(proxy)
                .build();
        } catch (RestClientConfigException e) {
            throw log.entry("azure_datafactory_key_vault_restclient_config_invalid")
                .context(ctx)
                .exception(ConnectorConfigurationException::new);
        }

        DatafactoryClient client =
            DatafactoryClient.builder(ctx).client(restClient)
                .keyVaultClient(keyVaultClient)
                .factoryNames(factoryNames)
                .resourceGroupName(resourceGroupName)
                .multiCatalog(multiCatalog)
                .build()
                ;

        // The connector's name doubles as its connection code, which tags its log entries and its
        // alias report.
        return new DatafactoryConnector(name, client);
    }

    /**
     * Splits on bare commas with no trimming: "a,b" gives [a, b], "a, b" gives [a, " b"], and
     * "a,,b" keeps an empty middle name. splitAsStream drops trailing empty pieces, so "a,b,"
     * gives [a, b].
     */
    @NotNull
    private List<String> getFactoryNames(TracingContext ctx, String value) {
        // The setting was absent; this is logged at info and mapped to an immutable empty list.
        if (value == null) {
            log.entry("azure_datafactory_factorynames_filter_empty")
                .context(ctx)
                .info();
            return List.of();
        }
        return Pattern.compile(",")
            .splitAsStream(value)
            .collect(Collectors.toList());
    }
}
