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
@Generated(from = "Relation", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRelation implements Relation {
  private final String name;
  private final RelationProperties properties;

  private ImmutableRelation(String name, RelationProperties properties) {
    this.name = name;
    this.properties = properties;
  }

  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  @JsonProperty("properties")
  @Override
  public RelationProperties getProperties() {
    return properties;
  }

  public final ImmutableRelation withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableRelation(newValue, this.properties);
  }

  public final ImmutableRelation withProperties(RelationProperties value) {
    if (this.properties == value) return this;
    RelationProperties newValue = Objects.requireNonNull(value, "properties");
    return new ImmutableRelation(this.name, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRelation
        && equalTo(0, (ImmutableRelation) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableRelation another) {
    return name.equals(another.name)
        && properties.equals(another.properties);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + properties.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Relation{"
        + "name=" + name
        + ", properties=" + properties
        + "}";
  }

  public static ImmutableRelation copyOf(Relation instance) {
    if (instance instanceof ImmutableRelation) {
      return (ImmutableRelation) instance;
    }
    return ImmutableRelation.builder()
        .from(instance)
        .build();
  }

  public static ImmutableRelation.Builder builder() {
    return new ImmutableRelation.Builder();
  }

  @Generated(from = "Relation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_PROPERTIES = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String name;
    private @Nullable RelationProperties properties;

    private Builder() {
    }

    public final ImmutableRelation.Builder from(Relation instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.getName());
      properties(instance.getProperties());
      return this;
    }

    @JsonProperty("name")
    public final ImmutableRelation.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    @JsonProperty("properties")
    public final ImmutableRelation.Builder properties(RelationProperties properties) {
      this.properties = Objects.requireNonNull(properties, "properties");
      initBits &= ~INIT_BIT_PROPERTIES;
      return this;
    }

    public ImmutableRelation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRelation(name, properties);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PROPERTIES) != 0) attributes.add("properties");
      return "Cannot build Relation, some of required attributes are not set " + attributes;
    }
  }
}
