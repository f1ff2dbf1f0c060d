/*
 * Implements KeyValueDao with Room for the `kv` table, mapping each KeyValue entity to sixteen
 * columns. Each operation except save hands a lambda to DBUtil.performBlocking with the stored
 * database. Writes run read-write inside a transaction, and the two lookups run read-only without
 * one. Inserts, updates and entity deletes go through three adapters built in the constructor. The
 * key delete, expiry delete and the lookups prepare, bind and step statements directly in static
 * helpers. Array fields are converted to text on write and back on read through one shared
 * converter instance, and byte arrays are stored as blobs.
 */
package app.core;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class KeyValueDaoImpl implements KeyValueDao{
    /**
     * Database that every operation runs against. DBUtil.performBlocking takes it and supplies the
     * SQLiteConnection each helper lambda receives.
     */
    @NonNull
    public final RoomDatabase __db;

    /**
     * Writes a whole entity with INSERT OR REPLACE; only insert uses it.
     */
    @NonNull
    public final EntityInsertAdapter<com.module.db.entity.KeyValue> __insertAdapter;

    /**
     * Deletes a row matched on id alone; only delete uses it.
     */
    @NonNull
    public final EntityDeleteOrUpdateAdapter<com.module.db.entity.KeyValue> __deleteAdapter;

    /**
     * Rewrites every column of the row whose id equals the entity's id; only update uses it.
     */
    @NonNull
    public final EntityDeleteOrUpdateAdapter<com.module.db.entity.KeyValue> __updateAdapter;

    /**
     * Shared by both binding adapters and both row readers, so array columns are encoded and
     * decoded by the same converter object.
     */
    @NonNull
    public final KeyValueConverters __converters;

    /**
     * Single holder for getConverters, built through the marker constructor, which just forwards
     * to the no-argument one.
     */
    @NonNull
    public static final Companion Companion = new Companion(null);

    /**
     * The database must not be null. The adapters are anonymous classes that read __converters
     * only when bind runs, not while being built.
     */
    public KeyValueDaoImpl(@NonNull RoomDatabase __db) {
        Intrinsics.checkNotNullParameter(__db, "__db");
        this.__converters = new KeyValueConverters();
        this.__db = __db;
        // Binds sixteen placeholders in the order of the column list in createQuery. Reordering
        // one without the other puts values into the wrong columns.
        this.__insertAdapter = new EntityInsertAdapter<com.module.db.entity.KeyValue>() {
            @Override
            public void bind(SQLiteStatement statement, com.module.db.entity.KeyValue entity) {
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(entity, "entity");
                String keyText = entity.getKeyText();
                // A null key binds SQL NULL instead of text; the value text below follows the same
                // rule.
                if (keyText == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, keyText);
                }
                String valueText = entity.getValueText();
                if (valueText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, valueText);
                }
                // The flag is stored as 1 or 0, and the readers turn any nonzero value back into
                // true.
                statement.bindLong(3, entity.isValueFlag() ? 1L : 0L);
                statement.bindDouble(4, entity.getDoubleValue());
                // The float is widened and stored through bindDouble; the readers narrow it back
                // with a float cast.
                statement.bindDouble(5, entity.getFloatValue());
                statement.bindLong(6, entity.getLongValue());
                statement.bindLong(7, entity.getIntValue());
                String[] stringArrayValue = entity.getStringArrayValue();
                // Each array field is turned into text by the converters. Whenever the converter
                // returns null, that column gets SQL NULL.
                String stringArrayToJson = KeyValueDaoImpl.this.__converters.encodeStringArray(stringArrayValue);
                if (stringArrayToJson == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, stringArrayToJson);
                }
                double[] doubleArrayValue = entity.getValueDoubleArray();
                String doubleArrayToJson = KeyValueDaoImpl.this.__converters.encodeDoubleArray(doubleArrayValue);
                if (doubleArrayToJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, doubleArrayToJson);
                }
                float[] floatArrayValue = entity.getFloatArrayValue();
                String floatArrayToJson = KeyValueDaoImpl.this.__converters.encodeFloatArray(floatArrayValue);
                if (floatArrayToJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, floatArrayToJson);
                }
                long[] longArrayValue = entity.getLongArrayValue();
                String longArrayToJson = KeyValueDaoImpl.this.__converters.encodeLongArray(longArrayValue);
                if (longArrayToJson == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, longArrayToJson);
                }
                int[] intArrayValue = entity.getIntArrayValue();
                String intArrayToJson = KeyValueDaoImpl.this.__converters.encodeIntArray(intArrayValue);
                if (intArrayToJson == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, intArrayToJson);
                }
                byte[] byteArrayValue = entity.getByteArrayValue();
                // The byte array bypasses the converters and is stored as a blob, or as NULL when
                // absent.
                if (byteArrayValue == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindBlob(13, byteArrayValue);
                }
                statement.bindLong(14, entity.getGroupIdValue());
                // Position 15 is the id, which the query wraps in nullif(?, 0).
                statement.bindLong(15, entity.getIdValue());
                statement.bindLong(16, entity.getModifyTimeValue());
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE removes any existing row that would clash on a unique
                // constraint and writes this one in its place. nullif(?, 0) stores NULL in `id`
                // when the bound id is 0, so an entity whose id is still 0 is not written with id
                // 0.
                return "INSERT OR REPLACE INTO `kv` (`key`,`values`,`valueBoolean`,`valueDouble`,`valueFloat`,`valueLong`,`valueInt`,`valueStringArray`,`valueDoubleArray`,`valueFloatArray`,`valueLongArray`,`valueIntArray`,`valueByteArray`,`groupId`,`id`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
            }
        };
        this.__deleteAdapter = new KeyValueDeleteAdapter();
        // Binds the same sixteen values as the insert adapter, plus the id a second time for the
        // WHERE clause. Both copies come from the same getter, so the row is found by its current
        // id and `id` is rewritten to the same value.
        this.__updateAdapter = new EntityDeleteOrUpdateAdapter<com.module.db.entity.KeyValue>() {
            @Override
            public void bind(SQLiteStatement statement, com.module.db.entity.KeyValue entity) {
                Intrinsics.checkNotNullParameter(statement, "statement");
                Intrinsics.checkNotNullParameter(entity, "entity");
                String keyText = entity.getKeyText();
                if (keyText == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, keyText);
                }
                String valueText = entity.getValueText();
                if (valueText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, valueText);
                }
                statement.bindLong(3, entity.isValueFlag() ? 1L : 0L);
                statement.bindDouble(4, entity.getDoubleValue());
                statement.bindDouble(5, entity.getFloatValue());
                statement.bindLong(6, entity.getLongValue());
                statement.bindLong(7, entity.getIntValue());
                String[] stringArrayValue = entity.getStringArrayValue();
                String stringArrayToJson = KeyValueDaoImpl.this.__converters.encodeStringArray(stringArrayValue);
                if (stringArrayToJson == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, stringArrayToJson);
                }
                double[] doubleArrayValue = entity.getValueDoubleArray();
                String doubleArrayToJson = KeyValueDaoImpl.this.__converters.encodeDoubleArray(doubleArrayValue);
                if (doubleArrayToJson == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, doubleArrayToJson);
                }
                float[] floatArrayValue = entity.getFloatArrayValue();
                String floatArrayToJson = KeyValueDaoImpl.this.__converters.encodeFloatArray(floatArrayValue);
                if (floatArrayToJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, floatArrayToJson);
                }
                long[] longArrayValue = entity.getLongArrayValue();
                String longArrayToJson = KeyValueDaoImpl.this.__converters.encodeLongArray(longArrayValue);
                if (longArrayToJson == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, longArrayToJson);
                }
                int[] intArrayValue = entity.getIntArrayValue();
                String intArrayToJson = KeyValueDaoImpl.this.__converters.encodeIntArray(intArrayValue);
                if (intArrayToJson == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, intArrayToJson);
                }
                byte[] byteArrayValue = entity.getByteArrayValue();
                if (byteArrayValue == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindBlob(13, byteArrayValue);
                }
                statement.bindLong(14, entity.getGroupIdValue());
                statement.bindLong(15, entity.getIdValue());
                statement.bindLong(16, entity.getModifyTimeValue());
                // The seventeenth placeholder is the WHERE `id` = ? match that picks the row to
                // rewrite.
                statement.bindLong(17, entity.getIdValue());
            }

            @Override
            public String createQuery() {
                // UPDATE OR REPLACE makes SQLite delete another row that the new values would
                // clash with on a unique constraint, instead of failing. Unlike the insert, the id
                // is bound as is, without nullif.
                return "UPDATE OR REPLACE `kv` SET `key` = ?,`values` = ?,`valueBoolean` = ?,`valueDouble` = ?,`valueFloat` = ?,`valueLong` = ?,`valueInt` = ?,`valueStringArray` = ?,`valueDoubleArray` = ?,`valueFloatArray` = ?,`valueLongArray` = ?,`valueIntArray` = ?,`valueByteArray` = ?,`groupId` = ?,`id` = ?,`time` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Removes every row whose key equals the argument and returns how many went, 0 when the key is
     * absent.
     */
    @Override
    public int deleteByKey(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return ((Number) DBUtil.performBlocking(this.__db, false, true, connection -> KeyValueDaoImpl.__r_deleteByKey_$lambda$1("DELETE FROM kv WHERE `key` = ?", key, connection))).intValue();
    }

    /**
     * Runs in a write transaction and returns the count from SQLite's change counter. For example,
     * with rows at times 5, 10 and 15 and an argument of 10, only the row at 5 is removed and 1 is
     * returned.
     */
    @Override
    public int deleteExpired(long time) {
        // Removes rows whose `time` is strictly less than the argument; a row with an equal
        // time is kept.
        return ((Number) DBUtil.performBlocking(this.__db, false, true, connection -> KeyValueDaoImpl.__r_deleteExpired_$lambda$2("DELETE FROM kv WHERE `time` < ?", time, connection))).intValue();
    }

    /**
     * Returns the number of rows the update adapter changed, which is 0 when no row has the
     * entity's id.
     */
    @Override
    public int update(@NonNull com.module.db.entity.KeyValue keyValue) {
        Intrinsics.checkNotNullParameter(keyValue, "keyValue");
        return ((Number) DBUtil.performBlocking(this.__db, false, true, connection -> KeyValueDaoImpl.__r_update$lambda$3(this, keyValue, connection))).intValue();
    }

    /**
     * Returns the number of rows removed. Only the entity's id decides the match; its other fields
     * are ignored.
     */
    @Override
    public int delete(@NonNull com.module.db.entity.KeyValue keyValue) {
        Intrinsics.checkNotNullParameter(keyValue, "keyValue");
        return ((Number) DBUtil.performBlocking(this.__db, false, true, connection -> KeyValueDaoImpl.__r_delete_$lambda$4(this, keyValue, connection))).intValue();
    }

    /**
     * Returns the row id the insert adapter reports for the written row, unboxed from the Number
     * that performBlocking yields.
     */
    @Override
    public long insert(@NonNull com.module.db.entity.KeyValue keyValue) {
        Intrinsics.checkNotNullParameter(keyValue, "keyValue");
        return ((Number) DBUtil.performBlocking(this.__db, false, true, connection -> KeyValueDaoImpl.__r_insert$lambda$5(this, keyValue, connection))).longValue();
    }

    /**
     * Returns every row in the group, newest `time` first. With no match the list is empty, not
     * null, despite the annotation.
     */
    @Override
    @Nullable
    public List<com.module.db.entity.KeyValue> getByGroupId(int groupId) {
        String sql = "SELECT * FROM kv WHERE `groupId` = ? ORDER BY `time` DESC";
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> KeyValueDaoImpl.__r_getByGroupId_$lambda$6(sql, groupId, this, connection));
    }

    /**
     * Delegates to the default save declared in KeyValueDao and adds nothing to it.
     */
    @Override
    public long save(@NonNull com.module.db.entity.KeyValue value) {
        return KeyValueDao.super.save(value);
    }

    /**
     * Returns the newest row for the key, or null when there is none. Older rows with the same key
     * are never read, because only the first result row is stepped.
     */
    @Override
    @Nullable
    public com.module.db.entity.KeyValue query(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String sql = "SELECT * FROM kv WHERE `key` = ? ORDER BY `time` DESC";
        return (com.module.db.entity.KeyValue) DBUtil.performBlocking(this.__db, true, false, connection -> KeyValueDaoImpl.__r_query_$lambda$7(sql, key, this, connection));
    }

    /**
     * Prepares the statement, binds the single placeholder at index 1, steps once, then reads
     * SQLite's change count on the same connection. The finally block closes the statement even if
     * bind or step throws.
     */
    public static final int __r_deleteByKey_$lambda$1(String __query, String str, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement _stmt$iv = _connection.prepare(__query);
        try {
            int _argIndex$iv = 0 + 1;
            _stmt$iv.bindText(_argIndex$iv, str);
            // One step runs the DELETE to completion, since it produces no result rows.
            _stmt$iv.step();
            // The count is read right after the step and on the same connection, so it reflects
            // this DELETE.
            int totalChangedRows = SQLiteConnectionUtil.getTotalChangedRows(_connection);
            return totalChangedRows;
        } finally {
            _stmt$iv.close();
        }
    }

    /**
     * Follows the same steps as the key delete, binding the cutoff time as a long.
     */
    public static final int __r_deleteExpired_$lambda$2(String __query, long j, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement _stmt$iv = _connection.prepare(__query);
        try {
            int _argIndex$iv = 0 + 1;
            _stmt$iv.bindLong(_argIndex$iv, j);
            _stmt$iv.step();
            int totalChangedRows = SQLiteConnectionUtil.getTotalChangedRows(_connection);
            return totalChangedRows;
        } finally {
            _stmt$iv.close();
        }
    }

    /**
     * Runs the update adapter on the transaction's connection and returns its changed-row count
     * unchanged.
     */
    public static final int __r_update$lambda$3(KeyValueDaoImpl this$0, com.module.db.entity.KeyValue keyValue, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        int _result = this$0.__updateAdapter.handle(_connection, keyValue);
        return _result;
    }

    /**
     * Deletes through the delete adapter, which binds only the id.
     */
    public static final int __r_delete_$lambda$4(KeyValueDaoImpl this$0, com.module.db.entity.KeyValue keyValue, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        int _result = this$0.__deleteAdapter.handle(_connection, keyValue);
        return _result;
    }

    /**
     * Returns the id from insertAndReturnId for the INSERT OR REPLACE statement.
     */
    public static final long __r_insert$lambda$5(KeyValueDaoImpl this$0, com.module.db.entity.KeyValue keyValue, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        long _result = this$0.__insertAdapter.insertAndReturnId(_connection, keyValue);
        return _result;
    }

    /**
     * Maps every result row to a new KeyValue and collects them in result order.
     */
    public static final List __r_getByGroupId_$lambda$6(String __query, int groupId, KeyValueDaoImpl this$0, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement _stmt = _connection.prepare(__query);
        try {
            int _argIndex = 0 + 1;
            _stmt.bindLong(_argIndex, groupId);
            // Column indexes are looked up once by name before stepping, so the column order of
            // SELECT * does not matter, and a missing column throws before any row is read.
            // _columnIndexOfValues holds the index of `key`, and _columnIndexOfValues2 holds that
            // of `values`.
            int _columnIndexOfValues = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
            int _columnIndexOfValues2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "values");
            int _columnIndexOfValueBoolean = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueBoolean");
            int _columnIndexOfValueDouble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueDouble");
            int _columnIndexOfValueFloat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueFloat");
            int _columnIndexOfValueLong = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueLong");
            int _columnIndexOfValueInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueInt");
            int _columnIndexOfValueStringArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueStringArray");
            int _columnIndexOfValueDoubleArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueDoubleArray");
            int _columnIndexOfValueFloatArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueFloatArray");
            int _columnIndexOfValueLongArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueLongArray");
            int _columnIndexOfValueIntArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueIntArray");
            int _columnIndexOfValueByteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueByteArray");
            int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfModifyTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            List _result = new ArrayList();
            // step returns false after the last row, so a group with no rows leaves the list
            // empty.
            while (_stmt.step()) {
                com.module.db.entity.KeyValue _item = new com.module.db.entity.KeyValue();
                if (_stmt.isNull(_columnIndexOfValues)) {
                    _item.setKey(null);
                } else {
                    _item.setKey(_stmt.getText(_columnIndexOfValues));
                }
                if (_stmt.isNull(_columnIndexOfValues2)) {
                    _item.setValues(null);
                } else {
                    _item.setValues(_stmt.getText(_columnIndexOfValues2));
                }
                // Integer columns come back as long. The boolean becomes true when nonzero, and
                // valueInt, groupId and id are cast to int.
                _item.setValueBoolean(((int) _stmt.getLong(_columnIndexOfValueBoolean)) != 0);
                _item.setValueDouble(_stmt.getDouble(_columnIndexOfValueDouble));
                _item.setValueFloat((float) _stmt.getDouble(_columnIndexOfValueFloat));
                _item.setValueLong(_stmt.getLong(_columnIndexOfValueLong));
                _item.setValueInt((int) _stmt.getLong(_columnIndexOfValueInt));
                // A NULL array column passes null to the decoder instead of text; the other array
                // columns follow the same rule.
                String _tmp = _stmt.isNull(_columnIndexOfValueStringArray) ? null : _stmt.getText(_columnIndexOfValueStringArray);
                _item.setValueStringArray(this$0.__converters.decodeStringArray(_tmp));
                String _tmp2 = _stmt.isNull(_columnIndexOfValueDoubleArray) ? null : _stmt.getText(_columnIndexOfValueDoubleArray);
                _item.setValueDoubleArray(this$0.__converters.decodeDoubleArray(_tmp2));
                String _tmp3 = _stmt.isNull(_columnIndexOfValueFloatArray) ? null : _stmt.getText(_columnIndexOfValueFloatArray);
                _item.setValueFloatArray(this$0.__converters.decodeFloatArray(_tmp3));
                String _tmp4 = _stmt.isNull(_columnIndexOfValueLongArray) ? null : _stmt.getText(_columnIndexOfValueLongArray);
                _item.setValueLongArray(this$0.__converters.decodeLongArray(_tmp4));
                String _tmp5 = _stmt.isNull(_columnIndexOfValueIntArray) ? null : _stmt.getText(_columnIndexOfValueIntArray);
                _item.setValueIntArray(this$0.__converters.decodeIntArray(_tmp5));
                if (_stmt.isNull(_columnIndexOfValueByteArray)) {
                    _item.setValueByteArray(null);
                } else {
                    _item.setValueByteArray(_stmt.getBlob(_columnIndexOfValueByteArray));
                }
                _item.setGroupId((int) _stmt.getLong(_columnIndexOfGroupId));
                _item.setId((int) _stmt.getLong(_columnIndexOfId));
                _item.setModifyTime(_stmt.getLong(_columnIndexOfModifyTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement is closed whether mapping finishes or throws.
            _stmt.close();
        }
    }

    /**
     * Uses the same column mapping as the group reader but steps once. With ORDER BY `time` DESC
     * the first row is the newest for the key; for example, rows at times 3 and 9 yield the one at
     * 9.
     */
    public static final com.module.db.entity.KeyValue __r_query_$lambda$7(String __query, String key, KeyValueDaoImpl this$0, SQLiteConnection _connection) {
        Intrinsics.checkNotNullParameter(_connection, "_connection");
        SQLiteStatement _stmt = _connection.prepare(__query);
        try {
            int _argIndex = 0 + 1;
            _stmt.bindText(_argIndex, key);
            int _columnIndexOfValues = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
            int _columnIndexOfValues2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "values");
            int _columnIndexOfValueBoolean = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueBoolean");
            int _columnIndexOfValueDouble = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueDouble");
            int _columnIndexOfValueFloat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueFloat");
            int _columnIndexOfValueLong = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueLong");
            int _columnIndexOfValueInt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueInt");
            int _columnIndexOfValueStringArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueStringArray");
            int _columnIndexOfValueDoubleArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueDoubleArray");
            int _columnIndexOfValueFloatArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueFloatArray");
            int _columnIndexOfValueLongArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueLongArray");
            int _columnIndexOfValueIntArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueIntArray");
            int _columnIndexOfValueByteArray = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "valueByteArray");
            int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfModifyTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            // Stays null when the key matches no row.
            com.module.db.entity.KeyValue _result = null;
            if (_stmt.step()) {
                com.module.db.entity.KeyValue _item = new com.module.db.entity.KeyValue();
                if (_stmt.isNull(_columnIndexOfValues)) {
                    _item.setKey(null);
                } else {
                    _item.setKey(_stmt.getText(_columnIndexOfValues));
                }
                if (_stmt.isNull(_columnIndexOfValues2)) {
                    _item.setValues(null);
                } else {
                    _item.setValues(_stmt.getText(_columnIndexOfValues2));
                }
                _item.setValueBoolean(((int) _stmt.getLong(_columnIndexOfValueBoolean)) != 0);
                _item.setValueDouble(_stmt.getDouble(_columnIndexOfValueDouble));
                _item.setValueFloat((float) _stmt.getDouble(_columnIndexOfValueFloat));
                _item.setValueLong(_stmt.getLong(_columnIndexOfValueLong));
                _item.setValueInt((int) _stmt.getLong(_columnIndexOfValueInt));
                String _tmp = _stmt.isNull(_columnIndexOfValueStringArray) ? null : _stmt.getText(_columnIndexOfValueStringArray);
                _item.setValueStringArray(this$0.__converters.decodeStringArray(_tmp));
                String _tmp2 = _stmt.isNull(_columnIndexOfValueDoubleArray) ? null : _stmt.getText(_columnIndexOfValueDoubleArray);
                _item.setValueDoubleArray(this$0.__converters.decodeDoubleArray(_tmp2));
                String _tmp3 = _stmt.isNull(_columnIndexOfValueFloatArray) ? null : _stmt.getText(_columnIndexOfValueFloatArray);
                _item.setValueFloatArray(this$0.__converters.decodeFloatArray(_tmp3));
                String _tmp4 = _stmt.isNull(_columnIndexOfValueLongArray) ? null : _stmt.getText(_columnIndexOfValueLongArray);
                _item.setValueLongArray(this$0.__converters.decodeLongArray(_tmp4));
                String _tmp5 = _stmt.isNull(_columnIndexOfValueIntArray) ? null : _stmt.getText(_columnIndexOfValueIntArray);
                _item.setValueIntArray(this$0.__converters.decodeIntArray(_tmp5));
                if (_stmt.isNull(_columnIndexOfValueByteArray)) {
                    _item.setValueByteArray(null);
                } else {
                    _item.setValueByteArray(_stmt.getBlob(_columnIndexOfValueByteArray));
                }
                _item.setGroupId((int) _stmt.getLong(_columnIndexOfGroupId));
                _item.setId((int) _stmt.getLong(_columnIndexOfId));
                _item.setModifyTime(_stmt.getLong(_columnIndexOfModifyTime));
                _result = _item;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * getConverters always returns an empty list.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Takes an unused marker argument and only forwards to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NonNull
        public final List<KClass<?>> getConverters(){
            return CollectionsKt.emptyList();
        }
    }
}
