/*
 * Holds a dataset as this code assembles it; it has no JSON mapping, so instances come only from
 * Builder. It carries identity (name and guid), the datasource, dataset and workspace names, a
 * description, the report names and the field list. Both lists are wrapped as unmodifiable views
 * when set on the builder and wrapped again by the getters, so neither can be changed through this
 * class, but both must be set before their getters are called. equals and hashCode use all eight
 * fields.
 */
package almero.connector.azure.purview.client;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

public class Dataset {

    /**
     * Kept apart from datasetName; the two are set and compared independently.
     */
    private final String name;

    private final String guid;

    private final String datasourceName;

    private final String datasetName;

    private final List<String> reportNames;

    private final String description;

    private final List<Field> fields;

    private final String workspaceName;

    /**
     * Stores the builder's list views as they are, so a dataset built without reportNames or
     * fields holds null for them.
     */
    public Dataset(Builder builder) {
        this.name = builder.name;
        this.guid = builder.guid;
        this.datasourceName = builder.datasourceName;
        this.datasetName = builder.datasetName;
        this.reportNames = builder.reportNames;
        this.description = builder.description;
        this.fields = builder.fields;
        this.workspaceName = builder.workspaceName;
    }

    public String getName() {
        return name;
    }

    public String getGuid() {
        return guid;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public String getDatasetName() {
        return datasetName;
    }


    public String getDescription() {
        return description;
    }

    public List<Field> getFields() {
        // Wraps the stored list again; throws NullPointerException when fields was never set.
        return Collections.unmodifiableList(fields);
    }

    public List<String> getReportNames() {
        // As with getFields, an unset reportNames list makes this throw NullPointerException.
        return Collections.unmodifiableList(reportNames);
    }


    public String getWorkspaceName() {
        return workspaceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Dataset dataset = (Dataset) o;
        // Lists compare element by element, so report names must match in order as well as in
        // content.
        return Objects.equals(name, dataset.name) &&
                Objects.equals(guid, dataset.guid) &&
                Objects.equals(datasourceName, dataset.datasourceName) &&
                Objects.equals(datasetName, dataset.datasetName) &&
                Objects.equals(reportNames, dataset.reportNames) &&
                Objects.equals(description, dataset.description) &&
                Objects.equals(fields, dataset.fields) &&
                Objects.equals(workspaceName, dataset.workspaceName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, guid, datasourceName, datasetName, reportNames, description, fields, workspaceName);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Dataset.class.getSimpleName() + "[", "]")
                .add("name='" + name + "'")
                .add("guid='" + guid + "'")
                .add("datasourceName='" + datasourceName + "'")
                .add("datasetName='" + datasetName + "'")
                .add("reportNames=" + reportNames)
                .add("description='" + description + "'")
                .add("fields=" + fields)
                .add("workspaceName='" + workspaceName + "'")
                .toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String name;
        private String guid;
        private String datasourceName;
        private String datasetName;
        private List<String> reportNames;
        private String description;
        private List<Field> fields;
        private String workspaceName;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder datasourceName(String datasourceName) {
            this.datasourceName = datasourceName;
            return this;
        }

        public Builder datasetName(String datasetName) {
            this.datasetName = datasetName;
            return this;
        }

        public Builder reportNames(List<String> reportNames) {
            // Wrapping throws NullPointerException on null, so pass an empty list for a dataset
            // with no reports; later changes to the caller's list still show through the view.
            this.reportNames = Collections.unmodifiableList(reportNames);
            return this;
        }


        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder fields(List<Field> fields) {
            // Same wrapping as reportNames: a null list fails here, and the caller's list stays
            // shared.
            this.fields = Collections.unmodifiableList(fields);
            return this;
        }

        public Builder workspaceName(String workspaceName) {
            this.workspaceName = workspaceName;
            return this;
        }

        /**
         * Each call makes a new Dataset that shares the builder's current values and list views.
         */
        public Dataset build() {
            return new Dataset(this);
        }
    }
}
