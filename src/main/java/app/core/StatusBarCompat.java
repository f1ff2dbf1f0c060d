package app.core;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Window set-up for screens without system bars. Both calls are meant to run before
 * setContentView.
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * Hides the status bar; the navigation bar is hidden too when hideNavigationBar is true.
     * Default-argument bridge: bit 1 of mask defaults hideNavigationBar to false.
     */
    public static void applyFullscreenDefault(@NonNull Activity activity, boolean hideNavigationBar, int mask, @Nullable Object marker) {
        if ((mask & 2) != 0) {
            hideNavigationBar = false;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(hideNavigationBar ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Hides both system bars; a swipe from the edge shows them for a moment.
     */
    public static void applyImmersive(@NonNull Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }
}
