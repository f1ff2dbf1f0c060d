/*
 * Runs the full-screen object detection benchmark view while the benchmark service drives the
 * test. One second after data is ready it shows the title and sends the service an initialized
 * action. The service then reports through three shared LiveData streams: status strings (start
 * hides the loading layer, finish marks the test done and closes), a load progress value, and
 * UpdateObject results carrying a frame index, its verify list and a progress figure. Each
 * callback hops onto the main-thread handler before touching views, and frames are read from a
 * collection held by ObjectDetectionViewModel's companion and removed once drawn. A pause before
 * the finish status tells the service the test was interrupted and closes the activity.
 */
package com.example.aibenchmark.ui.activity;

import app.core.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import com.module.theme.util.livedata.EventObserver;
import app.core.Logger;
import app.core.LocaleHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.ImageTestBinding;
import com.example.aibenchmark.ui.model.viewmodel.ObjectDetectionViewModel;
import app.core.BenchmarkTitles;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.example.ai.entity.ObjectVerify;
import com.example.ai.entity.UpdateObject;
import com.example.aibenchmark.service.BenchmarkService;
import com.example.aibenchmark.widget.ImagePlayerView;

import java.util.ArrayList;

public final class ObjectDetectionActivity extends BaseActivity<ImageTestBinding> {

    /**
     * Static, so it holds whichever instance was obtained last and keeps referring to it after the
     * activity is gone.
     */
    public static ObjectDetectionViewModel viewModel;

    @NonNull
    public static final ObjectDetectionActivityCompanion Companion = new ObjectDetectionActivityCompanion(null);

    /**
     * The intent the benchmark service starts this screen with.
     */
    @NonNull
    public static final Intent newIntent(@NonNull Context pContext) {
        return Companion.createIntent(pContext);
    }

    @NonNull
    public static final String TAG = ObjectDetectionActivity.class.getSimpleName();
    /**
     * Main-thread handler for every UI update coming from service callbacks; onDestroy clears all
     * of its pending messages, including the delayed initialization.
     */
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only when the service reports finish; onPause reads it to tell a normal close from an
     * interruption, and onDestroy resets it.
     */
    public boolean testFinished;

    public static final String getTag() {
        return TAG;
    }

    /**
     * Status strings other than the two matched here are logged and otherwise ignored.
     */
    public static final Unit onTestStatusChanged(ObjectDetectionActivity activity, String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Logger.info(TAG, "updateTestStatus::" + status);
        if (Intrinsics.areEqual(status, "{com.example.aibenchmark}.action.bench.ObjectDetection.start")) {
            activity.onTestStarted();
        } else if (Intrinsics.areEqual(status, "{com.example.aibenchmark}.action.bench.ObjectDetection.finish")) {
            activity.scheduleFinish();
        }
        return Unit.INSTANCE;
    }

    public static final Unit onProgressUpdated(ObjectDetectionActivity activity, int progress) {
        activity.postProgress(progress);
        return Unit.INSTANCE;
    }

    /**
     * The verify list and progress are captured now and drawn later from the handler.
     */
    public static final Unit onUpdateObject(ObjectDetectionActivity activity, UpdateObject updateObject) {
        Intrinsics.checkNotNullParameter(updateObject, "updateObject");
        activity.showResult(updateObject.getIndex(), updateObject.getVerifyList(), updateObject.getProgress());
        return Unit.INSTANCE;
    }

    /**
     * Runs only from the delayed runnable posted in onDataReady, so the initialized action goes
     * out once per activity and after the title is set.
     */
    private final void showTitleAndNotifyInitialized() {
        ImageTestBinding binding = binding();
        if (binding != null) {
            TextView textView = binding.titleView;
            if (textView != null) {
                textView.setText(getString(BenchmarkTitles.Companion.getObjectDetectionTitle(this)));
            }
        }
        BenchmarkService.Companion.sendAction(this, "{com.example.aibenchmark}.action.bench.ObjectDetection.initialized");
    }

    public static final void initDelayed(ObjectDetectionActivity activity) {
        activity.showTitleAndNotifyInitialized();
    }

    /**
     * Reports the stop to the service before finishing; its only caller is onPause, which passes
     * interrupted as true.
     */
    private final void finishActivity(boolean interrupted) {
        BenchmarkService.Companion.sendObjectDetectionStop(this, interrupted);
        finish();
    }

    /**
     * Posted rather than run inline so the flag change and finish happen on the main thread.
     */
    private final void scheduleFinish() {
        handler.post(() -> markFinishedAndClose(this));
    }

    /**
     * The flag is set before finish, so the onPause that finish triggers sees a completed test and
     * sends no interrupted stop.
     */
    public static final void markFinishedAndClose(ObjectDetectionActivity activity) {
        activity.testFinished = true;
        activity.finish();
    }

    private final void postProgress(int progress) {
        handler.post(() -> updateLoadProgressUi(progress, this));
    }

    // Default-argument bridge: bit 0 of the mask selects the default progress of 0
    public static void postProgress$default(ObjectDetectionActivity activity, int progress, int mask, Object marker) {
        activity.postProgress((mask & 1) != 0 ? 0 : progress);
    }

    public static final void updateLoadProgressUi(int progress, ObjectDetectionActivity activity) {
        Logger.info(TAG, "updateLoadProgress::" + progress);
        ImageTestBinding binding = activity.binding();
        if (binding != null) {
            com.google.android.material.progressindicator.BaseProgressIndicator progressIndicator = binding.progressIndicator;
            if (progressIndicator != null) {
                progressIndicator.setProgress(progress);
            }
        }
    }

