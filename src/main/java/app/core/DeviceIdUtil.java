package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * The device's own id: Settings.Secure.ANDROID_ID (per app signing key and user since Android 8).
 */
public final class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    /** ANDROID_ID, or "" when it cannot be read. */
    @NonNull
    @SuppressLint("HardwareIds")
    public static String getDeviceId(@NonNull Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
