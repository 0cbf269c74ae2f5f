/*
 * Pairs the factory context with one pipeline entity, and both accessors are declared non-null.
 */
package almero.connector.azure.datafactory.client;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
public interface PipelineCtx {
    @NotNull
    FactoryCtx getFactoryCtx();

    @NotNull
    Entity getPipeline();
}
