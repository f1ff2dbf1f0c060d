package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Opens web pages in a browser app, outside this app.
 */
public final class BrowserUtil {
    @NonNull
    public static final BrowserUtil INSTANCE = new BrowserUtil();
    public static final String TAG = BrowserUtil.class.getSimpleName();

    /**
     * Opens url in the browser app browserPackage, or in the default browser when it is null (mask
     * bit 4: browserPackage left out, default null). A url no app takes is only logged.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url, @Nullable String browserPackage, int mask, @Nullable Object marker) {
        if ((mask & 4) != 0) {
            browserPackage = null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (browserPackage != null) {
            intent.setPackage(browserPackage);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "openUrl: " + url, e);
        }
    }
}
