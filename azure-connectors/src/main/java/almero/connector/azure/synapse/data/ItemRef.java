/*
 * Identifies one table by workspace, database and table name, and converts to and from a
 * three-segment ZeePath in that order. SynapseDataConnector writes paths in this order during
 * inventory and reads them back through of during extraction, so both sides must keep the same
 * segment order.
 */
package almero.connector.azure.synapse.data;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;
import almero.connector.commons.zeepath.InvalidZeePathException;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.source.ZeePath;

@ImmutablePojo
public abstract class ItemRef {

    @NotNull
    abstract String getWorkspace();

    @NotNull
    abstract String getDatabase();

    @NotNull
    abstract String getTable();

    static ItemRef of(ZeePath zeePath) {
        List<String> elements = ZeePaths.segments(zeePath);
        // Fewer than three segments are rejected, and any segments after the third are ignored.
        if (elements.size() < 3) {
            throw new InvalidZeePathException("azure_synapse_data_zeepath_malformed");
        }
        return ImmutableItemRef.builder()
                .workspace(elements.get(0))
                .database(elements.get(1))
                .table(elements.get(2))
                .build();
    }

    public ZeePath toZeePath() {
        return ZeePaths.zeePath(List.of(getWorkspace(), getDatabase(), getTable()));
    }
}
