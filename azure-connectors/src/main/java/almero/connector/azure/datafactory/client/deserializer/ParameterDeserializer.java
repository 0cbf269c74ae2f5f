/*
 * Reads a parameter JSON value as one string: in an object, "value" wins over "defaultValue", and
 * a node with neither field yields its own text.
 */
package almero.connector.azure.datafactory.client.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class ParameterDeserializer extends StdDeserializer<String> {
    public ParameterDeserializer() {
        this(null);
    }

    public ParameterDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public String deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        JsonNode node = jsonParser.getCodec().readTree(jsonParser);

        final JsonNode valueNode = node.get("value") != null
                ? node.get("value")
                : node.get("defaultValue");
        // For example, {"defaultValue":"x"} gives "x" and "abc" gives "abc"; an object without
        // either field gives the empty string, because Jackson's asText on an object returns "".
        return valueNode != null ? valueNode.asText() : node.asText();
    }
}
