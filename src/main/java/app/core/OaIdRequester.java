package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Asks the device's OAID provider, through OpenIdHelper, for the advertising id on a background
 * thread and hands the answer to the callback: null when the device has no provider.
 */
public final class OaIdRequester {
    public static final String TAG = OaIdRequester.class.getSimpleName();

    public interface Callback {
        void onOaidReceived(@Nullable String oaid);
    }

    @NonNull
    private final Callback callback;

    public OaIdRequester(@NonNull Callback callback) {
        this.callback = callback;
    }

    public void request(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String oaid = null;
            try {
                if (OpenIdHelper.isAvailable()) {
                    oaid = OpenIdHelper.getOaid(appContext);
                }
            } catch (RuntimeException e) {
                Logger.errorTaggedThrowable(TAG, "OAID request failed", e);
            }
            callback.onOaidReceived(oaid);
        }, TAG).start();
    }
}
