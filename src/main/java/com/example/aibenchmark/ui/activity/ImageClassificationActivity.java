/*
 * Shows the image-classification benchmark as a screen driven by the benchmark service and closed
 * to user input. On creation it subscribes to three service streams. The status stream hides the
 * progress overlay at start and closes the screen at finish. The progress stream feeds the
 * indicator, and the image stream moves each classified image from the image grid into its label's
 * group. After loading groups and images it waits one second and then reports itself initialized
 * to the service. The stream observers, like the delayed start, reach the views through
 * mainHandler, and finishRequested decides whether pausing sends the service a stop request.
 */
package com.example.aibenchmark.ui.activity;

import app.core.BaseActivity;
import app.core.ConfigurationHelper;
import app.core.ImageAdapter;
import app.core.ImageClassificationBinding;
import app.core.ImageGroupAdapter;
import androidx.lifecycle.Observer;
import com.module.theme.util.livedata.EventObserver;
import app.core.Logger;
import app.core.ResourceHelper;
import app.core.ResultCallback;
import app.core.ScreenInfo;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ai.entity.Image;
import com.example.ai.entity.ImageGroup;
import com.example.ai.entity.ObjectLabel;
import com.example.aibenchmark.R;
import com.example.aibenchmark.service.BenchmarkService;
import com.example.aibenchmark.ui.model.viewmodel.ImageClassificationViewModel;

import java.util.ArrayList;

public final class ImageClassificationActivity extends BaseActivity<ImageClassificationBinding> {
    /**
     * Shared factory for this screen's explicit launch intent; newIntent and anything else that
     * needs the intent or TAG go through it.
     */
    @NonNull
    public static final ImageClassificationLauncher launcher = new ImageClassificationLauncher();

    /**
     * The intent the benchmark service starts this screen with.
     */
    @NonNull
    public static final Intent newIntent(@NonNull Context pContext) {
        return launcher.createIntent(pContext);
    }
    /**
     * Becomes true only inside finishActivity, after the service reports the finish status, so
     * onPause can tell a service-driven close from the user leaving; onDestroy sets it back to
     * false.
     */
    public boolean finishRequested;

    /**
     * Main-looper handler through which the stream updates and the delayed initialization reach
     * the views; onDestroy empties its queue so no posted task touches the binding after teardown.
     */
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned in onBundleReady; the loaders and highlightImage dereference it without a null
     * check, so it has to be set before any of them runs.
     */
    public ImageClassificationViewModel viewModel3;
    @NonNull
    public static final String TAG = ImageClassificationActivity.class.getSimpleName();

