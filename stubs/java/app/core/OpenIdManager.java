/*
 * Stand-in for the OAID SDK's OpenIdManager (the device advertising-id provider), which this
 * build cannot have. This machine has no OAID provider service, so the manager reports
 * "not supported" and returns no ids.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

public final class OpenIdManager {
    public final int UDID = 0;
    public final int OAID = 1;
    public final int VAID = 2;
    public final int AAID = 3;

    private static final OpenIdManager INSTANCE = new OpenIdManager();

    private static boolean logEnabled;

    private OpenIdManager() {
    }

    public static OpenIdManager getInstance() {
        return INSTANCE;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isSupported(@Nullable Context context, boolean logging) {
        return false;
    }

    @Nullable
    public String getId(@Nullable Context context, int type) {
        if (logEnabled) {
            Logger.verboseTagged("OpenIdManager", "stand-in: no OAID provider, id type " + type);
        }
        return null;
    }
}
