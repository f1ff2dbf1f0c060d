/*
 * Exposes one table of active download records through a content provider, so the service can
 * insert and delete rows by uri. A static UriMatcher maps only the path downloading under
 * AUTHORITY to CODE_DOWNLOADING. Any other uri yields null from query, getType and insert, and
 * zero from delete. Inserts and successful deletes notify observers of the affected uri.
 */
package com.obmedor.commonutils.downloader;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

public class DownloadProvider extends ContentProvider {
  public static final String AUTHORITY = "com.obmedor.commonutils.DownloadProvider";
  public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
          + "/downloading");
  private static final String MIME_TYPE = "vnd.android.cursor.downloading/vnd.com.obmedor.commonutils.DownloadProvider";
  private static final int CODE_DOWNLOADING = 1;
  /**
   * Filled once in the static block; any uri not added there matches as UriMatcher.NO_MATCH.
   */
  private static UriMatcher uriMatcher = null;
  private DownloadDbHelper dbHelper = null;
  static {
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // add matching
    uriMatcher.addURI(AUTHORITY, "downloading", CODE_DOWNLOADING);
  }

  @Override
  public boolean onCreate() {
    // Created here, so query, insert and delete depend on onCreate having run first.
    dbHelper = new DownloadDbHelper(getContext());
    return true;
  }

  @Nullable
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    switch (uriMatcher.match(uri)) {
      case CODE_DOWNLOADING:
        return dbHelper.query(projection, selection, selectionArgs, sortOrder);
      default:
        return null;
    }
  }

  @Nullable
  @Override
  public String getType(Uri uri) {
    switch (uriMatcher.match(uri)) {
      case CODE_DOWNLOADING:
        return MIME_TYPE;
      default:
        return null;
    }
  }

  @Nullable
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    switch (uriMatcher.match(uri)) {
      case CODE_DOWNLOADING:
        // When the helper returns an id of zero or less, control falls through to default and null
        // is returned without any change notification.
        long id = dbHelper.insert(values);
        if (id > 0) {
          Uri insertResUri = ContentUris.withAppendedId(uri, id);
          getContext().getContentResolver().notifyChange(insertResUri, null);
          return insertResUri;
        }
      default:
        return null;
    }
  }

  @Override
  public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
    int ret = 0;
    switch (uriMatcher.match(uri)) {
      case CODE_DOWNLOADING:
        ret = dbHelper.delete(selection, selectionArgs);
        // Observers are notified only when at least one row was removed.
        if (ret > 0) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        break;
    }
    return ret;
  }

  @Override
  public int update(final Uri uri, final ContentValues contentValues, final String s, final String[] strings) {
    return 0;
  }
}
