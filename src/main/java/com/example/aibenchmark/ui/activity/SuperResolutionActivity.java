/*
 * Shows the super-resolution benchmark while the benchmark service runs it. Once data is ready it
 * sets the title and at once sends the service an initialized action. The service then drives the
 * screen through status strings (start hides the loading view, finish closes normally), an overall
 * progress value, and UpdateBitmap events. Each UpdateBitmap carries a flag, an index into input
 * or output bitmaps held by SuperResolutionViewModel's companion, and a per-image progress, and
 * each bitmap it shows is removed from its collection afterwards. All view work is posted to a
 * main-thread handler, and a pause before the finish status reports an interrupted test and closes
 * the activity.
 */
package com.example.aibenchmark.ui.activity;

import app.core.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import com.module.theme.util.livedata.EventObserver;
import app.core.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.SuperResolutionBinding;
import app.core.BenchmarkTitles;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.example.ai.entity.UpdateBitmap;
import com.example.aibenchmark.service.BenchmarkService;
import com.example.aibenchmark.ui.model.viewmodel.SuperResolutionViewModel;
import com.module.commonutils.widget.image.ImageViewAspectRatio;

public final class SuperResolutionActivity extends BaseActivity<SuperResolutionBinding> {

    @NonNull
    public static final SuperResolutionActivityCompanion Companion = new SuperResolutionActivityCompanion(null);

    /**
     * The intent the benchmark service starts this screen with.
     */
    @NonNull
    public static final Intent newIntent(@NonNull Context pContext) {
        return Companion.createIntent(pContext);
    }
    /**
     * Carries every UI update from the service callbacks; onDestroy drops whatever is still
     * queued.
     */
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only on the finish status; onPause uses it to tell a completed test from an interrupted
     * one, and onDestroy resets it.
     */
    public boolean finished;
    /**
     * Obtained in onBundleReady; the bitmaps themselves are read through the companion, not
     * through this field.
     */
    public SuperResolutionViewModel viewModel;

    public static final Unit onTestStatusChanged(SuperResolutionActivity activity, String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        if (Intrinsics.areEqual(status, "{com.example.aibenchmark}.action.bench.SuperResolution.start")) {
            activity.onTestStarted();
        } else if (Intrinsics.areEqual(status, "{com.example.aibenchmark}.action.bench.SuperResolution.finish")) {
            activity.scheduleFinish();
        }
        return Unit.INSTANCE;
    }

    public static final Unit onProgressUpdated(SuperResolutionActivity activity, int progress) {
        activity.postProgress(progress);
        return Unit.INSTANCE;
    }

    /**
     * Only the flag, index and progress are passed on; the bitmap itself is fetched later from the
     * view model companion by index.
     */
    public static final Unit onBitmapUpdated(SuperResolutionActivity activity, UpdateBitmap updateBitmap) {
        Intrinsics.checkNotNullParameter(updateBitmap, "updateBitmap");
        activity.postBitmapUpdate(updateBitmap.getFlag(), updateBitmap.getIndex(), updateBitmap.getProgress());
        return Unit.INSTANCE;
    }

    private final void showTitleAndNotifyInitialized() {
        SuperResolutionBinding binding = binding();
        if (binding != null) {
            TextView textView = binding.titleView;
            if (textView != null) {
                textView.setText(getString(BenchmarkTitles.Companion.getSuperResolutionTitle(this)));
            }
        }
        BenchmarkService.Companion.sendAction(this, "{com.example.aibenchmark}.action.bench.SuperResolution.initialized");
    }

    /**
     * Its only caller is onPause, which passes interrupted as true; the service is told before the
     * activity finishes.
     */
    private final void finishActivity(boolean interrupted) {
        BenchmarkService.Companion.sendSuperResolutionStop(this, interrupted);
        finish();
    }

    private final void scheduleFinish() {
        handler.post(() -> markFinishedAndClose(this));
    }

    /**
     * The flag is set before finish, so the onPause that finish triggers sends no interrupted
     * stop.
     */
    public static final void markFinishedAndClose(SuperResolutionActivity activity) {
        activity.finished = true;
        activity.finish();
    }

    private final void postProgress(int progress) {
        handler.post(() -> updateProgressUi(this, progress));
    }

    // Default-argument bridge: bit 0 of the mask selects the default progress of 0
    public static void postProgress$default(SuperResolutionActivity activity, int progress, int mask, Object marker) {
        activity.postProgress((mask & 1) != 0 ? 0 : progress);
    }

    /**
     * Overall progress for the whole test; the per-image indicator is set separately in
     * updateBitmapUi.
     */
    public static final void updateProgressUi(SuperResolutionActivity activity, int progress) {
        SuperResolutionBinding binding = activity.binding();
        if (binding != null) {
            com.google.android.material.progressindicator.BaseProgressIndicator overallProgressIndicator = binding.overallProgressIndicator;
            if (overallProgressIndicator != null) {
                overallProgressIndicator.setProgress(progress);
            }
        }
    }

    private final void postBitmapUpdate(int flag, int index, int progress) {
        handler.post(() -> updateBitmapUi(flag, this, index, progress));
    }

