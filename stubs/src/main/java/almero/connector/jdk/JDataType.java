/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.jdk;

public enum JDataType {
    String, Integer, Short, Long, Float, Double, Byte, Binary, Date, Timestamp, Boolean, Unknown
}
