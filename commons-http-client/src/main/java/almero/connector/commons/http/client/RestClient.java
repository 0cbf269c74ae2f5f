/*
 * Sends GET and POST requests to one base endpoint through a pooled Apache HTTP client and turns
 * each response body into a Java value. Builder collects the endpoint, an optional
 * OAuth2AuthHandler, TLS trust settings and a proxy, and build checks the endpoint and wires TLS
 * and the proxy into the client. For each call, uri joins the request path to the endpoint and
 * adds the query parameters. execute sets the Authorization header when a handler is present and
 * turns 404 and other non-2xx codes into exceptions. readEntity picks the XML or JSON mapper from
 * the response content type. The client owns its HTTP client, so close releases its connections.
 */
package almero.connector.commons.http.client;

import com.fasterxml.jackson.databind.JavaType;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.DefaultClientTlsStrategy;
import org.apache.hc.client5.http.ssl.NoopHostnameVerifier;
import org.apache.hc.client5.http.ssl.TrustAllStrategy;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpHeaders;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicHeader;
import org.apache.hc.core5.net.URIBuilder;
import org.apache.hc.core5.ssl.SSLContextBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.api.TrustStoreConfig;
import almero.connector.commons.http.client.auth.OAuth2AuthHandler;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.proxy.Proxy;
import almero.connector.commons.util.Pair;
import almero.connector.jdk.PropertyValueMap;

/**
 * A REST client on one endpoint, with an optional OAuth2 authentication, proxy and TLS settings.
 * Responses are read by the {@link EntityMapper} their content type calls for.
 */
public final class RestClient implements Closeable {
    private static final SimpleLogger log = SimpleLogger.of(RestClient.class);

    /**
     * Used for logging and for token requests when a RestRequest carries no context of its own.
     */
    @NotNull
    private final TracingContext ctx;
    @NotNull
    private final String name;
    /**
     * Already trimmed by Builder.build; uri removes one trailing slash from it before appending a
     * relative path.
     */
    @NotNull
    private final String endpoint;
    /**
     * Null means requests go out without an Authorization header.
     */
    @Nullable
    private final OAuth2AuthHandler authHandler;
    /**
     * Shared by API calls and token fetches, so both go through the same proxy and TLS settings.
     */
    @NotNull
    private final CloseableHttpClient httpClient;

    private RestClient(Builder builder, String endpoint, CloseableHttpClient httpClient) {
        this.ctx = builder.ctx;
        this.name = builder.name;
        this.endpoint = endpoint;
        this.authHandler = builder.authHandler;
        this.httpClient = httpClient;
    }

    public static Builder builder(TracingContext ctx, String name) {
        return new Builder(ctx, name);
    }

    public <T> T get(RestRequest<T> request) {
        return execute(request, new HttpGet(uri(request)));
    }

    /**
     * The body is always written with the JSON mapper, whatever content type the response has.
     */
    public <T> T post(RestRequest<T> request, Object body) {
        HttpPost post = new HttpPost(uri(request));
        post.setEntity(HttpJsonMapper.of().writeAsEntity(body));
        return execute(request, post);
    }

    /**
     * An absolute http or https path is used as is and the endpoint is ignored. Otherwise exactly
     * one slash joins them, so endpoint base/ with path /items or path items both give base/items.
     * Query pairs are appended in list order, and a repeated key is added again rather than
     * replaced. A malformed result becomes IllegalArgumentException.
     */
    private URI uri(RestRequest<?> request) {
        String path = request.getPath();
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : stripEnd(endpoint) + "/" + (path.startsWith("/") ? path.substring(1) : path);
        try {
            URIBuilder builder = new URIBuilder(url);
            for (Pair<String, String> param : request.getQueryParams()) {
                builder.addParameter(param.getKey(), param.getValue());
            }
            return builder.build();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid URL: " + url, e);
        }
    }

    /**
     * Removes only one trailing slash: base// becomes base/, which then joins as base//items.
     */
    private static String stripEnd(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The Authorization header is set on every call, so the handler can supply a new token once
     * the old one expires. HttpNotFoundException and IllegalStateException thrown inside the
     * response handler reach the caller unchanged, as the tests expect; only IOException is
     * wrapped, in UncheckedIOException.
     */
    private <T> T execute(RestRequest<T> request, HttpUriRequestBase httpRequest) {
        TracingContext requestCtx = request.getCtx() != null ? request.getCtx() : ctx;
        if (authHandler != null) {
            httpRequest.setHeader(new BasicHeader(HttpHeaders.AUTHORIZATION, authHandler.authorization(httpClient, requestCtx)));
        }
        JavaType type = HttpJsonMapper.of().constructType(request.getType());
        try {
            return httpClient.execute(httpRequest, response -> {
                int status = response.getCode();
                log.entry("rest_client_response")
                        .context(requestCtx)
                        .with("client", name)
                        .with("method", httpRequest.getMethod())
                        .with("uri", httpRequest::getRequestUri)
                        .with("status", status)
                        .debug();
                // The body is consumed before throwing so the pooled connection can be reused.
                if (status == 404) {
                    EntityUtils.consume(response.getEntity());
                    throw new HttpNotFoundException(String.format("%s %s: not found", httpRequest.getMethod(), httpRequest.getRequestUri()));
                }
                // Every other code outside 200 to 299, 3xx included, fails with the response body
                // in the message; for example, a 401 gives the method, the URI, HTTP status 401
                // and then the body.
                if (status < 200 || status >= 300) {
                    String body = response.getEntity() != null ? EntityUtils.toString(response.getEntity()) : "";
                    throw new IllegalStateException(String.format("%s %s: HTTP status %d %s",
                            httpRequest.getMethod(), httpRequest.getRequestUri(), status, body));
                }
                return readEntity(response.getEntity(), type);
            });
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("%s %s failed", httpRequest.getMethod(), httpRequest.getRequestUri()), e);
        }
    }

