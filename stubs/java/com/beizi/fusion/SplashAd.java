/*
 * Stand-in for com.beizi.fusion.SplashAd of the BeiZi ad SDK, which can't be had here. It shows a
 * plain placeholder ad: loadAd reports loaded on the main thread; show adds one plain view to the
 * container and reports shown, ticks each second, closes after totalTime and reports a tap. With no
 * container, or with no ad unit, it reports ERROR_NO_AD as the SDK does.
 */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    /**
     * The code reported when no ad fills the request.
     */
    public static final int ERROR_NO_AD = 3;

    private final Context context;
    private final String adUnitId;
    private final AdListener listener;
    private final long totalTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView adView;
    private long remaining;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long totalTime) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.totalTime = totalTime;
    }

    public void loadAd() {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_NO_AD);
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        if (container == null) {
            listener.onAdFailedToLoad(ERROR_NO_AD);
            return;
        }
        adView = new TextView(context);
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        adView.setOnClickListener(v -> listener.onAdClicked());
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        remaining = totalTime;
        tick();
    }

    /** Counts down while the ad's view is in its container; the app removing it ends the ad. */
    private void tick() {
        if (adView.getParent() == null) {
            return;
        }
        if (remaining <= 0) {
            listener.onAdClosed();
            return;
        }
        listener.onAdTick(remaining);
        remaining -= 1000;
        handler.postDelayed(this::tick, 1000);
    }
}
