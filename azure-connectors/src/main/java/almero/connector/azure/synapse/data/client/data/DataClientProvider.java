package almero.connector.azure.synapse.data.client.data;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestClientConfigException;
import almero.connector.commons.http.client.auth.OAuth2AuthHandler;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.proxy.Proxy;
import almero.connector.jdk.PropertyValueMap;

/**
 * Provides {@code RestClient} instances pointing to each available {@code dev} Azure Synapse workspace.
 * <ul>
 *     <li>{@link DataClientProvider#getRestClient(TracingContext, String)} : Returns the cached {@code RestClient} for the specified {@code workspaceName}, creating it if needed.</li>
 * </ul>
 */
public class DataClientProvider implements Closeable {

    /**
     * The token is requested for this shared resource, even though each client's endpoint is
     * specific to one workspace.
     */
    private static final String DEFAULT_DEV_RESOURCE="https://dev.azuresynapse.net/";

    private final SimpleLogger log = SimpleLogger.of(DataClientProvider.class);

    private final Map<String, RestClient> restClientCache;
    private final PropertyValueMap configuration;

    public DataClientProvider(PropertyValueMap configuration) {
        this.configuration = configuration;
        this.restClientCache = new HashMap<>();
    }

    /**
     * @param configuration Configured properties.
     * @return The provider instance.
     */
    public static DataClientProvider of(PropertyValueMap configuration) {
        return new DataClientProvider(configuration);
    }

    /**
     * @param ctx Current tracing context. Used for logging.
     * @param workspaceName Target workspace to access.
     * @return Obtained {@code RestClient} instance targeting {@code workspaceName}.
     * @throws ConnectorConfigurationException if the client configuration is invalid.
     */
    public RestClient getRestClient(TracingContext ctx, String workspaceName) {
        // There is one client per workspace name, reused on later calls. If building the client
        // throws, nothing is cached, so the next call for that workspace tries again.
        return restClientCache.computeIfAbsent(
                workspaceName,
                wsName -> getNewRestClient(ctx, wsName));
    }

    private RestClient getNewRestClient(TracingContext ctx, String workspaceName) {
        try {
            return RestClient.builder(ctx, "azure_synapse_api_" + workspaceName)
                    .endpoint("https://" + workspaceName + ".dev.azuresynapse.net")
                    .authHandler(OAuth2AuthHandler.builder()
                            .resource(DEFAULT_DEV_RESOURCE)
                            .endpoint(URI.create("https://login.microsoftonline.com"))
                            .configuration(configuration)
                            .build())
                    .proxy(Proxy.builder().configuration(configuration).build())
                    .trustStoreConfig(TrustStoreConfig.of(configuration))
                    .build();
        } catch (RestClientConfigException e) {
            // A builder configuration error is logged with the workspace name and surfaces as
            // ConnectorConfigurationException, the type declared for getRestClient.
            throw log.entry("azure_synapse_data_restclient_config_invalid")
                    .context(ctx)
                    .with("workspace_name", workspaceName)
                    .exception(ConnectorConfigurationException::new);
        }
    }

    @Override
    public void close() {
        // Each client is closed on its own. An IOException is only logged, so the remaining
        // clients are still closed.
        restClientCache.forEach((workspace, restClient) -> {
            try {
                restClient.close();
                log.entry("azure_synapse_data_client_close_success")
                        .with("workspace", workspace)
                        .debug();
            } catch (IOException e) {
                log.entry("azure_synapse_data_client_close_failure")
                        .with("workspace", workspace)
                        .error(e);
            }
        });
    }
}
