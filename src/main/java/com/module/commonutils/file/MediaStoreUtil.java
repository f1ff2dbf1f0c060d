/*
 * Saves text, raw bytes or bitmaps into shared storage through MediaStore, and finds, opens or
 * deletes entries there by display name or row ID. The MediaType helpers at the bottom feed every
 * operation its collection URI, MIME type and top-level folder. On API 28 and below, saves write a
 * real file under external storage and register its "_data" path. On newer APIs they insert a
 * pending row, stream the bytes through a file descriptor, then clear the pending flag. Both save
 * paths hold one shared monitor and return the new row ID, or -1 on failure.
 */
package com.module.commonutils.file;

import app.core.FileUtils;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.NoWhenBranchMatchedException;

/**
 * Static entry points reach the instance helpers through INSTANCE, so the class needs no other
 * state.
 */
public final class MediaStoreUtil {
    /**
     * Singleton that the static methods use to call getContentUri2, getMimeType and getDirectory.
     */
    @NonNull
    public static final MediaStoreUtil INSTANCE = new MediaStoreUtil();
    /**
     * Shared monitor held by saveBytes and saveBitmapWithFormat, so at most one save runs at a
     * time. Queries and deletes run without it.
     */
    @NonNull
    public static final byte[] lock = new byte[0];

    /**
     * Encodes the text as UTF-8 before delegating, so "é" becomes two bytes in the stored file.
     */
    public static final long saveText(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String relativeDir, @NonNull String displayName, @NonNull String content) {
        byte[] bytes = content.getBytes(Charsets.UTF_8);
        return saveBytes(context, mediaType, relativeDir, displayName, bytes);
    }

    /**
     * Returns the MediaStore row ID of the saved entry, or -1 if the row could not be created or
     * the write failed.
     */
    public static final long saveBytes(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String relativeDir, @NonNull String displayName, @NonNull byte[] byteArray) {
        // Stays -1 unless an insert succeeds and its URI is parsed, which gives every failure
        // branch the same result.
        long id = -1L;
        byte[] monitor = lock;
        synchronized (monitor) {
            ContentValues contentValues = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            // No permission check here, unlike saveBitmapWithFormat. The legacy branch runs on API
            // 28 and below, whatever permissions the app holds.
            if (Build.VERSION.SDK_INT <= 28) {
                // Up to API 28 the file is written directly and registered through its "_data" path.
                String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + INSTANCE.getDirectory(mediaType) + File.separator + relativeDir;
                File file = new File(fullPath);
                // Creates missing parent folders, e.g. Music/MyApp for Audio with relativeDir
                // "MyApp".
                if (!file.exists()) {
                    file.mkdirs();
                }
                String path = fullPath + File.separator + displayName;
                FileUtils.INSTANCE.writeBytesToFile(path, byteArray, false, true);
                contentValues.put("_data", path);
                // Insert errors are swallowed here, so a file written to disk without a registered
                // row still yields -1.
                try {
                    Uri insert2 = contentResolver.insert(INSTANCE.getContentUri2(mediaType), contentValues);
                    if (insert2 != null) {
                        id = ContentUris.parseId(insert2);
                    }
                } catch (Exception e) {
                }
                return id;
            }
            // Scoped-storage path: the row carries a name, a MIME type and a path relative to the
            // media root, such as "Pictures/MyApp".
            contentValues.put("_display_name", displayName);
            contentValues.put("mime_type", INSTANCE.getMimeType(mediaType));
            contentValues.put("relative_path", INSTANCE.getDirectory(mediaType) + File.separator + relativeDir);
            // The row is inserted as pending and made visible only after the bytes are written.
            contentValues.put("is_pending", (Integer) 1);
            try {
                Uri insert = contentResolver.insert(INSTANCE.getContentUri2(mediaType), contentValues);
                if (insert != null) {
                    try {
                        ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(insert, "rw");
                        if (openFileDescriptor != null) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
                                try {
                                    fileOutputStream.write(byteArray);
                                    fileOutputStream.close();
                                    // This branch is only reached on API 29 and up, so the check
                                    // always holds. The values are reset so the update below
                                    // changes only the pending flag.
                                    if (Build.VERSION.SDK_INT > 28) {
                                        contentValues.clear();
                                        contentValues.put("is_pending", (Integer) 0);
                                    }
                                    // The descriptor is closed before the update, so the pending
                                    // flag clears only after the data has been written out.
                                    openFileDescriptor.close();
                                    contentResolver.update(insert, contentValues, null, null);
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(fileOutputStream, th);
                                    throw th;
                                }
                                CloseableKt.closeFinally(fileOutputStream, null);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(openFileDescriptor, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(openFileDescriptor, null);
                        }
                        // The ID is parsed from the inserted URI even when openFileDescriptor
                        // returned null and nothing was written.
                        id = ContentUris.parseId(insert);
                    } catch (Exception e2) {
                        // Any failure after the insert removes the new row, so no half-written
                        // pending entry is left behind. Delete errors are ignored.
                        try {
                            contentResolver.delete(insert, null, null);
                        } catch (Exception e3) {
                        }
                    }
                }
            } catch (Exception e4) {
            }
        }
        return id;
    }

