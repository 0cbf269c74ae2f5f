/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

public record SourcePath(ZeePath path, String label) {
    public static SourcePath apply(ZeePath path, String label) {
        return new SourcePath(path, label);
    }
}
