package app.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.aibenchmark.ad.splash.SplashAdTable;

import java.util.LinkedList;
import java.util.Queue;

/**
 * One source of the splash ad queue: each SplashAd drives one ad network's splash ad. The queue is
 * built from SplashAdTable, one ad per enabled entry.
 */
public abstract class SplashAd {
    /**
     * What a splash ad reports to the screen that shows it.
     */
    public interface Listener {
        void onSplashAdTick(@NonNull SplashAd pSplashAd, long millis);

        void onSplashAdClosed(@NonNull SplashAd pSplashAd);

        void onSplashAdClicked(@NonNull SplashAd pSplashAd);

        void onSplashAdNoAd(@NonNull SplashAd pSplashAd, int errorCode, @Nullable String errorMsg);

        void onSplashAdShow(@NonNull SplashAd pSplashAd);

        void onSplashAdLoaded(@NonNull SplashAd pSplashAd);
    }

    @Nullable
    public SplashAdTable table;
    @Nullable
    public Activity activity;
    @Nullable
    public Listener listener;

    /**
     * One ad per enabled SplashAdTable entry, in the table's order.
     */
    @NonNull
    public static Queue<SplashAd> createQueue() {
        Queue<SplashAd> queue = new LinkedList<>();
        for (SplashAdTable entry : SplashAdTable.values()) {
            if (!entry.isEnabled()) {
                continue;
            }
            try {
                SplashAd ad = entry.getClazz().getDeclaredConstructor().newInstance();
                ad.table = entry;
                queue.add(ad);
            } catch (ReflectiveOperationException e) {
                Logger.errorTaggedThrowable("SplashAd", "createQueue: " + entry, e);
            }
        }
        return queue;
    }

    public void setup(@NonNull Activity activity, @NonNull Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Requests the ad; the answer comes to the listener.
     */
    public abstract void load();

    public abstract void showIn(@NonNull ViewGroup container);

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + (table != null ? "(" + table.getPosId() + ")" : "");
    }
}
