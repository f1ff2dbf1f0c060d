/*
 * Serves as the app's entry screen: three buttons open the about screen, the normal benchmark menu
 * and the LLM menu, and launch actions are forwarded to the matching benchmark screen.
 * handleIntent runs on the first intent from onBundleReady and again for each later intent through
 * onNewIntent, and MainLauncher builds the action-carrying intents it reads. Once data is ready
 * the screen shows the app version and, if GPU information is missing, opens the GL info screen.
 * Back presses go through a two-second double-press check before the app is marked as not in the
 * foreground and the screen closes.
 */
package com.example.aibenchmark.ui.activity;

import app.core.AppVersion;
import app.core.BaseActivity;
import app.core.GpuInfo;
import app.core.MainBinding;
import app.core.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.aibenchmark.AIBenchmarkApplication;
import com.example.aibenchmark.R;
import com.example.aibenchmark.ui.renderer.GLInfoActivity;
import com.example.llm.ui.activity.LLMMainActivity;

public final class MainActivity extends BaseActivity<MainBinding> implements View.OnClickListener {
    @NonNull
    public static final MainLauncher launcher = new MainLauncher();
    /**
     * Time of the last back press that showed the hint toast; it starts at zero, so the first
     * press always shows the toast.
     */
    public long lastBackPressTime;

    @Override
    public void onBundleReady(@Nullable Bundle pSavedInstanceState) {
        super.onBundleReady(pSavedInstanceState);
        Intent intent = this.getIntent();
        this.handleIntent(intent);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        MainBinding binding = this.getBinding();
        View btHome = binding != null ? binding.firstButton : null;
        if (btHome != null) {
            btHome.setOnClickListener((View.OnClickListener) this);
        }

        binding = this.getBinding();
        View btCPU = binding != null ? binding.secondButton : null;
        if (btCPU != null) {
            btCPU.setOnClickListener((View.OnClickListener) this);
        }

        binding = this.getBinding();
        View btGPU = binding != null ? binding.thirdButton : null;
        if (btGPU != null) {
            btGPU.setOnClickListener((View.OnClickListener) this);
        }

    }

    @Override
    public void onDataReady(@Nullable Bundle pSavedInstanceState) {
        super.onDataReady(pSavedInstanceState);
        MainBinding binding = this.getBinding();
        TextView versionText = binding != null ? binding.versionText : null;
        if (versionText != null) {
            // The version line is the y1 string, a literal "v" and the app's version name.
            versionText.setText(this.getString(R.string.y1) + "v" + AppVersion.getAppVersionName());
        }
        // Runs on every data-ready pass and opens the GL info screen only while GpuInfo reports
        // the data as missing.
        openGlInfo();
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        this.handleIntent(intent);
    }

    // Forwards test actions to the matching benchmark screen.
    public final void handleIntent(Intent pIntent) {
        // A null intent, a missing action or an action not in the switch does nothing.
        if (pIntent != null) {
            String action = pIntent.getAction();
            if (action != null) {
                String pAction = pIntent.getAction();
                if (pAction != null) {
                    switch (pAction) {
                        case "main_action_test_details":
                        case "main_action_auto_test":
                            // Both test actions open the normal benchmark menu and pass the
                            // received action on unchanged.
                            this.startActivity(NormalMainActivity.Companion.createIntent((Context) this, action));
                            return;
                        case "llm_main_action_test_details":
                        case "llm_main_action_auto_test":
                            // The two LLM actions open the LLM menu in the same way, again with
                            // the original action.
                            this.startActivity(LLMMainActivity.companion.createIntent((Context) this, action));
                            return;
                        default:
                            return;
                    }
                }
            }
        }

    }

    // A second back press within two seconds leaves the app.
    public final void handleBackPress() {
        // First press at time T shows the toast and stores T; a press at T + 1500 ms is within
        // 2000 ms and exits; a press at T + 2500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
            ToastHelper.show((Context) this, R.string.o0);
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            // The application is marked as out of the foreground before this screen finishes.
            AIBenchmarkApplication.Companion.setInForeground(false);
            this.finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        // Key code 4 is the Android back key; it is consumed here and routed through the
        // double-press check.
        if (keyCode == 4) {
            this.handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    @NonNull
    public MainBinding inflateBinding() {
        // The status bar colour is set before the layout is inflated.
        this.applyStatusBarColor(false, com.module.theme.R.color.color_7f0603e6);
        MainBinding binding = MainBinding.inflate(this.getLayoutInflater());
        return binding;
    }

    public final void openGlInfo() {
        if (GpuInfo.isGpuInfoMissing((Context) this)) {
            Intent intent = new Intent((Context) this, GLInfoActivity.class);
            this.startActivity(intent);
        }

    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view maps to a null id, so no branch matches and nothing starts.
        Integer viewId = v != null ? v.getId() : null;
        Intent intent;
        if (viewId != null && viewId == R.id.t) {
            this.startActivity(AboutUsActivity.companion.createIntent((Context) this));
        } else if (viewId != null && viewId == R.id.v) {
            intent = new Intent((Context) this, NormalMainActivity.class);
            this.startActivity(intent);
        } else if (viewId != null && viewId == R.id.u) {
            intent = new Intent((Context) this, LLMMainActivity.class);
            this.startActivity(intent);
        }

    }

    public static final class MainLauncher {
        public MainLauncher() {
        }

        @NonNull
        public final Intent intentFor(@NonNull Context pContext, @NonNull String pAction) {
            // The action set here is what handleIntent switches on when the intent arrives, either
            // at creation or through onNewIntent.
            Intent intent = new Intent(pContext, MainActivity.class);
            intent.setAction(pAction);
            return intent;
        }
    }
}
