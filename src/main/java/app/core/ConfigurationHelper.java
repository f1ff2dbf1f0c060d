package app.core;

import android.app.Activity;
import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * Keeps the application resources in step with an activity whose configuration changed, so text
 * looked up through the application context, as the benchmark service does, follows the new
 * language too.
 */
public final class ConfigurationHelper {
    private ConfigurationHelper() {
    }

    public static void apply(@NonNull Activity activity) {
        Resources appResources = activity.getApplicationContext().getResources();
        appResources.updateConfiguration(activity.getResources().getConfiguration(), appResources.getDisplayMetrics());
    }
}
