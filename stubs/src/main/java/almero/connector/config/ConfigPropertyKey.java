/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.config;

public record ConfigPropertyKey(String value) {
    public static ConfigPropertyKey of(String value) {
        return new ConfigPropertyKey(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
