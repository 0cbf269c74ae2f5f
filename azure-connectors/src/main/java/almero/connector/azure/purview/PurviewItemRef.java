/*
 * Identifies one catalog item by entity type, name and id, and moves it between three forms: a
 * two-segment zeepath of the form <entityType>/<name>.<id>, this object, and a source path. of
 * parses a zeepath, and toZeePath writes the same shape back. toSourcePath wraps that zeepath with
 * a readable path. Workspace and dataset names can only come in through Builder, because of leaves
 * both null, so a ref parsed from a zeepath always yields a source path of its name alone.
 */
package almero.connector.azure.purview;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.zeepath.InvalidZeePathException;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.source.SourcePath;
import almero.connector.source.ZeePath;

public class PurviewItemRef {
    /**
     * Used only by of, to log and build the InvalidZeePathException it throws.
     */
    private final static SimpleLogger log = SimpleLogger.of(PurviewItemRef.class);

    @NotNull
    private final String name;

    @NotNull
    private final String id;

    @NotNull
    private final String entityType;

    @Nullable
    private final String datasetName;

    @Nullable
    private final String workspaceName;

    /**
     * Copies the builder's current values without checking them; the NotNull fields rely on
     * callers setting name, id and entityType.
     */
    public PurviewItemRef(Builder builder) {
        name = builder.name;
        id = builder.id;
        entityType = builder.entityType;
        datasetName = builder.datasetName;
        workspaceName = builder.workspaceName;
    }

    // Expects a zeepath of the form <entityType>/<name>.<id>
    public static PurviewItemRef of(TracingContext ctx, ZeePath zeepath) {
        List<String> segments = ZeePaths.segments(zeepath);
        // Only the first two segments are read; any further ones are ignored.
        if (segments.size() < 2) {
            throw log.entry("azure_purview_zeepath_should_have_at_least_two_segments")
                    .context(ctx)
                    .with("zeepath", zeepath)
                    .exception(InvalidZeePathException::new);
        }
        // Splits on every dot, and String.split drops trailing empty parts, so 'Sales.42' gives
        // name Sales and id 42, while 'Sales', 'Sales.' and 'a.b.42' are all rejected.
        final String[] element = segments.get(1).split("\\.");
        if (element.length != 2) {
            throw log.entry("azure_purview_zeepath_unexpected_segment")
                    .context(ctx)
                    .with("zeepath", zeepath)
                    .exception(InvalidZeePathException::new);
        }
        return builder()
                .name(element[0])
                .id(element[1])
                .entityType(segments.get(0))
                .build();
    }

    public @NotNull
    String getId() {
        return id;
    }

    public @NotNull
    String getName() {
        return name;
    }

    public @NotNull
    String getEntityType() {
        return entityType;
    }

    public @Nullable
    String getDatasetName() {
        return datasetName;
    }

    public @Nullable
    String getWorkspaceName() {
        return workspaceName;
    }

    public ZeePath toZeePath() {
        List<String> segments = new ArrayList<>();
        segments.add(entityType);
        segments.add(String.format("%s.%s", name, id));
        return ZeePaths.zeePath(segments);
    }

    public SourcePath toSourcePath() {
        // Both names are needed for the long form: workspace Finance, dataset Sales and name
        // Revenue give Finance/Sales/Revenue; with either one missing, only the name is used.
        if (datasetName != null && workspaceName != null) {
            return SourcePath.apply(toZeePath(), String.join("/", workspaceName, datasetName, name));
        }
        return SourcePath.apply(toZeePath(), this.getName());
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and unvalidated; each build call makes a new PurviewItemRef from the values set so
     * far.
     */
    public static class Builder {
        private String name;
        private String id;
        private String entityType;
        private String datasetName;
        private String workspaceName;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder entityType(String entityType) {
            this.entityType = entityType;
            return this;
        }

        public Builder datasetName(String datasetName) {
            this.datasetName = datasetName;
            return this;
        }

        public Builder workspaceName(String workspaceName) {
            this.workspaceName = workspaceName;
            return this;
        }

        public PurviewItemRef build() {
            return new PurviewItemRef(this);
        }
    }
}
