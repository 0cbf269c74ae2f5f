/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

public record ConnectorId(String value) {
    @Override
    public String toString() {
        return value;
    }
}
