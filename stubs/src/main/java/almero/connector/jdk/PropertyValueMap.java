/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.jdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import almero.connector.ConnectorConfigurationException;
import almero.connector.source.SourceStringProperty;
import almero.connector.source.StringSourceTechnicalMetadata;
import almero.connector.source.UrlSourceTechnicalMetadata;

/** Values of connection properties (by key) or of technical metadata; null values are not kept. */
public final class PropertyValueMap {
    private final Map<Object, Object> values = new LinkedHashMap<>();

    public static PropertyValueMap create() {
        return new PropertyValueMap();
    }

    public PropertyValueMap put(SourceStringProperty property, String value) {
        return set(property.key().value(), value);
    }

    public PropertyValueMap put(StringSourceTechnicalMetadata metadata, String value) {
        return set(metadata, value);
    }

    public PropertyValueMap put(UrlSourceTechnicalMetadata metadata, LabeledUrl value) {
        return set(metadata, value);
    }

    private PropertyValueMap set(Object key, Object value) {
        if (value != null) {
            values.put(key, value);
        }
        return this;
    }

    public Optional<String> get(SourceStringProperty property) {
        return Optional.ofNullable((String) values.get(property.key().value()));
    }

    public String getRequired(SourceStringProperty property) {
        return get(property).orElseThrow(() ->
                new ConnectorConfigurationException("Missing required property: " + property.key()));
    }

    public Map<Object, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
