package com.example.llm.ui.activity;

import app.core.BaseActivity;
import app.core.ChatActivityBinding;
import app.core.ConfigurationHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.module.theme.util.livedata.EventObserver;
import app.core.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.example.llm.service.LLMService;
import com.example.llm.ui.model.viewmodel.LLMChatViewModel;

/**
 * Chat activity for running LLM chat tests.
 *
 * This activity starts and monitors the chat test service. It displays
 * progress updates from the service and handles test completion and termination.
 */
public final class LLMChatActivity extends BaseActivity<ChatActivityBinding> implements View.OnClickListener {

    @NonNull
    public static final Launcher companion = new Launcher(null);

    /** ViewModel for chat activity business logic. */
    public LLMChatViewModel viewModel;

    /** Flag indicating whether the activity is closing or finishing. */
    public boolean closing;
    /** Handler for posting UI updates on the main thread. */
    @NonNull
    public final Handler handler;

    /**
     * Builds an explicit intent for this activity, with no action or extras.
     */
    public static final class Launcher {
        /**
         * The marker argument is ignored.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public Launcher() {}

        @NonNull
        public Intent createIntent(@NonNull Context pContext) {
            Intent intent = new Intent();
            intent.setClass(pContext, LLMChatActivity.class);
            return intent;
        }

        @NonNull
        public String getTag() {
            return LLMChatActivity.access$getTAG$cp();
        }
    }

    /** Tag for logging from this activity. */
    @NonNull
    public static final String TAG = LLMChatActivity.class.getSimpleName();

    public static String access$getTAG$cp() {
        return TAG;
    }

