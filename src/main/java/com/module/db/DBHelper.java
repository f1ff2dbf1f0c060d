/*
 * Declares a Room database at version 3 that holds the KeyValue entity table kv, reached through
 * getDatabase. getDatabase goes through the InstanceHolder stored in Companion, which is handed
 * buildDatabase as its factory. buildDatabase registers both hand-written migrations, so a version
 * 1 file runs MIGRATION_1_2 and then MIGRATION_2_3 and gains the scalar columns before the array
 * columns.
 */
package com.module.db;

import kotlin.jvm.JvmStatic;
import app.core.KeyValueConverters;
import app.core.KeyValueDao;
import app.core.SingletonHolder;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.module.db.entity.KeyValue;

@Database(version = 3, entities = {KeyValue.class}, exportSchema = false)
@TypeConverters({KeyValueConverters.class})
public abstract class DBHelper extends RoomDatabase {
    final static public InstanceHolder Companion = new InstanceHolder();
    final static public String DATABASE_NAME = "kv_db";
    abstract public KeyValueDao getKeyValueDao();

    // 数据库升级到 3
    static public final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE kv ADD COLUMN valueStringArray TEXT");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueDoubleArray TEXT");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueFloatArray TEXT");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueLongArray TEXT");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueIntArray TEXT");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueByteArray BLOB");
        }
    };

    // 数据库升级到 2
    static public final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE kv ADD COLUMN valueInt INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueLong INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueFloat REAL NOT NULL DEFAULT 0.0");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueDouble REAL NOT NULL DEFAULT 0.0");
            db.execSQL("ALTER TABLE kv ADD COLUMN valueBoolean INTEGER NOT NULL DEFAULT 0");
        }
    };

    // Static entry point, so callers need no reference to Companion.
    static public
    @JvmStatic
    DBHelper getDatabase(Context context) {
        return Companion.getInstance(context);
    }

    static public final class InstanceHolder extends SingletonHolder<DBHelper, Context> {
        public InstanceHolder() {
            // The lambda defers to buildDatabase, so the holder receives the caller's Context only
            // when it asks its factory for a database.
            super((arg) -> InstanceHolder.buildDatabase(arg));
        }

        /**
         * Using the application context keeps the database from holding a short-lived context such
         * as an Activity. allowMainThreadQueries turns off Room's main-thread check, so DAO calls
         * may block the UI thread. Removing a migration from this list makes Room fail to open a
         * file stored at that older version.
         */
        static public DBHelper buildDatabase(Context context){
            return Room.databaseBuilder(context.getApplicationContext(), DBHelper.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build();
        }

        @JvmStatic
        @Override
        public DBHelper getInstance(Context arg) {
            return super.getInstance(arg);
        }

        public DBHelper getDatabase(Context context) {
            return getInstance(context);
        }
    }
}
