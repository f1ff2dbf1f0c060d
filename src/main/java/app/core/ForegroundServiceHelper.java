package app.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ForegroundServiceHelper {

    @NonNull2
    public static final ForegroundServiceHelper INSTANCE = new ForegroundServiceHelper();

    @NonNull2
    public static final String TAG;

    static {
        String simpleName = ForegroundServiceHelper.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    @Reflection
    public static final void startServiceCompat(@Nullable2 Context context, @Nullable2 Intent intent) {
        // A null context or intent makes this a silent no-op.
        if (context == null || intent == null) {
            return;
        }
        // From API 26 a service started this way must call startForeground soon after, or the
        // system treats it as an error.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Reflection
    public static final void stopForegroundCompat(@Nullable2 Service service) {
        if (service != null) {
            // Flag 1 is STOP_FOREGROUND_REMOVE, which also removes the foreground notification.
            service.stopForeground(1);
            Logger2.log(TAG, "stopForeground true");
        }
    }

    @NonNull2
    public final String getTag() {
        return TAG;
    }
}
