/*
 * Shows one of two fragments in container d0: the start fragment when the stored score is zero or
 * less, or when a test start is requested, and the result fragment otherwise. Every switch goes
 * through loadContent with a numeric action code: 0 on first load, 1 from the auto-test intent or
 * a download event, 2 after any service message, and 4 from the details intent. The startFragment
 * and resultFragment fields cache the fragments, and bindFragments refills them from the
 * FragmentManager by tag. onBundleReady must run before onViewReady, onClick and onDestroy,
 * because those methods read mainViewModel and throw while it is unset.
 */
package com.example.llm.ui.activity;

import app.core.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.module.theme.util.livedata.EventObserver;
import app.core.Logger;
import app.core.MainActivityBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.example.llm.service.LLMService;
import com.example.llm.ui.fragment.LLMTestResultFragment;
import com.example.llm.ui.fragment.LLMTestStartFragment;
import com.example.llm.ui.logic.LLMTestResultHelper;
import com.example.llm.ui.model.viewmodel.LLMChatViewModel;
import com.example.llm.ui.model.viewmodel.LLMMainViewModel;

/**
 * Main entry activity for the LLM benchmark application.
 *
 * This activity hosts the fragments for test start and result display.
 * It switches between them based on the stored test score and the intent action.
 */
public final class LLMMainActivity extends BaseActivity<MainActivityBinding> implements View.OnClickListener {

    /**
     * Shared Launcher instance; the constructor taking a marker only delegates to the no-argument
     * one.
     */
    @NonNull
    public static final Launcher companion = new Launcher(null);

    /** Tag for logging from this activity. */
    @NonNull
    public static final String TAG = LLMMainActivity.class.getSimpleName();

    /**
     * Action constant for auto-starting a test.
     */
    @NonNull
    public static final String ACTION_AUTO_TEST = "llm_main_action_auto_test";

    /**
     * Action constant for showing test details.
     */
    @NonNull
    public static final String ACTION_TEST_DETAILS = "llm_main_action_test_details";

    /** Fragment for starting a test. */
    @Nullable
    public LLMTestStartFragment startFragment;
    /** Fragment for showing test results. */
    @Nullable
    public LLMTestResultFragment resultFragment;
    /** ViewModel for chat-related business logic. */
    public LLMChatViewModel chatViewModel;
    /** ViewModel for main activity business logic. */
    public LLMMainViewModel mainViewModel;
    /** Launcher for picking a file. */
    public ActivityResultLauncher<String[]> pickFileLauncher;
    /**
     * Counts clicks on the e0 view. onClick resets it only when it reaches 8, so clicks add up
     * over any length of time.
     */
    public int clickCount;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public Launcher() {}

        @NonNull
        public Intent createIntent(@NonNull Context pContext, @NonNull String pAction) {
            // Explicit intent for this activity. handleIntent acts only when the action is
            // ACTION_AUTO_TEST or ACTION_TEST_DETAILS; any other action loads nothing.
            Intent intent = new Intent(pContext, LLMMainActivity.class);
            intent.setAction(pAction);
            return intent;
        }

