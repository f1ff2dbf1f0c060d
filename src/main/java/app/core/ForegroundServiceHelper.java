/*
 * Singleton helper that starts a service in the way the running Android version requires and takes
 * a service out of the foreground state. It logs that stop under a tag set once, at class load,
 * from the class's simple name.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmStatic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ForegroundServiceHelper {

    @NonNull
    public static final ForegroundServiceHelper INSTANCE = new ForegroundServiceHelper();

    @NonNull
    public static final String TAG;

    static {
        String simpleName = ForegroundServiceHelper.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    @JvmStatic
    public static final void startServiceCompat(@Nullable Context context, @Nullable Intent intent) {
        // A null context or intent makes the call a silent no-op.
        if (context == null || intent == null) {
            return;
        }
        // From API 26 onward, startForegroundService is used, and the started service then has to
        // call startForeground promptly; older versions use plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @JvmStatic
    public static final void stopForegroundCompat(@Nullable Service service) {
        if (service != null) {
            // Flag 1 is Service.STOP_FOREGROUND_REMOVE, so the ongoing notification is removed
            // along with the foreground state.
            service.stopForeground(1);
            Logger.log(TAG, "stopForeground true");
        }
    }

    @NonNull
    public final String getTag() {
        return TAG;
    }
}
