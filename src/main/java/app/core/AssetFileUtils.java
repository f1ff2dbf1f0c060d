/*
 * Reads files bundled as app assets. openAsset and openAssetFd first check that the file name
 * appears in the listing of the given asset directory, then join the directory and the name and
 * open the result; they return null when the file is absent or an error occurs. copyAssetToFile
 * and readAssetString both go through openAsset and read the stream in 4096-byte chunks, one into
 * a file path and one into a string in a chosen charset. Failures come back as false, null or an
 * empty string rather than as exceptions.
 */
package app.core;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

@SourceDebugExtension("SMAP\nFileAssetsUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FileAssetsUtil.kt\ncom/module/commonutils/file/FileAssetsUtil\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,149:1\n1#2:150\n*E\n")
public final class AssetFileUtils {

    /**
     * The single shared instance is built in the static block; every method is static, so it holds
     * no state.
     */
    @NonNull
    public static final AssetFileUtils INSTANCE;

    @NonNull
    public static final String TAG;
    /**
     * Equals the literal chunk size used by the copy and read loops.
     */
    public static final int BUFFER_SIZE = 4096;

    static {
        AssetFileUtils assetFileUtils = new AssetFileUtils();
        INSTANCE = assetFileUtils;
        // TAG is the simple class name, used to label logged errors.
        String simpleName = AssetFileUtils.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    /* Copies an asset to the given file path, replacing an existing file. */
    @Keep
    public static final boolean copyAssetToFile(@Nullable Context context, @Nullable String str, @Nullable String str2, @NonNull String str3) {
        Intrinsics.checkNotNullParameter(str3, "pDir");
        // If the context, asset name or destination path is null, the method returns false before
        // touching the disk.
        if (context == null || str == null || str2 == null) {
            return false;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(str2);
            // An existing destination is deleted first, so if the asset then turns out to be
            // missing, the method returns false after the old file is already gone.
            if (file.exists() && !file.delete()) {
                return false;
            }
            inputStream = openAsset(context, str, str3);
            if (inputStream == null) {
                return false;
            }
            // Creates or truncates the file; if the parent directory does not exist, the
            // constructor throws and the method returns false.
            fileOutputStream = new FileOutputStream(str2);
            byte[] bArr = new byte[4096];
            while (true) {
                int i = inputStream.read(bArr);
                if (i == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, i);
            }
            return true;
        } catch (Exception unused) {
            return false;
        } finally {
            // Closes both streams on every exit path; either one may still be null if opening
            // failed.
            FileUtils.closeQuietly(inputStream, null, fileOutputStream, null);
        }
    }

    public static boolean copyAssetToFile$default(Context context, String str, String str2, String str3, int i, Object obj) {
        // Bit 8 of the mask marks the fourth argument as omitted, so pDir becomes "", the asset
        // root.
        return copyAssetToFile(context, str, str2, (i & 8) != 0 ? "" : str3);
    }

    @Keep
    @Nullable
    public static final AssetFileDescriptor openAssetFd(@NonNull Context context, @NonNull String str, @NonNull String str2) {
        Intrinsics.checkNotNullParameter(context, "pContext");
        Intrinsics.checkNotNullParameter(str, "pFileName");
        Intrinsics.checkNotNullParameter(str2, "pDir");
        try {
            // list returns only the entry names of that one directory, so pFileName must be a bare
            // name, not a path; "" lists the root.
            String[] list = context.getResources().getAssets().list(str2);
            // If the listing is null or does not contain the name, the method returns null without
            // attempting to open anything.
            if ((list != null ? Arrays.asList(Arrays.copyOf(list, list.length)) : null) == null || !Arrays.asList(Arrays.copyOf(list, list.length)).contains(str)) {
                return null;
            }
            if (str2.length() != 0) {
                // For example, directory "fonts" and name "a.ttf" become "fonts/a.ttf"; an empty
                // directory leaves the name unchanged.
                str = str2 + File.separator + str;
            }
            return context.getResources().getAssets().openFd(str);
        } catch (Exception e) {
            // Any exception from listing or opening is logged and turned into null.
            Logger.error(TAG, "", e);
            return null;
        }
    }

    public static AssetFileDescriptor openAssetFd$default(Context context, String str, String str2, int i, Object obj) {
        // Bit 4 of the mask marks pDir as omitted and substitutes "".
        return openAssetFd(context, str, (i & 4) != 0 ? "" : str2);
    }

    @Keep
    @NonNull
    public static final String readAssetString(@Nullable Context context, @Nullable String str, @NonNull String str2, @NonNull String str3) {
        Intrinsics.checkNotNullParameter(str2, "pDir");
        Intrinsics.checkNotNullParameter(str3, "pCharset");
        String content = null;
        // Requires a context and a non-empty name; otherwise the method returns "" immediately.
        if (context != null && str != null && str.length() != 0) {
            InputStream inputStream = openAsset(context, str, str2);
            if (inputStream != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    byte[] bArr = new byte[4096];
                    while (true) {
                        int i = inputStream.read(bArr);
                        if (i != -1) {
                            byteArrayOutputStream.write(bArr, 0, i);
                        } else {
                            // Bytes are decoded only once the stream ends; an unsupported charset
                            // name throws here, which is caught, so the result is "".
                            String string = byteArrayOutputStream.toString(str3);
                            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                            content = string;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "", e);
                } finally {
                    FileUtils.closeQuietly(inputStream, null, byteArrayOutputStream, null);
                }
            }
            // A read failure also yields "", so callers cannot tell an empty asset from an error.
            return content == null ? "" : content;
        }
        return "";
    }

    public static String readAssetString$default(Context context, String str, String str2, String str3, int i, Object obj) {
        // Bit 4 defaults pDir to "" and bit 8 defaults the charset to "UTF-8".
        return readAssetString(context, str, (i & 4) != 0 ? "" : str2, (i & 8) != 0 ? "UTF-8" : str3);
    }

    @Keep
    @Nullable
    public static final InputStream openAsset(@NonNull Context context, @NonNull String str, @NonNull String str2) {
        Intrinsics.checkNotNullParameter(context, "pContext");
        Intrinsics.checkNotNullParameter(str, "pFileName");
        Intrinsics.checkNotNullParameter(str2, "pDir");
        try {
            String[] list = context.getResources().getAssets().list(str2);
            if ((list != null ? Arrays.asList(Arrays.copyOf(list, list.length)) : null) == null || !Arrays.asList(Arrays.copyOf(list, list.length)).contains(str)) {
                return null;
            }
            if (str2.length() != 0) {
                str = str2 + File.separator + str;
            }
            // The caller owns the returned stream and must close it.
            return context.getResources().getAssets().open(str);
        } catch (Exception e) {
            Logger.error(TAG, "", e);
            return null;
        }
    }

    public static InputStream openAsset$default(Context context, String str, String str2, int i, Object obj) {
        return openAsset(context, str, (i & 4) != 0 ? "" : str2);
    }
}
