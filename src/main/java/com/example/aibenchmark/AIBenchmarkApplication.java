package com.example.aibenchmark;

import app.core.AiManager;
import app.core.AppInitializer;
import app.core.AppStateManager;
import app.core.AppVersion;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.ForegroundTracker;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;
import app.core.NetworkUtil;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import app.core.PrivacyPolicyDialog;
import kotlin.jvm.internal.SourceDebugExtension;
import app.core.SplashAdPrefs;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.example.ai.jni.AIJni;
import com.example.aibenchmark.ad.SplashADActivity;
import com.example.aibenchmark.service.BenchmarkService;

import com.module.commonutils.notification.NotificationUtil;

import java.util.Locale;

@SourceDebugExtension("SMAP\nAIBenchmarkApplication.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AIBenchmarkApplication.kt\ncom/example/aibenchmark/AIBenchmarkApplication\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,146:1\n12970#2,2:147\n12970#2,2:149\n*S KotlinDebug\n*F\n+ 1 AIBenchmarkApplication.kt\ncom/example/aibenchmark/AIBenchmarkApplication\n*L\n55#1:147,2\n56#1:149,2\n*E\n")
public final class AIBenchmarkApplication extends MultiDexApplication {
    @NotNull
    public static final String TAG;

    @Nullable
    public static AIBenchmarkApplication instance = null;

    public static boolean adShown = false;

    public static boolean inForeground = false;

    /**
     * 0 means no background period is pending. It is set when the app goes to the background and
     * cleared once a foreground event has handled it.
     */
    public static long backgroundTime = 0;

    @NotNull
    public static final AppCompanion Companion = new AppCompanion(null);

    @Override
    public void attachBaseContext(@Nullable Context pBase) {
        super.attachBaseContext(pBase);
        // This must run before any WebView use in this process, because setDataDirectorySuffix
        // fails once WebView is initialised. attachBaseContext is the earliest hook.
        if (pBase != null) {
            setWebViewSuffix(NetworkUtil.isNetworkAllowed(pBase));
        }

        MultiDex.install(this);
    }

    public final void registerLifecycleCallbacks() {
        ForegroundTracker.Companion.getInstance(this).addListener(new ForegroundTracker.Listener() {
            @Override
            public void onBecameBackground() {
                Logger.debug(TAG, "BecameBackground");
                AIBenchmarkApplication.Companion.setBackgroundTime(System.currentTimeMillis());
                // The service is stopped only after the privacy policy is accepted and outside
                // preview mode.
                if (PrivacyPolicyDialog.isPrivacyPolicyAccepted((Context)AIBenchmarkApplication.this) && !PrivacyPolicyDialog.isPreviewMode((Context)AIBenchmarkApplication.this)) {
                    AppInitializer.stopBackgroundService((Context)AIBenchmarkApplication.this);
                }

            }

            @Override
            public void onBecameForeground() {
                Logger.debug(TAG, "BecameForeground");

                try {
                    // Zero means no background entry was recorded, for example on the first
                    // foreground after launch.
                    if (AIBenchmarkApplication.Companion.getBackgroundTime() > 0L) {
                        // No splash is shown while BenchmarkService is running, yet the stored
                        // time is still cleared below.
                        if (!BenchmarkService.Companion.isRunning()) {
                            long splashInterval = SplashAdPrefs.INSTANCE.getShowIntervalTime((Context)AIBenchmarkApplication.this);
                            // -1 means no interval is configured; fall back to 30 seconds.
                            if (splashInterval == (long)-1) {
                                splashInterval = 30000L;
                            }

                            // With the 30000 ms default, returning after 45 s shows the splash and
                            // returning after 20 s does not. An interval of 0, or any negative
                            // value other than -1, disables it.
                            if (splashInterval > 0L && System.currentTimeMillis() - AIBenchmarkApplication.Companion.getBackgroundTime() > splashInterval && PrivacyPolicyDialog.isPrivacyPolicyAccepted((Context)AIBenchmarkApplication.this) && !PrivacyPolicyDialog.isPreviewMode((Context)AIBenchmarkApplication.this)) {
                                AIBenchmarkApplication.Companion.setBackgroundTime(0L);
                                if (SplashAdPrefs.INSTANCE.shouldShowSplashAd((Context)AIBenchmarkApplication.this, true)) {
                                    Logger.debug(TAG, "ShowSplash");
                                    SplashADActivity.companion.start((Context)AIBenchmarkApplication.this);
                                }

                            }
                        }
                        // Cleared on every path, so a later foreground event with no new
                        // background event never shows the splash.
                        AIBenchmarkApplication.Companion.setBackgroundTime(0L);
                    }
                } catch (Exception e) {
                    AIBenchmarkApplication.Companion.setBackgroundTime(0L);
                }

            }
        });
    }

