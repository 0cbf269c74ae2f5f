/*
 * Turns the pipelines of Data Factory factories into data processes whose inputs and outputs are
 * resolved table or file references. getDataProcesses lists the factories, under one resource
 * group or across all groups and optionally filtered by name, then lists each factory's pipelines
 * and converts each pipeline by walking its activities, nested ones included. Copy activities
 * contribute their dataset inputs and outputs; ExecuteDataFlow activities have their data flow
 * fetched and contribute its sources and sinks. Each dataset reference is resolved through the
 * dataset, its linked service and that service's connection string, which is read inline or from a
 * Key Vault secret through the second REST client. A reference that fails with
 * DatafactoryClientException is logged and dropped, and the rest of the pipeline's lineage is
 * still returned.
 */
package almero.connector.azure.datafactory.client;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import scala.Option;

import almero.connector.azure.datafactory.client.utils.ConnectionCodeResolver;
import almero.connector.azure.datafactory.client.utils.ParameterResolver;
import almero.connector.commons.db.DbEngine;
import almero.connector.commons.db.DbReferences;
import almero.connector.commons.http.client.HttpNotFoundException;
import almero.connector.commons.http.client.RestClient;
import almero.connector.commons.http.client.RestRequest;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.Lazy;
import almero.connector.commons.util.Pair;
import almero.connector.source.InternItemReference;

/**
 * Reads the pipelines of Data Factory factories through the Azure management API, with the lineage of their
 * activities resolved to tables and files.
 */
public class DatafactoryClient implements Closeable {
    private static final SimpleLogger log = SimpleLogger.of(DatafactoryClient.class);
    /**
     * Sent as the api-version query parameter on every management API request made by list and
     * get.
     */
    private static final String API_VERSION = "2018-06-01";
    private static final String KEY_VAULT_API_VERSION = "7.3";
    private static final String FACTORIES_API = "/providers/Microsoft.DataFactory/factories";
    private static final String RESOURCE_GROUP_API = "/resourceGroups/%s";
    /**
     * Takes the resource group from a factory id: for an id containing
     * /resourceGroups/rg1/providers/..., group 1 is rg1. The match ignores case.
     */
    private static final Pattern RESOURCE_GROUP_PATTERN = Pattern.compile("/resourceGroups/([^/]+)/", Pattern.CASE_INSENSITIVE);
    private static final String COPY_ACTIVITY = "Copy";
    private static final String DATA_FLOW_ACTIVITY = "ExecuteDataFlow";

    @NotNull private final RestClient client;
    @NotNull private final RestClient keyVaultClient;
    /**
     * Empty means no name filter; otherwise only factories whose name matches exactly are kept.
     */
    @NotNull private final List<String> factoryNames;
    /**
     * When null, factories are listed without a resource group segment, and each factory's group
     * comes only from its id.
     */
    @Nullable private final String resourceGroupName;
    /**
     * Passed on to every reference conversion (toZeePath, getConnectionCode,
     * DbReferences.itemReference).
     */
    private final boolean multiCatalog;

    private DatafactoryClient(Builder builder) {
        this.client = builder.client;
        this.keyVaultClient = builder.keyVaultClient;
        this.factoryNames = builder.factoryNames;
        this.resourceGroupName = builder.resourceGroupName;
        this.multiCatalog = builder.multiCatalog;
    }

    public static Builder builder(TracingContext ctx) {
        return new Builder(ctx);
    }

    /**
     * @return one data process per pipeline of the configured factories.
     */
    public List<DataProcess> getDataProcesses(TracingContext ctx) {
        // Factories and their pipelines are fetched eagerly here, one list request per factory.
        // All pipelines of a factory share the same FactoryCtx, and with it the same
        // linked-service supplier.
        return getFactories(ctx).stream()
                .flatMap(factoryCtx -> list(ctx, factoryPath(factoryCtx) + "/pipelines").stream()
                        .map(pipeline -> ImmutablePipelineCtx.builder().factoryCtx(factoryCtx).pipeline(pipeline).build()))
                .map(pipelineCtx -> toDataProcess(ctx, pipelineCtx))
                .collect(Collectors.toList());
    }

