/*
 * Translates a column's origin type name into a JDataType using an exact, case-sensitive string
 * match. A missing origin type, an empty type string, or any name not listed yields
 * JDataType.Unknown, so callers always get a non-null value.
 */
package almero.connector.azure.synapse.data;

import almero.connector.azure.synapse.data.client.data.Column;
import almero.connector.commons.util.StringUtil;
import almero.connector.jdk.JDataType;

public class DataTypeMapper {

    /**
     * A null origin type and a type that StringUtil.isEmpty reports as empty both go to the else
     * branch. A listed type goes through the switch, but a name such as "varchar" reaches the
     * default case and still maps to Unknown.
     */
    public static JDataType toDataType(Column column) {
        if (column.getOriginDataTypeName() != null && !StringUtil.isEmpty(column.getOriginDataTypeName().getType())) {
            JDataType jDataType;
            switch (column.getOriginDataTypeName().getType()) {
                case "string":
                    jDataType = JDataType.String;
                    break;
                case "integer":
                    jDataType = JDataType.Integer;
                    break;
                case "long":
                    jDataType = JDataType.Long;
                    break;
                case "binary":
                    jDataType = JDataType.Binary;
                    break;
                // Decimal becomes Double, so precision and scale are lost here;
                // SynapseDataConnector keeps them only in the native type string it builds.
                case "decimal":
                    jDataType = JDataType.Double;
                    break;
                case "date":
                    jDataType = JDataType.Date;
                    break;
                case "timestamp":
                    jDataType = JDataType.Timestamp;
                    break;
                case "boolean":
                    jDataType = JDataType.Boolean;
                    break;
                default:
                    jDataType = JDataType.Unknown;
                    break;
            }
            return jDataType;
        } else {
            return JDataType.Unknown;
        }
    }
}