    @Override
    public void onBundleReady(@Nullable Bundle pSavedInstanceState) {
        super.onBundleReady(pSavedInstanceState);
        this.viewModel3 = new ViewModelProvider(this).get(ImageClassificationViewModel.class);
        // Each observer is bound to this activity's lifecycle, and onDestroy also removes all
        // three explicitly.
        final BenchmarkService.Companion companion = BenchmarkService.Companion;
        companion.getStringLiveData().observe(this, new EventObserver<>(status -> {
            // Only these two status strings are acted on; any other value falls through and the
            // observer just returns Unit.
            if ("{com.example.aibenchmark}.action.bench.ImageClassification.start".equals(status)) {
                this.mainHandler.post(() -> hideProgressView(this));
            } else if ("{com.example.aibenchmark}.action.bench.ImageClassification.finish".equals(status)) {
                // Going through scheduleFinish marks finishRequested before finish is called, so
                // the onPause that follows does not send a stop request back to the service.
                this.scheduleFinish();
            }

            return Unit.INSTANCE;
        }));
        companion.getProgressLiveData().observe(this, new EventObserver<>(progress -> {
            // The incoming value is cast to int and the indicator is updated later on the main
            // looper.
            this.postProgress((int) progress);
            return Unit.INSTANCE;
        }));
        companion.getImageLiveData().observe(this, new EventObserver<>(updateImage -> {
            // Each event carries an image and the label it was classified as; both are handed to
            // highlightImage through the handler.
            this.postHighlight(updateImage.readImage(), updateImage.readImageLabel());
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // Every setting re-fetches the support action bar and skips itself when it is null, so a
        // theme without an action bar leaves the toolbar unchanged.
        ActionBar actionBar1 = this.getSupportActionBar();
        if (actionBar1 != null) {
            actionBar1.setDisplayShowTitleEnabled(true);
        }

        ActionBar actionBar2 = this.getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayUseLogoEnabled(true);
        }

        actionBar2 = this.getSupportActionBar();
        if (actionBar2 != null) {
            // The up arrow stays hidden, so the bar shows only the icon and title set below.
            actionBar2.setDisplayHomeAsUpEnabled(false);
        }

        actionBar2 = this.getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setIcon(com.module.theme.app.R.mipmap.b);
        }

        actionBar2 = this.getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setTitle(this.getResources().getString(R.string.l1));
        }

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        ImageClassificationBinding binding = this.getBinding();
        RecyclerView groupList = binding != null ? binding.groupList : null;
        if (groupList != null) {
            // The group grid has three columns; the decoration added next assumes the same span
            // count, and changing one without the other would misplace the per-column offsets.
            groupList.setLayoutManager(new GridLayoutManager((Context) this, 3));
        }
        ImageClassificationBinding imageClassificationBinding = this.getBinding();
        RecyclerView recyclerViewGroup = imageClassificationBinding != null ? imageClassificationBinding.groupList : null;
        if (recyclerViewGroup != null) {
            recyclerViewGroup.addItemDecoration(new RecyclerView.ItemDecoration() {
                public final int spacing;
                public int spanCount;

                public final int getSpacing() {
                    return this.spacing;
                }

                public final int getSpanCount() {
                    return this.spanCount;
                }

                public final void setSpanCount(int spanCount) {
                    this.spanCount = spanCount;
                }

                // Spreads the spacing evenly over the columns of the grid.
                @Override
                public void getItemOffsets(@NonNull Rect pOutRect, @NonNull View pView, @NonNull RecyclerView pParent, @NonNull RecyclerView.State pState) {
                    int childAdapterPosition = pParent.getChildAdapterPosition(pView);
                    if (childAdapterPosition >= 0) {
                        // With spacing 30 px and three columns: column 0 gets left 30, right 10;
                        // column 1 left 20, right 20; column 2 left 10, right 30. Each gap between
                        // neighbours is 10 + 20 = 30, and both outer edges are 30.
                        int column = childAdapterPosition % this.spanCount;
                        pOutRect.left = this.spacing - column * this.spacing / this.spanCount;
                        pOutRect.right = (column + 1) * this.spacing / this.spanCount;
                        pOutRect.top = 0;
                        pOutRect.bottom = this.spacing;
                    } else {
                        // A view with no adapter position, such as one being removed, gets no
                        // offsets at all.
                        pOutRect.set(0, 0, 0, 0);
                    }

                }

                {
                    // Ten density-independent pixels converted for this display, with a span count
                    // matching the three-column layout manager above.
                    this.spacing = ScreenInfo.dpToPx(ImageClassificationActivity.this, 10.0F);
                    this.spanCount = 3;
                }
            });
        }

        ImageClassificationBinding imageClassificationBinding3 = this.getBinding();
        RecyclerView imageList = imageClassificationBinding3 != null ? imageClassificationBinding3.imageList : null;
        if (imageList != null) {
            // The image grid has four columns and its own decoration below, with spacing 8 dp and
            // span 4.
            imageList.setLayoutManager(new GridLayoutManager((Context) this, 4));
        }

        ImageClassificationBinding imageClassificationBinding4 = this.getBinding();
        RecyclerView recyclerViewImage = imageClassificationBinding4 != null ? imageClassificationBinding4.imageList : null;
        if (recyclerViewImage != null) {
            recyclerViewImage.addItemDecoration(new RecyclerView.ItemDecoration() {
                public final int spacing;
                public int spanCount;

                public final int getSpacing() {
                    return this.spacing;
                }

                public final int getSpanCount() {
                    return this.spanCount;
                }

                public final void setSpanCount(int spanCount) {
                    this.spanCount = spanCount;
                }

                // Spreads the spacing evenly over the columns of the grid.
                @Override
                public void getItemOffsets(@NonNull Rect pOutRect, @NonNull View pView, @NonNull RecyclerView pParent, @NonNull RecyclerView.State pState) {
                    int childAdapterPosition = pParent.getChildAdapterPosition(pView);
                    if (childAdapterPosition >= 0) {
                        // With spacing 24 px and four columns: column 0 gets left 24, right 6;
                        // column 1 left 18, right 12; column 2 left 12, right 18; column 3 left 6,
                        // right 24. Neighbouring gaps are 6 + 18 = 24, matching the outer edges.
                        int column = childAdapterPosition % this.spanCount;
                        pOutRect.left = this.spacing - column * this.spacing / this.spanCount;
                        pOutRect.right = (column + 1) * this.spacing / this.spanCount;
                        pOutRect.top = 0;
                        pOutRect.bottom = this.spacing;
                    } else {
                        pOutRect.set(0, 0, 0, 0);
                    }

                }

                {
                    this.spacing = ScreenInfo.dpToPx(ImageClassificationActivity.this, 8.0F);
                    this.spanCount = 4;
                }
            });
        }

    }

