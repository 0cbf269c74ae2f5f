/*
 * Immutable key/value pair whose equality and hash use both parts, with null allowed in either;
 * `listOf` wraps one pair in an unmodifiable single-element list.
 */
package almero.connector.commons.util;

import java.util.List;
import java.util.Objects;

public final class Pair<K, V> {
    private final K key;
    private final V value;

    private Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public static <K, V> Pair<K, V> of(K key, V value) {
        return new Pair<>(key, value);
    }

    public static <K, V> List<Pair<K, V>> listOf(K key, V value) {
        return List.of(of(key, value));
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pair<?, ?> pair = (Pair<?, ?>) o;
        return Objects.equals(key, pair.key) && Objects.equals(value, pair.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        // Prints as key=value, so Pair.of("a", 1) gives a=1, and a null part prints as null.
        return key + "=" + value;
    }
}
