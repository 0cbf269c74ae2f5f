/*
 * Turns one connection-string JSON value into a ConnectionString that carries either plain text or
 * a key vault reference. A JSON string keeps its text. An object whose first "type" field is
 * AzureKeyVaultSecret, in any case, is bound to AzureKeyVault. Any other object, and any other
 * kind of node, is kept as its JSON text.
 */
package almero.connector.azure.datafactory.client.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import almero.connector.azure.datafactory.client.AzureKeyVault;
import almero.connector.azure.datafactory.client.ConnectionString;
import almero.connector.azure.datafactory.client.ImmutableConnectionString;

public class ConnectionStringDeserializer extends StdDeserializer<ConnectionString> {
    public ConnectionStringDeserializer() {
        // Jackson uses this public no-argument constructor to create the deserializer; passing
        // null leaves the handled class unset.
        this(null);
    }

    protected ConnectionStringDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public ConnectionString deserialize(JsonParser p, DeserializationContext ctx) throws IOException {
        String text = null;
        AzureKeyVault keyVault = null;

        JsonNode node = p.getCodec().readTree(p);
        if (node.isTextual()) {
            text = node.asText();
        } else if (node.isObject()) {
            // findValuesAsText searches the whole tree, nested objects included, so a nested
            // "type" can decide; only the first value found counts, and it is null when none
            // exists.
            String firstType = node.findValuesAsText("type")
                    .stream()
                    .findFirst()
                    .orElse(null);

            if ("AzureKeyVaultSecret".equalsIgnoreCase(firstType)) {
                keyVault = p.getCodec().treeToValue(node, AzureKeyVault.class);
            } else {
                // Exactly one of text and keyVault ends up set; for example {"a":1} becomes the
                // text {"a":1}.
                text = node.toString();
            }
        } else {
            // Numbers, booleans and JSON null keep their JSON text, so 42 becomes "42" and null
            // becomes "null".
            text = node.toString();
        }

        return ImmutableConnectionString.builder()
                .text(text)
                .keyVault(keyVault)
                .build();
    }
}
