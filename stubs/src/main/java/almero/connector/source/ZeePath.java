/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

/** A path of segments in its escaped form: segments joined by '/', with '/' and '\\' escaped by '\\'. */
public record ZeePath(String escapedValue) {
    @Override
    public String toString() {
        return escapedValue;
    }
}