    private List<FactoryCtx> getFactories(TracingContext ctx) {
        // With resourceGroupName rg1 the path is
        // /resourceGroups/rg1/providers/Microsoft.DataFactory/factories; without it, only the
        // factories segment is used.
        String path = (resourceGroupName != null ? String.format(RESOURCE_GROUP_API, resourceGroupName) : "") + FACTORIES_API;
        return list(ctx, path).stream()
                .filter(factory -> factoryNames.isEmpty() || factoryNames.contains(factory.getName()))
                .map(factory -> {
                    Matcher matcher = RESOURCE_GROUP_PATTERN.matcher(factory.getId());
                    // Falls back to the configured group when the id has no /resourceGroups/
                    // segment, so the result may then be null.
                    String resourceGroup = matcher.find() ? matcher.group(1) : resourceGroupName;
                    // The path is computed now. The list request itself sits in the supplier
                    // passed to Lazy below and is made through getLinkedServices().get().
                    String linkedServicesPath = factoryPath(resourceGroup, factory.getName()) + "/linkedservices";
                    log.entry("azure_datafactory_factory_found")
                            .context(ctx)
                            .with("factory", factory.getName())
                            .with("resource_group", resourceGroup)
                            .info();
                    // The cast makes the stream element FactoryCtx, so the collected list has the
                    // declared type rather than the builder's concrete type.
                    return (FactoryCtx) ImmutableFactoryCtx.builder()
                            .resourceGroup(resourceGroup)
                            .name(factory.getName())
                            .linkedServices(Lazy.of(() -> list(ctx, linkedServicesPath)))
                            .build();
                })
                .collect(Collectors.toList());
    }

    private static String factoryPath(FactoryCtx factoryCtx) {
        return factoryPath(factoryCtx.getResourceGroup(), factoryCtx.getName());
    }

    private static String factoryPath(String resourceGroup, String factoryName) {
        // For rg1 and adf1 this gives
        // /resourceGroups/rg1/providers/Microsoft.DataFactory/factories/adf1, the base for the
        // pipeline, dataset, data flow and linked service paths.
        return String.format(RESOURCE_GROUP_API, resourceGroup) + FACTORIES_API + "/" + factoryName;
    }

    private List<Entity> list(TracingContext ctx, String path) {
        Response response = client.get(RestRequest.builder(new TypeReference<Response>() {
                })
                .ctx(ctx)
                .path(path)
                .queryParams(Pair.listOf("api-version", API_VERSION))
                .build());
        // A null response body is treated as an empty listing.
        return response == null ? List.of() : response.getEntities();
    }

    private Entity get(TracingContext ctx, String path) {
        try {
            return client.get(RestRequest.builder(new TypeReference<Entity>() {
                    })
                    .ctx(ctx)
                    .path(path)
                    .queryParams(Pair.listOf("api-version", API_VERSION))
                    .build());
        } catch (HttpNotFoundException e) {
            // Only not-found is converted, so callers that catch DatafactoryClientException can
            // skip the missing resource; other client errors propagate out of getDataProcesses.
            throw new DatafactoryClientException("Not found: " + path, e);
        }
    }

    private DataProcess toDataProcess(TracingContext ctx, PipelineCtx pipelineCtx) {
        Entity pipeline = pipelineCtx.getPipeline();
        // Insertion-ordered sets keep the first-seen order of references and collapse equal ones,
        // so a table read by several activities appears once.
        Set<InternItemReference> inputs = new LinkedHashSet<>();
        Set<InternItemReference> outputs = new LinkedHashSet<>();
        // Nested activities are visited too, so a Copy inside a ForEach contributes lineage like a
        // top-level one. Other activity types add nothing.
        activities(pipeline.getProperties().getActivities()).forEach(activity -> {
            if (COPY_ACTIVITY.equals(activity.getType())) {
                // Copy datasets are resolved with no extra parameters, so only the dataset
                // defaults and the parameters on the reference itself apply.
                activity.getInputs().forEach(ref -> reference(ctx, pipelineCtx, ref, Map.of()).ifPresent(inputs::add));
                activity.getOutputs().forEach(ref -> reference(ctx, pipelineCtx, ref, Map.of()).ifPresent(outputs::add));
            } else if (DATA_FLOW_ACTIVITY.equals(activity.getType()) && activity.getTypeProperties() != null
                    && activity.getTypeProperties().getDataFlow() != null) {
                addDataFlowLineage(ctx, pipelineCtx, activity.getTypeProperties().getDataFlow(), inputs, outputs);
            }
        });
        return DataProcess.builder()
                .name(pipeline.getName())
                .id(pipeline.getId())
                .description(pipeline.getProperties().getDescription())
                .lastPublishedDate(pipeline.getProperties().getLastPublishedTime())
                .factoryName(pipelineCtx.getFactoryCtx().getName())
                .resourceGroupName(pipelineCtx.getFactoryCtx().getResourceGroup())
                .inputItemReferences(new ArrayList<>(inputs))
                .outputItemReferences(new ArrayList<>(outputs))
                .build();
    }

