/*
 * Describes one immutable request for RestClient, built through Builder. The response type is
 * required when the builder is made and the path is required by build. The tracing context is
 * optional, and RestClient uses its own when it is null. The query parameters default to none.
 */
package almero.connector.commons.http.client;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;

/**
 * A request of {@link RestClient}: a path (relative to the endpoint, or an absolute URL), its query parameters and
 * the type its response is read as.
 */
public final class RestRequest<T> {
    @NotNull
    private final TypeReference<T> type;
    @Nullable
    private final TracingContext ctx;
    @NotNull
    private final String path;
    @NotNull
    private final List<Pair<String, String>> queryParams;

    private RestRequest(Builder<T> builder) {
        this.type = builder.type;
        this.ctx = builder.ctx;
        this.path = Objects.requireNonNull(builder.path, "path");
        this.queryParams = builder.queryParams;
    }

    public static <T> Builder<T> builder(TypeReference<T> type) {
        return new Builder<>(type);
    }

    public @NotNull TypeReference<T> getType() {
        return type;
    }

    public @Nullable TracingContext getCtx() {
        return ctx;
    }

    public @NotNull String getPath() {
        return path;
    }

    public @NotNull List<Pair<String, String>> getQueryParams() {
        return queryParams;
    }

    public static final class Builder<T> {
        private final TypeReference<T> type;
        private TracingContext ctx;
        private String path;
        /**
         * Defaults to an empty list so RestClient can always iterate it.
         */
        private List<Pair<String, String>> queryParams = List.of();

        private Builder(TypeReference<T> type) {
            this.type = Objects.requireNonNull(type);
        }

        public Builder<T> ctx(TracingContext ctx) {
            this.ctx = ctx;
            return this;
        }

        public Builder<T> path(String path) {
            this.path = path;
            return this;
        }

        /**
         * Copies the list, so later changes by the caller have no effect; List.copyOf throws
         * NullPointerException on a null list or a null element.
         */
        public Builder<T> queryParams(List<Pair<String, String>> queryParams) {
            this.queryParams = List.copyOf(queryParams);
            return this;
        }

        /**
         * Throws NullPointerException with the message path when path was never set.
         */
        public RestRequest<T> build() {
            return new RestRequest<>(this);
        }
    }
}
