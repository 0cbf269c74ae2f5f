/*
 * Registers the Purview connector as a plugin extension and builds instances of it. configuration
 * describes the form users fill in: one connection section with the endpoint, OAuth2 fields and
 * asset types, plus the common proxy section. It also declares the technical metadata keys that
 * PurviewConnector fills. newConnector first builds a RestClient with OAuth2 and proxy settings
 * from the filled form, then parses the asset types, and only then creates the PurviewClient and
 * connector. A configuration error in either step is thrown as ConnectorConfigurationException.
 */
package almero.connector.azure.purview;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.pf4j.Extension;

import almero.connector.ConnectorConfigurationException;
import almero.connector.azure.purview.client.PurviewClient;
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
public class PurviewConnectorFactory extends JConnectorFactory {

    //~ Constants ------------------------------------------------------------------------------------------------------

    private final static ConnectorId CONNECTOR_ID = new ConnectorId("azure-purview");
    /**
     * Set on the OAuth2 handler builder ahead of the user configuration, together with
     * DEFAULT_RESOURCE.
     */
    private static final String DEFAULT_LOGIN_API_ENDPOINT = "https://login.microsoftonline.com";
    private static final String DEFAULT_RESOURCE = "https://purview.azure.net";

    private final static SimpleLogger log = SimpleLogger.of(PurviewConnectorFactory.class);

    @Override
    public SourceConnectorConfiguration configuration() {
        // The form's fixed UUID identifies it, and the connector reports its items with the
        // "Dataset" item code.
        return ConnectorBuilders.sourceConnectorConfiguration(CONNECTOR_ID)
                .connectorType(ConnectorType.dataset())
                .connectorClass(PurviewConnector.class)
                .dataStorageForm(
                        ConnectorBuilders.sourcePropertyForm(UUID.fromString("e83acfce-abbc-4cfd-a844-9877aaa4a208"))
                                .label("Parameters")
                                .section(
                                        ConnectorBuilders.sourceSection("Connection")
                                                .property(RestClientConfiguration.API_ENDPOINT)
                                                .property(OAuth2Configuration.CLIENT_ID)
                                                .property(OAuth2Configuration.OAUTH_ENDPOINT)
                                                .property(OAuth2Configuration.SCOPE)
                                                .property(OAuth2Configuration.RESOURCE)
                                                .property(OAuth2Configuration.CLIENT_SECRET)
                                                .property(PurviewConfiguration.ASSET_TYPES)
                                                .build()
                                )
                                .section(ProxyCommonConfiguration.section())
                                .build()
                )
                .technicalMetadata(PurviewMetadata.DATASOURCE_NAME)
                .technicalMetadata(PurviewMetadata.DATASET_NAME)
                .technicalMetadata(PurviewMetadata.REPORT_NAMES)
                .technicalMetadata(PurviewMetadata.REPORT_WEBURL)
                .technicalMetadata(PurviewMetadata.REPORT_TYPE)
                .itemCode("Dataset")
                .build();
    }


    @Override
    public PurviewConnector newConnector(PropertyValueMap configuration,
                                         String name) {

        final TracingContext ctx = TracingContext.newConnector(name);
        log.entry("azure_purview_new_connector")
                .context(ctx)
                .info();

        //configuring rest client
        RestClient restClient;
        try {
            // The same configuration map feeds the REST client, the OAuth2 handler and the proxy,
            // and each reads its own properties from it.
            restClient = RestClient.builder(ctx, "azure_purview")
                    .configuration(configuration)
                    .authHandler(
                            OAuth2AuthHandler.builder()
                                    .resource(DEFAULT_RESOURCE)
                                    .endpoint(URI.create(DEFAULT_LOGIN_API_ENDPOINT))
                                    .configuration(configuration)
                                    .build()
                    )
                    .proxy(
                            Proxy.builder()
                                    .configuration(configuration)
                                    .build()
                    )
                    .build();
        } catch (RestClientConfigException exception) {
            // A REST client configuration error is logged and rethrown as
            // ConnectorConfigurationException, which stops connector creation.
            throw log.entry("azure_purview_restclient_config_invalid")
                    .context(ctx)
                    .exception(ConnectorConfigurationException::new);
        }
        // Asset types are read only after the REST client builds, so an invalid connection setting
        // is reported first.
        List<PurviewDataType> typeList = getAssetTypes(configuration, ctx);

        return new PurviewConnector(name,
                PurviewClient.builder()
                        .client(restClient)
                        .typeList(typeList)
                        .build()
        );

    }

    private List<PurviewDataType> getAssetTypes(PropertyValueMap configuration, TracingContext ctx){
        try {
            // For example, "powerbi_table, Foo" is trimmed and uppercased to POWERBI_TABLE and
            // FOO. An unknown name such as FOO is logged and kept as a null entry, because
            // collecting to a list keeps nulls.
            return Pattern.compile(",")
                    .splitAsStream(configuration.getRequired(PurviewConfiguration.ASSET_TYPES))
                    .map(type -> {
                        type = type.trim().toUpperCase(Locale.ROOT);
                        try {
                            return PurviewDataType.valueOf(type);
                        } catch (IllegalArgumentException illegalArgumentException) {
                            log.entry("azure_purview_type_not_found")
                                    .with("data_type", type)
                                    .warn();
                            return null;
                        }
                    })
                    .collect(Collectors.toList());
        } catch (Exception exception) {
            // Any other failure while reading or splitting the value becomes a
            // ConnectorConfigurationException, logged with the raw setting or "undefined" when it
            // is unset.
            throw log
                    .entry("azure_purview_asset_types_invalid")
                    .context(ctx)
                    .with("asset types", configuration.get(PurviewConfiguration.ASSET_TYPES).orElse("undefined"))
                    .exception(ConnectorConfigurationException::new);
        }
    }

}