    /**
     * Depth-first, parent before children: for [ForEach(children A, B), C] the stream is ForEach,
     * A, B, C. Recursion follows typeProperties.activities only, and a null list at any level
     * yields nothing.
     */
    private static Stream<Activity> activities(@Nullable List<Activity> activities) {
        return activities == null ? Stream.empty() : activities.stream()
                .flatMap(activity -> Stream.concat(Stream.of(activity),
                        activities(activity.getTypeProperties() != null ? activity.getTypeProperties().getActivities() : null)));
    }

    private void addDataFlowLineage(TracingContext ctx, PipelineCtx pipelineCtx, NameTypeObject dataFlowRef,
                                    Set<InternItemReference> inputs, Set<InternItemReference> outputs) {
        Entity dataFlow;
        try {
            // The data flow is fetched again for each activity that names it; no cache is kept.
            dataFlow = get(ctx, factoryPath(pipelineCtx.getFactoryCtx()) + "/dataflows/" + dataFlowRef.getReferenceName());
        } catch (DatafactoryClientException e) {
            log.entry("azure_datafactory_dataflow_not_found")
                    .context(ctx)
                    .with("pipeline", pipelineCtx.getPipeline().getName())
                    .with("dataflow", dataFlowRef.getReferenceName())
                    .warn();
            // A missing data flow is skipped with a warning instead of failing the whole pipeline.
            return;
        }
        // Keyed first by source or sink name, then by dataset parameter name. For example, {src1:
        // {table: orders}} applies only to the source named src1.
        Map<String, Map<String, String>> datasetParameters =
                dataFlowRef.getDatasetParameters() != null ? dataFlowRef.getDatasetParameters() : Map.of();
        TypeProperties typeProperties = dataFlow.getProperties().getTypeProperties();
        if (typeProperties == null) {
            return;
        }
        // Sources feed the pipeline inputs and sinks feed its outputs, using the same parameter
        // map.
        addDataFlowReferences(ctx, pipelineCtx, typeProperties.getSources(), datasetParameters, inputs);
        addDataFlowReferences(ctx, pipelineCtx, typeProperties.getSinks(), datasetParameters, outputs);
    }

    private void addDataFlowReferences(TracingContext ctx, PipelineCtx pipelineCtx, @Nullable List<Entity> sourcesOrSinks,
                                       Map<String, Map<String, String>> datasetParameters, Set<InternItemReference> references) {
        if (sourcesOrSinks == null) {
            return;
        }
        // Sources or sinks with no dataset reference are skipped. A name without an entry in the
        // map gets no extra parameters.
        sourcesOrSinks.stream()
                .filter(sourceOrSink -> sourceOrSink.getDataset() != null)
                .forEach(sourceOrSink -> reference(ctx, pipelineCtx, sourceOrSink.getDataset(),
                        datasetParameters.getOrDefault(sourceOrSink.getName(), Map.of())).ifPresent(references::add));
    }

