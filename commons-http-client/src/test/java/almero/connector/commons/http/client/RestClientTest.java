/*
 * Runs RestClient against the azure server, started once for the class from azure.json. Each test
 * builds the client, token handler, trust settings and proxy from one configuration map. The tests
 * cover reading subscriptions with one cached token, a 404, a rejected secret, missing settings,
 * and a request routed through the server's proxy port with TLS validation bypassed.
 */
package almero.connector.commons.http.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;

import java.net.URI;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.auth.OAuth2AuthHandler;
import almero.connector.commons.http.client.auth.OAuth2Configuration;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.proxy.Proxy;
import almero.connector.commons.proxy.ProxyCommonConfiguration;
import almero.connector.commons.util.Pair;
import almero.connector.jdk.PropertyValueMap;
import almero.stubs.azure.AzureStandIn;

class RestClientTest {
    private static final TypeReference<Map<String, List<Map<String, String>>>> SUBSCRIPTIONS = new TypeReference<>() { };
    private static AzureStandIn azure;

    @BeforeAll
    static void start() throws Exception {
        azure = AzureStandIn.start(Path.of(RestClientTest.class.getResource("/azure.json").toURI()), 0, 0);
    }

    @AfterAll
    static void stop() throws Exception {
        azure.close();
    }

    /**
     * A configured token endpoint overrides the builder endpoint given here. The handler is built
     * before the client, so its missing-setting errors come first.
     */
    private static RestClient client(PropertyValueMap configuration) throws RestClientConfigException {
        TracingContext ctx = TracingContext.newConnector("test");
        return RestClient.builder(ctx, "test")
                .configuration(configuration)
                .authHandler(OAuth2AuthHandler.builder()
                        .resource("https://management.azure.com")
                        .endpoint(URI.create("https://login.microsoftonline.com"))
                        .configuration(configuration)
                        .build())
                .trustStoreConfig(TrustStoreConfig.of(configuration))
                .proxy(Proxy.builder().configuration(configuration).build())
                .build();
    }

    /**
     * Points both the API and token endpoints at the local server's HTTP port; only the secret
     * varies between tests.
     */
    private static PropertyValueMap plain(String secret) {
        return PropertyValueMap.create()
                .put(RestClientConfiguration.API_ENDPOINT, "http://localhost:" + azure.httpPort() + "/")
                .put(OAuth2Configuration.OAUTH_ENDPOINT, "http://localhost:" + azure.httpPort() + "/tenant/oauth2/token")
                .put(OAuth2Configuration.CLIENT_ID, "client")
                .put(OAuth2Configuration.CLIENT_SECRET, secret);
    }

    private static RestRequest<Map<String, List<Map<String, String>>>> request(String path) {
        return RestRequest.builder(SUBSCRIPTIONS).path(path).queryParams(Pair.listOf("api-version", "2022-09-01")).build();
    }

    /**
     * Three calls, one of them a 404, must cost exactly one token: the first call fetches it and
     * the others reuse the cache. The second path has no leading slash and still reaches the same
     * resource.
     */
    @Test
    void getsSubscriptionsWithOneToken() throws Exception {
        int tokens = azure.issuedTokens();
        try (RestClient client = client(plain("secret"))) {
            assertEquals("sub-1", client.get(request("/subscriptions")).get("value").get(0).get("subscriptionId"));
            assertEquals("Test", client.get(request("subscriptions")).get("value").get(1).get("displayName"));
            assertThrows(HttpNotFoundException.class, () -> client.get(request("/unknown")));
        }
        assertEquals(tokens + 1, azure.issuedTokens());
    }

    /**
     * A wrong secret makes the token endpoint answer with a non-200 code, which surfaces as
     * IllegalStateException. With only the id and secret, the handler builds from its builder
     * endpoint, but RestClient.build rejects the missing API endpoint. With only the API endpoint,
     * the handler rejects the missing id and secret.
     */
    @Test
    void wrongSecretOrMissingSettingsFail() throws Exception {
        try (RestClient client = client(plain("wrong"))) {
            assertThrows(IllegalStateException.class, () -> client.get(request("/subscriptions")));
        }
        assertThrows(RestClientConfigException.class, () -> client(PropertyValueMap.create()
                .put(OAuth2Configuration.CLIENT_ID, "client").put(OAuth2Configuration.CLIENT_SECRET, "secret")));
        assertThrows(RestClientConfigException.class, () -> client(PropertyValueMap.create()
                .put(RestClientConfiguration.API_ENDPOINT, "http://localhost/")));
    }

    /**
     * Both requests, token and API, go through the local server's proxy port on the shared HTTP
     * client. With validation bypassed, the client accepts the certificate presented there without
     * checking it against a trust store.
     */
    @Test
    void reachesAzureHostThroughProxyWithTlsBypassed() throws Exception {
        PropertyValueMap configuration = PropertyValueMap.create()
                .put(RestClientConfiguration.API_ENDPOINT, "https://management.azure.com/")
                .put(OAuth2Configuration.CLIENT_ID, "client")
                .put(OAuth2Configuration.CLIENT_SECRET, "secret")
                .put(OAuth2Configuration.OAUTH_ENDPOINT, "https://login.microsoftonline.com/tenant/oauth2/token")
                .put(ProxyCommonConfiguration.HOST, "localhost")
                .put(ProxyCommonConfiguration.PORT, String.valueOf(azure.proxyPort()))
                .put(TrustStoreConfig.BYPASS_VALIDATION, "true");
        try (RestClient client = client(configuration)) {
            assertEquals("Production",
                    client.get(request("/subscriptions")).get("value").get(0).get("displayName"));
        }
    }
}
