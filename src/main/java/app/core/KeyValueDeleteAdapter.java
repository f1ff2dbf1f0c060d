/*
 * Deletes one `kv` row by id. The query has a single placeholder, and bind fills it with the
 * entity's id, so no other field affects which row is removed.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

public final class KeyValueDeleteAdapter extends EntityDeleteOrUpdateAdapter<com.module.db.entity.KeyValue> {
    @Override
    public String createQuery() {
        return "DELETE FROM `kv` WHERE `id` = ?";
    }

    @Override
    public void bind(SQLiteStatement statement, com.module.db.entity.KeyValue entity) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        Intrinsics.checkNotNullParameter(entity, "entity");
        statement.bindLong(1, entity.getIdValue());
    }
}
