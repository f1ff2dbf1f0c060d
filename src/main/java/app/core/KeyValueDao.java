package app.core;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.module.db.entity.KeyValue;

import java.util.List;

/**
 * Room DAO over table `kv`, implemented by KeyValueDaoImpl. Rows are found by `key`, by `groupId`
 * or by `id`; reads return the newest row first by `time`.
 */
@Dao
public interface KeyValueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(@NonNull KeyValue keyValue);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(@NonNull KeyValue keyValue);

    @Delete
    int delete(@NonNull KeyValue keyValue);

    @Query("DELETE FROM kv WHERE `key` = :key")
    int deleteByKey(@NonNull String key);

    @Query("DELETE FROM kv WHERE `time` < :time")
    int deleteExpired(long time);

    @Nullable
    @Query("SELECT * FROM kv WHERE `groupId` = :groupId ORDER BY `time` DESC")
    List<KeyValue> getByGroupId(int groupId);

    @Nullable
    @Query("SELECT * FROM kv WHERE `key` = :key ORDER BY `time` DESC")
    KeyValue query(@NonNull String key);

    /**
     * Writes the value through insert, so a row with the same id or key is replaced. Returns the
     * rowid.
     */
    default long save(@NonNull KeyValue value) {
        return insert(value);
    }

    /**
     * Deletes every row with this key, as deleteByKey does.
     */
    default int delete(@NonNull String key) {
        return deleteByKey(key);
    }
}
