/*
 * Drives a full-screen progress display for the enhanced super-resolution run that
 * BenchmarkService performs. It observes the service's status, progress and bitmap LiveData and
 * mirrors each event into the ResultItemBinding3 views. Every observer callback posts a Runnable
 * to mainHandler, and that Runnable updates the round labels, the linear progress bar or the two
 * image views. Image updates read bitmaps from the static caches on the view model's companion and
 * remove each entry once it is shown. A start status hides the content layout, and a finish status
 * sets finishRequested before closing the screen. Any pause without that flag sends a user stop to
 * the service and closes the screen as well.
 */
package com.example.aibenchmark.ui.activity;

import app.core.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.lifecycle.Observer;
import com.module.theme.util.livedata.EventObserver;
import app.core.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.ResultItemBinding3;
import app.core.StringResProvider;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import com.example.ai.entity.UpdateBitmap;
import com.example.aibenchmark.service.BenchmarkService;
import com.example.aibenchmark.ui.model.viewmodel.EnhancedSuperResolutionViewModel;

public final class EnhancedSuperResolutionActivity extends BaseActivity<ResultItemBinding3> {

    /**
     * Shared companion instance that newIntent delegates to.
     */
    @NonNull
    public static final EnhancedSuperResolutionActivity.Companion companion = new EnhancedSuperResolutionActivity.Companion(null);

    /**
     * Handler on the main looper that runs every UI update from the LiveData callbacks; onDestroy
     * removes whatever is still queued on it.
     */
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EnhancedSuperResolutionViewModel viewModel;

    /**
     * True only between a finish status and onDestroy; onPause checks it to tell a service-driven
     * finish apart from the user leaving the screen.
     */
    public boolean finishRequested;

    /**
     * The intent the benchmark service starts this screen with.
     */
    @NonNull
    public static final Intent newIntent(@NonNull Context pContext) {
        // createIntent sets only the target component, with no extras or flags.
        return companion.createIntent(pContext);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        @NonNull
        public final Intent createIntent(@NonNull Context pContext) {
            Intent intent = new Intent();
            intent.setClass(pContext, EnhancedSuperResolutionActivity.class);
            return intent;
        }
    }

    /**
     * Binds the three BenchmarkService streams to this activity's lifecycle, so callbacks stop
     * when the activity is destroyed and onDestroy also removes them explicitly.
     */
    @Override
    public void onBundleReady(@Nullable Bundle savedInstanceState) {
        EnhancedSuperResolutionViewModel enhancedSuperResolutionViewModel;
        super.onBundleReady(savedInstanceState);
        // The view model is scoped to this activity through ViewModelProvider; the image handlers
        // read its companion's static caches rather than this instance.
        enhancedSuperResolutionViewModel = new ViewModelProvider(this).get(EnhancedSuperResolutionViewModel.class);
        this.viewModel = enhancedSuperResolutionViewModel;
        BenchmarkService.Companion companion2 = BenchmarkService.Companion;
        EnhancedSuperResolutionActivity activity = this;
        // Each event is unwrapped by EventObserver and forwarded to a static helper that takes the
        // activity explicitly; the progress value is cast to int before posting.
        companion2.getStringLiveData().observe(this, new EventObserver<>(status -> handleStatus$lambda$0(activity, status)));
        companion2.getProgressLiveData().observe(this, new EventObserver<>(percent -> handleProgress$lambda$2(activity, (int) percent)));
        companion2.getBitmapLiveData().observe(this, new EventObserver<>(updateBitmap -> handleBitmapUpdate$lambda$4(activity, updateBitmap)));
    }