    public static final long saveBitmap(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String relativeDir, @NonNull String displayName, @NonNull Bitmap bitmap) throws FileNotFoundException {
        // The mask 32 has bit 0x20 set, so saveBitmap always writes JPEG and the null format is
        // never used.
        return saveBitmapWithFormat$default(context, mediaType, relativeDir, displayName, bitmap, null, 32, null);
    }

    /**
     * Compresses at quality 100 and returns the new row ID or -1. On the legacy path, an error
     * opening the target file propagates as FileNotFoundException instead of returning -1.
     */
    public static final long saveBitmapWithFormat(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String relativeDir, @NonNull String displayName, @NonNull Bitmap bitmap, @NonNull Bitmap.CompressFormat compressFormat) throws FileNotFoundException {
        FileOutputStream fileOutputStream;
        byte[] monitor = lock;
        synchronized (monitor) {
            ContentValues contentValues = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            // The legacy file path is taken only on API 28 or lower when WRITE_EXTERNAL_STORAGE is
            // granted (0 is PERMISSION_GRANTED). Without the permission, old devices fall through
            // to the insert path below.
            if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String fullPath = absolutePath + File.separator + INSTANCE.getDirectory(mediaType) + File.separator + relativeDir;
                File file = new File(fullPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String absoluteFilePath = fullPath + File.separator + displayName;
                // Opening the file is outside any try, so a failure here leaves the method by
                // exception.
                fileOutputStream = new FileOutputStream(absoluteFilePath);
                try {
                    bitmap.compress(compressFormat, 100, fileOutputStream);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileOutputStream, null);
                contentValues.put("_data", absoluteFilePath);
                try {
                    Uri insert = contentResolver.insert(INSTANCE.getContentUri2(mediaType), contentValues);
                    return insert != null ? ContentUris.parseId(insert) : -1L;
                } catch (Exception e) {
                    return -1L;
                }
            }
            // An old device without the permission reaches here and inserts only a name and MIME
            // type, with no relative path or pending flag.
            contentValues.put("_display_name", displayName);
            contentValues.put("mime_type", INSTANCE.getMimeType(mediaType));
            // On API 29 and up, the folder comes from relative_path and the row starts pending.
            if (Build.VERSION.SDK_INT > 28) {
                contentValues.put("relative_path", INSTANCE.getDirectory(mediaType) + File.separator + relativeDir);
                contentValues.put("is_pending", (Integer) 1);
            }
            try {
                Uri insert2 = contentResolver.insert(INSTANCE.getContentUri2(mediaType), contentValues);
                // A null insert result means no row exists, so there is nothing to clean up.
                if (insert2 == null) {
                    return -1L;
                }
                try {
                    // Opened in "rw" mode on the inserted row; the compressed bitmap is streamed
                    // straight into it.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(insert2, "rw");
                    if (openFileDescriptor != null) {
                        try {
                            fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
                            try {
                                bitmap.compress(compressFormat, 100, fileOutputStream);
                                // Here the guard matters, because on old devices without the
                                // permission no pending flag was set. The update then re-applies
                                // the original name and MIME values.
                                if (Build.VERSION.SDK_INT > 28) {
                                    contentValues.clear();
                                    contentValues.put("is_pending", (Integer) 0);
                                }
                                openFileDescriptor.close();
                                contentResolver.update(insert2, contentValues, null, null);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(fileOutputStream, null);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(openFileDescriptor, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(openFileDescriptor, null);
                    }
                    // Returned even if no descriptor could be opened, in which case the row holds
                    // no image data.
                    return ContentUris.parseId(insert2);
                } catch (Exception e2) {
                    // Compression or update failures delete the inserted row before returning -1.
                    try {
                        contentResolver.delete(insert2, null, null);
                    } catch (Exception e3) {
                    }
                    return -1L;
                }
            } catch (Exception e4) {
                return -1L;
            }
        }
    }

    public static long saveBitmapWithFormat$default(Context context, MediaType mediaType, String relativeDir, String displayName, Bitmap bitmap, Bitmap.CompressFormat compressFormat, int mask, Object marker) throws FileNotFoundException {
        // Bit 0x20 marks the compress format as omitted, JPEG is used then.
        return saveBitmapWithFormat(context, mediaType, relativeDir, displayName, bitmap, (mask & 0x20) != 0 ? Bitmap.CompressFormat.JPEG : compressFormat);
    }

    /**
     * Deletes at most one entry: the first row in ascending name order whose name equals
     * displayName ignoring case. Returns whether one was deleted.
     */
    public static final boolean deleteByName(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String displayName) {
        String[] projection = {"_id", "_display_name", "_size"};
        String mimeType = INSTANCE.getMimeType(mediaType);
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "mime_type LIKE ? AND _display_name LIKE ?";
        // LIKE with "%name%" only narrows the rows to names containing displayName. Whether a row
        // matches is decided by StringsKt.equals in the loop.
        String[] selectionArgs = {mimeType.replace('*', '%'), "%" + displayName + "%"};
        Cursor query = contentResolver.query(
                INSTANCE.getContentUri2(mediaType),
                projection,
                selection,
                selectionArgs,
                "_display_name ASC"
        );
        boolean deleted = false;
        if (query != null) {
            Closeable closeable = (Closeable) query;
            try {
                Cursor response1 = (Cursor) closeable;
                int col_id_Index = response1.getColumnIndexOrThrow("_id");
                int col_name_Index = response1.getColumnIndexOrThrow("_display_name");
                while (true) {
                    if (!response1.moveToNext()) {
                        break;
                    }
                    long id = response1.getLong(col_id_Index);
                    String fileName = response1.getString(col_name_Index);
                    // For displayName "log.txt", a row named "LOG.TXT" matches but "mylog.txt",
                    // which passed the LIKE filter, does not.
                    if (StringsKt.equals(fileName, displayName, true)) {
                        Uri deleteUri = ContentUris.withAppendedId(INSTANCE.getContentUri2(mediaType), id);
                        context.getContentResolver().delete(deleteUri, null, null);
                        deleted = true;
                        // Stops after the first match, so duplicate names that differ only in case
                        // leave the remaining rows in place.
                        break;
                    }
                }
                response1.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(closeable, th);
                throw th;
            }
            CloseableKt.closeFinally(closeable, null);
        }
        return deleted;
    }

    /**
     * The name BenchmarkSettings deletes its last result file by; the same as deleteByName.
     */
    public static final boolean deleteFile(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String displayName) {
        // Returns the same boolean as deleteByName: true only when a matching row was deleted.
        return deleteByName(context, mediaType, displayName);
    }

    /**
     * Builds the row URI directly from the ID without querying first.
     */
    public static final boolean deleteById(@NonNull Context context, @NonNull MediaType mediaType, long id) {
        try {
            Uri uri = ContentUris.withAppendedId(INSTANCE.getContentUri2(mediaType), id);
            context.getContentResolver().delete(uri, null, null);
            // True means only that no exception was thrown. The row count returned by delete is
            // ignored, so an unknown ID still gives true.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same LIKE pre-filter as deleteByName. Only whether some row passes StringsKt.equals matters,
     * so the sort order changes nothing in the result.
     */
    public static final boolean existsByName(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String displayName) {
        // Same projection and filter as deleteByName. Nothing is deleted, and the cursor is closed
        // either way.
        String[] projection = {"_id", "_display_name", "_size"};
        String mimeType = INSTANCE.getMimeType(mediaType);
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "mime_type LIKE ? AND _display_name like ?";
        String[] resolverArgs = {mimeType.replace('*', '%'), "%" + displayName + "%"};
        Cursor query = contentResolver.query(
                INSTANCE.getContentUri2(mediaType),
                projection,
                selection,
                resolverArgs,
                "date_modified DESC"
        );
        // Stays false when the query returns null or no row name equals displayName ignoring case.
        boolean found = false;
        if (query != null) {
            Closeable closeable = (Closeable) query;
            try {
                Cursor it = (Cursor) closeable;
                int columnIndex = it.getColumnIndexOrThrow("_id");
                int columnIndex1 = it.getColumnIndexOrThrow("_display_name");
                while (true) {
                    if (!it.moveToNext()) {
                        break;
                    }
                    String fileName = it.getString(columnIndex1);
                    long id = it.getLong(columnIndex);
                    if (StringsKt.equals(fileName, displayName, true)) {
                        found = true;
                        break;
                    }
                }
                it.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(closeable, th);
                throw th;
            }
            CloseableKt.closeFinally(closeable, null);
        }
        return found;
    }

    /**
     * Returns an open stream to the first row in name order that matches displayName ignoring case
     * and is under 1 MiB, or null. The caller must close the stream.
     */
    @Nullable
    public static final InputStream openStream(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String displayName) throws FileNotFoundException {
        String[] projection = {"_id", "_display_name", "_size"};
        String mimeType = INSTANCE.getMimeType(mediaType);
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "mime_type LIKE ?";
        // Filters only by MIME type, so every row of that type is read and compared in the loop
        // below.
        String[] selectionArgs = {mimeType.replace('*', '%')};
        Cursor query = contentResolver.query(
                INSTANCE.getContentUri2(mediaType),
                projection,
                selection,
                selectionArgs,
                "_display_name ASC"
        );
        // Stays null on no match. A matching name of 2,000,000 bytes is skipped, and the search
        // carries on with later rows.
        InputStream openInputStream = null;
        if (query != null) {
            Closeable closeable = (Closeable) query;
            try {
                Cursor it = (Cursor) closeable;
                int columnIndex = it.getColumnIndexOrThrow("_id");
                int columnIndex1 = it.getColumnIndexOrThrow("_display_name");
                int columnIndex2 = it.getColumnIndexOrThrow("_size");
                while (true) {
                    if (!it.moveToNext()) {
                        break;
                    }
                    long id = it.getLong(columnIndex);
                    String fileName = it.getString(columnIndex1);
                    long size = it.getLong(columnIndex2);
                    // Only files smaller than 1 MiB are opened.
                    if (StringsKt.equals(fileName, displayName, true) && size < 1048576) {
                        Uri querySelect = ContentUris.withAppendedId(INSTANCE.getContentUri2(mediaType), id);
                        // The stream is opened from its own URI, so it stays usable after the
                        // cursor is closed below.
                        openInputStream = context.getContentResolver().openInputStream(querySelect);
                        break;
                    }
                }
                it.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(closeable, th);
                throw th;
            }
            CloseableKt.closeFinally(closeable, null);
        }
        return openInputStream;
    }

    /**
     * Returns the MediaStore collection URI for the given media type.
     */
    public final Uri getContentUri2(MediaType mediaType) {
        // Each of the eight MediaType constants has a case, so the default throw is reached only
        // for values outside the enum.
        switch (mediaType) {
            case Audio:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            case Video:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case Images:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case Downloads:
                // The Downloads collection exists only from API 29. Older devices use the general
                // Files collection.
                if (Build.VERSION.SDK_INT >= 29) {
                    return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                }
                return MediaStore.Files.getContentUri("external");
            // All document kinds share the Files collection and are told apart only by the MIME
            // type used in queries.
            case Documents:
                return MediaStore.Files.getContentUri("external");
            case TxtDocuments:
                return MediaStore.Files.getContentUri("external");
            case JsonDocuments:
                return MediaStore.Files.getContentUri("external");
            case XmlDocuments:
                return MediaStore.Files.getContentUri("external");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returned patterns are used both as the inserted mime_type and, with '*' replaced by '%', as
     * the LIKE filter in queries.
     */
    public final String getMimeType(MediaType mediaType) {
        switch (mediaType) {
            case Audio:
                return "audio/*";
            case Video:
                return "video/*";
            case Images:
                return "image/*";
            case Downloads:
            case Documents:
                return "file/*";
            case TxtDocuments:
                return "text/plain";
            case JsonDocuments:
                return "application/json";
            case XmlDocuments:
                return "text/xml";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The returned folder name is the first segment of both the legacy absolute path and the
     * relative_path, e.g. Images with "MyApp" gives "Pictures/MyApp".
     */
    public final String getDirectory(MediaType mediaType) {
        switch (mediaType) {
            case Audio:
                return Environment.DIRECTORY_MUSIC;
            case Video:
                return Environment.DIRECTORY_MOVIES;
            case Images:
                return Environment.DIRECTORY_PICTURES;
            case Downloads:
                return Environment.DIRECTORY_DOWNLOADS;
            // All four document kinds land under the same Documents folder.
            case Documents:
            case TxtDocuments:
            case JsonDocuments:
            case XmlDocuments:
                return Environment.DIRECTORY_DOCUMENTS;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Each constant picks a collection URI, MIME type and folder through the three switch helpers
     * above.
     */
    public enum MediaType {
        Images, Audio, Video, Downloads, Documents, TxtDocuments, JsonDocuments, XmlDocuments
    }
}
