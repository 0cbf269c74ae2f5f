/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.jdk;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.source.ForeignKey;
import almero.connector.source.InternItemReference;
import almero.connector.source.SourceField;
import almero.connector.source.SourceItem;
import almero.connector.source.SourceStringProperty;
import almero.connector.source.StringSourceConnectionConfigurationProperty;
import almero.connector.source.StringSourceTechnicalMetadata;
import almero.connector.source.UrlSourceTechnicalMetadata;
import almero.connector.source.ZeePath;
import almero.connector.spi.SourceConnectorConfiguration;
import almero.connector.spi.SourcePropertyForm;
import almero.connector.spi.SourceSection;

public final class ConnectorBuilders {
    private ConnectorBuilders() {
    }

    public static StringSourceConnectionConfigurationProperty stringConfig(UUID uuid, ConfigPropertyKey key, String label) {
        return new StringSourceConnectionConfigurationProperty(uuid, key, label, false);
    }

    public static StringSourceConnectionConfigurationProperty requiredStringConfig(UUID uuid, ConfigPropertyKey key, String label) {
        return new StringSourceConnectionConfigurationProperty(uuid, key, label, true);
    }

    public static StringSourceTechnicalMetadata stringData(UUID uuid, String label) {
        return new StringSourceTechnicalMetadata(uuid, label);
    }

    public static UrlSourceTechnicalMetadata urlData(UUID uuid, String label) {
        return new UrlSourceTechnicalMetadata(uuid, label);
    }

    public static ConfigurationBuilder sourceConnectorConfiguration(ConnectorId id) {
        return new ConfigurationBuilder(id);
    }

    public static FormBuilder sourcePropertyForm(UUID uuid) {
        return new FormBuilder(uuid);
    }

    public static SectionBuilder sourceSection(String label) {
        return new SectionBuilder(label);
    }

    public static ItemBuilder sourceProcess(String name) {
        return new ItemBuilder("process", name);
    }

    public static ItemBuilder sourceDataset(String name) {
        return new ItemBuilder("dataset", name);
    }

    public static ItemBuilder sourceVisualization(String name) {
        return new ItemBuilder("visualization", name);
    }

    public static FieldBuilder sourceField(String name) {
        return new FieldBuilder(name);
    }

    public static ForeignKeyBuilder foreignKey(ZeePath target) {
        return new ForeignKeyBuilder(target);
    }

    public static final class ConfigurationBuilder {
        private final ConnectorId id;
        private final List<Object> technicalMetadata = new ArrayList<>();
        private ConnectorType type;
        private Class<?> connectorClass;
        private SourcePropertyForm form;
        private String itemCode;

        private ConfigurationBuilder(ConnectorId id) {
            this.id = id;
        }

        public ConfigurationBuilder connectorType(ConnectorType value) {
            type = value;
            return this;
        }

        public ConfigurationBuilder connectorClass(Class<?> value) {
            connectorClass = value;
            return this;
        }

        public ConfigurationBuilder dataStorageForm(SourcePropertyForm value) {
            form = value;
            return this;
        }

        public ConfigurationBuilder technicalMetadata(Object metadata) {
            technicalMetadata.add(metadata);
            return this;
        }

        public ConfigurationBuilder itemCode(String value) {
            itemCode = value;
            return this;
        }

        public SourceConnectorConfiguration build() {
            return new SourceConnectorConfiguration(id, type, connectorClass, form, List.copyOf(technicalMetadata), itemCode);
        }
    }

    public static final class FormBuilder {
        private final UUID uuid;
        private final List<SourceSection> sections = new ArrayList<>();
        private String label;

        private FormBuilder(UUID uuid) {
            this.uuid = uuid;
        }

        public FormBuilder label(String value) {
            label = value;
            return this;
        }

        public FormBuilder section(SourceSection section) {
            sections.add(section);
            return this;
        }

        public SourcePropertyForm build() {
            return new SourcePropertyForm(uuid, label, List.copyOf(sections));
        }
    }

    public static final class SectionBuilder {
        private final String label;
        private final List<SourceStringProperty> properties = new ArrayList<>();

