/*
 * Stand-in for com.beizi.fusion.SplashAd of the BeiZi ad SDK, which can't be had here. It never
 * has an ad: loadAd answers onAdFailedToLoad(ERROR_NO_AD) on the main thread, and show draws
 * nothing.
 */
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    /**
     * The code reported when no ad fills the request.
     */
    public static final int ERROR_NO_AD = 3;

    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long totalTime) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_NO_AD);
            }
        });
    }

    public void show(ViewGroup container) {
    }
}
