/*
 * Keeps download rows in one SQLite table. The helper creates the table on first open. Each of
 * insert, query and delete fetches a writable or readable database for that call, so callers never
 * open the database themselves.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The download records behind DownloadProvider: one row per running download, with its url
 * ("downpath") and task number ("uid").
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "download.db";
    /**
     * Raising this number makes onUpgrade run, and it keeps no rows.
     */
    public static final int DB_VERSION = 1;
    public static final String TABLE = "downloading";

    public DownloadDatabase(@NonNull Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from handing the id of a deleted row to a new one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, downpath TEXT, uid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop every stored row; onCreate then makes an empty table again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The new row's id, or -1 when the insert failed.
     */
    public long insert(@Nullable ContentValues values) {
        return getWritableDatabase().insert(TABLE, null, values);
    }

    @NonNull
    public Cursor query(@Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // There is no GROUP BY or HAVING. The caller owns the returned cursor and closes it.
        return getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * A null selection deletes every row.
     */
    public int delete(@Nullable String selection, @Nullable String[] selectionArgs) {
        return getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }
}
