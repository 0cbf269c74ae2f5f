/*
 * Immutable snapshot of one Power BI report with the datasets it shows, built through its Builder.
 * Only name, description, last modification date, URL and datasets have getters; id and creation
 * date take part in equality, hashing and toString only.
 */
package almero.connector.azure.purview.client;

import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import almero.connector.jdk.LabeledUrl;

/**
 * A Power BI report with the datasets (Power BI tables) it shows.
 */
public class Visualization {

    private final String id;

    private final String name;

    private final String description;

    private final Instant creationDate;

    private final Instant lastModificationDate;

    private final LabeledUrl webUrl;

    /**
     * Holds the read-only view set by the builder. It is null when the builder's datasets method
     * was never called.
     */
    private final List<Dataset> datasets;

    /**
     * Copies the builder's references. The dataset list is the unmodifiable view made in
     * Builder.datasets, still backed by the caller's list.
     */
    public Visualization(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.description = builder.description;
        this.creationDate = builder.creationDate;
        this.lastModificationDate = builder.lastModificationDate;
        this.webUrl = builder.webUrl;
        this.datasets = builder.datasets;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Instant getLastModificationDate() {
        return lastModificationDate;
    }

    public LabeledUrl getWebUrl() {
        return webUrl;
    }

    /**
     * Wraps the stored list again so callers cannot modify it. Collections.unmodifiableList throws
     * NullPointerException when no datasets were set.
     */
    public List<Dataset> getDatasets() {
        return Collections.unmodifiableList(datasets);
    }

    /**
     * Compares every field, including id and creation date; the dataset lists are compared element
     * by element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Visualization that = (Visualization) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(description, that.description) &&
                Objects.equals(creationDate, that.creationDate) &&
                Objects.equals(lastModificationDate, that.lastModificationDate) &&
                Objects.equals(webUrl, that.webUrl) &&
                Objects.equals(datasets, that.datasets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, description, creationDate, lastModificationDate, webUrl, datasets);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Visualization.class.getSimpleName() + "[", "]")
                .add("id='" + id + "'")
                .add("name='" + name + "'")
                .add("description='" + description + "'")
                .add("creationDate=" + creationDate)
                .add("lastModificationDate=" + lastModificationDate)
                .add("webUrl=" + webUrl)
                .add("datasets=" + datasets)
                .toString();
    }

    /**
     * Starting point for building. Set datasets before reading them back from the built object.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String id;
        private String name;
        private String description;
        private Instant creationDate;
        private Instant lastModificationDate;
        private LabeledUrl webUrl;
        private List<Dataset> datasets;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder creationDate(Instant creationDate) {
            this.creationDate = creationDate;
            return this;
        }

        public Builder lastModificationDate(Instant lastModificationDate) {
            this.lastModificationDate = lastModificationDate;
            return this;
        }

        public Builder webUrl(LabeledUrl webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        /**
         * Wraps without copying, so later changes to the given list show through in the built
         * Visualization. A null list throws NullPointerException here.
         */
        public Builder datasets(List<Dataset> datasets) {
            this.datasets = Collections.unmodifiableList(datasets);
            return this;
        }

        /**
         * Each call returns a new Visualization that shares the builder's current values.
         */
        public Visualization build() {
            return new Visualization(this);
        }
    }
}