        private SectionBuilder(String label) {
            this.label = label;
        }

        public SectionBuilder property(SourceStringProperty property) {
            properties.add(property);
            return this;
        }

        public SourceSection build() {
            return new SourceSection(label, List.copyOf(properties));
        }
    }

    public static final class ItemBuilder {
        private final String kind;
        private final String name;
        private String nativePath;
        private String description;
        private Instant updateTime;
        private Map<Object, Object> technicalMetadata = Map.of();
        private List<InternItemReference> in = List.of();
        private List<InternItemReference> out = List.of();
        private List<SourceField> fields = List.of();
        private List<String> primaryKey = List.of();
        private List<ForeignKey> foreignKeys = List.of();
        private List<String> embeddedDatasets = List.of();

        private ItemBuilder(String kind, String name) {
            this.kind = kind;
            this.name = name;
        }

        public ItemBuilder nativePath(ZeePath value) {
            return nativePath(value.escapedValue());
        }

        public ItemBuilder nativePath(String value) {
            nativePath = value;
            return this;
        }

        public ItemBuilder description(String value) {
            description = value;
            return this;
        }

        public ItemBuilder updateTime(Instant value) {
            updateTime = value;
            return this;
        }

        public ItemBuilder technicalMetadata(PropertyValueMap value) {
            technicalMetadata = value.asMap();
            return this;
        }

        public ItemBuilder itemReferenceIn(List<InternItemReference> value) {
            in = List.copyOf(value);
            return this;
        }

        public ItemBuilder itemReferenceOut(List<InternItemReference> value) {
            out = List.copyOf(value);
            return this;
        }

        public ItemBuilder fields(List<SourceField> value) {
            fields = List.copyOf(value);
            return this;
        }

        public ItemBuilder primaryKey(List<String> value) {
            primaryKey = List.copyOf(value);
            return this;
        }

        public ItemBuilder foreignKeys(List<ForeignKey> value) {
            foreignKeys = List.copyOf(value);
            return this;
        }

        public ItemBuilder embeddedDataset(List<String> value) {
            embeddedDatasets = List.copyOf(value);
            return this;
        }

        public SourceItem build() {
            return new SourceItem(kind, name, nativePath, description, updateTime, technicalMetadata, in, out, fields,
                    primaryKey, foreignKeys, embeddedDatasets);
        }
    }

    public static final class FieldBuilder {
        private final String name;
        private String key;
        private Integer nativeIndex;
        private String nativeType;
        private JDataType dataType;
        private String description;
        private Boolean nullable;

        private FieldBuilder(String name) {
            this.name = name;
        }

        public FieldBuilder key(String value) {
            key = value;
            return this;
        }

        public FieldBuilder nativeIndex(int value) {
            nativeIndex = value;
            return this;
        }

        public FieldBuilder nativeType(String value) {
            nativeType = value;
            return this;
        }

        public FieldBuilder dataType(JDataType value) {
            dataType = value;
            return this;
        }

        public FieldBuilder description(String value) {
            description = value;
            return this;
        }

        public FieldBuilder markdownDescription(String value) {
            return description(value);
        }

        public FieldBuilder nullable(boolean value) {
            nullable = value;
            return this;
        }

        public SourceField build() {
            return new SourceField(name, key, nativeIndex, nativeType, dataType, description, nullable);
        }
    }

    public static final class ForeignKeyBuilder {
        private final ZeePath target;
        private String name;
        private List<String> sourceFields = List.of();
        private List<String> targetFields = List.of();

        private ForeignKeyBuilder(ZeePath target) {
            this.target = target;
        }

        public ForeignKeyBuilder name(String value) {
            name = value;
            return this;
        }

        public ForeignKeyBuilder sourceFields(List<String> value) {
            sourceFields = List.copyOf(value);
            return this;
        }

        public ForeignKeyBuilder targetFields(List<String> value) {
            targetFields = List.copyOf(value);
            return this;
        }

        public ForeignKey build() {
            return new ForeignKey(target, name, sourceFields, targetFields);
        }
    }
}
