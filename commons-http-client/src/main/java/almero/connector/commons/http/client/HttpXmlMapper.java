/*
 * Adapts the XmlMapper to HTTP entities through one shared enum instance: incoming bodies are read
 * as text and bound to a Jackson JavaType, and outgoing objects are written as XML byte entities.
 */
package almero.connector.commons.http.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.ByteArrayEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;

import almero.connector.commons.xml.XmlDeserializationException;
import almero.connector.commons.xml.XmlMapper;

public enum HttpXmlMapper implements EntityMapper {
    instance;

    private final XmlMapper mapper = XmlMapper.of();

    public static HttpXmlMapper of() {
        return instance;
    }

    @Override
    public <T> T readEntity(HttpEntity entity, JavaType type) throws IOException, ParseException {
        // The body is read fully into a String so the raw text can be attached to the exception if
        // parsing fails.
        String body = EntityUtils.toString(entity);
        try {
            return mapper.getMapper().readValue(body, type);
        } catch (JsonProcessingException e) {
            // Jackson parse errors are wrapped with the target type name and the body, while read
            // failures still surface as IOException.
            throw new XmlDeserializationException(String.format("Failed parsing response to '%s': '%s'",
                    type.getTypeName(), e.getMessage()), body, e);
        }
    }

    @Override
    public <T> HttpEntity writeAsEntity(T content) {
        // The entity is tagged application/xml.
        return new ByteArrayEntity(mapper.writeAsBytes(content), ContentType.APPLICATION_XML);
    }

    @Override
    public <T> String prettyPrint(T o) {
        return mapper.prettyPrint(o);
    }
}
