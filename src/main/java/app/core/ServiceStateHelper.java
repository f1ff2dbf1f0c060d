package app.core;

import android.app.Service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the service whose test is running: register it when the test starts and unregister it when it ends.
 * isReady tells whether one is registered.
 */
public final class ServiceStateHelper {
    @NonNull
    public static final ServiceStateHelper INSTANCE = new ServiceStateHelper();

    @Nullable
    private volatile Service service;

    private ServiceStateHelper() {
    }

    public final void register(@NonNull Service service) {
        this.service = service;
    }

    public final boolean isReady() {
        return service != null;
    }

    /**
     * Only the registered service is removed; another one leaves the registration as it is.
     */
    public final void unregister(@NonNull Service service) {
        if (this.service == service) {
            this.service = null;
        }
    }
}
