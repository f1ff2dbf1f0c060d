/*
 * Exposes download records through a ContentProvider that answers on a single path, "downloading",
 * under an authority worked out at runtime. onCreate sets up the shared URI matcher, the MIME type
 * string and the DownloadDatabase before any request arrives. Delete, insert and query hand
 * matching URIs to the database. Delete and insert also send a change notification when a row is
 * affected. A URI that does not match gets 0 or null.
 */
package com.module.commonutils.downloader;

import app.core.DownloadDatabase;
import app.core.Logger;
import app.core.ProviderAuthorities;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DownloadProvider extends ContentProvider {

    public static final String LOG_TAG = "DownloadProvider";
    public static final int DOWNLOADING_MATCH = 1;
    /**
     * Static, so it is shared by every instance; it is filled only in onCreate, so it matches
     * nothing before that runs.
     */
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    public DownloadDatabase database;
    public String cursorType = "";

    public static Uri getContentUri(Context context) {
        String authority = ProviderAuthorities.resolveAuthority(context, DownloadProvider.class.getName(), "");
        String uriString = "content://" + authority + "/downloading";
        return Uri.parse(uriString);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        Logger.log(LOG_TAG, "delete " + uri.toString());

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case DOWNLOADING_MATCH: {
                // Passes selection and arguments to the database unchanged; observers are notified
                // only when at least one row went away.
                int affectedRows = database.delete(selection, selectionArgs);
                if (affectedRows > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return affectedRows;
            }
        }
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case DOWNLOADING_MATCH: {
                return cursorType;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Logger.log(LOG_TAG, "insert " + uri.toString());

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case DOWNLOADING_MATCH: {
                // The database result is treated as the new row's id and appended to the URI, so a
                // result of 7 returns .../downloading/7.
                long affectedRows = database.insert(values);
                if (affectedRows > 0) {
                    Uri uriReturn = ContentUris.withAppendedId(uri, affectedRows);
                    getContext().getContentResolver().notifyChange(uriReturn, null);
                    return uriReturn;
                }
            }
            // Reached when the insert result is zero or less, and the method then returns null.
            break;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        String convertCusor = ProviderAuthorities.resolveAuthority(getContext(), DownloadProvider.class.getName(), "");
        // getType returns this string, which is built from the same authority as the matcher.
        cursorType = "vnd.android.cursor.downloading/vnd." + convertCusor;
        URI_MATCHER.addURI(convertCusor, "downloading", DOWNLOADING_MATCH);
        database = new DownloadDatabase(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case DOWNLOADING_MATCH:
                return database.query(projection, selection, selectionArgs, sortOrder);
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger.log(LOG_TAG, "update " + uri.toString());
        // Only logs the call; no rows are changed and 0 is always returned.
        return 0;
    }

}
