/*
 * Maps a type name onto a JDataType constant, ignoring case, through one static lookup.
 */
package almero.connector.azure.purview.client;

import java.util.Locale;

import almero.connector.jdk.JDataType;

public class FieldType {

    public static JDataType of(String type) {
        // Lower-casing with Locale.US keeps the match stable under locales such as Turkish, where
        // the dotted and dotless i differ. A null type throws NullPointerException here.
        switch (type.toLowerCase(Locale.US)) {
            case "varchar":
            case "string":
            case "text":
                return JDataType.String;

            case "int":
            case "int32":
                return JDataType.Integer;

            case "int16":
                return JDataType.Short;

            case "int64":
                return JDataType.Long;

            case "decimal":
            case "currency":
            case "percentage":
                return JDataType.Float;

            case "double":
            case "number":
                return JDataType.Double;

            case "byte":
            case "int8":
                return JDataType.Byte;

            case "binary":
                return JDataType.Binary;

            case "datetime":
                return JDataType.Date;

            // Any name not listed, for example "boolean", returns Unknown instead of failing.
            default:
                return JDataType.Unknown;
        }
    }
}
