package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar modes that BaseActivity applies before its content is set.
 */
public final class StatusBarCompat {
    @NonNull
    public static final StatusBarCompat INSTANCE = new StatusBarCompat();

    /**
     * Hides the status bar, and the navigation bar too when hideNavigation (mask bit 2:
     * hideNavigation left out, default false); a swipe shows them for a moment.
     */
    public static void applyFullscreenDefault(@NonNull Activity activity, boolean hideNavigation, int mask, @Nullable Object marker) {
        if ((mask & 2) != 0) {
            hideNavigation = false;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(hideNavigation ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void applyImmersive(@NonNull Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
