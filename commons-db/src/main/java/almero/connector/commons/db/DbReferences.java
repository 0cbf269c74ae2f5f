package almero.connector.commons.db;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import scala.Option;

import almero.connector.commons.util.ObjectUtil;
import almero.connector.commons.zeepath.ZeePaths;
import almero.connector.source.InternItemReference;

/**
 * Provide helpers for creating DB references.
 */
public class DbReferences {

    /**
     * Build a canonical item reference for the given table.
     *
     * @param dbTable     the given table
     * @param multiDbLink multi-DB support. True to link with multiple databases (when supported by the engine)
     * @return the built reference. Null if the given table is incomplete
     */
    @Nullable
    public static InternItemReference itemReference(DbTable dbTable, boolean multiDbLink) {
        // The explicit null test must come first, because the accessor calls in the argument list
        // would throw on a null table.
        if (dbTable == null || ObjectUtil.anyNull(dbTable, dbTable.engine(), dbTable.host(), dbTable.table())) {
            return null;
        }
        final DbEngine engine = dbTable.engine();
        // NO_DB engines need no database, and any database value is ignored.
        if (!engine.has(DbEngine.Feature.NO_DB) && dbTable.database() == null) {
            return null; // DB Required.
        }
        if (!engine.has(DbEngine.Feature.DEFAULT_SCHEMA) && dbTable.schema() == null) {
            return null; // Schema Required
        }
        final StringBuilder alias = new StringBuilder();
        final ArrayList<String> path = new ArrayList<>();

        alias.append(dbTable.host());
        // For PostgreSQL on host "h", port 5432, database "d", the alias is "h:5432/d" and the
        // path is [schema, table].
        if (!engine.has(DbEngine.Feature.FIXED_PORT)) {
            alias.append(':');
            alias.append(dbTable.port());
        }
        if (!engine.has(DbEngine.Feature.NO_DB)) {
            // Multi-DB engines put the database in the path instead of the alias, so one alias
            // covers every database on the host.
            if (engine.has(DbEngine.Feature.MULTI_DB) || (engine.has(DbEngine.Feature.OPTIONAL_MULTI_DB) && multiDbLink)) {
                path.add(dbTable.database());
            } else {
                alias.append('/');
                alias.append(dbTable.database());
            }
        }
        String schema = dbTable.schema();
        // Non-null for every DEFAULT_SCHEMA engine, since the check above rejects a missing schema
        // elsewhere.
        path.add(schema != null ? schema : engine.defaultSchema());
        path.add(dbTable.table());
        return InternItemReference.apply(ZeePaths.zeePath(path), Option.apply(alias.toString()));
    }

}
