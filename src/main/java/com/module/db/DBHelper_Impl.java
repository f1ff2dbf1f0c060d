/*
 * Gives Room the concrete DBHelper: the open delegate that creates, drops and checks the kv table,
 * an invalidation tracker that watches kv, table clearing, type converter lookup and the DAO. When
 * Room opens the file, createAllTables builds a new database. An older file instead passes through
 * onPreMigrate, the migrations registered in DBHelper and onPostMigrate, after which
 * onValidateSchema compares the live kv table with the expected layout. onOpen then starts the
 * invalidation tracker on the connection. getKeyValueDao hands out a single KeyValueDaoImpl, which
 * is built on its first use.
 */
package com.module.db;

import app.core.KeyValueDao;
import app.core.KeyValueDaoImpl;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DBHelper_Impl extends DBHelper {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to getKeyValueDao still
   * create only one KeyValueDaoImpl, and every later call returns that same instance.
   */
  public final Lazy<KeyValueDao> daoProvider;

  public DBHelper_Impl() {
    // The lambda captures this database, so the DAO runs its queries through it.
    daoProvider = LazyKt.lazy(() -> {
      return new KeyValueDaoImpl(DBHelper_Impl.this);
    });
  }

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The version 3 here must equal the version in DBHelper's @Database annotation. The first
    // string is the same value that createAllTables writes into room_master_table as
    // identity_hash.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "677217b936b7d23f31a1c6a17976fdee", "28a15162670373c5821aa61b80fe4d09") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // The column list must agree with onValidateSchema and with the columns the migrations
        // add. Primitive-backed fields are NOT NULL and id is the autoincrement primary key, so a
        // row inserted without an id gets one from SQLite.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `kv` (`key` TEXT, `values` TEXT, `valueBoolean` INTEGER NOT NULL, `valueDouble` REAL NOT NULL, `valueFloat` REAL NOT NULL, `valueLong` INTEGER NOT NULL, `valueInt` INTEGER NOT NULL, `valueStringArray` TEXT, `valueDoubleArray` TEXT, `valueFloatArray` TEXT, `valueLongArray` TEXT, `valueIntArray` TEXT, `valueByteArray` BLOB, `groupId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL)");
        // Two rows cannot share a non-null key, but SQLite allows several rows whose key is NULL,
        // because NULLs are distinct under a unique index.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_kv_key` ON `kv` (`key`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps room_master_table at a single row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '677217b936b7d23f31a1c6a17976fdee')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only kv is dropped here; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `kv`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        DBHelper_Impl.this.internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Runs before the migrations so that any FTS sync triggers are removed before the tables
        // change.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsKv = new LinkedHashMap<String, TableInfo.Column>();
        // Arguments are name, SQL type, notNull, primary key position and default. Position 0
        // means the column is not part of the key, and notNull is true exactly where the CREATE
        // statement says NOT NULL.
        _columnsKv.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueBoolean", new TableInfo.Column("valueBoolean", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueDouble", new TableInfo.Column("valueDouble", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueFloat", new TableInfo.Column("valueFloat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueLong", new TableInfo.Column("valueLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueInt", new TableInfo.Column("valueInt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueStringArray", new TableInfo.Column("valueStringArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueDoubleArray", new TableInfo.Column("valueDoubleArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueFloatArray", new TableInfo.Column("valueFloatArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueLongArray", new TableInfo.Column("valueLongArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueIntArray", new TableInfo.Column("valueIntArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("valueByteArray", new TableInfo.Column("valueByteArray", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks id as the first and only primary key column.
        _columnsKv.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysKv = new LinkedHashSet<TableInfo.ForeignKey>();
        final Set<TableInfo.Index> _indicesKv = new LinkedHashSet<TableInfo.Index>();
        // Must match index_kv_key as created above: unique, on key alone, ascending.
        _indicesKv.add(new TableInfo.Index("index_kv_key", true, CollectionsKt.listOf("key"), CollectionsKt.listOf("ASC")));
        final TableInfo _infoKv = new TableInfo("kv", _columnsKv, _foreignKeysKv, _indicesKv);
        // Reads the table as it actually exists on this connection, after any migration has run.
        final TableInfo _existingKv = TableInfo.Companion.read(connection, "kv");
        // Any difference in columns, types, nullability, keys or indices fails the check, and the
        // message shows the expected and the found table side by side.
        if (!_infoKv.equals(_existingKv)) {
          return new RoomOpenDelegate.ValidationResult(false, "kv(com.module.db.entity.KeyValue).\n"
                  + " Expected:\n" + _infoKv + "\n"
                  + " Found:\n" + _existingKv);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new LinkedHashMap<String, String>();
    final Map<String, Set<String>> viewTables = new LinkedHashMap<String, Set<String>>();
    // Both maps are empty because there are no FTS shadow tables or views, so a write to kv is the
    // only thing that notifies observers.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "kv");
  }

  @Override
  public void clearAllTables() {
    // false matches the empty foreign key set declared for kv.
    super.performClear(false, "kv");
  }

  @Override
  public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses(
      ) {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new LinkedHashMap<KClass<?>, List<KClass<?>>>();
    // KeyValueDao is the only key, and it maps to the converter classes that KeyValueDaoImpl
    // reports it needs.
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(KeyValueDao.class), KeyValueDaoImpl.Companion.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses(
      ) {
    // Empty because no auto-migrations are declared, which leaves the manual migrations in
    // DBHelper as the only upgrade path.
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new LinkedHashSet<KClass<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> createAutoMigrations(
      final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public KeyValueDao getKeyValueDao() {
    // The first call builds the DAO through daoProvider, and later calls return that same
    // instance.
    return daoProvider.getValue();
  }
}
