package app.core;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Keeps the screen of an activity on while long work runs.
 */
public final class ScreenController {
    public static final ScreenController INSTANCE = new ScreenController();

    private ScreenController() {
    }

    /**
     * A null activity, or one without a window, is left alone.
     */
    public final void setKeepScreenOn(@Nullable Activity activity, boolean keepOn) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
