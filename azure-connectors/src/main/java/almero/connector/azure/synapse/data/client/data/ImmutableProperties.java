package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;
import org.jetbrains.annotations.NotNull;

@ParametersAreNonnullByDefault
@Generated(from = "Properties", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableProperties implements Properties {
  private final StorageDescriptor storageDescriptor;
  private final @NotNull TableProperties tableProperties;

  private ImmutableProperties(StorageDescriptor storageDescriptor, TableProperties tableProperties) {
    this.storageDescriptor = storageDescriptor;
    this.tableProperties = tableProperties;
  }

  @JsonProperty("StorageDescriptor")
  @Override
  public StorageDescriptor getStorageDescriptor() {
    return storageDescriptor;
  }

  @JsonProperty("Properties")
  @Override
  public @NotNull TableProperties getTableProperties() {
    return tableProperties;
  }

  public final ImmutableProperties withStorageDescriptor(StorageDescriptor value) {
    if (this.storageDescriptor == value) return this;
    StorageDescriptor newValue = Objects.requireNonNull(value, "storageDescriptor");    return new ImmutableProperties(newValue, this.tableProperties);
  }

  public final ImmutableProperties withTableProperties(TableProperties value) {
    if (this.tableProperties == value) return this;
    TableProperties newValue = Objects.requireNonNull(value, "tableProperties");    return new ImmutableProperties(this.storageDescriptor, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProperties
        && equalTo(0, (ImmutableProperties) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableProperties another) {
    return storageDescriptor.equals(another.storageDescriptor)
        && tableProperties.equals(another.tableProperties);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + storageDescriptor.hashCode();
    h += (h << 5) + tableProperties.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Properties{"
        + "storageDescriptor=" + storageDescriptor
        + ", tableProperties=" + tableProperties
        + "}";
  }

  public static ImmutableProperties copyOf(Properties instance) {
    if (instance instanceof ImmutableProperties) {
      return (ImmutableProperties) instance;
    }
    return ImmutableProperties.builder()
        .from(instance)
        .build();
  }

  public static ImmutableProperties.Builder builder() {
    return new ImmutableProperties.Builder();
  }

  @Generated(from = "Properties", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_STORAGE_DESCRIPTOR = 0x1L;
    private static final long INIT_BIT_TABLE_PROPERTIES = 0x2L;
    private long initBits = 0x3L;

    private @Nullable StorageDescriptor storageDescriptor;
    private @Nullable TableProperties tableProperties;

    private Builder() {
    }

    public final Builder from(Properties instance) {
      Objects.requireNonNull(instance, "instance");
      storageDescriptor(instance.getStorageDescriptor());
      tableProperties(instance.getTableProperties());
      return this;
    }

    @JsonProperty("StorageDescriptor")
    public final Builder storageDescriptor(StorageDescriptor storageDescriptor) {
      this.storageDescriptor = Objects.requireNonNull(storageDescriptor, "storageDescriptor");
      initBits &= ~INIT_BIT_STORAGE_DESCRIPTOR;
      return this;
    }

    @JsonProperty("Properties")
    public final Builder tableProperties(TableProperties tableProperties) {
      this.tableProperties = Objects.requireNonNull(tableProperties, "tableProperties");
      initBits &= ~INIT_BIT_TABLE_PROPERTIES;
      return this;
    }

    public ImmutableProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableProperties(storageDescriptor, tableProperties);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_STORAGE_DESCRIPTOR) != 0) attributes.add("storageDescriptor");
      if ((initBits & INIT_BIT_TABLE_PROPERTIES) != 0) attributes.add("tableProperties");
      return "Cannot build Properties, some of required attributes are not set " + attributes;
    }
  }
}
