/*
 * Hosts the benchmark's main screen, which swaps a model-download fragment and a test-start
 * fragment inside one container. Every entry point funnels into loadContent with a small action
 * code: 0 from onDataReady, 1 from an auto-test intent or callback, 2 whenever the benchmark
 * service publishes a status string, and 4 from a test-details intent. loadContent first recovers
 * fragments the FragmentManager restored by tag. It then picks the fragment to show from the
 * stored AI score and the action code, and hides the other in the same transaction. Intents are
 * read at creation in onBundleReady and later through onNewIntent, and the Companion builds the
 * explicit intent whose action handleIntent reads.
 */
package com.example.aibenchmark.ui.activity;

import app.core.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Keep;
import androidx.lifecycle.Observer;
import com.module.theme.util.livedata.EventObserver;
import app.core.Logger;
import app.core.MainActivityBinding;
import app.core.ModelDownloadFragment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.TestStartFragment;
import kotlin.Unit;
import app.core.AiManager;
import app.core.AppVersion;
import app.core.GpuInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.example.aibenchmark.service.BenchmarkService;
import com.example.aibenchmark.ui.model.viewmodel.ImageClassificationViewModel;
import com.example.aibenchmark.ui.model.viewmodel.MainViewModel;
import com.example.aibenchmark.ui.renderer.GLInfoActivity;

public final class NormalMainActivity extends BaseActivity<MainActivityBinding> implements View.OnClickListener, ModelDownloadFragment.DownloadCallback, TestStartFragment.TestStartCallback {

    /**
     * These action strings are the values handleIntent compares against; createIntent stores one
     * of them as the intent action.
     */
    @NonNull
    public static final String ACTION_PUSH = "main_action_push";
    @NonNull
    public static final String ACTION_AUTO_TEST = "main_action_auto_test";
    @NonNull
    public static final String ACTION_TEST_DETAILS = "main_action_test_details";
    @NonNull
    public static final NormalMainActivityCompanion Companion = new NormalMainActivityCompanion(null);

    @NonNull
    public static final String TAG = NormalMainActivity.class.getSimpleName();

    public MainViewModel viewModel;

    /**
     * Cached fragment references, null until loadContent adds a fragment or resolveFragments finds
     * one the FragmentManager restored; keeping them lets later loads show the existing instance
     * instead of adding a duplicate.
     */
    @Nullable
    public ModelDownloadFragment resultFragment;
    @Nullable
    public TestStartFragment startFragment;