    /**
     * Flag 0 delivers an input image: it fills the source view and also puts a 128 by 128
     * Glide-scaled copy into the target view. Flag 1 puts the output bitmap at the same index into
     * the target view. Any other flag changes no image but still sets the per-image progress.
     * Example: flag 0 then flag 1 with index 3 first shows input 3 in both views, then output 3 in
     * the target view.
     */
    public static final void updateBitmapUi(int flag, SuperResolutionActivity activity, int index, int progress) {
        if (flag != 0) {
            if (flag == 1) {
                SuperResolutionBinding binding = activity.binding();
                if (binding != null) {
                    AppCompatImageView appCompatImageView = binding.targetImageView;
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageBitmap((Bitmap) SuperResolutionViewModel.Companion.getOutputBitmaps().get(index));
                    }
                }
                // Removing the entry drops the bitmap from the shared collection once the view has
                // been given it.
                SuperResolutionViewModel.Companion.getOutputBitmaps().remove(Integer.valueOf(index));
            }
        } else {
            SuperResolutionBinding binding2 = activity.binding();
            if (binding2 != null) {
                AppCompatImageView appCompatImageView2 = binding2.sourceImageView;
                if (appCompatImageView2 != null) {
                    appCompatImageView2.setImageBitmap((Bitmap) SuperResolutionViewModel.Companion.getInputBitmaps().get(index));
                }
            }
            SuperResolutionBinding binding3 = activity.binding();
            if (binding3 != null) {
                ImageViewAspectRatio imageViewAspectRatio = binding3.targetImageView;
                if (imageViewAspectRatio != null) {
                    // Glide takes the bitmap reference here, so removing the collection entry on
                    // the next line does not cancel the pending load.
                    Glide.with(activity).load((Bitmap) SuperResolutionViewModel.Companion.getInputBitmaps().get(index)).override(128, 128).into(imageViewAspectRatio);
                }
            }
            SuperResolutionViewModel.Companion.getInputBitmaps().remove(Integer.valueOf(index));
        }
        Logger.info(activity.getTagName(), "updateLoadProgress::" + progress);
        SuperResolutionBinding binding4 = activity.binding();
        if (binding4 != null) {
            com.google.android.material.progressindicator.BaseProgressIndicator imageProgressIndicator = binding4.imageProgressIndicator;
            if (imageProgressIndicator != null) {
                imageProgressIndicator.setProgress(progress);
            }
        }
    }

    private final void onTestStarted() {
        handler.post(() -> hideLoadingView(this));
    }

    public static final void hideLoadingView(SuperResolutionActivity activity) {
        SuperResolutionBinding binding = activity.binding();
        if (binding != null) {
            View view = binding.loadingView;
            if (view != null) {
                // 8 == View.GONE
                view.setVisibility(8);
            }
        }
    }

    @Override
    public void onBundleReady(@Nullable Bundle savedInstanceState) {
        super.onBundleReady(savedInstanceState);
        // All three observers are bound to this activity and removed again in onDestroy.
        viewModel = (SuperResolutionViewModel) new ViewModelProvider(this).get(SuperResolutionViewModel.class);
        BenchmarkService.Companion benchmark = BenchmarkService.Companion;
        benchmark.getStringLiveData().observe(this, new EventObserver<>((String status) -> onTestStatusChanged(this, status)));
        benchmark.getProgressLiveData().observe(this, new EventObserver<>(progress -> onProgressUpdated(this, (int) progress)));
        benchmark.getBitmapLiveData().observe(this, new EventObserver<>((UpdateBitmap updateBitmap) -> onBitmapUpdated(this, updateBitmap)));
    }

    /**
     * Each setting re-reads getSupportActionBar, so without an action bar all four are skipped;
     * title and logo are shown, the up arrow hidden, and the icon set to mipmap b.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayUseLogoEnabled(true);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setDisplayHomeAsUpEnabled(false);
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setIcon(com.module.theme.app.R.mipmap.b);
        }
    }

    @NonNull
    @Override
    public SuperResolutionBinding inflateBinding() {
        SuperResolutionBinding binding = SuperResolutionBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        // Runs immediately with no delay, so the service is told the screen is initialized as soon
        // as data is ready.
        showTitleAndNotifyInitialized();
    }

    @Override
    public boolean handlesBackPress() {
        return true;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Queued runnables are dropped before the observers go, so no bitmap or progress update
        // touches views after teardown.
        this.handler.removeCallbacksAndMessages(null);
        BenchmarkService.Companion benchmark = BenchmarkService.Companion;
        benchmark.getStringLiveData().removeObservers(this);
        benchmark.getProgressLiveData().removeObservers(this);
        benchmark.getBitmapLiveData().removeObservers(this);
        System.gc();
        finished = false;
        Logger.info(getTagName(), "onDestroy :: I am recycled");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before the finish status counts as an interrupted test: the service is notified
        // and the screen closes.
        if (!finished) {
            finishActivity(true);
        }
    }

    public static final class SuperResolutionActivityCompanion {
        public SuperResolutionActivityCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public SuperResolutionActivityCompanion() {
        }

        /**
         * The intent has no action or extras; only the target class is set.
         */
        @NonNull
        public final Intent createIntent(@NonNull Context pContext) {
            Intrinsics.checkNotNullParameter(pContext, "pContext");
            Intent intent = new Intent();
            intent.setClass(pContext, SuperResolutionActivity.class);
            return intent;
        }
    }

    /**
     * The inflated binding, or null before inflateBinding has run and after the views are gone.
     */
    @Nullable
    public final SuperResolutionBinding binding() {
        return getBinding();
    }
}