    /**
     * Returns null when there is no entity or its declared length is zero; an unknown length,
     * reported as -1, is still read. The XML mapper is chosen when the content type's sub-type set
     * holds xml, and any other type goes to the JSON mapper. A ParseException is rethrown as
     * IOException so the response handler can pass it on.
     */
    @Nullable
    private static <T> T readEntity(@Nullable HttpEntity entity, JavaType type) throws IOException {
        if (entity == null || entity.getContentLength() == 0) {
            return null;
        }
        Set<String> subTypes = ContentTypeUtil.subTypeSet(ContentTypeUtil.contentType(entity).getMimeType());
        EntityMapper mapper = subTypes.contains("xml") ? HttpXmlMapper.of() : HttpJsonMapper.of();
        try {
            return mapper.readEntity(entity, type);
        } catch (ParseException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        httpClient.close();
    }

    public static final class Builder {
        private final TracingContext ctx;
        private final String name;
        private String endpoint;
        private OAuth2AuthHandler authHandler;
        private TrustStoreConfig trustStoreConfig;
        private Proxy proxy;

        private Builder(TracingContext ctx, String name) {
            this.ctx = ctx;
            this.name = name;
        }

        /**
         * Sets the endpoint only when api.endpoint is present, so an endpoint set earlier is kept
         * otherwise; a later endpoint call overrides it.
         */
        public Builder configuration(PropertyValueMap configuration) {
            configuration.get(RestClientConfiguration.API_ENDPOINT).ifPresent(this::endpoint);
            return this;
        }

        public Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder authHandler(OAuth2AuthHandler authHandler) {
            this.authHandler = authHandler;
            return this;
        }

        public Builder trustStoreConfig(@Nullable TrustStoreConfig trustStoreConfig) {
            this.trustStoreConfig = trustStoreConfig;
            return this;
        }

        public Builder proxy(@Nullable Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        /**
         * A null or blank endpoint fails before any connection setup. Without a trust store
         * config, the pool keeps its default TLS setup. With one, the pool uses the SSL context
         * from sslContext, and when validation is bypassed host names are not verified.
         */
        public RestClient build() throws RestClientConfigException {
            if (endpoint == null || endpoint.isBlank()) {
                throw new RestClientConfigException("API endpoint is required for " + name);
            }
            PoolingHttpClientConnectionManagerBuilder connections = PoolingHttpClientConnectionManagerBuilder.create();
            if (trustStoreConfig != null) {
                connections.setTlsSocketStrategy(new DefaultClientTlsStrategy(sslContext(trustStoreConfig),
                        trustStoreConfig.isBypassValidation() ? NoopHostnameVerifier.INSTANCE : null));
            }
            var httpClient = HttpClients.custom().setConnectionManager(connections.build());
            if (proxy != null) {
                httpClient.setProxy(new HttpHost(proxy.getHost(), proxy.getPort()));
            }
            return new RestClient(this, endpoint.trim(), httpClient.build());
        }

        /**
         * Bypass takes precedence over a store path. A store is loaded with its given type or the
         * JVM default type, and with its password or none. With neither bypass nor path, the
         * context is built with no added trust material. Security and file errors become
         * RestClientConfigException.
         */
        private SSLContext sslContext(TrustStoreConfig config) throws RestClientConfigException {
            try {
                SSLContextBuilder builder = SSLContextBuilder.create();
                if (config.isBypassValidation()) {
                    builder.loadTrustMaterial(TrustAllStrategy.INSTANCE);
                } else if (config.getStorePath() != null) {
                    KeyStore store = KeyStore.getInstance(config.getStoreType() != null ? config.getStoreType() : KeyStore.getDefaultType());
                    try (InputStream in = Files.newInputStream(Path.of(config.getStorePath()))) {
                        store.load(in, config.getStorePassword() != null ? config.getStorePassword().toCharArray() : null);
                    }
                    builder.loadTrustMaterial(store, null);
                }
                return builder.build();
            } catch (GeneralSecurityException | IOException e) {
                throw new RestClientConfigException("Invalid TLS settings: " + e.getMessage());
            }
        }
    }
}
