/*
 * Adapts a SplashAdWrapper to the SplashAd contract. load creates the wrapper from the host
 * activity and the table's position id and fetch timeout, registers this object for its callbacks
 * and starts the load. showIn then draws the ad into a container. Each wrapper callback is passed
 * on to listener with this ad as its source, and is dropped when listener is null.
 */
package app.core;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * The BeiZi source of the splash ad queue: it loads through SplashAdWrapper and hands the ad's
 * callbacks on to the queue's listener.
 */
public final class BzmSplashAd extends SplashAd implements SplashAdWrapper.SplashAdListener {
    public SplashAdWrapper wrapper;

    @Override
    public void load() {
        // Without a host activity or a table no wrapper is made, so a later showIn does nothing
        // and no callback fires.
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
            // The wrapper's failure code passes through unchanged, while the message is fixed.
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
