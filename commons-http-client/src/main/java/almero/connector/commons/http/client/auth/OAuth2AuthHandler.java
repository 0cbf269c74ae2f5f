/*
 * Gets and caches an OAuth2 client-credentials access token and hands it out as a bearer
 * Authorization value. Builder.build checks that a client id, a secret and a token endpoint are
 * available, and the constructor lays configured values over those set on the builder.
 * authorization is the only entry point. It fetches a token through the caller's HTTP client when
 * none is cached or the cached one is past its expiry. Both steps run under the object's lock, so
 * the token and expiry fields are never read while being replaced.
 */
package almero.connector.commons.http.client.auth;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.http.client.RestClientConfigException;
import almero.connector.commons.json.JsonMapper;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.jdk.PropertyValueMap;

/**
 * OAuth2 client-credentials grant: the token is fetched from the token endpoint, sent as a bearer header and
 * fetched again when it expires.
 */
public final class OAuth2AuthHandler {
    private static final SimpleLogger log = SimpleLogger.of(OAuth2AuthHandler.class);
    /**
     * Subtracted from the server's lifetime so a token is refreshed shortly before it would
     * expire.
     */
    private static final long EXPIRY_MARGIN_SECONDS = 30;

    @NotNull
    private final URI tokenEndpoint;
    @NotNull
    private final String clientId;
    @NotNull
    private final String clientSecret;
    @Nullable
    private final String resource;
    @Nullable
    private final String scope;

    @Nullable
    private String accessToken;
    /**
     * Instant.MIN, together with a null token, makes the first authorization call fetch.
     */
    private Instant expiry = Instant.MIN;

    /**
     * The configured token endpoint and resource win over the builder's; scope comes only from
     * configuration.
     */
    private OAuth2AuthHandler(Builder builder, String clientId, String clientSecret) {
        PropertyValueMap configuration = builder.configuration;
        this.tokenEndpoint = configuration.get(OAuth2Configuration.OAUTH_ENDPOINT).map(URI::create).orElse(builder.endpoint);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.resource = configuration.get(OAuth2Configuration.RESOURCE).orElse(builder.resource);
        this.scope = configuration.get(OAuth2Configuration.SCOPE).orElse(null);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return the value of the Authorization header, with a token fetched through {@code httpClient} when needed.
     */
    public synchronized String authorization(CloseableHttpClient httpClient, @Nullable TracingContext ctx) {
        // Concurrent callers wait on the lock while one of them fetches, so each handler runs at
        // most one token request at a time.
        if (accessToken == null || Instant.now().isAfter(expiry)) {
            fetchToken(httpClient, ctx);
        }
        return "Bearer " + accessToken;
    }

    /**
     * Resource and scope are sent only when set. The body is read before the status check. Any
     * status other than 200, other 2xx codes included, throws the IllegalStateException that the
     * log entry's exception call builds. I/O failures become UncheckedIOException.
     */
    private void fetchToken(CloseableHttpClient httpClient, @Nullable TracingContext ctx) {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("grant_type", "client_credentials"));
        form.add(new BasicNameValuePair("client_id", clientId));
        form.add(new BasicNameValuePair("client_secret", clientSecret));
        if (resource != null) {
            form.add(new BasicNameValuePair("resource", resource));
        }
        if (scope != null) {
            form.add(new BasicNameValuePair("scope", scope));
        }
        HttpPost post = new HttpPost(tokenEndpoint);
        post.setEntity(new UrlEncodedFormEntity(form));
        try {
            JsonNode token = httpClient.execute(post, response -> {
                String body = EntityUtils.toString(response.getEntity());
                if (response.getCode() != 200) {
                    throw log.entry("oauth2_token_request_failed")
                            .context(ctx)
                            .with("endpoint", tokenEndpoint)
                            .with("status", response.getCode())
                            .exception(IllegalStateException::new);
                }
                return JsonMapper.of().getMapper().readTree(body);
            });
            accessToken = token.path("access_token").asText();
            // For expires_in 3600 the expiry is now plus 3570 seconds; a missing expires_in gives
            // now minus 30 seconds, so the next call fetches again.
            expiry = Instant.now().plusSeconds(token.path("expires_in").asLong(0) - EXPIRY_MARGIN_SECONDS);
            log.entry("oauth2_token_fetched")
                    .context(ctx)
                    .with("endpoint", tokenEndpoint)
                    .with("expiry", expiry)
                    .debug();
        } catch (IOException e) {
            throw new UncheckedIOException("OAuth2 token request to " + tokenEndpoint + " failed", e);
        }
    }

    public static final class Builder {
        private String resource;
        private URI endpoint;
        private PropertyValueMap configuration = PropertyValueMap.create();

        public Builder resource(String resource) {
            this.resource = resource;
            return this;
        }

        public Builder endpoint(URI endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder configuration(PropertyValueMap configuration) {
            this.configuration = configuration;
            return this;
        }

        /**
         * The token endpoint may come from either endpoint or configuration, but the id and secret
         * come only from configuration.
         */
        public OAuth2AuthHandler build() throws RestClientConfigException {
            String clientId = configuration.get(OAuth2Configuration.CLIENT_ID).orElse(null);
            String clientSecret = configuration.get(OAuth2Configuration.CLIENT_SECRET).orElse(null);
            if (clientId == null || clientSecret == null) {
                throw new RestClientConfigException("OAuth2 client id and secret are required");
            }
            if (endpoint == null && configuration.get(OAuth2Configuration.OAUTH_ENDPOINT).isEmpty()) {
                throw new RestClientConfigException("OAuth2 token endpoint is required");
            }
            return new OAuth2AuthHandler(this, clientId, clientSecret);
        }
    }
}
