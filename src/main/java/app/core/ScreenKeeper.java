package app.core;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Keeps the screen on while a long task runs in front of the user.
 */
public final class ScreenKeeper {
    private ScreenKeeper() {
    }

    /**
     * Sets or clears FLAG_KEEP_SCREEN_ON on the activity's window; a null activity does nothing.
     */
    public static void keepScreenOn(@Nullable Activity activity, boolean keepOn) {
        if (activity == null) {
            return;
        }
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
