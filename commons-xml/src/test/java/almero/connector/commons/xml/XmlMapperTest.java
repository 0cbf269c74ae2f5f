/*
 * Checks XmlMapper on a bean with public fields. Reading must skip unknown elements and accept a
 * single repeated element as a list. Writing must give compact or indented output, and malformed
 * input must raise XmlDeserializationException.
 */
package almero.connector.commons.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class XmlMapperTest {

    public static class Book {
        public String title;
        public List<String> authors;
    }

    @Test
    void readsAndWrites() {
        // The unknown element must be skipped rather than fail the read, and the lone authors
        // element must become a one-item list.
        Book book = XmlMapper.of().readValue("<Book><title>T</title><authors>A</authors><unknown>x</unknown></Book>", Book.class);
        assertEquals("T", book.title);
        assertEquals(List.of("A"), book.authors);

        String xml = new String(XmlMapper.of().writeAsBytes(book), StandardCharsets.UTF_8);
        // Writing puts each list item inside a wrapper element named after the field, so the
        // written shape differs from the input read above.
        assertEquals("<Book><title>T</title><authors><authors>A</authors></authors></Book>", xml);
        assertEquals("<Book>\n  <title>T</title>\n  <authors>\n    <authors>A</authors>\n  </authors>\n</Book>\n",
                XmlMapper.of().prettyPrint(book));
    }

    @Test
    void badInputFails() {
        XmlDeserializationException e = assertThrows(XmlDeserializationException.class,
                () -> XmlMapper.of().readValue("<Book><title>", Book.class));
        assertTrue(e.getMessage().startsWith("Failed reading inputStream"));
    }
}
