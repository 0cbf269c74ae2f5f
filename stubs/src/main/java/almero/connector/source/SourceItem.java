/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

import java.time.Instant;
import java.util.List;
import java.util.Map;

public record SourceItem(String kind, String name, String nativePath, String description, Instant updateTime,
                         Map<Object, Object> technicalMetadata, List<InternItemReference> itemReferenceIn,
                         List<InternItemReference> itemReferenceOut, List<SourceField> fields, List<String> primaryKey,
                         List<ForeignKey> foreignKeys, List<String> embeddedDatasets) {
}
