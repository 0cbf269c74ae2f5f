/*
 * Builds one-line structured log messages on an SLF4J logger: an Entry gathers an id, key=value
 * pairs and an optional body, then a level method writes it. Tracing context values come first
 * only when `context` is called first. Lazy values wait in the map as suppliers until the message
 * is built. The message is built only when the chosen level is enabled, except in `exception`,
 * which always formats it and logs at error.
 */
package almero.connector.commons.log;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * Structured logging on SLF4J: an entry has an id, key/value pairs and an optional body.
 * <pre>log.entry("id").context(ctx).with("key", value).info();</pre>
 */
public final class SimpleLogger {
    private final Logger logger;

    private SimpleLogger(Logger logger) {
        this.logger = logger;
    }

    public static SimpleLogger of(Class<?> klass) {
        return new SimpleLogger(LoggerFactory.getLogger(klass));
    }

    public Entry entry(String id) {
        return new Entry(id);
    }

    public final class Entry {
        private final String id;
        /**
         * Insertion order sets the order in which pairs appear in the message; putting an existing
         * key again replaces its value but keeps its first position.
         */
        private final Map<String, Object> values = new LinkedHashMap<>();
        @Nullable
        private String body;

        private Entry(String id) {
            this.id = id;
        }

        public Entry context(@Nullable TracingContext ctx) {
            if (ctx != null) {
                values.putAll(ctx.values());
            }
            return this;
        }

        public Entry with(String key, @Nullable Object value) {
            values.put(key, value);
            return this;
        }

        /** The value is computed only when the entry is written. */
        public Entry with(String key, Supplier<?> value) {
            values.put(key, value);
            return this;
        }

        public Entry startTime(Instant startTime) {
            // The duration is measured now, not when the entry is written, so a start 250 ms
            // before this call gives duration_ms=250.
            return with("duration_ms", Duration.between(startTime, Instant.now()).toMillis());
        }

        public Entry body(String body) {
            this.body = body;
            return this;
        }

        public void debug() {
            log(Level.DEBUG, null);
        }

        public void info() {
            log(Level.INFO, null);
        }

        public void warn() {
            log(Level.WARN, null);
        }

        public void error() {
            log(Level.ERROR, null);
        }

        public void error(@Nullable Throwable throwable) {
            log(Level.ERROR, throwable);
        }

        /**
         * Write the entry as an error and return the exception that {@code factory} makes of its message.
         */
        public <E extends Throwable> E exception(Function<String, E> factory) {
            String message = message();
            logger.error(message);
            return factory.apply(message);
        }

        private void log(Level level, @Nullable Throwable throwable) {
            // When the level is off, the message is never built, so no supplier is called.
            if (logger.isEnabledForLevel(level)) {
                logger.atLevel(level).setCause(throwable).log(message());
            }
        }

        private String message() {
            StringBuilder message = new StringBuilder(id);
            // For id "fetch" with rows=3 and table=t, the result is "fetch rows=3 table=t". A
            // Supplier value is called here, once for each message built.
            values.forEach((key, value) -> message.append(' ').append(key).append('=')
                    .append(value instanceof Supplier ? ((Supplier<?>) value).get() : value));
            if (body != null) {
                message.append(System.lineSeparator()).append(body);
            }
            return message.toString();
        }
    }
}
