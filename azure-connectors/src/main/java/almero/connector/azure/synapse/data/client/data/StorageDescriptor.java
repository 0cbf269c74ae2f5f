/*
 * Describes how a table is stored: its columns, format and source. Deserialization goes through
 * ImmutableStorageDescriptor.Builder, which requires Format and Source, rejects null columns and
 * copies the column list into an unmodifiable one.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(builder = ImmutableStorageDescriptor.Builder.class)
public interface StorageDescriptor {

  @NotNull
  @JsonProperty("Columns")
  List<Column> getColumns();

  @JsonProperty("Format")
  Format getFormat();

  @JsonProperty("Source")
  Source getSource();
}
