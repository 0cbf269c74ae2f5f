/* Stand-in for the host's connector SDK: only the members this project calls. */
package almero.connector.jdk;

import java.util.Iterator;

import almero.connector.source.SourceItem;

public abstract class JCustomItemCollect implements AutoCloseable {
    public abstract Iterator<SourceItem> doSync();

    @Override
    public abstract void close();
}
