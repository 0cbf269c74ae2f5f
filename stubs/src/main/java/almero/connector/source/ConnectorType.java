/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.source;

public enum ConnectorType {
    DATASET, DATAPROCESS;

    public static ConnectorType dataset() {
        return DATASET;
    }

    public static ConnectorType dataprocess() {
        return DATAPROCESS;
    }
}
