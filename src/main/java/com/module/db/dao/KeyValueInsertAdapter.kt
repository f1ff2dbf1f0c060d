/*
 * Writes one KeyValue as a row of the kv table, binding its sixteen fields in the order of the
 * column list. A row that conflicts with it is replaced instead of causing a failure.
 */
package com.module.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.module.db.entity.KeyValue

import unnamed.ArrayConverters

class KeyValueInsertAdapter : EntityInsertAdapter<KeyValue>() {
    override fun createQuery(): String {
        // nullif(?, 0) binds NULL for an id of 0, while any other id is written as given.
        return "INSERT OR REPLACE INTO `kv` (`key`,`values`,`valueBoolean`,`valueDouble`,`valueFloat`,`valueLong`,`valueInt`,`valueStringArray`,`valueDoubleArray`,`valueFloatArray`,`valueLongArray`,`valueIntArray`,`valueByteArray`,`groupId`,`id`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"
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
        // Both false and a null valueBoolean are stored as 0, so only true becomes 1.
        val _tmp: Int = if (entity.valueBoolean == true) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindDouble(4, entity.valueDouble)
        // The float is widened to double because SQLite has only a REAL type for decimals.
        statement.bindDouble(5, entity.valueFloat.toDouble())
        statement.bindLong(6, entity.valueLong)
        statement.bindLong(7, entity.valueInt.toLong())
        val _tmpValueStringArray: String? = ArrayConverters.arrayToString(entity.valueStringArray)
        // bindText takes a non-null String, so a null conversion result throws
        // NullPointerException here and the row is not written.
        statement.bindText(8, _tmpValueStringArray!!)
        val _tmpValueDoubleArray: String? = ArrayConverters.arrayToString(entity.valueDoubleArray)
        statement.bindText(9, _tmpValueDoubleArray!!)
        val _tmpValueFloatArray: String? = ArrayConverters.arrayToString(entity.valueFloatArray)
        statement.bindText(10, _tmpValueFloatArray!!)
        val _tmpValueLongArray: String? = ArrayConverters.arrayToString(entity.valueLongArray)
        statement.bindText(11, _tmpValueLongArray!!)
        val _tmpValueIntArray: String? = ArrayConverters.arrayToString(entity.valueIntArray)
        statement.bindText(12, _tmpValueIntArray!!)
        // The byte array is stored as a BLOB unchanged, and a null array becomes SQL NULL.
        val _tmpValueByteArray: ByteArray? = entity.valueByteArray
        if (_tmpValueByteArray == null) {
            statement.bindNull(13)
        } else {
            statement.bindBlob(13, _tmpValueByteArray)
        }
        statement.bindLong(14, entity.groupId.toLong())
        statement.bindLong(15, entity.id.toLong())
        // Parameters 14 to 16 follow the column list, so time must stay last to match its
        // placeholder.
        statement.bindLong(16, entity.time)
    }
}
