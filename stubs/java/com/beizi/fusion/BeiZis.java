/*
 * Stand-in for the BeiZi ad SDK's entry point (com.beizi.fusion.BeiZis), which this build cannot
 * have. Its init keeps nothing; SplashAd serves the placeholder ad.
 */
package com.beizi.fusion;

import android.content.Context;

import androidx.annotation.Nullable;

public final class BeiZis {

    private BeiZis() {
    }

    public static void init(Context context, String appId, @Nullable Object customController,
            @Nullable Object initCallback, @Nullable String oaid) {
    }
}
