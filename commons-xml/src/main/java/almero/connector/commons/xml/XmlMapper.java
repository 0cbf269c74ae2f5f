/*
 * Wraps one shared Jackson XML ObjectMapper, set up to be lenient when reading, behind a single
 * enum instance. The readValue overloads deserialize a String, stream or file into the requested
 * class, and each wraps any failure in an XmlDeserializationException. writeAsBytes serializes to
 * raw bytes. prettyPrint renders indented XML and then passes it through StringUtil.indent with a
 * caller-chosen indent.
 */
package almero.connector.commons.xml;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.dataformat.xml.util.DefaultXmlPrettyPrinter;

import java.io.InputStream;
import java.nio.file.Path;

import almero.connector.commons.json.JsonSerializationException;
import almero.connector.commons.util.StringUtil;

public enum XmlMapper {
    /**
     * The only constant, created once when the enum class initializes, so every caller shares the
     * same configured mapper.
     */
    instance;

    private static final PrettyPrinter prettyPrinter = new DefaultXmlPrettyPrinter();

    public static XmlMapper of() { return instance; }

    /**
     * Dates are written as text rather than numbers. Unknown elements are ignored, and unknown
     * enum values fall back to the enum's marked default. Empty strings and empty arrays are read
     * as null. A lone element is accepted where a collection is expected, as happens when an XML
     * list has one entry.
     */
    private final ObjectMapper mapper =
            new com.fasterxml.jackson.dataformat.xml.XmlMapper()
                    .registerModule(new Jdk8Module())
                    .registerModule(new JavaTimeModule())
                    .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
                    .enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT)
                    .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
                    .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);


    public ObjectMapper getMapper() {
        return mapper;
    }
    /**
     * Read a {@link String} and deserialize its content as {@code T}
     */
    public <T> T readValue(final String xml, final Class<T> klass) {
        try {
            // constructType turns the Class into a JavaType; any exception, runtime ones included,
            // is rewrapped with the cause kept.
            return mapper.readValue(xml, mapper.constructType(klass));
        } catch (final Exception e) {
            throw new XmlDeserializationException(String.format("Failed reading inputStream : %s", e.getMessage()), e);
        }
    }
    /**
     * Read a {@link InputStream} and deserialize its content as {@code T}
     */
    public <T> T readValue(final InputStream inputStream, final Class<T> klass) {
        try {
            return mapper.readValue(inputStream, mapper.constructType(klass));
        } catch (final Exception e) {
            throw new XmlDeserializationException(
                    String.format("Failed reading inputStream : %s", e.getMessage()),
                    e);
        }
    }

    /**
     * Read a {@link Path} and deserialize its content as {@code T}
     */
    public <T> T readValue(final Path path, final Class<T> klass) {
        try {
            // The file is read through path.toFile(), and the path appears in any error message.
            return mapper.readValue(path.toFile(), mapper.constructType(klass));
        } catch (final Exception e) {
            throw new XmlDeserializationException(String.format("Failed reading file '%s': %s", path, e.getMessage()), e);
        }
    }

    public <T> byte[] writeAsBytes(T o) {
        try {
            return mapper.writeValueAsBytes(o);
        } catch (JsonProcessingException e) {
            // The message holds the object's class name and its toString text.
            throw new XmlSerializationException(String.format("Fails to write XML '%s' '%s'", o.getClass().getName(), o), e);
        }
    }

    public <T> String prettyPrint(T o) {
        // An indent of zero is passed through.
        return prettyPrint(o, 0);
    }

    public <T> String prettyPrint(T o, int indent) {
        try {
            // writer(prettyPrinter) returns a separate writer, leaving the shared mapper's
            // settings untouched.
            return StringUtil.indent(mapper.writer(prettyPrinter).writeValueAsString(o), indent);
        } catch (JsonProcessingException e) {
            throw new JsonSerializationException(String.format("Fails to jsonify '%s' '%s'", o.getClass().getName(), o), e);
        }
    }

}