    @Override
    public void onDataReady(@Nullable Bundle pSavedInstanceState) {
        super.onDataReady(pSavedInstanceState);
        // Both loads are started first; the initialization call is not tied to either finishing
        // and runs after a fixed one-second delay unless onDestroy clears the queue first.
        this.loadImageGroups();
        this.loadImages();
        this.mainHandler.postDelayed(() -> this.runInitialized(), 1000L);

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
    @NonNull
    public ImageClassificationBinding inflateBinding() {
        ImageClassificationBinding binding = ImageClassificationBinding.inflate(this.getLayoutInflater());
        return binding;
    }

    public final void loadImageGroups() {
        ImageClassificationViewModel imageClassificationViewModel = this.viewModel3;
        imageClassificationViewModel.loadImageGroups(this, new ResultCallback<ArrayList<ImageGroup>>() {
            // A failed load is ignored, so the group grid keeps no adapter and highlightImage
            // later skips adding images to groups.
            @Override
            public void onError(@NonNull String pErrorMessage) {
            }

            @Override
            public void onSuccess(@NonNull ArrayList<ImageGroup> pMessage) {
                ImageClassificationBinding classificationBinding = getBinding();
                RecyclerView recyclerViewGroups = classificationBinding != null ? classificationBinding.groupList : null;
                if (recyclerViewGroups != null) {
                    // A fresh adapter is built from the delivered list each time the load
                    // succeeds.
                    recyclerViewGroups.setAdapter(new ImageGroupAdapter(pMessage));
                }
            }
        });
    }

    public final void loadImages() {
        ImageClassificationViewModel imageClassificationViewModel = this.viewModel3;
        imageClassificationViewModel.loadImages(this, new ResultCallback<ArrayList<Image>>() {
            // A failed load is ignored, leaving the image grid without an adapter and the count
            // text unchanged.
            @Override
            public void onError(@NonNull String pErrorMessage) {
            }

            @Override
            public void onSuccess(@NonNull ArrayList<Image> pMessage) {
                ImageClassificationBinding imageClassificationBinding = getBinding();
                RecyclerView recyclerViewImages = imageClassificationBinding != null ? imageClassificationBinding.imageList : null;
                if (recyclerViewImages != null) {
                    recyclerViewImages.setAdapter(new ImageAdapter(pMessage));
                }

                imageClassificationBinding = getBinding();
                TextView mCountText = imageClassificationBinding != null ? imageClassificationBinding.countText : null;
                if (mCountText != null) {
                    // The count shown is the size of the freshly loaded list, formatted through
                    // the r1 string resource.
                    mCountText.setText(getString(R.string.r1, pMessage.size()));
                }
            }
        });
    }

    // Touch input is ignored while the benchmark runs.
    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        return false;
    }

