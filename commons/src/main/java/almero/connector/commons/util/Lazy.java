/*
 * Supplier that memoizes its result. The first get() runs the wrapped supplier under the instance
 * lock and then drops it, so later calls return the cached value, null included, without running
 * it again.
 */
package almero.connector.commons.util;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * A supplier that computes its value once, on the first {@link #get()}.
 */
public final class Lazy<T> implements Supplier<T> {
    private Supplier<T> supplier;
    private T value;

    private Lazy(Supplier<T> supplier) {
        this.supplier = Objects.requireNonNull(supplier);
    }

    public static <T> Lazy<T> of(Supplier<T> supplier) {
        return new Lazy<>(supplier);
    }

    @Override
    public synchronized T get() {
        if (supplier != null) {
            // If this throws, the supplier is still set, so the next get() tries again.
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
