/*
 * Wraps a com.beizi.fusion SplashAd so callers receive callbacks that name the wrapper. At
 * construction the wrapper registers itself as the ad's AdListener, then relays each of the six ad
 * events to an optional SplashAdListener with itself as the first argument. Loading and showing
 * pass straight through to the wrapped ad. The listener is fixed at construction and cannot be
 * replaced later.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;

public class SplashAdWrapper implements AdListener {

    /**
     * When this is null, every ad event is still received but then dropped.
     */
    @Nullable
    public final SplashAdListener listener;
    @NonNull
    public final SplashAd splashAd;

    public SplashAdWrapper(@NonNull Context context, @NonNull String placementId, @Nullable SplashAdListener pListener, int fetchDelay) {
        // Passing this as the AdListener is what routes the ad's events into the on* methods
        // below, and fetchDelay is handed to SplashAd unchanged.
        splashAd = new SplashAd(context, null, placementId, this, fetchDelay);
        listener = pListener;
    }

    public void loadAd() {
        splashAd.loadAd();
    }

    @Override
    public void onAdClicked() {
        if(null != listener)
            listener.onClicked(this);
    }

    @Override
    public void onAdClosed() {
        if(null != listener)
            listener.onClosed(this);
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if(null != listener)
            listener.onFailedToLoad(this,code);
    }

    @Override
    public void onAdLoaded() {
        if(null != listener)
            listener.onLoaded(this);
    }

    @Override
    public void onAdShown() {
        if(null != listener)
            listener.onShown(this);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        if(null != listener)
            listener.onTick(this,millisUntilFinished);
    }

    /**
     * The container is forwarded exactly as given, including null.
     */
    public void show(@Nullable ViewGroup container) {
        splashAd.show(container);
    }

    /**
     * These callbacks mirror AdListener one to one, and each receives the wrapper that got the
     * event.
     */
    public interface SplashAdListener {

        void onShown(@NonNull SplashAdWrapper splashAdWrapper);

        void onClosed(@NonNull SplashAdWrapper splashAdWrapper);

        void onFailedToLoad(@NonNull SplashAdWrapper splashAdWrapper, int failCode);

        void onClicked(@NonNull SplashAdWrapper splashAdWrapper);

        void onLoaded(@NonNull SplashAdWrapper splashAdWrapper);

        void onTick(@NonNull SplashAdWrapper splashAdWrapper, long millisUntilFinished);
    }

}
