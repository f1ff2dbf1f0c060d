/*
 * Exposes the download records kept by DownloadDatabase through a ContentProvider under a single
 * path, downloading, below an authority obtained from ProviderUtils. onCreate must run first: it
 * computes the authority, builds the MIME type, registers the path with the shared UriMatcher and
 * opens the database. Every other method acts only on URIs that match that path. Inserts and
 * deletes notify registered observers when they change rows, and query passes its arguments
 * straight to the database.
 */
package com.example.commonutils.downloader;

import common.DownloadDatabase;
import common.Logger;
import common.ProviderUtils;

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

    public static final int MATCH_DOWNLOADING = 1;
    public static final String LOG_TAG = DownloadProvider.class.getSimpleName();

    /**
     * Static, so it is shared across instances; it matches nothing until onCreate has added the
     * authority and path.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public String mimeType = "";
    public DownloadDatabase database;

    /**
     * The path segment must stay identical to the one registered in onCreate, otherwise URIs built
     * here fall through to the no-match branches.
     */
    public static Uri buildContentUri(Context context) {
        return Uri.parse("content://" + ProviderUtils.getAuthority(context, DownloadProvider.class.getName(), "") + "/downloading");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        Logger.log(LOG_TAG,"delete " + uri.toString());
        int deleteCount = 0;
        switch (uriMatcher.match(uri)) {
            case MATCH_DOWNLOADING:
                deleteCount = database.delete(selection, selectionArgs);
                break;
            // URIs outside the registered path delete nothing and return 0 without notifying
            // observers.
            default:
                return deleteCount;
        }

        // Observers are woken only when rows were actually removed.
        if (deleteCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return deleteCount;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (uriMatcher.match(uri)) {
            case MATCH_DOWNLOADING:
                return mimeType;
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Logger.log(LOG_TAG,"insert " + uri.toString());
        long rowId = 0L;
        switch (uriMatcher.match(uri)) {
            case MATCH_DOWNLOADING:
                rowId = database.insert(values);
                break;
            default:
                return null;
        }

        // A positive row id becomes the new item's URI, so id 7 gives .../downloading/7, and
        // observers of that URI are notified; any other id makes the method return null.
        if (rowId > 0L) {
            Uri resultUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(resultUri, null);
            return resultUri;
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        String authority = ProviderUtils.getAuthority(getContext(),DownloadProvider.class.getName(),"");
        mimeType = "vnd.android.cursor.downloading/vnd." + authority;
        uriMatcher.addURI(authority, "downloading", MATCH_DOWNLOADING);
        database = new DownloadDatabase(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case MATCH_DOWNLOADING:
                return database.query(projection, selection, selectionArgs, sortOrder);
            default:
                return null;
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger.log(LOG_TAG,"update " + uri.toString());
        return 0;
    }
}
