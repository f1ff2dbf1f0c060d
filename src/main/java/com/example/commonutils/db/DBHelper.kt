/*
 * Defines a Room database over the kv table and hands out one shared instance per process.
 * getDatabase builds it lazily with double-checked locking on a private lock object. It uses the
 * application context so no shorter-lived context is kept, permits queries on the main thread, and
 * registers the 1-to-2 migration so version-1 files are upgraded rather than rejected.
 */
package com.example.commonutils.db

import ai.Converters
import ai.KeyValueDao
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.commonutils.db.entity.KeyValue

@Database(entities = [KeyValue::class], version = 2, exportSchema = false)
@TypeConverters(Converters::class)
abstract class DBHelper : RoomDatabase() {
    abstract fun getDao(): KeyValueDao

    companion object {
        @Volatile
        private var instance: DBHelper? = null
        private val LOCK = ByteArray(0)

        // Adds the typed value columns introduced in schema version 2
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each added column is NOT NULL with a default, so existing version-1 rows get 0
                // or 0.0, which matches the non-null typed fields of KeyValue.
                database.execSQL("ALTER TABLE " + "kv" + "  ADD COLUMN valueInt INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE " + "kv" + "  ADD COLUMN valueLong INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE " + "kv" + "  ADD COLUMN valueFloat REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE " + "kv" + "  ADD COLUMN valueDouble REAL NOT NULL DEFAULT 0.0")
                database.execSQL("ALTER TABLE " + "kv" + "  ADD COLUMN valueBoolean INTEGER NOT NULL DEFAULT 0")
            }
        }

        @JvmStatic
        fun getDatabase(context: Context): DBHelper {
            if (instance == null) {
                synchronized(LOCK) {
                    if (instance == null) {
                        instance =
                            Room.databaseBuilder(
                                context.applicationContext,
                                DBHelper::class.java, DATABASE_NAME
                            ).allowMainThreadQueries().addMigrations(MIGRATION_1_2).build()
                    }
                }
            }
            return instance!!
        }

        const val DATABASE_NAME = "kv_db"
    }
}
