/*
 * Picks the connectivity monitor by permission. If ACCESS_NETWORK_STATE is granted it returns a
 * NetworkConnectivityMonitor bound to the context and listener; otherwise it returns a
 * NoOpConnectivityMonitor that is given neither.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    public static final String TAG = "ConnectivityMonitor";
    public static final String ACCESS_NETWORK_STATE_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";

    @NonNull
    @Override
    public ConnectivityMonitor createMonitor(@NonNull Context context, @NonNull ConnectivityMonitor.Listener listener) {
        // Checked on each call, so a permission granted later takes effect for the next monitor
        // created.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, ACCESS_NETWORK_STATE_PERMISSION)
                == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            return new NetworkConnectivityMonitor(context, listener);
        } else {
            return new NoOpConnectivityMonitor();
        }
    }
}
