/*
 * Holds the entities related to one entity, filled by Jackson from JSON or built directly through
 * the Builder. Both paths set the same eight fields. The list getters turn an absent list into an
 * empty one and wrap a present one read-only. The single-entity getters return null when that
 * entity is absent. Equality, hashing and the text form use the raw fields, so a null list and an
 * empty list differ in equals even though both read back as empty.
 */
package almero.connector.azure.purview.client;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

public class RelationshipAttributes {

    @JsonProperty("tables")
    private List<GeneralEntity> tables;

    @JsonProperty("columns")
    private List<GeneralEntity> columns;

    @JsonProperty("workspace")
    private GeneralEntity workspace;

    @JsonProperty("dbSchema")
    private GeneralEntity dbSchema;

    @JsonProperty("view")
    private GeneralEntity view;

    @JsonProperty("dataset")
    private GeneralEntity dataset;

    /**
     * The JSON key is inputToProcesses, while the field, its getter and its builder setter use the
     * name dataProcess.
     */
    @JsonProperty("inputToProcesses")
    private List<GeneralEntity> dataProcess;

    @JsonProperty("reportProcess")
    private GeneralEntity reportProcess;

    /**
     * Jackson uses this to create the object before setting the annotated fields. Any key absent
     * from the JSON leaves its field null.
     */
    public RelationshipAttributes () {}
    /**
     * Copies the builder's references as they are. Lists set through the builder arrive already
     * wrapped read-only, and any field left unset stays null.
     */
    public RelationshipAttributes(Builder builder) {
        this.tables = builder.tables;
        this.columns = builder.columns;
        this.workspace = builder.workspace;
        this.dbSchema = builder.dbSchema;
        this.view = builder.view;
        this.dataset = builder.dataset;
        this.dataProcess = builder.dataProcess;
        this.reportProcess = builder.reportProcess;

    }

    public List<GeneralEntity> getTables() {
        // For example, a payload with no tables key leaves the field null, so this returns an
        // empty list that callers can stream without a null check. The wrapper blocks writes
        // through the result, but later changes to the underlying list still show.
        return tables == null ? List.of() : Collections.unmodifiableList(tables);
    }

    public List<GeneralEntity> getColumns() {
        return columns == null ? List.of() : Collections.unmodifiableList(columns);
    }

    public GeneralEntity getWorkspace() {
        return workspace;
    }
    public GeneralEntity getDbSchema() {
        return dbSchema;
    }
    public GeneralEntity getView() {
        return view;
    }
    public GeneralEntity getDataset() {
        return dataset;
    }

    public List<GeneralEntity> getDataProcess() {
        return dataProcess == null ? List.of() : Collections.unmodifiableList(dataProcess);
    }
    public GeneralEntity getReportProcess() {
        return reportProcess;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final RelationshipAttributes that = (RelationshipAttributes) o;
        // Compares raw fields, so an object with null columns is not equal to one with an empty
        // columns list, although getColumns returns an empty list for both.
        return Objects.equals(tables, that.tables)
                && Objects.equals(columns, that.columns)
                && Objects.equals(workspace, that.workspace)
                && Objects.equals(dbSchema, that.dbSchema)
                && Objects.equals(view, that.view)
                && Objects.equals(dataset, that.dataset)
                && Objects.equals(dataProcess, that.dataProcess)
                && Objects.equals(reportProcess, that.reportProcess);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tables, columns, workspace, dbSchema, view, dataset, dataProcess, reportProcess);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", RelationshipAttributes.class.getSimpleName() + "[", "]")
                .add("tables=" + tables)
                .add("columns=" + columns)
                .add("workspace=" + workspace)
                .add("dbSchema=" + dbSchema)
                .add("view=" + view)
                .add("dataset=" + dataset)
                .add("dataProcess=" + dataProcess)
                .add("reportProcess=" + reportProcess)
                .toString();
    }

    public static Builder builder() { return new Builder(); }

    /**
     * Gathers values for build. Setters may be called in any order, and any may be skipped, which
     * leaves that field null.
     */
    public static class Builder {

        private List<GeneralEntity> tables;
        private List<GeneralEntity> columns;
        private GeneralEntity workspace;
        private GeneralEntity dbSchema;
        private GeneralEntity view;
        private GeneralEntity dataset;
        private List<GeneralEntity> dataProcess;
        private GeneralEntity reportProcess;

        public Builder tables(List<GeneralEntity> tables) {
            // Passing null throws NullPointerException from unmodifiableList, so leave a list
            // unset rather than passing null. The wrapper is a view, so later changes to the
            // passed list still show in the built object.
            this.tables = Collections.unmodifiableList(tables);
            return this;
        }
        public Builder columns(List<GeneralEntity> columns) {
            this.columns = Collections.unmodifiableList(columns);
            return this;
        }
        public Builder workspace(GeneralEntity workspace) {
            this.workspace = workspace;
            return this;
        }
        public Builder dbSchema(GeneralEntity dbSchema) {
            this.dbSchema = dbSchema;
            return this;
        }
        public Builder view(GeneralEntity view) {
            this.view = view;
            return this;
        }
        public Builder dataset(GeneralEntity dataset) {
            this.dataset = dataset;
            return this;
        }
        public Builder dataProcess(List<GeneralEntity> dataProcess) {
            this.dataProcess = Collections.unmodifiableList(dataProcess);
            return this;
        }
        public Builder reportProcess(GeneralEntity reportProcess) {
            this.reportProcess = reportProcess;
            return this;
        }

        /**
         * Each call makes a new object holding the builder's current references, so several builds
         * from one builder share the same lists and entities.
         */
        public RelationshipAttributes build() {
            return new RelationshipAttributes(this);
        }
    }
}
