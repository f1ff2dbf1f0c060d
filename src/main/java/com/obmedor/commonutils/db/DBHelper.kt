/*
 * A Room database holding a single KeyValue table and exposing its DAO, opened lazily as one
 * process-wide instance under DB_NAME. getInstance uses double-checked locking on a private lock
 * with a volatile field, so concurrent first calls build the database once and later calls skip
 * the lock.
 */
package com.obmedor.commonutils.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters
import android.arch.persistence.room.migration.Migration
import android.content.Context
import com.obmedor.commonutils.db.dao.KeyValueDao
import com.obmedor.commonutils.db.entity.KeyValue
import unnamed.Converters

@Database(entities = [KeyValue::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class DBHelper : RoomDatabase() {

    abstract fun keyValueDao(): KeyValueDao

    companion object {

        @Volatile
        private var instance: DBHelper? = null
        /**
         * A zero-length array serves only as the monitor object for synchronized.
         */
        private val lock = ByteArray(0)
        private const val DB_NAME = "kv_db"
        fun getInstance(pContext: Context): DBHelper {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        // The application context is passed so the cached singleton does not keep
                        // an Activity or other short-lived context alive.
                        instance = Room.databaseBuilder(
                            pContext.applicationContext,
                            DBHelper::class.java,
                            DB_NAME
                        )
                            .a()
                            .addMigrations(MIGRATION_1to2)
                            .c()
                    }
                }
            }
            return instance!!
        }

        private val MIGRATION_1to2 = object : Migration(1, 2) {

            // The body is empty, so this step changes no tables.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Nothing to migrate.
            }
        }
    }
}
