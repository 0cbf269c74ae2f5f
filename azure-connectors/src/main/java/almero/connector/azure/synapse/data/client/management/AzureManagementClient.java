/*
 * Wraps a RestClient to send GET requests to the Azure management API. It lists the subscriptions
 * visible to the authenticated identity, and the Synapse workspaces inside one subscription. Each
 * call builds a RestRequest with the caller's tracing context, a path and an api-version query
 * parameter. The JSON body is mapped into the response interfaces. A null response becomes an
 * empty list. The client is handed to of() and is closed by close().
 */
package almero.connector.azure.synapse.data.client.management;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestRequest;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;

/*** Client for the azure synapse management API ***/
public class AzureManagementClient implements Closeable {
    private static final String SUBSCRIPTION_API = "/subscriptions";
    /**
     * String.format puts the subscription id in as given, so "abc" gives
     * "/subscriptions/abc/providers/Microsoft.Synapse/workspaces".
     */
    private static final String WORKSPACES_API = "/subscriptions/%s/providers/Microsoft.Synapse/workspaces";

    /**
     * Each endpoint has its own api-version. The JSON field names mapped by the response
     * interfaces must match the body returned for these versions.
     */
    private static final String SUBSCRIPTION_API_VERSION = "2022-09-01";
    private static final String WORKSPACE_API_VERSION = "2021-06-01";
    private static final SimpleLogger log = SimpleLogger.of(AzureManagementClient.class);
    private final RestClient client;

    private AzureManagementClient(RestClient client) {
        this.client = client;
    }

    public static AzureManagementClient of(RestClient restClient) {
        return new AzureManagementClient(restClient);
    }

    /*** Retrieve all the subscriptions for the authenticated user identity ***/
    public List<Subscription> getSubscriptionList(TracingContext ctx) {
        var response = client.get(
                RestRequest.builder(new TypeReference<GetSubscriptionsResponse>() {
                })
                        .ctx(ctx)
                        .path(SUBSCRIPTION_API)
                        .queryParams(Pair.listOf("api-version", SUBSCRIPTION_API_VERSION))
                        .build()
        );
        // A null response turns into an immutable empty list, so callers never see null here.
        return response == null ? List.of() : response.getSubscription();
    }

    /*** Retrieve all workspaces for the given subscription ***/
    public List<Workspace> getWorkspaceList(TracingContext ctx, String subscriptionId) {
        var response = client.get(
                RestRequest.builder(new TypeReference<GetWorkspacesResponse>() {
                })
                        .ctx(ctx)
                        .path(String.format(WORKSPACES_API, subscriptionId))
                        .queryParams(Pair.listOf("api-version", WORKSPACE_API_VERSION))
                        .build()
        );
        return response == null ? List.of() : response.getWorkspaces();
    }

    @Override
    public void close() {
        // The IOException is only logged, so close() declares no checked exception and the caller
        // learns nothing of the failure.
        try {
            client.close();
        } catch (IOException e) {
            log.entry("azure_synapse_management_client_close_failure").error(e);
        }
    }
}