    private void runInitialized() {
        ImageClassificationBinding imageClassificationBinding = this.getBinding();
        TextView mTitleText = imageClassificationBinding != null ? imageClassificationBinding.titleText : null;
        if (mTitleText != null) {
            // The title comes from whatever string resource ResourceHelper resolves for this
            // context.
            mTitleText.setText(this.getString(ResourceHelper.Companion.getNameResId(this)));
        }

        // Tells the service the screen is laid out and ready; this runs only from the one-second
        // delayed post in onDataReady.
        BenchmarkService.Companion.sendAction((Context) this, "{com.example.aibenchmark}.action.bench.ImageClassification.initialized");
    }

    private final void stopBenchmark(boolean sendFinishAction) {
        // The stop request carries the caller's flag, and the screen closes right after it is
        // sent.
        BenchmarkService.Companion.sendImageClassificationStop(this, sendFinishAction);
        this.finish();
    }

    private final void scheduleFinish() {
        this.mainHandler.post(() -> this.finishActivity(this));
    }

    private final void postProgress(int progressValue) {
        // Progress updates are queued on the main looper in arrival order, so the indicator always
        // ends at the last value posted.
        this.mainHandler.post(() -> this.setProgressIndicator(this, progressValue));
    }

    public final void postHighlight(Image image, ObjectLabel label) {
        this.mainHandler.post(() -> highlightImage(image, label, this));
    }

    private final void finishActivity(ImageClassificationActivity activity) {
        activity.finishRequested = true;
        activity.finish();
    }

    private final void hideProgressView(ImageClassificationActivity activity) {
        ImageClassificationBinding binding = activity.getBinding();
        View progressView = binding != null ? binding.progressView : null;

        if (progressView != null) {
            progressView.setVisibility(8);
        }
    }

    private final void setProgressIndicator(ImageClassificationActivity activity, int it) {
        ImageClassificationBinding binding = activity.getBinding();
        com.google.android.material.progressindicator.BaseProgressIndicator progressIndicator = binding != null ? binding.progressIndicator : null;

        if (progressIndicator != null) {
            progressIndicator.setProgress(it);
        }

    }

