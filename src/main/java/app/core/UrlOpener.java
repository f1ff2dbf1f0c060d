package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Opens a web address in a browser app.
 */
public final class UrlOpener {
    public static final String TAG = UrlOpener.class.getSimpleName();

    private UrlOpener() {
    }

    /**
     * Opens url, in the browser packageName names when it is given. Default-argument bridge: bit 2
     * of mask defaults packageName to null (any browser). A device without a browser only logs.
     */
    public static void open(@NonNull Context context, @NonNull String url, @Nullable String packageName, int mask,
            @Nullable Object marker) {
        if ((mask & 4) != 0) {
            packageName = null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.errorTaggedThrowable(TAG, "no browser for " + url, e);
        }
    }
}