    public final void initSdks(boolean allowNetwork) {
        AiManager.INSTANCE.init(getApplicationContext());
        NotificationUtil.createNotificationChannels((Context)this);
        AppStateManager.Companion.getInstance((Context)this);
        AppInitializer.initNetworkSdks((Context)this, allowNetwork);
    }

    // Processes other than the main one get their own WebView data directory.
    public final void setWebViewSuffix(boolean allowNetwork) {
        // Data directory suffixes exist only from API 28; below that nothing is set.
        if (allowNetwork && Build.VERSION.SDK_INT >= 28) {
            String processName = AppVersion.getCurrentProcessName(this);
            if (processName != null && !Intrinsics.areEqual(processName, "com.example.mainapp")) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Throwable e) {
                    Logger.warn(TAG, "WebView", e);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        Logger.debug(TAG, "ConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so Companion.getInstance() is non-null for the rest of start-up.
        instance = this;
        Logger.setEnabled(false);
        String[] abis = Build.SUPPORTED_ABIS;
        Intrinsics.checkNotNullExpressionValue(abis, "SUPPORTED_ABIS");

        // Native logging is turned off on arm64 devices that report no x86 ABI.
        for (String abi : abis) {
            Intrinsics.checkNotNull(abi);
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowerCase = abi.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (StringsKt.J2(lowerCase, "arm64", false, 2, null)) {
                String[] otherAbis = Build.SUPPORTED_ABIS;
                Intrinsics.checkNotNullExpressionValue(otherAbis, "SUPPORTED_ABIS");

                for (String value : otherAbis) {
                    Intrinsics.checkNotNull(value);
                    Locale locale2 = Locale.ENGLISH;
                    Intrinsics.checkNotNullExpressionValue(locale2, "ENGLISH");
                    String lowerCase2 = value.toLowerCase(locale2);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    if (StringsKt.J2(lowerCase2, "x86", false, 2, null)) {
                        // This early return repeats the two calls at the end of onCreate. Only the
                        // setLog(0) step differs, so keep both paths in step.
                        this.registerLifecycleCallbacks();
                        this.initSdks(NetworkUtil.isNetworkAllowed((Context) this));
                        return;
                    }
                }

                // Reached only when no ABI passed the inner check. The outer loop stops at its
                // first match.
                AIJni.INSTANCE.setLog(0);
                break;
            }
        }

        this.registerLifecycleCallbacks();
        this.initSdks(NetworkUtil.isNetworkAllowed((Context)this));
    }

    @Override
    public void onTerminate() {
        Logger.debug(TAG, "Terminate");
        // The listener is removed and the state manager released before super. Android does not
        // call onTerminate on production devices, so needed cleanup must not depend on it.
        ForegroundTracker.Companion.getInstance(this).unregister(this);
        AppStateManager.Companion.getInstance((Context)this).release();

        super.onTerminate();
    }

    static {
        String simpleName = AIBenchmarkApplication.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    public static final class AppCompanion {
        public AppCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public AppCompanion() {
        }

        public final boolean isAdShown() {
            return adShown;
        }

        public final boolean isInForeground() {
            return inForeground;
        }

        @Nullable
        public final AIBenchmarkApplication getInstance() {
            return instance;
        }

        public final long getBackgroundTime() {
            return backgroundTime;
        }

        public final void setAdShown(boolean value) {
            adShown = value;
        }

        public final void setInForeground(boolean value) {
            inForeground = value;
        }

        public final void setInstance(@Nullable AIBenchmarkApplication application) {
            instance = application;
        }

        public final void setBackgroundTime(long time) {
            backgroundTime = time;
        }

    }
}
