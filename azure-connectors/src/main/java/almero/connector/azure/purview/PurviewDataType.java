package almero.connector.azure.purview;

/**
 * Purview asset types that the connector harvests; the label is the Purview entity type.
 */
public enum PurviewDataType {
    /**
     * Constant names are what the asset types setting lists. Labels match Purview entity type
     * names.
     */
    AZURE_SQL_TABLE("azure_sql_table"),
    POWERBI_DATASET("powerbi_dataset"),
    POWERBI_TABLE("powerbi_table"),
    POWERBI_REPORT("powerbi_report");

    private final String label;

    PurviewDataType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
