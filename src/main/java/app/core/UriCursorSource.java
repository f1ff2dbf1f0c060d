/*
 * Declares a single method that returns a Cursor for a given Uri.
 */
package app.core;

import android.database.Cursor;
import android.net.Uri;

public interface UriCursorSource {
   Cursor query(Uri uri);
}
