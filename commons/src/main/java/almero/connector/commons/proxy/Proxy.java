/*
 * Holds an HTTP proxy host and port taken from the proxy.host and proxy.port connection values.
 * Builder.configuration reads both as strings, and build validates and converts them, giving null
 * when no proxy applies.
 */
package almero.connector.commons.proxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.jdk.PropertyValueMap;

/**
 * An HTTP proxy, from the {@link ProxyCommonConfiguration} properties.
 */
public final class Proxy {
    @NotNull
    private final String host;
    private final int port;

    private Proxy(@NotNull String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static Builder builder() {
        return new Builder();
    }

    public @NotNull String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }

    public static final class Builder {
        @Nullable
        private String host;
        @Nullable
        private String port;

        public Builder configuration(PropertyValueMap configuration) {
            host = configuration.get(ProxyCommonConfiguration.HOST).orElse(null);
            port = configuration.get(ProxyCommonConfiguration.PORT).orElse(null);
            return this;
        }

        /**
         * @return the proxy, or null when no proxy host is configured.
         */
        @Nullable
        public Proxy build() {
            if (host == null || host.isBlank()) {
                return null;
            }
            // The host is trimmed, and a missing or blank port falls back to 8080. For example,
            // host " gw " with no port gives gw:8080, while a non-numeric port makes parseInt
            // throw NumberFormatException.
            return new Proxy(host.trim(), port == null || port.isBlank() ? 8080 : Integer.parseInt(port.trim()));
        }
    }
}
