/*
 * Stand-in for the BeiZi splash ad source of the ad SDK queue, which can't be had here. It loads
 * through the app's SplashAdWrapper, whose BeiZi SDK (also a stand-in) always answers "no ad".
 */
package app.core;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class BzmSplashAd extends SplashAd implements SplashAdWrapper.SplashAdListener {
    public SplashAdWrapper wrapper;

    @Override
    public void load() {
        if (activity == null || table == null) {
            return;
        }
        wrapper = new SplashAdWrapper(activity, table.getPosId(), this, table.getFetchTimeoutMillis());
        wrapper.loadAd();
    }

    @Override
    public void showIn(@NonNull ViewGroup container) {
        if (wrapper != null) {
            wrapper.show(container);
        }
    }

    @Override
    public void onShown(@NonNull SplashAdWrapper splashAdWrapper) {
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
    }

    @Override
    public void onClosed(@NonNull SplashAdWrapper splashAdWrapper) {
        if (listener != null) {
            listener.onSplashAdClosed(this);
        }
    }

    @Override
    public void onFailedToLoad(@NonNull SplashAdWrapper splashAdWrapper, int failCode) {
        if (listener != null) {
            listener.onSplashAdNoAd(this, failCode, "no ad");
        }
    }

    @Override
    public void onClicked(@NonNull SplashAdWrapper splashAdWrapper) {
        if (listener != null) {
            listener.onSplashAdClicked(this);
        }
    }

    @Override
    public void onLoaded(@NonNull SplashAdWrapper splashAdWrapper) {
        if (listener != null) {
            listener.onSplashAdLoaded(this);
        }
    }

    @Override
    public void onTick(@NonNull SplashAdWrapper splashAdWrapper, long millisUntilFinished) {
        if (listener != null) {
            listener.onSplashAdTick(this, millisUntilFinished);
        }
    }
}
