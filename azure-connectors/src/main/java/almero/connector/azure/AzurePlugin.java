package almero.connector.azure;

import org.pf4j.Plugin;
import org.pf4j.PluginWrapper;

/**
 * Plugin entry point; the plugin manager builds it through the constructor below.
 */
public class AzurePlugin extends Plugin {

    /**
     * Constructor to be used by plugin manager for plugin instantiation.
     * Your plugins have to provide constructor with this exact signature to
     * be successfully loaded by manager.
     *
     * @param wrapper The plugin wrapper
     */
    public AzurePlugin(PluginWrapper wrapper) {
        super(wrapper);
        log.debug("Azure Plugin created.");
    }
}
