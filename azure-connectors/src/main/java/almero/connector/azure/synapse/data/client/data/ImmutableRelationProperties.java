package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "RelationProperties", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRelationProperties implements RelationProperties {
  private final String fromTable;
  private final String toTable;
  private final List<RelationColumnProperties> columnsProperties;

  private ImmutableRelationProperties(
      String fromTable,
      String toTable,
      List<RelationColumnProperties> columnsProperties) {
    this.fromTable = fromTable;
    this.toTable = toTable;
    this.columnsProperties = columnsProperties;
  }

  @JsonProperty("FromTableName")
  @Override
  public String getFromTable() {
    return fromTable;
  }

  @JsonProperty("ToTableName")
  @Override
  public String getToTable() {
    return toTable;
  }

  @JsonProperty("ColumnRelationshipInformations")
  @Override
  public List<RelationColumnProperties> getColumnsProperties() {
    return columnsProperties;
  }

  public final ImmutableRelationProperties withFromTable(String value) {
    String newValue = Objects.requireNonNull(value, "fromTable");
    if (this.fromTable.equals(newValue)) return this;
    return new ImmutableRelationProperties(newValue, this.toTable, this.columnsProperties);
  }

  public final ImmutableRelationProperties withToTable(String value) {
    String newValue = Objects.requireNonNull(value, "toTable");
    if (this.toTable.equals(newValue)) return this;
    return new ImmutableRelationProperties(this.fromTable, newValue, this.columnsProperties);
  }

  public final ImmutableRelationProperties withColumnsProperties(RelationColumnProperties... elements) {
    List<RelationColumnProperties> newValue = List.of(elements);
    return new ImmutableRelationProperties(this.fromTable, this.toTable, newValue);
  }

  public final ImmutableRelationProperties withColumnsProperties(Iterable<? extends RelationColumnProperties> elements) {
    if (this.columnsProperties == elements) return this;
    List<RelationColumnProperties> newValue =
        elements instanceof Collection<?>
            ? List.copyOf((Collection<? extends RelationColumnProperties>) elements)
            : StreamSupport.stream(elements.spliterator(), false).collect(Collectors.toUnmodifiableList());
    return new ImmutableRelationProperties(this.fromTable, this.toTable, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRelationProperties
        && equalTo(0, (ImmutableRelationProperties) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableRelationProperties another) {
    return fromTable.equals(another.fromTable)
        && toTable.equals(another.toTable)
        && columnsProperties.equals(another.columnsProperties);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + fromTable.hashCode();
    h += (h << 5) + toTable.hashCode();
    h += (h << 5) + columnsProperties.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "RelationProperties{"
        + "fromTable=" + fromTable
        + ", toTable=" + toTable
        + ", columnsProperties=" + columnsProperties
        + "}";
  }

  public static ImmutableRelationProperties copyOf(RelationProperties instance) {
    if (instance instanceof ImmutableRelationProperties) {
      return (ImmutableRelationProperties) instance;
    }
    return ImmutableRelationProperties.builder()
        .from(instance)
        .build();
  }

  public static ImmutableRelationProperties.Builder builder() {
    return new ImmutableRelationProperties.Builder();
  }

  @Generated(from = "RelationProperties", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_FROM_TABLE = 0x1L;
    private static final long INIT_BIT_TO_TABLE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String fromTable;
    private @Nullable String toTable;
    private List<RelationColumnProperties> columnsProperties = new ArrayList<RelationColumnProperties>();

    private Builder() {
    }

    public final ImmutableRelationProperties.Builder from(RelationProperties instance) {
      Objects.requireNonNull(instance, "instance");
      fromTable(instance.getFromTable());
      toTable(instance.getToTable());
      addAllColumnsProperties(instance.getColumnsProperties());
      return this;
    }

    @JsonProperty("FromTableName")
    public final ImmutableRelationProperties.Builder fromTable(String fromTable) {
      this.fromTable = Objects.requireNonNull(fromTable, "fromTable");
      initBits &= ~INIT_BIT_FROM_TABLE;
      return this;
    }

    @JsonProperty("ToTableName")
    public final ImmutableRelationProperties.Builder toTable(String toTable) {
      this.toTable = Objects.requireNonNull(toTable, "toTable");
      initBits &= ~INIT_BIT_TO_TABLE;
      return this;
    }

    public final ImmutableRelationProperties.Builder addColumnsProperties(RelationColumnProperties element) {
      this.columnsProperties.add(Objects.requireNonNull(element, "columnsProperties element"));
      return this;
    }

    public final ImmutableRelationProperties.Builder addColumnsProperties(RelationColumnProperties... elements) {
      for (RelationColumnProperties element : elements) {
        this.columnsProperties.add(Objects.requireNonNull(element, "columnsProperties element"));
      }
      return this;
    }


    @JsonProperty("ColumnRelationshipInformations")
    public final ImmutableRelationProperties.Builder columnsProperties(Iterable<? extends RelationColumnProperties> elements) {
      this.columnsProperties.clear();
      return addAllColumnsProperties(elements);
    }

    public final ImmutableRelationProperties.Builder addAllColumnsProperties(Iterable<? extends RelationColumnProperties> elements) {
      for (RelationColumnProperties element : elements) {
        this.columnsProperties.add(Objects.requireNonNull(element, "columnsProperties element"));
      }
      return this;
    }

    public ImmutableRelationProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRelationProperties(
          fromTable, toTable,
          List.copyOf(columnsProperties));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FROM_TABLE) != 0) attributes.add("fromTable");
      if ((initBits & INIT_BIT_TO_TABLE) != 0) attributes.add("toTable");
      return "Cannot build RelationProperties, some of required attributes are not set " + attributes;
    }
  }
}
