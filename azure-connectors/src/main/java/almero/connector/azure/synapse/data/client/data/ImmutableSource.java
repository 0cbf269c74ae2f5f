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
@Generated(from = "Source", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableSource implements Source {
  private final String provider;
  private final String location;

  private ImmutableSource(String provider, String location) {
    this.provider = provider;
    this.location = location;
  }

  @JsonProperty("Provider")
  @Override
  public String getProvider() {
    return provider;
  }

  @JsonProperty("Location")
  @Override
  public String getLocation() {
    return location;
  }

  public final ImmutableSource withProvider(String value) {
    String newValue = Objects.requireNonNull(value, "provider");
    if (this.provider.equals(newValue)) return this;
    return new ImmutableSource(newValue, this.location);
  }

  public final ImmutableSource withLocation(String value) {
    String newValue = Objects.requireNonNull(value, "location");
    if (this.location.equals(newValue)) return this;
    return new ImmutableSource(this.provider, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSource
        && equalTo(0, (ImmutableSource) another);
  }

  private boolean equalTo(@SuppressWarnings("unused") int synthetic, ImmutableSource another) {
    return provider.equals(another.provider)
        && location.equals(another.location);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + provider.hashCode();
    h += (h << 5) + location.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Source{"
        + "provider=" + provider
        + ", location=" + location
        + "}";
  }

  public static ImmutableSource copyOf(Source instance) {
    if (instance instanceof ImmutableSource) {
      return (ImmutableSource) instance;
    }
    return ImmutableSource.builder()
        .from(instance)
        .build();
  }

  public static ImmutableSource.Builder builder() {
    return new ImmutableSource.Builder();
  }

  @Generated(from = "Source", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROVIDER = 0x1L;
    private static final long INIT_BIT_LOCATION = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String provider;
    private @Nullable String location;

    private Builder() {
    }

    public final ImmutableSource.Builder from(Source instance) {
      Objects.requireNonNull(instance, "instance");
      provider(instance.getProvider());
      location(instance.getLocation());
      return this;
    }

    @JsonProperty("Provider")
    public final ImmutableSource.Builder provider(String provider) {
      this.provider = Objects.requireNonNull(provider, "provider");
      initBits &= ~INIT_BIT_PROVIDER;
      return this;
    }

    @JsonProperty("Location")
    public final ImmutableSource.Builder location(String location) {
      this.location = Objects.requireNonNull(location, "location");
      initBits &= ~INIT_BIT_LOCATION;
      return this;
    }

    public ImmutableSource build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSource(provider, location);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROVIDER) != 0) attributes.add("provider");
      if ((initBits & INIT_BIT_LOCATION) != 0) attributes.add("location");
      return "Cannot build Source, some of required attributes are not set " + attributes;
    }
  }
}
