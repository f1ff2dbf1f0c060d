/*
 * Shows a full-screen splash that may host a splash ad, then leaves once a minimum display time
 * has passed. onBundleReady records the start time and creates the handler. onViewReady either
 * calls scheduleNavigation directly, when AppVersion.needsUpdate is true or the INTERNET
 * permission is missing, or builds a SplashAdLoader whose callback calls scheduleNavigation. The
 * loader changes mTouchEnabled and mClicked through the public setters, and dispatchTouchEvent
 * drops touches while touch is off. The handler is attached in onResume, detached in onPause and
 * cleared in onDestroy.
 */
package com.example.aibenchmark.ad;

import app.core.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.core.NetworkUtil;
import app.core.SplashAdBinding;
import androidx.annotation.NonNull;
import app.core.SplashHandler;
import app.core.AppVersion;
import androidx.annotation.Nullable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class SplashADActivity extends BaseActivity<SplashAdBinding> implements LifecycleOwner {
	@NonNull
	public static final Launcher companion = new Launcher(null);
	@NonNull
	public static final String TAG = SplashADActivity.class.getSimpleName();

	@Nullable
	public SplashHandler mHandler;
	public LifecycleRegistry mLifecycleRegistry;

	/**
	 * Wall-clock time taken in onBundleReady; scheduleNavigation measures the minimum splash time
	 * from it.
	 */
	public long mStartTime;

	/**
	 * Set by the loader when the ad is clicked, and read in the loader's onResume to end the
	 * splash when this screen resumes.
	 */
	public boolean mClicked;
	/**
	 * Starts true. The loader sets it false while an ad loads, and true again when the ad shows,
	 * fails or the loader is destroyed.
	 */
	public boolean mTouchEnabled = true;

	public static final class Launcher {

		public Launcher(DefaultConstructorMarker marker) {
			this();
		}

        /**
         * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets the start also work from a
         * context that is not an Activity.
         */
        public final void start(@Nullable Context context) {
            if (context != null) {
                Intent intent = new Intent();
                intent.setClass(context, SplashADActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

		public Launcher() {
		}
    }

	@Override
	public void onBundleReady(@Nullable Bundle savedInstanceState) {
		super.onBundleReady(savedInstanceState);

		mHandler = new SplashHandler();
		mLifecycleRegistry = new LifecycleRegistry(this);

		mStartTime = System.currentTimeMillis();
	}

	@Override
	public boolean isImmersive() {
		return true;
	}

	@Override
	public boolean handlesBackPress() {
		return true;
	}

	@Override
	public void onViewReady() {
		super.onViewReady();

		// The image is only shown for version code 1301
		if (AppVersion.getVersionCode() != 1301) {
			SplashAdBinding binding = getBinding();
			if (binding != null) {
				ImageView imageView = binding.logoImage;
				if (imageView != null) {
					imageView.setVisibility(View.GONE);
				}
			}
		}

		if (AppVersion.needsUpdate(this)) {
			scheduleNavigation();
		} else {
			if (NetworkUtil.hasPermission(this, Manifest.permission.INTERNET)) {
				SplashAdBinding binding = getBinding();
				// The callback runs when the ad closes, the queue is exhausted or ads are
				// disallowed, the 9 s timeout expires, or the screen resumes after a click; every
				// one of these paths ends in scheduleNavigation.
				SplashAdLoader loader = new SplashAdLoader(this, new SplashAdLoader.Callback() {
					@Override
					public void destroy() {
						scheduleNavigation();
					}
				}, binding != null ? binding.adContainer : null);
				// Loading does not start here; it starts when this lifecycle delivers onCreate to
				// the loader.
				loader.observeLifecycle(getLifecycle());
				mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

			} else {
				scheduleNavigation();
			}
		}
	}

	@NonNull
	@Override
	public SplashAdBinding inflateBinding() {
		SplashAdBinding binding = SplashAdBinding.inflate(getLayoutInflater());
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
		return binding;
	}

	// Keeps the splash on screen for at least 3 s after it was created
	public final synchronized void scheduleNavigation() {
		// Remaining wait: with mStartTime = 10000 and now = 11200, millis = 1800 and message 0 is
		// delayed 1800 ms; at now = 14000, millis = -1000 and it is sent at once. Each call
		// enqueues its own message.
		final long millis = mStartTime + 3000 - System.currentTimeMillis();

		if (millis > 0) {
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(0, millis);
			}
		} else {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	public final boolean isTouchEnabled() {
		return mTouchEnabled;
	}

	public final void setTouchEnabled(boolean touchEnabled) {
		this.mTouchEnabled = touchEnabled;
	}

	public final boolean isClicked() {
		return mClicked;
	}

	public final void setClicked(boolean clicked) {
		this.mClicked = clicked;
	}

	public final void closeActivity() {
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
		// While the loader has touch disabled, returning true consumes the event so no view below
		// receives it.
		if (mTouchEnabled) {
			return super.dispatchTouchEvent(ev);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		// Clearing all pending messages means no delayed navigation message is delivered after
		// destruction.
		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}

		super.onDestroy();
	}

	/**
	 * 返回值为 true 表示该 KeyEvent 已经被处理完了，不会交给其他 handler 继续处理
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, @NonNull final KeyEvent pKeyEvent) {
		// Back is swallowed every time, so the splash cannot be dismissed with it; other keys fall
		// through to the default handling.
		switch (pKeyCode) {
			case KeyEvent.KEYCODE_BACK: {
				return true;
			}
			default: {
				break;
			}
		}

		return super.onKeyDown(pKeyCode, pKeyEvent);
	}

	@Override
	public void onPause() {
		if (mHandler != null) {
			// The handler is detached while paused and reattached to this activity in onResume.
			mHandler.detach();
		}

		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mHandler != null) {
			mHandler.attach(this);
		}

		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
	}
}
