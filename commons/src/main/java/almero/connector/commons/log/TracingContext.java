/*
 * Collects the tags that describe one connector operation. It always starts with operation and
 * connection, and for extract_item it also adds the item's escaped path.
 * SimpleLogger.Entry.context copies these values into an entry, so every entry for the operation
 * carries the same tags.
 */
package almero.connector.commons.log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import almero.connector.source.ZeePath;

/**
 * What a connector is doing, carried into its log entries.
 */
public final class TracingContext {
    @NotNull
    private final Map<String, Object> values = new LinkedHashMap<>();

    private TracingContext(String operation, String connection) {
        values.put("operation", operation);
        values.put("connection", connection);
    }

    public static TracingContext newConnector(String connection) {
        return new TracingContext("new_connector", connection);
    }

    public static TracingContext inventory(String connection) {
        return new TracingContext("inventory", connection);
    }

    public static TracingContext extractItem(String connection, ZeePath path) {
        TracingContext ctx = new TracingContext("extract_item", connection);
        ctx.values.put("path", path.escapedValue());
        return ctx;
    }

    public static TracingContext synchronize(String connection) {
        return new TracingContext("synchronize", connection);
    }

    /**
     * Package-private and returned without copying, so only code in this package reads or changes
     * the live map.
     */
    Map<String, Object> values() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