    /**
     * Configures title, logo, icon and no up arrow, then hides the bar last, so those settings
     * only show if the bar is shown again later.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setDisplayShowTitleEnabled(true);
        }
        ActionBar supportActionBar5 = getSupportActionBar();
        if (supportActionBar5 != null) {
            supportActionBar5.setDisplayUseLogoEnabled(true);
        }
        ActionBar supportActionBar6 = getSupportActionBar();
        if (supportActionBar6 != null) {
            supportActionBar6.setDisplayHomeAsUpEnabled(false);
        }
        ActionBar supportActionBar7 = getSupportActionBar();
        if (supportActionBar7 != null) {
            supportActionBar7.setIcon(com.module.theme.app.R.mipmap.b);
        }
        ActionBar supportActionBar8 = getSupportActionBar();
        if (supportActionBar8 != null) {
            supportActionBar8.hide();
        }
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    /**
     * Builds the views once the base class has delivered the data step.
     */
    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        initViews();
    }

    @Override
    @NonNull
    public ResultItemBinding3 inflateBinding() {
        ResultItemBinding3 resultItemBindingInflate = ResultItemBinding3.inflate(getLayoutInflater());
        return resultItemBindingInflate;
    }

    /**
     * Sets the textNinth label from the string resource StringResProvider picks for this context,
     * then sends the initialized action to BenchmarkService after the view is ready.
     */
    public final void initViews() {
        TextView textView;
        ResultItemBinding3 binding = getBinding();
        if (binding != null && (textView = binding.textNinth) != null) {
            textView.setText(getString(StringResProvider.companion.getStringRes(this)));
        }
        BenchmarkService.Companion.sendAction(this, "{com.example.aibenchmark}.action.bench.EnhancedSuperResolution.initialized");
    }

    /**
     * Forwards userActive to the service's enhanced stop and closes the screen; onPause calls it
     * with true.
     */
    public final void stopBenchmark(boolean userActive) {
        BenchmarkService.Companion.sendEnhancedStop(this, userActive);
        finish();
    }

    /**
     * Only the start and finish status strings have an effect; any other status is ignored. Unit
     * is returned because the observer expects a Kotlin function result.
     */
    public static final Unit handleStatus$lambda$0(EnhancedSuperResolutionActivity this$0, String status) {
        if ("{com.example.aibenchmark}.action.bench.EnhancedSuperResolution.start".equals(status)) {
            this$0.postHideLoading();
        } else if ("{com.example.aibenchmark}.action.bench.EnhancedSuperResolution.finish".equals(status)) {
            this$0.finishActivity();
        }
        return Unit.INSTANCE;
    }

    /**
     * Posting keeps the flag write and finish() on the main thread and in order. The flag is set
     * before finish(), so the onPause that finish() triggers skips sending a stop.
     */
    public final void finishActivity() {
        EnhancedSuperResolutionActivity activity = this;
        this.mainHandler.post(() -> finishActivity$lambda$1(activity));
    }

    public static final void finishActivity$lambda$1(EnhancedSuperResolutionActivity this$0) {
        this$0.finishRequested = true;
        this$0.finish();
    }

    /**
     * Progress is not applied directly; it is posted through postProgress.
     */
    public static final Unit handleProgress$lambda$2(EnhancedSuperResolutionActivity this$0, int percent) {
        this$0.postProgress(percent);
        return Unit.INSTANCE;
    }

    public final void postProgress(final int percent) {
        EnhancedSuperResolutionActivity activity = this;
        this.mainHandler.post(() -> postProgress$lambda$3(activity, percent));
    }

    // Default-argument variant: bit 0 of mask means "use 0 as percent".
    public static void postProgress$default(EnhancedSuperResolutionActivity this$0, int percent, int mask, Object marker) {
        this$0.postProgress((mask & 1) != 0 ? 0 : percent);
    }

    /**
     * The percent is passed unchanged to the linear indicator; a missing binding or indicator
     * makes the update a no-op.
     */
    public static final void postProgress$lambda$3(EnhancedSuperResolutionActivity this$0, int percent) {
        ResultItemBinding3 binding = this$0.getBinding();
        com.google.android.material.progressindicator.BaseProgressIndicator aVar = null;
        if (binding != null) {
            aVar = binding.progressLinear;
        }
        if (aVar != null) {
            aVar.setProgress(percent);
        }
    }

    /**
     * The bitmap key serves as the cache index, and the progress value is only logged.
     */
    public static final Unit handleBitmapUpdate$lambda$4(EnhancedSuperResolutionActivity this$0, UpdateBitmap updateBitmap) {
        this$0.postImageUpdate(updateBitmap.readBitmapType(), updateBitmap.readBitmapKey(), updateBitmap.readProgress());
        return Unit.INSTANCE;
    }

    public final void postImageUpdate(final int type, final int index, final int progress) {
        EnhancedSuperResolutionActivity activity = this;
        this.mainHandler.post(() -> postImageUpdate$lambda$5(type, index, activity, progress));
    }

    /**
     * Type 0 shows a cached bitmap in both image views, makes the separator and circular progress
     * visible and updates the round labels. Type 1 hides those two views and shows a preview-cache
     * bitmap in the first image view only. Any other type only logs.
     */
    public static final void postImageUpdate$lambda$5(int type, int index, EnhancedSuperResolutionActivity this$0, int progress) {
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView6;
        TextView textView7;
        AppCompatImageView appCompatImageView;
        AppCompatImageView appCompatImageView2;
        AppCompatImageView appCompatImageView3;
        TextView textView9;
        TextView textView10;
        View view;
        View view2;
        View view3;
        View view4;
        TextView textView11;
        TextView textView12;
        TextView textView13;
        if (type == 0) {
            // 20 images per round, 3 rounds in total
            int stage = (int) ((float) Math.ceil((index + 1) / 20.0f));
            ResultItemBinding3 binding = this$0.getBinding();
            if (binding != null && (textView13 = binding.textSixteenth) != null) {
                textView13.setText(this$0.getString(com.example.aibenchmark.R.string.k1, Integer.valueOf(stage), 3));
            }
            ResultItemBinding3 binding2 = this$0.getBinding();
            if (binding2 != null && (textView12 = binding2.textFifteenth) != null) {
                // Position within the round is 1-based: index 25 gives (25 % 20) + 1 = 6, shown as
                // 6 of 20.
                textView12.setText(this$0.getString(com.example.aibenchmark.R.string.j1, Integer.valueOf((index % 20) + 1), 20));
            }
            // Each stage picks its own three label strings for the twelfth, fourteenth and
            // thirteenth text views; a stage outside 1 to 3 leaves the previous labels in place.
            if (stage == 1) {
                ResultItemBinding3 binding3 = this$0.getBinding();
                if (binding3 != null && (textView11 = binding3.textTwelfth) != null) {
                    textView11.setText(this$0.getString(com.example.aibenchmark.R.string.a1));
                }
                ResultItemBinding3 binding4 = this$0.getBinding();
                if (binding4 != null && (textView10 = binding4.textFourteenth) != null) {
                    textView10.setText(this$0.getString(com.example.aibenchmark.R.string.c1));
                }
                ResultItemBinding3 binding5 = this$0.getBinding();
                if (binding5 != null && (textView9 = binding5.textThirteenth) != null) {
                    textView9.setText(this$0.getString(com.example.aibenchmark.R.string.b1));
                }
            } else if (stage != 2) {
                if (stage == 3) {
                    ResultItemBinding3 binding6 = this$0.getBinding();
                    if (binding6 != null && (textView7 = binding6.textTwelfth) != null) {
                        textView7.setText(this$0.getString(com.example.aibenchmark.R.string.g1));
                    }
                    ResultItemBinding3 binding7 = this$0.getBinding();
                    if (binding7 != null && (textView6 = binding7.textFourteenth) != null) {
                        textView6.setText(this$0.getString(com.example.aibenchmark.R.string.i1));
                    }
                    ResultItemBinding3 binding8 = this$0.getBinding();
                    if (binding8 != null && (textView5 = binding8.textThirteenth) != null) {
                        textView5.setText(this$0.getString(com.example.aibenchmark.R.string.h1));
                    }
                }
            } else {
                ResultItemBinding3 binding9 = this$0.getBinding();
                if (binding9 != null && (textView4 = binding9.textTwelfth) != null) {
                    textView4.setText(this$0.getString(com.example.aibenchmark.R.string.d1));
                }
                ResultItemBinding3 binding10 = this$0.getBinding();
                if (binding10 != null && (textView3 = binding10.textFourteenth) != null) {
                    textView3.setText(this$0.getString(com.example.aibenchmark.R.string.f1));
                }
                ResultItemBinding3 binding11 = this$0.getBinding();
                if (binding11 != null && (textView2 = binding11.textThirteenth) != null) {
                    textView2.setText(this$0.getString(com.example.aibenchmark.R.string.e1));
                }
            }
            ResultItemBinding3 binding12 = this$0.getBinding();
            if (binding12 != null && (appCompatImageView3 = binding12.imageRatioThird) != null) {
                // The same cached bitmap goes into both image views.
                appCompatImageView3.setImageBitmap((Bitmap) EnhancedSuperResolutionViewModel.Companion.getBitmapCache().get(index));
            }
            ResultItemBinding3 binding13 = this$0.getBinding();
            if (binding13 != null && (appCompatImageView2 = binding13.imageRatioFirst) != null) {
                appCompatImageView2.setImageBitmap((Bitmap) EnhancedSuperResolutionViewModel.Companion.getBitmapCache().get(index));
            }
            ResultItemBinding3 binding14 = this$0.getBinding();
            if (binding14 != null && (view2 = binding14.separator) != null) {
                // 0 is View.VISIBLE.
                view2.setVisibility(0);
            }
            ResultItemBinding3 binding15 = this$0.getBinding();
            if (binding15 != null && (view = binding15.progressCircular) != null) {
                view.setVisibility(0);
            }
            // The entry is dropped once both views hold the bitmap, so the cache does not keep
            // images that are already displayed.
            EnhancedSuperResolutionViewModel.Companion.getBitmapCache().remove(Integer.valueOf(index));
        } else if (type == 1) {
            ResultItemBinding3 binding16 = this$0.getBinding();
            if (binding16 != null && (view4 = binding16.separator) != null) {
                // 8 is View.GONE, which hides the separator and circular progress while a preview
                // is shown.
                view4.setVisibility(8);
            }
            ResultItemBinding3 binding17 = this$0.getBinding();
            if (binding17 != null && (view3 = binding17.progressCircular) != null) {
                view3.setVisibility(8);
            }
            ResultItemBinding3 binding18 = this$0.getBinding();
            if (binding18 != null && (appCompatImageView = binding18.imageRatioFirst) != null) {
                appCompatImageView.setImageBitmap((Bitmap) EnhancedSuperResolutionViewModel.Companion.getPreviewCache().get(index));
            }
            // The preview entry is removed after it is shown, as in the type 0 branch.
            EnhancedSuperResolutionViewModel.Companion.getPreviewCache().remove(Integer.valueOf(index));
        }
        // Runs for every type, including types that change no view.
        Logger.log(this$0.getTagName(), "updateLoadProgress::" + progress);
    }

    public final void postHideLoading() {
        EnhancedSuperResolutionActivity activity = this;
        this.mainHandler.post(() -> postHideLoading$lambda$6(activity));
    }

    /**
     * Hides the content layout (8 is View.GONE) when the service reports the start status.
     */
    public static final void postHideLoading$lambda$6(EnhancedSuperResolutionActivity this$0) {
        ResultItemBinding3 binding = this$0.getBinding();
        View view = binding != null ? binding.contentLayout : null;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Returns false without calling super, so no touch event reaches any view on this screen.
     */
    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent event) {
        return false;
    }

    /**
     * Clears queued Runnables first, so no posted update touches views after destruction. It then
     * detaches the observers and resets finishRequested.
     */
    @Override
    public void onDestroy() {
        this.mainHandler.removeCallbacksAndMessages(null);
        BenchmarkService.Companion companion2 = BenchmarkService.Companion;
        companion2.getStringLiveData().removeObservers(this);
        companion2.getProgressLiveData().removeObservers(this);
        companion2.getBitmapLiveData().removeObservers(this);
        System.gc();
        this.finishRequested = false;
        Logger.log(getTagName(), "onDestroy :: I am recycled");
        super.onDestroy();
    }

    /**
     * 4 is KeyEvent.KEYCODE_BACK; consuming it keeps the back key from closing the screen, and
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A pause not caused by finishActivity counts as the user leaving, so the benchmark is stopped
     * with userActive true and the screen is finished.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!this.finishRequested) {
            stopBenchmark(true);
        }
    }
}
