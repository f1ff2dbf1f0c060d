package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the parts of each download (one row per thread: its byte range and how much of it is
 * written), so a DownloadTask that stops can resume where its threads left off.
 */
public final class DownloadHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "download_threads.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "thread_info";

    public DownloadHelper(@NonNull Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT NOT NULL, thread_id INTEGER NOT NULL, start_pos INTEGER NOT NULL, end_pos INTEGER NOT NULL, finished INTEGER NOT NULL, PRIMARY KEY(url, thread_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The recorded parts of url, ordered by thread id: each entry is {start, end, finished}, with
     * end inclusive.
     */
    @NonNull
    public synchronized List<long[]> getParts(@NonNull String url) {
        List<long[]> parts = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"start_pos", "end_pos", "finished"}, "url = ?", new String[]{url}, null, null, "thread_id ASC")) {
            while (cursor.moveToNext()) {
                parts.add(new long[]{cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)});
            }
        }
        return parts;
    }

    public synchronized void savePart(@NonNull String url, int threadId, long start, long end, long finished) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("thread_id", threadId);
        values.put("start_pos", start);
        values.put("end_pos", end);
        values.put("finished", finished);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void updatePart(@NonNull String url, int threadId, long finished) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        getWritableDatabase().update(TABLE, values, "url = ? AND thread_id = ?", new String[]{url, String.valueOf(threadId)});
    }

    public synchronized void deleteParts(@NonNull String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }

    /**
     * Closes the database; a later call opens it again.
     */
    public synchronized void release() {
        close();
    }
}