        @NonNull
        public String getTag() {
            return LLMMainActivity.access$getTAG$cp();
        }
    }

    public static String access$getTAG$cp() {
        return TAG;
    }

    /**
     * Handles incoming intents for auto-test or details display.
     *
     * @param intent Intent to process
     */
    private void handleIntent(Intent intent) {
        // Reads only the intent's action; extras are ignored.
        Logger.debug(getTagName(), "action = 11111");
        if (intent != null) {
            Logger.debug(getTagName(), "action = " + intent.getAction());
            String action = intent.getAction();
            if (action != null) {
                // Each hash case is confirmed with equals. An action whose hash matches but whose
                // text differs falls through the remaining checks and leaves the screen unchanged.
                switch (action.hashCode()) {
                    case 753205386:
                        if (action.equals(ACTION_TEST_DETAILS)) {
                            LLMMainActivity activity = this;
                            // Posting to the main looper defers the load to a later message, so it
                            // does not run inside the current lifecycle callback.
                            new Handler(Looper.getMainLooper()).post(() -> showTestDetails(activity));
                            return;
                        }
                    case 952282189:
                        if (action.equals(ACTION_AUTO_TEST)) {
                            LLMMainActivity activity = this;
                            new Handler(Looper.getMainLooper()).post(() -> showAutoTest(activity));
                            return;
                        }
                }
            }
        }
    }

    /**
     * Initiates automatic test start when launched with auto-test action.
     */
    public static void showAutoTest(LLMMainActivity thisRef) {
        // Action 1 forces the start fragment whatever the score, and starts the test on it.
        thisRef.loadContent(1);
    }

    /**
     * Shows test details when launched with details action.
     */
    public static void showTestDetails(LLMMainActivity thisRef) {
        // loadContent has no branch of its own for 4. The fragment is still chosen by score, and
        // the commit allows state loss.
        thisRef.loadContent(4);
    }

    /**
     * Binds references to the current fragment instances if they exist.
     */
    private void bindFragments() {
        // After the activity is recreated, the fields start null while the FragmentManager may
        // already hold restored fragments. Looking them up by tag keeps loadContent from adding a
        // second copy.
        if (startFragment == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(LLMTestStartFragment.Companion.getTag());
            if (fragment instanceof LLMTestStartFragment) {
                startFragment = (LLMTestStartFragment) fragment;
            }
        }
        if (resultFragment == null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(LLMTestResultFragment.Companion.getTag());
            if (fragment instanceof LLMTestResultFragment) {
                resultFragment = (LLMTestResultFragment) fragment;
            }
        }
    }

    /**
     * Hides a fragment from the current transaction.
     *
     * @param transaction Fragment transaction to apply operations to
     * @param tag Tag of the fragment to hide
     */
    private void hideFragment(FragmentTransaction transaction, String tag) {
        // Only the two known tags are handled. A fragment that was never created, so whose field
        // is still null, is skipped.
        if (Intrinsics.areEqual(tag, LLMTestStartFragment.Companion.getTag())) {
            LLMTestStartFragment fragment = startFragment;
            if (fragment != null) {
                transaction.hide(fragment);
            }
        } else if (Intrinsics.areEqual(tag, LLMTestResultFragment.Companion.getTag())) {
            LLMTestResultFragment fragment = resultFragment;
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Observer for the main ViewModel's verify flag; does nothing.
     *
     * @param it Flag value
     * @return Unit
     */
    public static Unit onAutoFlagChanged(boolean it) {
        return Unit.INSTANCE;
    }

    /**
     * Ignores events from the device-name LiveData; the observer does nothing with them.
     */
    public static Unit onDetailFlagChanged(boolean it) {
        return Unit.INSTANCE;
    }

    /**
     * The flag value is ignored: any download event shows the start fragment and starts the test.
     */
    public static Unit onMainFlagChanged(LLMMainActivity thisRef, boolean it) {
        thisRef.loadContent(1);
        return Unit.INSTANCE;
    }

    /**
     * Handles status messages from the LLM service.
     * Reloads the content on the UI thread.
     *
     * @param it Current status string from the service
     * @return Unit
     */
    public static Unit onStatusChanged(LLMMainActivity thisRef, String it) {
        // Throws if the service sends a null status.
        Intrinsics.checkNotNullParameter(it, "it");
        // runOnUiThread runs at once on the main thread and posts otherwise. Every message,
        // including a chat start, reloads the content with action 2.
        thisRef.runOnUiThread(() -> loadResultContent(thisRef));
        return Unit.INSTANCE;
    }

    public static void loadResultContent(LLMMainActivity thisRef) {
        thisRef.loadContent(2);
    }

    /**
     * Loads content based on requested action and test state.
     *
     * @param action 0 on first load, 1 to start a test, 2 after a service status, 4 for details
     */
    private void loadContent(int action) {
        // Local copy of the static TAG, with the same value.
        String TAG = LLMMainActivity.TAG;
        Logger.info(TAG, "loadContent: " + action + " begin");
        // Must run before choosing a branch, so the null checks below see fragments restored by
        // the system.
        bindFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
        // Example: a score of 0 gives the start fragment. A score of 120 with action 2 gives the
        // result fragment. A score of 120 with action 1 still gives the start fragment.
        long score = LLMTestResultHelper.INSTANCE.getScore(this);
        Logger.debug(TAG, "score : " + score);
        // The nested comparison reduces to score <= 0.
        if ((score > 0 ? 1 : (score == 0 ? 0 : -1)) <= 0 || action == 1) {
            hideFragment(transaction, LLMTestResultFragment.Companion.getTag());
            LLMTestStartFragment fragment = startFragment;
            if (fragment == null) {
                LLMTestStartFragment.Companion companion = LLMTestStartFragment.Companion;
                Bundle bundle = new Bundle();
                // A new fragment gets the start request through the "arg_action" bundle entry,
                // while an existing one is told directly through startTest below.
                if (action == 1) {
                    bundle.putInt("arg_action", 1);
                }
                Unit unit = Unit.INSTANCE;
                LLMTestStartFragment newInstance = companion.newInstance(bundle);
                // The tag passed here is the one bindFragments later looks up.
                transaction.add(com.example.llm.R.id.d0, newInstance, companion.getTag());
                startFragment = newInstance;
            } else {
                Intrinsics.checkNotNull(fragment);
                transaction.show(fragment);
                if (action == 1) {
                    LLMTestStartFragment llmTestStartFragment = this.startFragment;
                    if (llmTestStartFragment != null) {
                        llmTestStartFragment.startTest();
                    }
                }
            }
        } else {
            hideFragment(transaction, LLMTestStartFragment.Companion.getTag());
            LLMTestResultFragment fragment = resultFragment;
            if (fragment == null) {
                LLMTestResultFragment.Companion companion = LLMTestResultFragment.Companion;
                LLMTestResultFragment newInstance2 = companion.newInstance(new Bundle());
                transaction.add(com.example.llm.R.id.d0, newInstance2, companion.getTag());
                resultFragment = newInstance2;
            } else {
                Intrinsics.checkNotNull(fragment);
                transaction.show(fragment);
                LLMTestResultFragment llmTestResultFragment = resultFragment;
                if (llmTestResultFragment != null) {
                    // A reused result fragment is asked to refreshResult so it matches the score
                    // just read; a newly added one is not called here.
                    llmTestResultFragment.refreshResult();
                }
            }
        }
        try {
            // Action 0 comes from onDataReady and uses a plain commit. Other actions arrive from
            // posts and observers, possibly after state was saved, so they commit allowing state
            // loss. Any exception is logged and swallowed, leaving the previous fragments on
            // screen.
            if (action == 0) {
                transaction.commit();
            } else {
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.error(TAG, "loadContent commit:", e);
        }
        Logger.info(TAG, "loadContent: " + action + " end");
    }

    /**
     * Initializes ViewModels and observers for the view model flags and service status.
     *
     * @param savedInstanceState Optional bundle containing saved state
     */
    @Override
    public void onBundleReady(@Nullable Bundle savedInstanceState) {
        super.onBundleReady(savedInstanceState);
        // Both providers use this activity as owner, so each get returns the ViewModel scoped to
        // it.
        ViewModelProvider provider = new ViewModelProvider(this);
        this.chatViewModel = provider.get(LLMChatViewModel.class);
        ViewModelProvider mainProvider = new ViewModelProvider(this);
        this.mainViewModel = mainProvider.get(LLMMainViewModel.class);
        LLMMainViewModel llmMainViewModel = this.mainViewModel;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // never runs; the same pattern repeats below.
        if (llmMainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
            llmMainViewModel = null;
        }
        // Observers are bound to this lifecycle and also removed explicitly in onDestroy.
        llmMainViewModel.getVerifyLiveData().observe(this, new EventObserver<>(value -> onAutoFlagChanged((boolean) value)));
        LLMMainViewModel llmMainViewModel2 = this.mainViewModel;
        if (llmMainViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
            llmMainViewModel2 = null;
        }
        llmMainViewModel2.getDeviceNameLiveData().observe(this, new EventObserver<>(value -> onDetailFlagChanged((boolean) value)));
        LLMMainViewModel llmMainViewModel3 = this.mainViewModel;
        if (llmMainViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
            llmMainViewModel3 = null;
        }
        LLMMainActivity activity = this;
        llmMainViewModel3.getDownloadLiveData().observe(this, new EventObserver<>(value -> onMainFlagChanged(activity, (boolean) value)));
        // LLMChatActivity removes its own message observer once the chat finish status arrives.
        // Later service messages are then handled here and reload the content.
        LLMService.controller.getMessageLiveData().observe(this, new EventObserver<>(s -> onStatusChanged(activity, s)));
        // Handles the launch intent; intents delivered later go through onNewIntent.
        handleIntent(getIntent());
    }

    /**
     * Configures UI components and click listeners.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        LLMMainViewModel llmMainViewModel = this.mainViewModel;
        if (llmMainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
            llmMainViewModel = null;
        }
        // Activity result launchers must be registered before the activity reaches STARTED, so
        // this call must stay in a setup step that runs that early.
        this.pickFileLauncher = llmMainViewModel.registerFilePicker(this);
        MainActivityBinding binding = getBinding();
        if (binding != null) {
            View backButton = binding.backButton;
            if (backButton != null) {
                // Both views route to onClick, which tells them apart by id.
                backButton.setOnClickListener(this);
            }
        }
        binding = getBinding();
        if (binding != null) {
            View transparentBtn = binding.transparentButton;
            if (transparentBtn != null) {
                transparentBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * Loads the initial content.
     *
     * @param savedInstanceState Optional bundle containing saved state
     */
    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        // First load with action 0, the only path that uses a plain commit.
        loadContent(0);
    }

    @Override
    public boolean handlesBackPress() {
        return true;
    }

    /**
     * Inflates the main activity binding.
     *
     * @return Configured MainActivityBinding instance
     */
    @NonNull
    @Override
    public MainActivityBinding inflateBinding() {
        MainActivityBinding binding = MainActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    /**
     * Handles click events from binding views.
     *
     * @param v Clicked view
     */
    @Override
    public void onClick(@Nullable View v) {
        // A null view gives a null id and does nothing. The id c0 finishes the activity. The id e0
        // counts clicks: clicks 1 to 7 only increment, click 8 resets the count and starts the
        // resource flow, and click 16 starts it again.
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        if (viewId == null || viewId.intValue() != com.example.llm.R.id.c0) {
            if (viewId != null && viewId.intValue() == com.example.llm.R.id.e0) {
                this.clickCount++;
                if (clickCount == 8) {
                    this.clickCount = 0;
                    LLMMainViewModel llmMainViewModel = this.mainViewModel;
                    if (llmMainViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
                        llmMainViewModel = null;
                    }
                    ActivityResultLauncher<String[]> activityResultLauncher = this.pickFileLauncher;
                    if (activityResultLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPickFile");
                        activityResultLauncher = null;
                    }
                    // Passes the launcher registered in onViewReady; if onViewReady has not run,
                    // the check above throws first.
                    llmMainViewModel.startResourceFlow(this, activityResultLauncher);
                }
                return;
            }
            return;
        }
        finish();
    }

    /**
     * Cleans up observers when activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Requires onBundleReady to have set mainViewModel; otherwise the check throws before
        // super.onDestroy runs.
        LLMMainViewModel llmMainViewModel = this.mainViewModel;
        if (llmMainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
            llmMainViewModel = null;
        }
        llmMainViewModel.getVerifyLiveData().removeObservers(this);
        LLMMainViewModel v = this.mainViewModel;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
            v = null;
        }
        v.getDeviceNameLiveData().removeObservers(this);
        LLMMainViewModel mainViewModel2 = this.mainViewModel;
        if (mainViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
            mainViewModel2 = null;
        }
        mainViewModel2.getDownloadLiveData().removeObservers(this);
        // Removes the service message observer added in onBundleReady.
        LLMService.controller.getMessageLiveData().removeObservers(this);
        Logger.info(TAG, "onDestroy :: I am recycled");
        super.onDestroy();
    }

    /**
     * Handles a new intent when the activity is already running.
     */
    @Override
    public void onNewIntent(@NonNull Intent intent) {
        // getIntent is not updated here, so it still returns the launch intent; only this call
        // sees the new action.
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackNavigated() {
        // Finishes after the base class handles back navigation, so this screen closes instead of
        // staying open.
        super.onBackNavigated();
        finish();
    }
}
