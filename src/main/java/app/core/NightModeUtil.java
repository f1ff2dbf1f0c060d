/*
 * Reads the night-mode bits from a context's configuration and sets the app-wide default night
 * mode through AppCompatDelegate. getNightModeType turns the bits into the mode constants named in
 * its comments. isNightMode only answers whether night mode is on.
 */
package app.core;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import kotlin.jvm.JvmStatic;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeUtil {
    @NonNull
    public static final NightModeUtil INSTANCE = new NightModeUtil();

    @JvmStatic
    public static final void setNightMode(int nightMode) {
        // Applies process-wide to AppCompat components, not just to one context.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    @JvmStatic
    public static final int getNightModeType(@Nullable Context context) {
        final Resources resources;
        final Configuration configuration;
        int uiMode;
        // A null context, null resources or null configuration counts as uiMode 0. That masks to
        // the undefined value and takes the default branch.
        if (context != null && (resources = context.getResources()) != null
                && (configuration = resources.getConfiguration()) != null) {
            uiMode = configuration.uiMode;
        } else {
            uiMode = 0;
        }
        // Example: a uiMode of 0x21 masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so
        // the method returns 2.
        int currentNightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // AppCompatDelegate.MODE_NIGHT_NO
                return 1;
            case Configuration.UI_MODE_NIGHT_YES:
                // AppCompatDelegate.MODE_NIGHT_YES
                return 2;
            default:
                // AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM on Android 10+, else MODE_NIGHT_AUTO_BATTERY
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? -1 : 3;
        }
    }

    @JvmStatic
    public static final boolean isNightMode(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Needs a context that is not null. An undefined night value counts as not night, the same
        // as UI_MODE_NIGHT_NO.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
            default:
                return false;
        }
    }
}