    /**
     * A null intent, a null action or an unrecognised action falls through every branch and does
     * nothing.
     */
    private final void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // Dispatch on the intent action by its string hash
                int hashCode = action.hashCode();
                // Each branch also checks equals, so a different string that only shares the hash
                // value is never taken.
                if (hashCode != -1894917256) {
                    if (hashCode != -1594136545) {
                        // The push action is matched and returns without loading anything.
                        if (hashCode == 1892938237 && action.equals("main_action_push")) {
                            return;
                        }
                    } else if (action.equals("main_action_auto_test")) {
                        startAutoTest();
                        return;
                    }
                } else if (action.equals("main_action_test_details")) {
                    // Test details load on a later main-loop turn rather than inside the intent
                    // callback, using action 4, which makes the same fragment choice as 0 and 2
                    // but commits allowing state loss.
                    new Handler(Looper.getMainLooper()).post(() -> loadTestDetails(this));
                }
            }
        }
    }

    /**
     * Lambda target posted by handleIntent; action 4 shows the start fragment when a positive
     * score exists, otherwise the download fragment.
     */
    public static final void loadTestDetails(NormalMainActivity activity) {
        activity.loadContent(4);
    }

    /**
     * Static entry for callers that don't go through Companion; it returns the same explicit
     * intent carrying the given action.
     */
    @Keep
    @NonNull
    public static final Intent createIntent(@NonNull Context context, @NonNull String action) {
        return Companion.createIntent(context, action);
    }

    /**
     * Runs for every status string the service publishes while this activity observes; whatever
     * the string says, the content is reloaded with action 2 on the UI thread, so the score check
     * runs again.
     */
    public static final Unit onStatusChanged(NormalMainActivity activity, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        activity.runOnUiThread(() -> loadPushContent(activity));
        return Unit.INSTANCE;
    }

    public static final void loadPushContent(NormalMainActivity activity) {
        activity.loadContent(2);
    }

    /**
     * The image listing call runs on every data load, and GLInfoActivity is launched on top only
     * when GpuInfo.isGpuInfoMissing returns true.
     */
    private final void startGlInfoIfAvailable() {
        ImageClassificationViewModel.Companion.listImages(this, true, false);
        if (GpuInfo.isGpuInfoMissing(this)) {
            startActivity(new Intent(this, GLInfoActivity.class));
        }
    }

    public static final void loadAutoTestContent(NormalMainActivity activity) {
        activity.loadContent(1);
    }

    @Override
    public void onBundleReady(@Nullable Bundle savedInstanceState) {
        super.onBundleReady(savedInstanceState);
        // handleIntent runs before the view model and observer exist; the auto-test and details
        // branches post to the main looper, so their loadContent runs after this callback has
        // returned.
        handleIntent(getIntent());
        viewModel = (MainViewModel) new ViewModelProvider(this).get(MainViewModel.class);
        // The observer is bound to this activity as lifecycle owner and is removed again in
        // onDestroy.
        BenchmarkService.Companion.getStringLiveData().observe(this, new EventObserver<>((String it) -> onStatusChanged(this, it)));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Only the close button gets this activity as click listener; onClick then filters by view
        // id.
        MainActivityBinding binding = binding();
        if (binding != null) {
            View view = binding.closeButton;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        MainActivityBinding binding = binding();
        if (binding != null) {
            TextView textView = binding.versionText;
            if (textView != null) {
                // The label is the localized prefix string, then a literal "v", then the version
                // name from AppVersion, concatenated with no separator.
                textView.setText(getString(com.example.aibenchmark.R.string.v) + "v" + AppVersion.getAppVersionName());
            }
        }
        // The initial load uses action 0, the only code committed with plain commit;
        // startGlInfoIfAvailable runs after the transaction has been queued.
        loadContent(0);
        startGlInfoIfAvailable();
    }

    /**
     * Back presses are taken over here and end in onBackNavigated, which finishes the activity.
     */
    @Override
    public boolean handlesBackPress() {
        return true;
    }

    /**
     * After recreation the FragmentManager restores previously added fragments under their tags
     * while these fields start null; looking them up keeps loadContent from adding a second copy
     * into the container. Fields already set are left alone, and a tag match of the wrong type is
     * ignored.
     */
    public final void resolveFragments() {
        if (resultFragment == null) {
            ModelDownloadFragment.Companion companion = ModelDownloadFragment.Companion;
            Fragment downloadCandidate = getSupportFragmentManager().findFragmentByTag(companion.getTag());
            if (downloadCandidate instanceof ModelDownloadFragment) {
                resultFragment = (ModelDownloadFragment) downloadCandidate;
            }
        }
        if (startFragment == null) {
            TestStartFragment.Companion companionTest = TestStartFragment.Companion;
            Fragment startCandidate = getSupportFragmentManager().findFragmentByTag(companionTest.getTag());
            if (startCandidate instanceof TestStartFragment) {
                startFragment = (TestStartFragment) startCandidate;
            }
        }
    }

    /**
     * resultTag names the fragment to hide, not the one kept: loadContent passes the download tag
     * when showing the start fragment and the start tag when showing the download fragment. A tag
     * matching neither, or a fragment not yet created, leaves the transaction unchanged.
     */
    public final void hideOtherFragment(FragmentTransaction ft, String resultTag) {
        if (Intrinsics.areEqual(resultTag, ModelDownloadFragment.Companion.getTag())) {
            ModelDownloadFragment fragment = resultFragment;
            if (fragment != null) {
                ft.hide(fragment);
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(resultTag, TestStartFragment.Companion.getTag())) {
            TestStartFragment fragment = startFragment;
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
    }

    @NonNull
    @Override
    public MainActivityBinding inflateBinding() {
        applyStatusBarColor(false, com.module.theme.R.color.color_7f0603e6);
        // SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        getWindow().getDecorView().setSystemUiVisibility(1280);
        MainActivityBinding binding = MainActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    /**
     * With a stored score above 0 and any action except 1, the start fragment is shown; otherwise
     * the download fragment is shown. Example: score 0 with action 2 shows the download fragment;
     * score 3 with action 1 also shows it and passes the auto-test request along; score 3 with
     * action 4 shows the start fragment and calls refresh on it.
     */
    public final void loadContent(int action) {
        String str = TAG;
        Logger.info(str, "loadContent: " + action + " begin");

        // Must run before the branch so the null checks below see restored fragments.
        resolveFragments();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");

        // A score of 0 or below sends every action to the download fragment.
        int score = AiManager.INSTANCE.getScore(this);
        Logger.debug(str, "score : " + score);

        if (score > 0 && action != 1) {
            Logger.debug(str, "hideFragments : TestStartFragment");
            String tag = ModelDownloadFragment.Companion.getTag();
            hideOtherFragment(transaction, tag);

            TestStartFragment instance = startFragment;
            // The first time, a new start fragment is added to container j1 under its tag, so
            // resolveFragments can find it after recreation; later loads show the cached one and
            // refresh it.
            if (instance == null) {
                TestStartFragment.Companion companion = TestStartFragment.Companion;
                TestStartFragment instanceCreated = companion.newInstance();
                transaction.add(com.example.aibenchmark.R.id.j1, instanceCreated, companion.getTag());
                startFragment = instanceCreated;

            } else {
                Intrinsics.checkNotNull(instance);
                transaction.show(instance);
                TestStartFragment instanceNotNull = startFragment;
                if (instanceNotNull != null) {
                    instanceNotNull.refresh();
                }

            }

        } else {
            Logger.debug(str, "hideFragments : TestResultFragment");
            String tag2 = TestStartFragment.Companion.getTag();
            hideOtherFragment(transaction, tag2);

            ModelDownloadFragment instance2 = resultFragment;
            // A new download fragment gets arg_action 1 in its arguments bundle only for the auto
            // test; an existing one is instead told through checkAndStartTest below.
            if (instance2 == null) {
                ModelDownloadFragment.Companion companionResult = ModelDownloadFragment.Companion;
                Bundle data = new Bundle();
                if (action == 1) {
                    data.putInt("arg_action", 1);
                }

                Unit unit = Unit.INSTANCE;

                ModelDownloadFragment instanceCreatedResult = companionResult.newInstance(data);
                transaction.add(com.example.aibenchmark.R.id.j1, instanceCreatedResult, companionResult.getTag());
                resultFragment = instanceCreatedResult;

            } else {
                Intrinsics.checkNotNull(instance2);
                transaction.show(instance2);
                ModelDownloadFragment instance2NotNull = resultFragment;

                if (action == 1 && instance2NotNull != null) {
                    instance2NotNull.checkAndStartTest();
                }
            }
        }
        // Action 0 comes from onDataReady and uses commit, which throws once state is saved. The
        // other actions arrive through posted runnables or service callbacks that can land after
        // onSaveInstanceState, so they use commitAllowingStateLoss. Any exception is logged and
        // the load ends without the change.
        try {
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
     * Deferred to the main looper so loadContent(1) never runs inside the caller's callback;
     * handleIntent also uses this for the auto-test action.
     */
    @Override
    public void startAutoTest() {
        new Handler(Looper.getMainLooper()).post(() -> loadAutoTestContent(this));
    }

    @Override
    public void onServiceBound() {

    }

    @Override
    public void onBenchmarkRequested() {

    }

    @Override
    public void onClick(@Nullable View view) {
        // Boxing the id lets a null view fall through without a match; only a view whose id is i1
        // finishes the activity.
        Integer valueOf = view != null ? view.getId() : null;
        int fragmentBind = com.example.aibenchmark.R.id.i1;
        if (valueOf != null && valueOf.intValue() == fragmentBind) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops this activity's observer from the service's shared status LiveData before the base
        // teardown.
        BenchmarkService.Companion.getStringLiveData().removeObservers(this);

        Logger.info(ModelDownloadFragment.Companion.getTag(), "onDestroy :: I am recycled");
        super.onDestroy();
    }

    /**
     * Intents delivered to a running instance go through the same handleIntent dispatch; setIntent
     * is not called, so getIntent keeps returning the original intent.
     */
    @Override
    public void onNewIntent(@NonNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Back navigation closes the screen rather than stepping through fragments, since loadContent
     * only shows and hides them and never puts them on a back stack.
     */
    @Override
    public void onBackNavigated() {
        super.onBackNavigated();
        finish();
    }

    /**
     * The marker constructor only delegates to the no-argument one; createIntent returns an
     * explicit intent for this activity with the given action set.
     */
    public static final class NormalMainActivityCompanion {
        public NormalMainActivityCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public NormalMainActivityCompanion() {
        }

        @Keep
        @NonNull
        public final Intent createIntent(@NonNull Context pContext, @NonNull String pAction) {
            Intrinsics.checkNotNullParameter(pContext, "pContext");
            Intrinsics.checkNotNullParameter(pAction, "pAction");
            Intent intent = new Intent(pContext, NormalMainActivity.class);
            intent.setAction(pAction);
            return intent;
        }
    }

    /**
     * The inflated binding, or null before inflateBinding has run and after the views are gone.
     */
    @Nullable
    public final MainActivityBinding binding() {
        return getBinding();
    }
}
