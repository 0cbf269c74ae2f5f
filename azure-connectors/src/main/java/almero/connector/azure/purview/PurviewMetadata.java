/*
 * Declares five technical-metadata descriptors, each built from a fixed UUID and a display label
 * through ConnectorBuilders; all hold strings except REPORT_WEBURL, which holds a URL.
 */
package almero.connector.azure.purview;

import static java.util.UUID.fromString;
import static almero.connector.jdk.ConnectorBuilders.stringData;

import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceTechnicalMetadata;
import almero.connector.source.UrlSourceTechnicalMetadata;

/**
 * The suppressed rule concerns the repeated "PowerBI Report(s)" literal, which two descriptors
 * share as their label.
 */
@SuppressWarnings("java:S1192")
public class PurviewMetadata {
    public static final StringSourceTechnicalMetadata DATASOURCE_NAME = stringData(fromString("f5ffe64e-6646-498e-90a1-87387f22a647"), "Schema");
    public static final StringSourceTechnicalMetadata DATASET_NAME = stringData(fromString("d3cac8a9-0e1a-4574-9eca-aa7465ee7326"), "PowerBI Dataset");
    public static final StringSourceTechnicalMetadata REPORT_NAMES = stringData(fromString("c9e7ea5a-3707-464b-9263-7e8e5edb71ae"), "PowerBI Report(s)");
    /**
     * Shares its label with REPORT_NAMES but has its own UUID and the URL type.
     */
    public static final UrlSourceTechnicalMetadata REPORT_WEBURL = ConnectorBuilders.urlData(fromString("aae059d7-af2d-4893-b525-b58ad74e673c"), "PowerBI Report(s)");
    public static final StringSourceTechnicalMetadata REPORT_TYPE = stringData(fromString("0c6a7aaf-5ae5-4396-869e-f5cb9e404620"), "Report Type");

}