    private Optional<InternItemReference> reference(TracingContext ctx, PipelineCtx pipelineCtx, NameTypeObject datasetRef,
                                                    Map<String, String> parameters) {
        try {
            ItemRef itemRef = itemRef(ctx, pipelineCtx.getFactoryCtx(), datasetRef, parameters);
            // The engine is chosen by linked-service type, ignoring case: the Azure SQL type gives
            // SQLSERVER, the Snowflake type gives SNOWFLAKE, and anything else gives a null
            // engine.
            DbEngine engine = ConnectionCodeResolver.AZURE_SQL_SERVER_TYPE.equalsIgnoreCase(itemRef.getType()) ? DbEngine.SQLSERVER
                    : ConnectionCodeResolver.SNOWFLAKE_TYPE.equalsIgnoreCase(itemRef.getType()) ? DbEngine.SNOWFLAKE : null;
            if (engine == null) {
                // Non-database types become path references; Option.apply turns a null connection
                // code into None.
                return Optional.of(InternItemReference.apply(itemRef.toZeePath(multiCatalog),
                        Option.apply(itemRef.getConnectionCode(multiCatalog))));
            }
            InternItemReference reference = DbReferences.itemReference(itemRef.getDbTable(engine), multiCatalog);
            if (reference == null) {
                // Thrown here so the catch below logs the incomplete table and drops it like any
                // other unresolved reference.
                throw new DatafactoryClientException("Incomplete table reference: " + itemRef);
            }
            return Optional.of(reference);
        } catch (DatafactoryClientException e) {
            log.entry("azure_datafactory_reference_unresolved")
                    .context(ctx)
                    .with("pipeline", pipelineCtx.getPipeline().getName())
                    .with("dataset", datasetRef.getReferenceName())
                    .with("reason", e.getMessage())
                    .warn();
            return Optional.empty();
        }
    }

    /**
     * Needs the dataset and its linked service to exist. Both lookups throw
     * DatafactoryClientException when they do not, and reference turns that into a skipped
     * reference.
     */
    private ItemRef itemRef(TracingContext ctx, FactoryCtx factoryCtx, NameTypeObject datasetRef, Map<String, String> parameters) {
        EntityProperties dataset = get(ctx, factoryPath(factoryCtx) + "/datasets/" + datasetRef.getReferenceName()).getProperties();
        // Later maps win: if the dataset declares a table default a, the reference passes b and
        // the data flow passes c, the table parameter is c.
        Map<String, String> datasetParameters = merge(dataset.getParameters(), datasetRef.getParameters(), parameters);

        // The linked service is taken from the factory's linked-service listing, not from a
        // separate get request.
        EntityProperties linkedService = linkedService(factoryCtx, dataset.fetchLinkedServiceName()).getProperties();
        Map<String, String> linkedServiceParameters = new HashMap<>();
        if (dataset.getLinkedService().getParameters() != null) {
            // Each parameter the dataset passes to its linked service is resolved against the
            // merged dataset parameters before use.
            dataset.getLinkedService().getParameters().forEach((name, value) ->
                    linkedServiceParameters.put(name, ParameterResolver.resolveParameter(ctx, value, datasetParameters)));
        }
        // Linked-service defaults are overridden by the values the dataset passes.
        Map<String, String> connectionParameters = merge(linkedService.getParameters(), linkedServiceParameters, Map.of());

        String type = linkedService.getType();
        boolean blob = ConnectionCodeResolver.AZURE_BLOB_TYPE.equalsIgnoreCase(type);
        String connectionString = ParameterResolver.resolveParameter(ctx,
                blob ? linkedService.getUrl() : connectionString(ctx, factoryCtx, linkedService), connectionParameters);
        return ItemRef.builder()
                .type(type)
                .host(ConnectionCodeResolver.getHostName(ctx, type, connectionString))
                .dbname(blob ? null : ConnectionCodeResolver.getDatabase(ctx, type, connectionString))
                .schemaDB(ParameterResolver.resolveParameter(ctx, dataset.getSchemaDB(), datasetParameters))
                .table(ParameterResolver.resolveParameter(ctx, dataset.getTable(), datasetParameters))
                .container(ParameterResolver.resolveParameter(ctx, dataset.getContainer(), datasetParameters))
                .folderPath(ParameterResolver.resolveParameter(ctx, dataset.getFolderPath(), datasetParameters))
                .build();
    }

    private static Map<String, String> merge(@Nullable Map<String, String> defaults, @Nullable Map<String, String> values,
                                             Map<String, String> overrides) {
        // Returns a new HashMap. Null maps are skipped, and a key present in several maps keeps
        // the last one's value, so the argument order sets precedence.
        Map<String, String> merged = new HashMap<>();
        Stream.of(defaults, values, overrides)
                .filter(map -> map != null)
                .forEach(merged::putAll);
        return merged;
    }

