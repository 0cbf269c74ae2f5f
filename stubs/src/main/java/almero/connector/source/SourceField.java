/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

import almero.connector.jdk.JDataType;

public record SourceField(String name, String key, Integer nativeIndex, String nativeType, JDataType dataType,
                          String description, Boolean nullable) {
}
