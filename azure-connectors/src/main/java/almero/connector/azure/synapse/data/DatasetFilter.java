/*
 * Accepts a table when its name contains at least one include substring and none of the exclude
 * substrings; an empty include list accepts every name. Matching uses case-sensitive
 * String.contains on the table name.
 */
package almero.connector.azure.synapse.data;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

import almero.connector.azure.synapse.data.client.data.Table;

public class DatasetFilter implements Predicate<Table> {

    private final List<String> includes;
    private final List<String> excludes;

    public DatasetFilter(@NotNull List<String> includes, @NotNull List<String> excludes) {
        this.includes = Objects.requireNonNull(includes);
        this.excludes = Objects.requireNonNull(excludes);
    }

    public static DatasetFilter of(List<String> includes, List<String> excludes) {
        return new DatasetFilter(includes, excludes);
    }

    @Override
    public boolean test(Table table) {
        // Example: includes [sales] and excludes [tmp] accept "sales_eu" but reject "sales_tmp"
        // and "orders".
        return (this.includes.isEmpty() || this.includes.stream().anyMatch(value -> table.getName().contains(value)))
                && (this.excludes.isEmpty() || this.excludes.stream().noneMatch(value -> table.getName().contains(value)));
    }
}
