package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Opens a web page in the browser the device chooses.
 */
public final class BrowserHelper {
    public static final String TAG = BrowserHelper.class.getSimpleName();

    private BrowserHelper() {
    }

    /**
     * A device without a browser only logs the failure.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "openUrl " + url, e);
        }
    }
}