    /**
     * Looks up the bitmap for index in the companion's shared collection. If the collection is
     * empty or holds no bitmap there, nothing is drawn and the progress text stays as it was.
     * Otherwise the frame and its verify list go to the player view, the progress fills string s1,
     * and the entry is removed so the collection does not keep every drawn frame.
     */
    public static final void showFrame(int index, ObjectDetectionActivity activity, ArrayList resultVerifyList, int progress) {
        ObjectDetectionViewModel.Companion companion = ObjectDetectionViewModel.Companion;
        if (!companion.getBitmaps().isEmpty()) {
            Bitmap frameImage = (Bitmap) companion.getBitmaps().get(index);
            if (frameImage != null) {
                ImageTestBinding binding = activity.binding();
                if (binding != null) {
                    ImagePlayerView imagePlayerView = binding.imagePlayer;
                    if (imagePlayerView != null) {
                        imagePlayerView.drawFrame(frameImage, resultVerifyList);
                    }
                }
                ImageTestBinding binding2 = activity.binding();
                if (binding2 != null) {
                    TextView textView = binding2.valueView;
                    if (textView != null) {
                        textView.setText(activity.getString(com.example.aibenchmark.R.string.s1, new Object[]{Integer.valueOf(progress)}));
                    }
                }
                companion.getBitmaps().remove(Integer.valueOf(index));
            }
        }
    }

    /**
     * The start status only hides the top layout; no test work happens in this activity.
     */
    private final void onTestStarted() {
        handler.post(() -> hideLoadingView(this));
    }

    public static final void hideLoadingView(ObjectDetectionActivity activity) {
        ImageTestBinding binding = activity.binding();
        if (binding != null) {
            View view = binding.topLayout;
            if (view != null) {
                // 8 == View.GONE
                view.setVisibility(8);
            }
        }
    }

    @Override
    public void onBundleReady(@Nullable Bundle savedInstanceState) {
        super.onBundleReady(savedInstanceState);
        // Each of the three observers is bound to this activity and removed again in onDestroy.
        viewModel = (ObjectDetectionViewModel) new ViewModelProvider(this).get(ObjectDetectionViewModel.class);
        BenchmarkService.Companion benchmark = BenchmarkService.Companion;
        benchmark.getStringLiveData().observe(this, new EventObserver<>((String it) -> onTestStatusChanged(this, it)));
        benchmark.getProgressLiveData().observe(this, new EventObserver<>(it -> onProgressUpdated(this, (int) it)));
        benchmark.getObjectLiveData().observe(this, new EventObserver<>((UpdateObject it) -> onUpdateObject(this, it)));
    }

    @NonNull
    @Override
    public ImageTestBinding inflateBinding() {
        ImageTestBinding binding = ImageTestBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        // Title and initialized signal wait one second after data is ready; if the activity is
        // destroyed first, onDestroy removes this runnable and the service is never told.
        handler.postDelayed(() -> initDelayed(this), 1000L);
    }

    public final void showResult(int index, ArrayList<ObjectVerify> resultVerifyList, int progress) {
        handler.post(() -> showFrame(index, this, resultVerifyList, progress));
    }

    /**
     * Returning false without calling super means no touch event reaches any view while this
     * screen is up.
     */
    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // The locale is reapplied before the base class handles the new configuration.
        LocaleHelper.applyLocale(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Pending frame, progress and finish runnables are dropped first so none runs against
        // torn-down views.
        this.handler.removeCallbacksAndMessages(null);
        BenchmarkService.Companion benchmark = BenchmarkService.Companion;
        benchmark.getStringLiveData().removeObservers(this);
        benchmark.getProgressLiveData().removeObservers(this);
        benchmark.getObjectLiveData().removeObservers(this);
        ImageTestBinding binding = binding();
        if (binding != null) {
            TextureView textureView = binding.imagePlayer;
            if (textureView != null) {
                // The player's SurfaceTexture is released explicitly; when none exists yet, this
                // step is skipped.
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
            }
        }
        System.gc();
        // Reset together with the teardown, which clears the flag that onPause read for this
        // instance.
        testFinished = false;
        Logger.info(TAG, "onDestroy :: I am recycled");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // 4 == KeyEvent.KEYCODE_BACK: the back key is swallowed while the test runs
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause before the finish status, including leaving the app, counts as an interrupted
        // test: the service is notified and the screen closes.
        if (!testFinished) {
            finishActivity(true);
        }
    }

    @Override
    public boolean handlesBackPress() {
        return true;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    /**
     * The intent has no action or extras; only the target class is set.
     */
    public static final class ObjectDetectionActivityCompanion {
        public ObjectDetectionActivityCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public ObjectDetectionActivityCompanion() {
        }

        @NonNull
        public final Intent createIntent(@NonNull Context pContext) {
            Intrinsics.checkNotNullParameter(pContext, "pContext");
            Intent intent = new Intent();
            intent.setClass(pContext, ObjectDetectionActivity.class);
            return intent;
        }

        @NonNull
        public final String getTag() {
            return ObjectDetectionActivity.getTag();
        }
    }

    /**
     * The inflated binding, or null before inflateBinding has run and after the views are gone.
     */
    @Nullable
    public final ImageTestBinding binding() {
        return getBinding();
    }
}
