package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;

/**
 * Lets an activity draw behind the system bars.
 */
public final class EdgeToEdgeCompat {
    @NonNull
    public static final EdgeToEdgeCompat INSTANCE = new EdgeToEdgeCompat();

    /**
     * Content goes under transparent status and navigation bars; lightBars gives them dark icons
     * (mask bit 2: lightBars left out, default false).
     */
    public static void enableEdgeToEdgeDefault(@NonNull Activity activity, boolean lightBars, int mask, @Nullable Object marker) {
        if ((mask & 2) != 0) {
            lightBars = false;
        }
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightBars);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(lightBars);
    }
}