    private static Entity linkedService(FactoryCtx factoryCtx, @Nullable String name) {
        // The name match is exact. A missing name throws DatafactoryClientException, including
        // when looking up the Key Vault linked service below.
        return factoryCtx.getLinkedServices().get().stream()
                .filter(linkedService -> linkedService.getName().equals(name))
                .findFirst()
                .orElseThrow(() -> new DatafactoryClientException("Linked service not found: " + name));
    }

    @Nullable
    private String connectionString(TracingContext ctx, FactoryCtx factoryCtx, EntityProperties linkedService) {
        // An inline connection string wins over a Key Vault one; with neither, the result is null.
        if (linkedService.isTextForConnectionString()) {
            return linkedService.getTextForConnectionString();
        }
        AzureKeyVault keyVault = linkedService.getKeyVaultForConnectionString();
        if (keyVault == null) {
            return null;
        }
        // The Key Vault is itself a linked service of the same factory, found by name to get its
        // base URL.
        String baseUrl = linkedService(factoryCtx, keyVault.getKeyVaultName()).getProperties().getBaseUrl();
        if (baseUrl == null) {
            throw new DatafactoryClientException("Key Vault without base URL: " + keyVault.getKeyVaultName());
        }
        // Trailing slashes are removed first: base vault/ with secret s and version 2 gives
        // vault/secrets/s/2. Without a version, the path ends at the secret name.
        String path = baseUrl.replaceAll("/+$", "") + "/secrets/" + keyVault.getSecretName()
                + (keyVault.getSecretVersion() != null ? "/" + keyVault.getSecretVersion() : "");
        try {
            Secret secret = keyVaultClient.get(RestRequest.builder(new TypeReference<Secret>() {
                    })
                    .ctx(ctx)
                    .path(path)
                    .queryParams(Pair.listOf("api-version", KEY_VAULT_API_VERSION))
                    .build());
            log.entry("azure_datafactory_key_vault_secret_read")
                    .context(ctx)
                    .with("secret", path)
                    .debug();
            // The secret value becomes the connection string that itemRef passes to the parameter
            // resolver.
            return secret.getValue();
        } catch (HttpNotFoundException e) {
            // A missing secret becomes DatafactoryClientException, so the reference is skipped
            // rather than the run failing.
            throw new DatafactoryClientException("Key Vault secret not found: " + path, e);
        }
    }

    @Override
    public void close() throws IOException {
        // client is closed first; try-with-resources then closes keyVaultClient even if that call
        // throws.
        try (keyVaultClient) {
            client.close();
        }
    }

    /**
     * Both REST clients must be set before build; they are stored as given.
     */
    public static class Builder {
        private final TracingContext ctx;
        private RestClient client;
        private RestClient keyVaultClient;
        private List<String> factoryNames = List.of();
        private String resourceGroupName;
        private boolean multiCatalog;

        private Builder(TracingContext ctx) {
            this.ctx = ctx;
        }

        public Builder client(RestClient client) {
            this.client = client;
            return this;
        }

        public Builder keyVaultClient(RestClient keyVaultClient) {
            this.keyVaultClient = keyVaultClient;
            return this;
        }

        public Builder factoryNames(List<String> factoryNames) {
            // List.copyOf takes a snapshot and rejects a null list or null names with
            // NullPointerException.
            this.factoryNames = List.copyOf(factoryNames);
            return this;
        }

        public Builder resourceGroupName(String resourceGroupName) {
            this.resourceGroupName = resourceGroupName;
            return this;
        }

        public Builder multiCatalog(boolean multiCatalog) {
            this.multiCatalog = multiCatalog;
            return this;
        }

        public DatafactoryClient build() {
            // Logs the configuration at debug level before creating the client; build does not
            // validate it.
            log.entry("azure_datafactory_client_created")
                    .context(ctx)
                    .with("factory_names", factoryNames)
                    .with("resource_group", resourceGroupName)
                    .with("multi_catalog", multiCatalog)
                    .debug();
            return new DatafactoryClient(this);
        }
    }
}
