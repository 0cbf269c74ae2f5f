/*
 * Reads metadata from a Synapse workspace over REST: its databases, the tables of a database, one
 * table by name and the relationships between a database's tables. Each call asks the
 * DataClientProvider for a REST client for the given workspace, sends a GET with the shared
 * api-version query parameter and unwraps the response. The list calls return an empty list and
 * log a warning when the body or its list is missing, while the single-table call maps a not-found
 * response to an empty Optional. Closing this client closes the provider.
 */
package almero.connector.azure.synapse.data.client.data;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import almero.connector.commons.http.client.HttpNotFoundException;
import almero.connector.commons.http.client.RestRequest;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Pair;

public class SynapseDataClient implements Closeable {

  /**
   * Sent as the api-version query parameter on every request this class makes.
   */
  private static final String SYNAPSE_API_VERSION = "2021-04-01";
  private static final String DATABASES_API = "/databases";
  private static final String TABLES_API = "/databases/%s/tables";
  /**
   * Path templates are filled with String.format in order; for example TABLE_API with database
   * sales and table orders yields /databases/sales/tables/orders.
   */
  private static final String TABLE_API = "/databases/%s/tables/%s";
  private static final String RELATIONSHIPS_API = "/databases/%s/relationships";

  /**
   * Used by every call to obtain REST clients and closed by close(), so this instance owns it.
   */
  private final DataClientProvider clientProvider;
  private static final SimpleLogger log = SimpleLogger.of(SynapseDataClient.class);

  private SynapseDataClient(final DataClientProvider clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static SynapseDataClient of(final DataClientProvider clientProvider) {
    return new SynapseDataClient(clientProvider);
  }

  /**
   * Retrieve databases from Synapse
   *
   * @param ctx tracing context
   * @param workspaceName target workspace name
   * @return the retrieved databases
   */
  public List<Database> getDatabases(final TracingContext ctx, final String workspaceName) {
    // A fresh mutable list is returned on every call, empty when the response carries no
    // databases.
    final List<Database> databases = new ArrayList<>();

    final GetDatabasesResponse item =
        clientProvider
            .getRestClient(ctx, workspaceName)
            .get(
                RestRequest.builder(new TypeReference<GetDatabasesResponse>() {})
                    .ctx(ctx)
                    .path(DATABASES_API)
                    .queryParams(Pair.listOf("api-version", SYNAPSE_API_VERSION))
                    .build());

    // A null body or null list is not treated as an error here; it is logged and the caller gets
    // an empty list.
    if (item != null && item.getDatabases() != null) {
      databases.addAll(item.getDatabases());
    } else {
      // Logs the text null when the whole response is missing, otherwise the missing list value.
      log.entry("azure_synapse_data_get_databases")
          .context(ctx)
          .with("item", item == null ? "null" : item.getDatabases())
          .warn();
    }

    return databases;
  }

  /**
   * Retrieve tables from Synapse
   *
   * @param ctx tracing context
   * @param workspaceName target workspace name
   * @param databaseName target database
   * @return the retrieved tables
   */
  public List<Table> getTables(
      TracingContext ctx, final String workspaceName, final String databaseName) {

    final List<Table> tables = new ArrayList<>();

    // The database name becomes part of the path, so a database named sales requests
    // /databases/sales/tables.
    GetTablesResult item =
        clientProvider
            .getRestClient(ctx, workspaceName)
            .get(
                RestRequest.builder(new TypeReference<GetTablesResult>() {})
                    .ctx(ctx)
                    .path(String.format(TABLES_API, databaseName))
                    .queryParams(Pair.listOf("api-version", SYNAPSE_API_VERSION))
                    .build());

    if (item != null && item.getTables() != null) {
      tables.addAll(item.getTables());
    } else {
      log.entry("azure_synapse_data_get_tables")
          .context(ctx)
          .with("item", item == null ? "null" : item.getTables())
          .warn();
    }

    return tables;
  }

  /**
   * Retrieve a table from Synapse
   *
   * @param ctx tracing context
   * @param workspace target workspace
   * @param database target database
   * @param table target table
   * @return table if the table exist
   */
  public Optional<Table> getTable(
      final TracingContext ctx, final String workspace, final String database, final String table) {
    // Only HttpNotFoundException is caught; any other failure from the REST call propagates to the
    // caller.
    try {
      // ofNullable turns a null body into an empty Optional as well, but without the warning
      // logged for a not-found response.
      return Optional.ofNullable(
          clientProvider
              .getRestClient(ctx, workspace)
              .get(
                  RestRequest.builder(new TypeReference<Table>() {})
                      .ctx(ctx)
                      .path(String.format(TABLE_API, database, table))
                      .queryParams(Pair.listOf("api-version", SYNAPSE_API_VERSION))
                      .build()));
    } catch (HttpNotFoundException e) {
      log.entry("azure_synapse_data_get_table_not_found")
          .context(ctx)
          .with("workspace", workspace)
          .with("database", database)
          .with("table", table)
          .warn();
      return Optional.empty();
    }
  }

  /**
   * Retrieve table relations in a database
   * @param ctx tracing context
   * @param workspace target workspace
   * @param database target database
   * @return list of {@link Relation}
   */
  public List<Relation> getRelations(
      final TracingContext ctx, final String workspace, final String database) {
    final List<Relation> relations = new ArrayList<>();

    final GetRelationshipsResponse response =
        clientProvider
            .getRestClient(ctx, workspace)
            .get(
                RestRequest.builder(new TypeReference<GetRelationshipsResponse>() {})
                    .ctx(ctx)
                    .path(String.format(RELATIONSHIPS_API, database))
                    .queryParams(Pair.listOf("api-version", SYNAPSE_API_VERSION))
                    .build());

    // As with databases and tables, a missing list yields an empty result plus a warning instead
    // of an exception.
    if (response != null && response.getRelations() != null) {
      relations.addAll(response.getRelations());
    } else {
      log.entry("azure_synapse_data_get_relationships")
          .context(ctx)
          .with("item", response == null ? "null" : response.getRelations())
          .warn();
    }

    return relations;
  }

  @Override
  public void close() {
    // Delegates to the provider, the only resource this client holds.
    clientProvider.close();
  }
}
