/*
 * Checks that HttpJsonMapper reads a JSON entity into the requested generic type and fails with
 * JsonParsingException otherwise.
 */
package almero.connector.commons.http.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.core.type.TypeReference;

import almero.connector.commons.json.JsonParsingException;

class HttpJsonMapperTest {
    private final HttpJsonMapper mapper = HttpJsonMapper.of();

    /**
     * The TypeReference makes the values Integer, so the parsed number 1 compares equal to the
     * expected map.
     */
    @Test
    void readsJsonEntity() throws Exception {
        Map<String, Integer> value = mapper.readEntity(new StringEntity("{\"a\":1}", ContentType.APPLICATION_JSON),
                mapper.constructType(new TypeReference<Map<String, Integer>>() { }));
        assertEquals(Map.of("a", 1), value);
    }

    /**
     * An XML content type is refused with a message naming both types, and a truncated JSON body
     * also fails, with the exception keeping the raw body text.
     */
    @Test
    void rejectsOtherContentTypeAndBadJson() {
        JsonParsingException other = assertThrows(JsonParsingException.class, () -> mapper.readEntity(
                new StringEntity("<a/>", ContentType.APPLICATION_XML), mapper.constructType(Map.class)));
        assertEquals("Content of type 'application/xml' found, while expecting 'application/json'", other.getMessage());

        JsonParsingException bad = assertThrows(JsonParsingException.class, () -> mapper.readEntity(
                new StringEntity("{\"a\":", ContentType.APPLICATION_JSON), mapper.constructType(Map.class)));
        assertEquals("{\"a\":", bad.getBody());
    }
}
