package almero.connector.commons.http.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.util.Objects;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.ByteArrayEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;

import almero.connector.commons.json.JsonMapper;
import almero.connector.commons.json.JsonParsingException;

/**
 * This exposes serialization tools and utilities specific to JSON over HTTP.
 */
public enum HttpJsonMapper implements EntityMapper {
    /**
     * Single enum constant, so every caller shares one JsonMapper.
     */
    instance;

    private final JsonMapper mapper = JsonMapper.of();

    /**
     * Return the single instance.
     */
    public static HttpJsonMapper of() {
        return instance;
    }

    /**
     * Construct a Java type from a class
     * @param klass Java class
     * @param <T> Class type
     * @return Java type
     */
    public <T> JavaType constructType(Class<T> klass) {
        return mapper.constructType(klass);
    }

    /**
     * Construct a Java type from a TypeReference
     * @param klass Type reference
     * @param <T> Class type
     * @return Java type
     */
    public <T> JavaType constructType(TypeReference<T> klass) {
        return mapper.constructType(klass);
    }


    @Override
    public <T> HttpEntity writeAsEntity(T content) {
        return new ByteArrayEntity(mapper.writeAsBytes(content), ContentType.APPLICATION_JSON);
    }

    @Override
    public <T> String prettyPrint(T o) {
        return mapper.prettyPrint(o);
    }

    /**
     * Deserialize an HTTP entity to any Java object.
     * @param entity Entity to be read.
     * @param type JSON type to be applied on the entity.
     * @param <T> Parsed target type.
     * @return Parsed JSON.
     * @throws IOException when read content failed, or when JSON parsing failed.
     * @throws ParseException when contentType parsing failed.
     */
    @Override
    public <T> T readEntity(HttpEntity entity, JavaType type) throws IOException, ParseException {
        // A missing entity yields null rather than an exception.
        if (entity == null) { return null; }
        ContentType contentType = ContentTypeUtil.contentType(entity);
        // Only the bare MIME type is compared, so charset parameters are ignored. This is an exact
        // match: "application/problem+json" and an entity with no header are both rejected below.
        if (Objects.equals(contentType.getMimeType(), ContentType.APPLICATION_JSON.getMimeType())) {
            // The body is read into a string first so it can be attached to the parsing exception.
            // IOException from reading it propagates unwrapped.
            String body = EntityUtils.toString(entity);
            try {
                return mapper.getMapper().readValue(body, type);
            } catch (JsonProcessingException e) {
                // Jackson errors become JsonParsingException, carrying the target type name and
                // the raw body.
                throw new JsonParsingException(String.format("Failed parsing response to '%s': '%s'",
                        type.getTypeName(), e.getMessage()), body, e);
            }
        }
        // A wrong content type is reported as a JsonParsingException with no body.
        String message = "Content of type '" + contentType.getMimeType() + "' found, while expecting '" + ContentType.APPLICATION_JSON.getMimeType() + "'";
        throw new JsonParsingException(message);
    }

}