    /**
     * Initializes the Chat activity and its handler.
     */
    public LLMChatActivity() {
        // Bound to the main looper, so every runnable posted below runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Initializes ViewModel and observers for test status and progress updates.
     *
     * @param savedInstanceState Optional bundle containing saved state
     */
    @Override
    public void onBundleReady(@Nullable Bundle savedInstanceState) {
        super.onBundleReady(savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(LLMChatViewModel.class);
        LLMService.ServiceControl serviceControl = LLMService.controller;
        LLMChatActivity activity = this;
        // Both observers are tied to this activity's lifecycle, so they only receive updates while
        // it is started.
        serviceControl.getMessageLiveData().observe(this, new EventObserver<>(s -> onStatusChanged(activity, s)));
        // The value is unboxed to int, so a null progress value throws instead of reaching the UI.
        serviceControl.getProgressLiveData().observe(this, new EventObserver<>(value -> onProgressChanged(activity, (int) value)));
    }

    /**
     * Configures the activity toolbar with title, logo and icon.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        // Each setting fetches the action bar again and is skipped if there is none.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(com.example.aibenchmark.R.mipmap.b);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With an empty title, only the icon is left in the bar.
            actionBar.setTitle("");
        }
    }

    /**
     * Sets up UI components and click listeners.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        ChatActivityBinding binding = getBinding();
        if (binding != null) {
            View stopButton = binding.stopButton;
            if (stopButton != null) {
                stopButton.setOnClickListener(this);
            }
        }
        ChatActivityBinding binding2 = getBinding();
        if (binding2 != null) {
            ImageView previewImage = binding2.loadingImage;
            if (previewImage != null) {
                // The load is bound to this activity through Glide.with(this), so it is dropped
                // when the activity is destroyed.
                Glide.with(this).asGif().load(com.example.llm.R.drawable.a).into(previewImage);
            }
        }
    }

    /**
     * Starts the chat service with the initialized action.
     *
     * @param savedInstanceState Optional bundle containing saved state
     */
    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        // This starts the service with the initialized action rather than registering a receiver.
        // It runs after the views are set up.
        registerInitReceiver();
    }

    @Override
    public boolean handlesBackPress() {
        return true;
    }

    /**
     * Inflates the Chat activity binding.
     *
     * @return Configured ChatActivityBinding instance
     */
    @NonNull
    @Override
    public ChatActivityBinding inflateBinding() {
        ChatActivityBinding binding = ChatActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        return binding;
    }

    /**
     * Handles status changes from the chat test service.
     * Finishes the activity when the test is complete.
     *
     * @param status Current status string from the service
     * @return Unit on completion
     */
    public static Unit onStatusChanged(LLMChatActivity thisRef, String status) {
        // A null status throws here, before any comparison.
        Intrinsics.checkNotNullParameter(status, "status");
        // Only the start and finish statuses act, and any other status is ignored. The start
        // status only queues an empty runnable.
        if (Intrinsics.areEqual(status, "com.example.aibenchmark.action.bench.chat.start")) {
            thisRef.postNoOp();
        } else if (Intrinsics.areEqual(status, "com.example.aibenchmark.action.bench.chat.finish")) {
            Logger.info(thisRef.getTagName(), "onReceive action-> " + status);
            // The screen takes no later message: the test's end that follows is the LLM page's,
            // and an observer here would use it up before the page is back.
            LLMService.controller.getMessageLiveData().removeObservers(thisRef);
            // Finishing goes through the handler, so it runs after this LiveData callback has
            // returned.
            thisRef.finishDelayed();
        }
        return Unit.INSTANCE;
    }

    /**
     * Updates the progress bar display when service reports progress.
     *
     * @param value Current progress percentage
     * @return Unit on completion
     */
    public static Unit onProgressChanged(LLMChatActivity thisRef, int value) {
        thisRef.postProgress(value);
        return Unit.INSTANCE;
    }

    /**
     * Starts the test service with the initialized action.
     */
    private void registerInitReceiver() {
        // As with the $default helpers in this class, the mask picks which arguments take their
        // defaults. 4 is bit 2, the third argument, so the null in that slot asks for its default.
        LLMService.ServiceControl.sendAction$default(LLMService.controller, this, "com.example.aibenchmark.action.bench.chat.initialized", null, 4, null);
    }

    /**
     * Stops the test service and finishes the activity.
     *
     * @param finish Flag passed on to the service when stopping the test
     */
    private void stopServiceAndFinish(boolean finish) {
        // The service is told to stop before the activity finishes.
        LLMService.controller.stopTest(this, finish);
        finish();
    }

    /** Calls stopServiceAndFinish, using true when bit 0 of the mask is set. */
    public static void stopServiceAndFinish$default(LLMChatActivity activity, boolean finish, int mask, Object marker) {
        // Bit 0 of the mask replaces the argument with true. Both callers pass mask 1, so stopTest
        // always receives true here.
        activity.stopServiceAndFinish((mask & 1) != 0 ? true : finish);
    }

    /**
     * Posts the activity finish to the main thread.
     */
    private void finishDelayed() {
        LLMChatActivity activity = this;
        handler.post(() -> markClosingAndFinish(activity));
    }

    /**
     * Marks the activity as closing and finishes it.
     */
    public static void markClosingAndFinish(LLMChatActivity thisRef) {
        // The flag has to be set before finish(), because finish() leads to onPause, which stops
        // the test service whenever the flag is still false. Only the finish-status path sets it.
        thisRef.closing = true;
        thisRef.finish();
    }

    /** Calls postProgress, using 0 when bit 0 of the mask is set. */
    public static void postProgress$default(LLMChatActivity activity, int progress, int mask, Object marker) {
        activity.postProgress((mask & 1) != 0 ? 0 : progress);
    }

    /**
     * Posts a progress update to the UI on the main thread.
     *
     * @param progress Progress percentage value
     */
    public void postProgress(int progress) {
        LLMChatActivity activity = this;
        // The value is captured now. The bar and text change later, on the main thread.
        handler.post(() -> updateProgress(progress, activity));
    }

    /**
     * Posts a no-operation to the handler queue.
     */
    private void postNoOp() {
        handler.post(() -> noOp());
    }

    /**
     * No-operation method posted to the handler.
     */
    public static void noOp() {
    }

    /**
     * Handles click events from binding views.
     *
     * @param v Clicked view
     */
    @Override
    public void onClick(@Nullable View v) {
        // A null view maps to -1, which matches no id.
        int id = v != null ? v.getId() : -1;

        if (id == com.example.llm.R.id.e) {
            stopServiceAndFinish$default(this, false, 1, null);
        }
    }

    /**
     * Updates progress text and stop button visibility based on progress value.
     * Shows the stop button when progress exceeds 3.
     *
     * @param value Progress percentage
     * @param thisRef Activity instance for binding access
     */
    public static void updateProgress(int value, LLMChatActivity thisRef) {
        ChatActivityBinding binding;
        // Progress 0 to 3 keeps the stop button hidden, and 4 or more shows it. For example, 3
        // hides it and 4 shows it. Every update sets the visibility again.
        if (value > 3) {
            binding = thisRef.getBinding();
            if (binding != null) {
                View stopButton = binding.stopButton;
                if (stopButton != null) {
                    stopButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding = thisRef.getBinding();
            if (binding != null) {
                View stopButton = binding.stopButton;
                if (stopButton != null) {
                    stopButton.setVisibility(View.GONE);
                }
            }
        }
        binding = thisRef.getBinding();
        if (binding != null) {
            com.google.android.material.progressindicator.BaseProgressIndicator progressBar = binding.progressIndicator;
            if (progressBar != null) {
                progressBar.setProgress(value);
            }
        }
        binding = thisRef.getBinding();
        if (binding != null) {
            TextView textView = binding.progressText;
            if (textView != null) {
                // The progress value is passed as the format argument of the string resource.
                textView.setText(thisRef.getString(com.example.aibenchmark.R.string.A0, value));
            }
        }
    }

    /**
     * Applies the configuration helper before handling the configuration change.
     *
     * @param newConfig The new device configuration
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        // The configuration helper runs before the superclass handles the change.
        ConfigurationHelper.apply(this);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Handles key down events, consuming back button to prevent default behavior.
     *
     * @param keyCode The key code being pressed
     * @param event The key event
     * @return True for back button, otherwise super's result
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The back key is consumed and does nothing. The test can only be left through the stop
        // button or by leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when activity is paused - stops service if not already closing.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Any pause that does not come through the finish-status path stops the test and closes
        // this activity. The test therefore only runs while this screen is in front.
        if (!closing) {
            stopServiceAndFinish$default(this, false, 1, null);
        }
    }

    /**
     * Removes the service observers when activity is destroyed.
     */
    @Override
    public void onDestroy() {
        LLMService.ServiceControl serviceControl = LLMService.controller;
        // Both LiveData objects belong to the service companion, so these observers are removed
        // before the superclass tears down.
        serviceControl.getMessageLiveData().removeObservers(this);
        serviceControl.getProgressLiveData().removeObservers(this);
        super.onDestroy();
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