    // Animates the classified image into its group, removes it from the image list and adds it to the group.
    private final void highlightImage(Image image, ObjectLabel label, ImageClassificationActivity activity) {
        // If either the image or the label is missing, the whole event is dropped and no view or
        // adapter changes.
        if (image != null && label != null) {
            ImageClassificationBinding binding = activity.getBinding();
            RecyclerView imageList;
            RecyclerView.LayoutManager layoutManager;
            View firstChild;
            View viewImage;
            // The animation source is the V0 view inside the first child currently attached to the
            // image grid's layout manager; any missing link in the chain leaves it null.
            if (binding != null && (imageList = binding.imageList) != null && (layoutManager = imageList.getLayoutManager()) != null
                    && (firstChild = layoutManager.getChildAt(0)) != null) {
                viewImage = firstChild.findViewById(R.id.V0);
            } else {
                viewImage = null;
            }
            binding = activity.getBinding();
            RecyclerView groupList;
            RecyclerView.LayoutManager groupLayoutManager;
            View groupChild;
            View viewLabel;
            if (binding != null && (groupList = binding.groupList) != null && (groupLayoutManager = groupList.getLayoutManager()) != null
                    && (groupChild = groupLayoutManager.getChildAt(label.getIndex())) != null) {
                viewLabel = groupChild.findViewById(R.id.S0);
            } else {
                viewLabel = null;
            }
            // The move animation needs both ends, but the removal and group update below run
            // whether or not it plays.
            if (viewImage != null && viewLabel != null) {
                ImageClassificationViewModel animateMove = activity.viewModel3;
                animateMove.animateMove(activity, viewImage, viewLabel);
            }

            binding = activity.getBinding();
            RecyclerView recyclerView = binding != null ? binding.imageList : null;
            if (recyclerView != null) {
                // Clearing the item animator turns off RecyclerView's default add and remove
                // animations, so the removal below takes effect without one.
                recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
            }

            binding = activity.getBinding();
            recyclerView = binding != null ? binding.imageList : null;
            RecyclerView.Adapter<?> adapter2 = recyclerView != null ? recyclerView.getAdapter() : null;
            ImageAdapter imageAdapter;
            if (adapter2 instanceof ImageAdapter) {
                imageAdapter = (ImageAdapter) adapter2;
            } else {
                imageAdapter = null;
            }

            if (imageAdapter != null) {
                ArrayList<Image> images = imageAdapter.getImages();
                int imagePosition;
                if (images != null) {
                    // indexOf matches by equals; an image not in the list gives -1, and then
                    // nothing is removed and the count stays as it was.
                    imagePosition = images.indexOf(image);
                } else {
                    imagePosition = -1;
                }

                if (imagePosition > -1) {
                    imageAdapter.removeImage(imagePosition);
                    ImageClassificationBinding countBinding = activity.getBinding();
                    TextView countText = countBinding != null ? countBinding.countText : null;
                    if (countText != null) {
                        // The count is re-read from the adapter after removal, so a grid of 20
                        // images shows 19.
                        countText.setText(activity.getString(R.string.r1, imageAdapter.getItemCount()));
                    }
                }
            }

            binding = activity.getBinding();
            recyclerView = binding != null ? binding.groupList : null;
            adapter2 = recyclerView != null ? recyclerView.getAdapter() : null;
            ImageGroupAdapter imageGroupAdapter;
            if (adapter2 instanceof ImageGroupAdapter) {
                imageGroupAdapter = (ImageGroupAdapter) adapter2;
            } else {
                imageGroupAdapter = null;
            }

            // The image joins a group only when the group adapter exists and holds at least one
            // group.
            if (imageGroupAdapter != null && imageGroupAdapter.getItemCount() > 0) {
                imageGroupAdapter.addImage(image, label);
            }
        }
    }

    public static final class ImageClassificationLauncher {
        public ImageClassificationLauncher() {
        }

        @NonNull
        public final Intent createIntent(@NonNull Context pContext) {
            // An explicit intent for this activity with no action or extras.
            Intent intent = new Intent();
            intent.setClass(pContext, ImageClassificationActivity.class);
            return intent;
        }

        @NonNull
        public final String getTag() {
            return ImageClassificationActivity.TAG;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The configuration helper is applied before the superclass handles the change.
        ConfigurationHelper.apply(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including the delayed
        // initialization and any queued view updates.
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        BenchmarkService.Companion companion1 = BenchmarkService.Companion;
        companion1.getStringLiveData().removeObservers(this);
        companion1.getProgressLiveData().removeObservers(this);
        companion1.getImageLiveData().removeObservers(this);
        this.finishRequested = false;
        Logger.info(TAG, "onDestroy :: I am recycled");
        super.onDestroy();
    }

    // The back key is swallowed while the benchmark runs.
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Key code 4 is the Android back key; consuming it keeps the benchmark running, and other
        // keys get the default handling.
        return keyCode == 4 ? true : super.onKeyDown(keyCode, event);
    }

    // Leaving the screen before the run has finished stops the benchmark.
    @Override
    public void onPause() {
        super.onPause();
        // Unless the service's finish status set finishRequested, a pause sends a stop request
        // with its flag set to true and closes the screen.
        if (!this.finishRequested) {
            this.stopBenchmark(true);
        }
    }
}
