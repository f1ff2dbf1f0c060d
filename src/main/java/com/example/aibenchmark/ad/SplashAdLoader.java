/*
 * Tries splash ads one after another from a queue and shows the first that loads in the activity's
 * container. loadNextAd polls the queue, sets up and loads the ad with this object as its
 * listener, and arms a 9 s timeout. The SplashAd.Listener callbacks then show the ad (loaded),
 * count it (show), move on to the next ad (no ad) or end the splash (closed). Lifecycle callbacks
 * start loading on create, end the splash on resume after a click, and clean up on destroy. Every
 * ending goes through Callback.destroy, and the activity's touch and click flags are the state
 * shared with SplashADActivity.
 */
package com.example.aibenchmark.ad;

import app.core.SplashAd;
import app.core.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import app.core.SplashAdPrefs;
import androidx.annotation.Nullable;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Queue;

public final class SplashAdLoader implements DefaultLifecycleObserver, SplashAd.Listener {
	@NonNull
	public static final Companion companion = new Companion(null);
	@NonNull
	public static final String TAG = SplashAdLoader.class.getSimpleName();

	@NonNull
	public final SplashADActivity activity;
	@NonNull
	public final Callback callback;
	@Nullable
	public final ViewGroup container;
	/**
	 * Filled once per loader by SplashAd.createQueue(); poll removes each ad it returns, so each
	 * ad is tried at most once.
	 */
	public final Queue<SplashAd> adQueue;

	/**
	 * Main-looper handler used only for the load timeout, so the timeout runnable runs on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public Companion() {
		}
	}

	/**
	 * Single exit hook; the activity's implementation schedules navigation away from the splash.
	 */
	public interface Callback {
		void destroy();
	}

	public SplashAdLoader(@NonNull SplashADActivity activity, @NonNull Callback callback, @Nullable ViewGroup container) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(callback, "callback");

		this.activity = activity;
		this.callback = callback;
		this.container = container;

