/*
 * JUnit 5 class-level extension that starts an AzureStandIn over the example data before a test
 * class runs and closes it afterwards. It gives tests a connector configuration and an HTTP port
 * that point at that running instance. The instance is held in a static field, so the static
 * helpers only work between beforeAll and afterAll.
 */
package almero.connector.azure;

import java.nio.file.Path;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.auth.OAuth2Configuration;
import almero.connector.commons.proxy.ProxyCommonConfiguration;
import almero.connector.jdk.PropertyValueMap;
import almero.stubs.azure.AzureStandIn;

/**
 * Starts the Azure stand-in on the example data for a test class.
 */
public class AzureStandInExtension implements BeforeAllCallback, AfterAllCallback {
    /**
     * Set in beforeAll and closed in afterAll; both static helpers read their ports from it.
     */
    private static AzureStandIn azure;

    @Override
    public void beforeAll(ExtensionContext context) throws Exception {
        // Ports are not fixed here; callers read them back through httpPort and proxyPort.
        azure = AzureStandIn.start(Path.of("../examples/azure.json"), 0, 0);
    }

    @Override
    public void afterAll(ExtensionContext context) throws Exception {
        azure.close();
    }

    /** Credentials of the example data, with Azure's own hosts reached through the stand-in's proxy port. */
    public static PropertyValueMap proxiedConfiguration() {
        // The proxy port is read from the running instance, so this must be called after
        // beforeAll. Each call builds a new map, which callers extend with connector-specific
        // keys.
        return PropertyValueMap.create()
                .put(OAuth2Configuration.CLIENT_ID, "catalog-scanner")
                .put(OAuth2Configuration.CLIENT_SECRET, "scanner-secret")
                .put(OAuth2Configuration.OAUTH_ENDPOINT, "https://login.microsoftonline.com/tenant/oauth2/token")
                .put(ProxyCommonConfiguration.HOST, "localhost")
                .put(ProxyCommonConfiguration.PORT, String.valueOf(azure.proxyPort()))
                .put(TrustStoreConfig.BYPASS_VALIDATION, "true");
    }

    /**
     * Direct HTTP port of the instance, for connectors that are pointed at it without the proxy.
     */
    public static int httpPort() {
        return azure.httpPort();
    }
}
