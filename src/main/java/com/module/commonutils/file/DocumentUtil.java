/*
 * Wraps the Android Storage Access Framework: it launches the system pickers that create or open a
 * document, then reads, copies, decodes or deletes the content behind the returned content Uri.
 * createDocument and openDocument both build an intent whose MIME filter comes from getMimeTypes
 * for a DocumentType, and the chosen Uri comes back later to the activity under the given
 * requestCode. readText and saveToFile both get their stream from openInputStream2, so a null
 * stream gives empty text or writes no file. The class keeps no mutable state, so its methods can
 * be called in any order.
 */
package com.module.commonutils.file;

import kotlin.io.CloseableKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Unit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.NoWhenBranchMatchedException;

public final class DocumentUtil {
    /**
     * Shared instance through which the static picker methods reach getMimeTypes, and through
     * which callers reach the instance methods.
     */
    @NonNull
    public static final DocumentUtil INSTANCE = new DocumentUtil();


    /**
     * Each constant picks one MIME filter in getMimeTypes; a constant without a case there makes
     * that method throw.
     */
    public enum DocumentType {
        Images,
        Audio,
        Video,
        Files,
        Documents,
        TxtDocuments,
        XmlDocuments,
        PdfDocuments,
        ZipDocuments,
        OfficeDocuments;

        /**
         * Built once from values(), so getEntries hands back the same list on every call.
         */
        private static final EnumEntries<DocumentType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<DocumentType> getEntries() {
            return entries;
        }
    }

    @Keep
    public static final void createDocument(@NonNull Activity activity, int requestCode, @NonNull DocumentType documentType, @NonNull String title) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(documentType, "documentType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", INSTANCE.getMimeTypes(documentType));
        // Suggested file name shown in the picker, which the user can still change.
        intent.putExtra("android.intent.extra.TITLE", title);
        // The created document's Uri arrives in the activity's result data under requestCode, or
        // no Uri arrives if the user cancels.
        activity.startActivityForResult(intent, requestCode);
    }

    @Keep
    @Nullable
    public static final Bitmap decodeBitmap(@NonNull Context context, @NonNull Uri uri) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        ContentResolver resolver = context.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
        try {
            // A null descriptor from the resolver is passed on as null rather than failing here;
            // BitmapFactory returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeFileDescriptor(parcelFileDescriptor != null ? parcelFileDescriptor.getFileDescriptor() : null);
        } finally {
            // Closes the descriptor after decoding, even when decoding throws; a null descriptor
            // is skipped.
            CloseableKt.closeFinally(parcelFileDescriptor, null);
        }
    }

    @Keep
    public static final void openDocument(@NonNull Activity activity, int requestCode, @NonNull DocumentType documentType) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(documentType, "documentType");
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", INSTANCE.getMimeTypes(documentType));
        activity.startActivityForResult(intent, requestCode);
    }

    @Keep
    @Nullable
    public static final InputStream openInputStream2(@NonNull Context context, @NonNull Uri uri) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Throws FileNotFoundException when the provider cannot open the Uri, and can return null,
        // which readText and saveToFile handle by doing nothing.
        return context.getContentResolver().openInputStream(uri);
    }

    @Keep
    @NonNull
    public static final String readText(@NonNull Context context, @NonNull Uri uri) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        StringBuilder sb = new StringBuilder();
        // With a null stream the read is skipped and an empty string is returned.
        InputStream openInputStream = openInputStream2(context, uri);
        if (openInputStream != null) {
            Throwable streamError = null;
            try {
                // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
                BufferedReader reader = new BufferedReader(new InputStreamReader(openInputStream));
                Throwable readerError = null;
                try {
                    // Lines are joined with newline separators
                    String line = reader.readLine();
                    // Example: content "a\nb\n" yields lines "a" and "b", giving "a\nb"; a
                    // trailing newline is dropped and "\r\n" endings become "\n".
                    while (line != null) {
                        sb.append(line);
                        line = reader.readLine();
                        if (line != null) {
                            sb.append('\n');
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable error) {
                    readerError = error;
                    throw error;
                } finally {
                    // Closing the reader also closes the stream under it; a close error is added
                    // as suppressed when a read error is already in flight.
                    CloseableKt.closeFinally(reader, readerError);
                }
            } catch (Throwable error) {
                streamError = error;
                throw error;
            } finally {
                // Closes the stream again on the way out; this runs even if the reader could not
                // be built.
                CloseableKt.closeFinally(openInputStream, streamError);
            }
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }


    /**
     * Copies the Uri's bytes into outputFilePath, replacing any existing file there; a null stream
     * leaves the file untouched.
     */
    public final void saveToFile(@NonNull Context context, @NonNull Uri uri, @NonNull String outputFilePath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(outputFilePath, "outputFilePath");
        try {
            InputStream openInputStream = openInputStream2(context, uri);
            if (openInputStream != null) {
                Throwable inputError = null;
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFilePath);
                    Throwable outputError = null;
                    try {
                        // Example: a 10000-byte source is read as 4096, 4096 and 1808 bytes, then
                        // read returns -1 and the loop ends.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int bytesRead = openInputStream.read(buffer);
                            if (bytesRead < 0) {
                                break;
                            } else {
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                        }
                        // Pushes any buffered bytes out before the stream is closed.
                        fileOutputStream.flush();
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable error) {
                        outputError = error;
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(fileOutputStream, outputError);
                    }
                } catch (Throwable error) {
                    inputError = error;
                    throw error;
                } finally {
                    CloseableKt.closeFinally(openInputStream, inputError);
                }
            }
        } catch (IOException e) {
            // Any IOException, including FileNotFoundException from opening either side, reaches
            // the caller as-is although the method declares no throws.
            throw rethrowUnchecked(e);
        }
    }

    public final boolean deleteDocument(@NonNull Context context, @NonNull Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Only works on Uris issued by a documents provider; any exception, such as a provider
            // that does not support deletion, becomes false.
            return DocumentsContract.deleteDocument(contentResolver, uri);
        } catch (Exception e) {
            return false;
        }
    }

    @NonNull
    public final String[] getMimeTypes(@NonNull DocumentType mediaType) {
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        // A new array is returned on each call, so callers may change it freely.
        switch (mediaType) {
            case Audio:
                return new String[]{"audio/*"};
            case Video:
                return new String[]{"video/*"};
            case Images:
                return new String[]{"image/*"};
            case Files:
                return new String[]{"*/*"};
            case Documents:
                return new String[]{"text/*", "application/*"};
            case TxtDocuments:
                // Admits plain text and also OpenDocument text files.
                return new String[]{"text/plain", "application/vnd.oasis.opendocument.text"};
            case XmlDocuments:
                return new String[]{"application/xml", "text/xml"};
            case PdfDocuments:
                return new String[]{"application/pdf"};
            case ZipDocuments:
                return new String[]{"application/zip"};
            case OfficeDocuments:
                // Word, PowerPoint and Excel, each in both its legacy binary and its Open XML
                // form.
                return new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
            default:
                // Reached only by a constant that has no case above.
                throw new NoWhenBranchMatchedException();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception object is thrown unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
