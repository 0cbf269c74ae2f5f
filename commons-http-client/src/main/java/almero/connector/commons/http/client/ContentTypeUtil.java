package almero.connector.commons.http.client;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;

/**
 * Static helpers that split a MIME type string around '/', with case folded to lower case.
 */
class ContentTypeUtil {
    /**
     * {@link ContentType#parse(String)} or {@link ContentType#DEFAULT_TEXT} if it has not content type.
     * @param entity Entity.
     * @return Content type.
     */
    public static ContentType contentType(HttpEntity entity) {
        String contentType = entity.getContentType();
        // An entity with no content type header is treated as plain text, so
        // HttpJsonMapper.readEntity rejects it as not JSON.
        return contentType != null ? ContentType.parse(contentType) : ContentType.DEFAULT_TEXT;
    }

    /**
     * Get the mime type principal type. Exemple "application" of "aplication/json".
     * @param mimeType Mime type. Not null.
     * @return Principal type. Not null. In lower case.
     */
    public static String principalType(String mimeType) {
        int slashIndex = mimeType.indexOf('/');
        if (slashIndex < 0) {
            throw new IllegalStateException("Mime type has no principal and sub type.");
        }
        // Only the part before the first '/' is kept. Example: "Application/JSON" gives
        // "application".
        return mimeType.substring(0, slashIndex).trim().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Get the mime type sub type. Exemple "json" of "aplication/json". Throw an exception if it has no sub type.
     * @param mimeType Mime type. Not null.
     * @return Sub type. Not null. In lower case.
     */
    public static String subType(String mimeType) {
        int slashIndex = mimeType.indexOf('/');
        if (slashIndex < 0) {
            throw new IllegalStateException("Mime type has no principal and sub type.");
        }
        int paramsIndex = mimeType.indexOf(';');
        if (paramsIndex >= 0) {
            // Parameters after ';' are dropped. Example: "application/json; charset=UTF-8" gives
            // "json".
            return mimeType.substring(slashIndex + 1, paramsIndex).trim().toLowerCase(Locale.ENGLISH);
        }
        return mimeType.substring(slashIndex + 1).trim().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Get the set of the sub type words. Exemple ["json", "xml"] for "application/json+xml".
     * @param mimeType Mime type. Not null.
     * @return Set of sub type words.
     */
    public static Set<String> subTypeSet(String mimeType) {
        // The '+' is escaped because split takes a regex. Duplicate words collapse into one.
        // Example: "application/vnd.api+json" gives {"vnd.api", "json"}.
        return new HashSet<>(Arrays.asList(subType(mimeType).split("\\+")));
    }
}
