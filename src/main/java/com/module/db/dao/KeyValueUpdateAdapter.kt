/*
 * Rewrites every column of the kv row whose id equals the entity's id. It uses the same bindings
 * as the insert adapter, plus a seventeenth parameter for the WHERE clause.
 */
package com.module.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.module.db.entity.KeyValue

import unnamed.ArrayConverters

class KeyValueUpdateAdapter : EntityDeleteOrUpdateAdapter<KeyValue>() {
    override fun createQuery(): String {
        // OR REPLACE means that if the new values clash with another row's unique constraint, that
        // other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `kv` SET `key` = ?,`values` = ?,`valueBoolean` = ?,`valueDouble` = ?,`valueFloat` = ?,`valueLong` = ?,`valueInt` = ?,`valueStringArray` = ?,`valueDoubleArray` = ?,`valueFloatArray` = ?,`valueLongArray` = ?,`valueIntArray` = ?,`valueByteArray` = ?,`groupId` = ?,`id` = ?,`time` = ? WHERE `id` = ?"
    }

    override fun bind(
        statement: SQLiteStatement,
        entity: KeyValue
    ) {
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
            statement.bindNull(1)
        } else {
            statement.bindText(1, _tmpKey)
        }
        val _tmpValues: String? = entity.values
        if (_tmpValues == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpValues)
        }
        // A null valueBoolean is stored as 0, the same as false.
        val _tmp: Int = if (entity.valueBoolean == true) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindDouble(4, entity.valueDouble)
        statement.bindDouble(5, entity.valueFloat.toDouble())
        statement.bindLong(6, entity.valueLong)
        statement.bindLong(7, entity.valueInt.toLong())
        val _tmpValueStringArray: String? = ArrayConverters.arrayToString(entity.valueStringArray)
        // Each array converter result is forced non-null, so a null result throws
        // NullPointerException before the statement runs.
        statement.bindText(8, _tmpValueStringArray!!)
        val _tmpValueDoubleArray: String? = ArrayConverters.arrayToString(entity.valueDoubleArray)
        statement.bindText(9, _tmpValueDoubleArray!!)
        val _tmpValueFloatArray: String? = ArrayConverters.arrayToString(entity.valueFloatArray)
        statement.bindText(10, _tmpValueFloatArray!!)
        val _tmpValueLongArray: String? = ArrayConverters.arrayToString(entity.valueLongArray)
        statement.bindText(11, _tmpValueLongArray!!)
        val _tmpValueIntArray: String? = ArrayConverters.arrayToString(entity.valueIntArray)
        statement.bindText(12, _tmpValueIntArray!!)
        val _tmpValueByteArray: ByteArray? = entity.valueByteArray
        if (_tmpValueByteArray == null) {
            statement.bindNull(13)
        } else {
            // The byte array is bound as a BLOB, and null leaves the column NULL.
            statement.bindBlob(13, _tmpValueByteArray)
        }
        statement.bindLong(14, entity.groupId.toLong())
        statement.bindLong(15, entity.id.toLong())
        statement.bindLong(16, entity.time)
        // Parameter 17 feeds WHERE and is the same id as parameter 15, so the row keeps its id and
        // only that row is matched.
        statement.bindLong(17, entity.id.toLong())
    }
}
