/*
 * Stand-in for the ad SDK's configuration entry point (AdConfig.init), which this build cannot
 * have. It serves no ads and shows nothing.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdConfig {

    private AdConfig() {
    }

    public static void init(@NonNull Context context, @Nullable String oaid, boolean enabled) {
        Logger.verboseTagged("AdConfig", "stand-in: ad SDK init ignored, enabled=" + enabled);
    }
}
