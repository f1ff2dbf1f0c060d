package com.module.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.module.db.entity.KeyValue

class KeyValueDeleteAdapter : EntityDeleteOrUpdateAdapter<KeyValue>() {
    override fun createQuery(): String {
        // Deletes only the kv row whose id equals the entity's id, and the entity's other fields
        // are ignored.
        return "DELETE FROM `kv` WHERE `id` = ?"
    }

    override fun bind(
        statement: SQLiteStatement,
        entity: KeyValue
    ) {
        statement.bindLong(1, entity.id.toLong())
    }
}
