/*
 * Holds one shared Jackson ObjectMapper, set up once when the enum constant is created. It offers
 * helpers that write objects to bytes or indented text and that build Java types for reading.
 * Write errors become the unchecked JsonSerializationException, so callers need no checked
 * handling.
 */
package almero.connector.commons.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public enum JsonMapper {
    instance;

    public static JsonMapper of() { return instance; }

    /**
     * Adds support for Optional and java.time values and writes dates as ISO text rather than
     * numbers. On read, unknown JSON fields are skipped, and unknown enum names map to the
     * constant Jackson marks as the default.
     */
    private final ObjectMapper mapper =
            new ObjectMapper()
                    .registerModule(new Jdk8Module())
                    .registerModule(new JavaTimeModule())
                    .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);

    /**
     * Returns the shared instance itself, so any setting changed on it affects every user of
     * JsonMapper.
     */
    public ObjectMapper getMapper() {
        return mapper;
    }

    public <T> JavaType constructType(Class<T> klass) {
        return mapper.constructType(klass);
    }

    public <T> JavaType constructType(TypeReference<T> klass) {
        return mapper.constructType(klass);
    }

    public <T> byte[] writeAsBytes(T o) {
        try {
            return mapper.writeValueAsBytes(o);
        } catch (JsonProcessingException e) {
            throw new JsonSerializationException(String.format("Fails to write JSON '%s' '%s'", o.getClass().getName(), o), e);
        }
    }

    public <T> String prettyPrint(T o) {
        try {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(o);
        } catch (JsonProcessingException e) {
            throw new JsonSerializationException(String.format("Fails to jsonify '%s' '%s'", o.getClass().getName(), o), e);
        }
    }
}