		adQueue = SplashAd.createQueue();
	}

	@Override
	public void onSplashAdTick(@NonNull SplashAd pSplashAd, long millis) {
		Intrinsics.checkNotNullParameter(pSplashAd, "pSplashAd");
		Logger.debugFormatted(TAG, "onSplashAdTick()...SplashAd: %s, %d", pSplashAd, millis);
	}

	@Override
	public void onSplashAdClosed(@NonNull SplashAd pSplashAd) {
		Intrinsics.checkNotNullParameter(pSplashAd, "pSplashAd");
		Logger.debugFormatted(TAG, "onSplashAdClosed()...SplashAd: %s", pSplashAd);
		// Closing the ad ends the splash at once, and no further ad is tried.
		callback.destroy();
	}

	@Override
	public void onSplashAdClicked(@NonNull SplashAd pSplashAd) {
		Intrinsics.checkNotNullParameter(pSplashAd, "pSplashAd");
		Logger.debugFormatted(TAG, "onSplashAdClicked()...SplashAd: %s", pSplashAd);

		SplashADActivity splashADActivity = activity;
        // Only recorded here; the splash ends in onResume the next time this lifecycle resumes.
        splashADActivity.setClicked(true);
	}

	@Override
	public void onSplashAdNoAd(@NonNull SplashAd pSplashAd, int errorCode, @Nullable String errorMsg) {
		Intrinsics.checkNotNullParameter(pSplashAd, "pSplashAd");
		Logger.debugFormatted(TAG, "onSplashAdNoAd()...SplashAd: %s, error code: %d, error msg: %s", pSplashAd, errorCode, errorMsg);

		SplashADActivity splashADActivity = activity;
        splashADActivity.setTouchEnabled(true);

		// A failed ad falls through to the next queued ad, and once the queue is empty loadNextAd
		// ends the splash.
		loadNextAd();
	}

	@Override
	public void onSplashAdShow(@NonNull SplashAd pSplashAd) {
		Intrinsics.checkNotNullParameter(pSplashAd, "pSplashAd");
		Logger.debugFormatted(TAG, "onSplashAdShow()...SplashAd: %s", pSplashAd);

		SplashADActivity splashADActivity = activity;
        splashADActivity.setTouchEnabled(true);

        SplashAdPrefs companion = SplashAdPrefs.INSTANCE;
        SplashADActivity splashADActivity1 = activity;
        // Stores one more shown ad; for example, a stored count of 2 becomes 3.
        companion.setSplashAdCount(splashADActivity1, companion.getSplashAdCount(splashADActivity1) + 1);
	}

	@Override
	public void onSplashAdLoaded(@NonNull SplashAd pSplashAd) {
		Intrinsics.checkNotNullParameter(pSplashAd, "pSplashAd");
		Logger.debugFormatted(TAG, "onSplashAdLoaded()...SplashAd: %s", pSplashAd);

		// With a null container the loaded ad is not shown, and the loader waits for the timeout.
		if (container != null) {
			pSplashAd.showIn(container);
		}
	}

	public final void loadNextAd() {
		// The prefs gate is checked before every attempt, including retries after a failed ad;
		// when it refuses, the splash ends without loading anything.
		if (SplashAdPrefs.INSTANCE.shouldShowSplashAd(activity, true)) {
			SplashAd queue = adQueue.poll();
			// True exactly when poll returned an ad; a null poll means the queue is exhausted.
			if ((queue != null ? Boolean.TRUE : null) != null) {
				Logger.debugFormatted(TAG, "load SplashAd: %s", queue);
				// Touch is blocked while the ad loads, and the click flag is reset so a click on
				// an earlier ad is not carried over.
				activity.setTouchEnabled(false);
				activity.setClicked(false);

				ViewGroup container = this.container;
				// Views left by a previous ad are removed before the next ad can place its own.
				if (container != null && container.getChildCount() > 0) {
					container.removeAllViews();
				}

				queue.setup(activity, this);
				queue.load();// 载入广告

				final SplashAdLoader loader = this;
                // Cancelling first replaces the previous ad's timer, so each attempt gets a fresh
                // 9 s window rather than sharing the first one.
                handler.removeCallbacksAndMessages(null);
                // Stop waiting for the ad after 9 s
                handler.postDelayed(() -> {
                        loader.destroyOnTimeout(); 
                    }, 9000L
                );
				return;
			}
            
			Logger.verboseTagged(TAG, "all Splash Ad load failed...");
			callback.destroy();
			return;
		}

		Logger.verboseTagged(TAG, "don't show any Splash Ad...");
		callback.destroy();
	}
	
	private void destroyOnTimeout() {
        callback.destroy();
    }

	public final void observeLifecycle(@NonNull Lifecycle lifecycle) {
		Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
		lifecycle.addObserver(this);
	}

	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		DefaultLifecycleObserver.super.onCreate(owner);

        Logger.verboseTagged(TAG, "onCreate...");
		loadNextAd();
	}

	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		DefaultLifecycleObserver.super.onDestroy(owner);
		// Cancelling the timer keeps destroyOnTimeout from calling back after the owner is
		// destroyed; touch is then restored and ad views are removed.
		handler.removeCallbacksAndMessages(null);

		SplashADActivity splashADActivity = activity;
        splashADActivity.setTouchEnabled(true);

		ViewGroup container = this.container;
		if (container != null && container.getChildCount() > 0) {
			container.removeAllViews();
		}
	}

	@Override
	public void onPause(@NonNull LifecycleOwner owner) {
		// Pause, start and stop only delegate to the default observer methods.
		DefaultLifecycleObserver.super.onPause(owner);
	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		DefaultLifecycleObserver.super.onResume(owner);

		SplashADActivity splashADActivity = activity;
		// Coming back after the ad was clicked ends the splash
		if (splashADActivity.isClicked()) {
            callback.destroy();
		}
	}

	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onStart(owner);
	}

	@Override
	public void onStop(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onStop(owner);
	}
}
