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

@ParametersAreNonnullByDefault
@Generated(from = "RelationColumnProperties", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRelationColumnProperties implements RelationColumnProperties {
  private final String fromColumn;
  private final String toColumn;

  private ImmutableRelationColumnProperties(String fromColumn, String toColumn) {
    this.fromColumn = fromColumn;
    this.toColumn = toColumn;
  }

  @JsonProperty("FromColumnName")
  @Override
  public String getFromColumn() {
    return fromColumn;
  }

  @JsonProperty("ToColumnName")
  @Override
  public String getToColumn() {
    return toColumn;
  }

  public final ImmutableRelationColumnProperties withFromColumn(String value) {
    String newValue = Objects.requireNonNull(value, "fromColumn");
    if (this.fromColumn.equals(newValue)) return this;
    return new ImmutableRelationColumnProperties(newValue, this.toColumn);
  }

  public final ImmutableRelationColumnProperties withToColumn(String value) {
    String newValue = Objects.requireNonNull(value, "toColumn");
    if (this.toColumn.equals(newValue)) return this;
    return new ImmutableRelationColumnProperties(this.fromColumn, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRelationColumnProperties
        && equalTo(0, (ImmutableRelationColumnProperties) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableRelationColumnProperties another) {
    return fromColumn.equals(another.fromColumn)
        && toColumn.equals(another.toColumn);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + fromColumn.hashCode();
    h += (h << 5) + toColumn.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "RelationColumnProperties{"
        + "fromColumn=" + fromColumn
        + ", toColumn=" + toColumn
        + "}";
  }

  public static ImmutableRelationColumnProperties copyOf(RelationColumnProperties instance) {
    if (instance instanceof ImmutableRelationColumnProperties) {
      return (ImmutableRelationColumnProperties) instance;
    }
    return ImmutableRelationColumnProperties.builder()
        .from(instance)
        .build();
  }

  public static ImmutableRelationColumnProperties.Builder builder() {
    return new ImmutableRelationColumnProperties.Builder();
  }

  @Generated(from = "RelationColumnProperties", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_FROM_COLUMN = 0x1L;
    private static final long INIT_BIT_TO_COLUMN = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String fromColumn;
    private @Nullable String toColumn;

    private Builder() {
    }

    public final ImmutableRelationColumnProperties.Builder from(RelationColumnProperties instance) {
      Objects.requireNonNull(instance, "instance");
      fromColumn(instance.getFromColumn());
      toColumn(instance.getToColumn());
      return this;
    }

    @JsonProperty("FromColumnName")
    public final ImmutableRelationColumnProperties.Builder fromColumn(String fromColumn) {
      this.fromColumn = Objects.requireNonNull(fromColumn, "fromColumn");
      initBits &= ~INIT_BIT_FROM_COLUMN;
      return this;
    }

    @JsonProperty("ToColumnName")
    public final ImmutableRelationColumnProperties.Builder toColumn(String toColumn) {
      this.toColumn = Objects.requireNonNull(toColumn, "toColumn");
      initBits &= ~INIT_BIT_TO_COLUMN;
      return this;
    }

    public ImmutableRelationColumnProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRelationColumnProperties(fromColumn, toColumn);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FROM_COLUMN) != 0) attributes.add("fromColumn");
      if ((initBits & INIT_BIT_TO_COLUMN) != 0) attributes.add("toColumn");
      return "Cannot build RelationColumnProperties, some of required attributes are not set " + attributes;
    }
  }
}
