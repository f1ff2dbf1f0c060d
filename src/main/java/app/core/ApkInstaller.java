package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public final class ApkInstaller {
    @NonNull
    public static final ApkInstaller INSTANCE = new ApkInstaller();
    public static final String TAG = ApkInstaller.class.getSimpleName();

    /**
     * From Android 7 the file goes out through the app's FileProvider ("<package>.fileprovider");
     * without one declared, and before Android 7, as a file:// Uri. A missing installer is logged.
     */
    public static void install(@NonNull Context context, @NonNull File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(apk);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, "install: no FileProvider for " + apk, e);
            }
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "install: " + apk, e);
        }
    }
}
