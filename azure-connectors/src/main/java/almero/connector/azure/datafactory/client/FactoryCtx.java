/*
 * Identifies a factory by resource group and name; its lazily loaded linked services are left out
 * of equality, hashing and toString.
 */
package almero.connector.azure.datafactory.client;

import java.util.List;

import org.immutables.value.Value;
import org.jetbrains.annotations.NotNull;

import almero.connector.commons.immutables.ImmutablePojo;
import almero.connector.commons.util.Lazy;

@ImmutablePojo
public interface FactoryCtx {
    @NotNull String getResourceGroup();

    @NotNull String getName();

    @Value.Auxiliary
    @NotNull Lazy<List<Entity>> getLinkedServices();
}
