package app.core;
import androidx.annotation.Keep;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.beizi.fusion.BeiZis;
import com.example.aibenchmark.AIBenchmarkApplication;
import com.example.aibenchmark.umeng.UmengUtil;

/**
 * Network and SDK start-up, run according to permission, a flag and the current process name.
 */
public final class AppInitializer {

    @NonNull
    public static final String TAG;

    @NonNull
    public static final AppInitializer INSTANCE = new AppInitializer();

    static {
        String simpleName = AppInitializer.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }

    // Requests the OAID only on Android 10+ and not on Intel devices.
    public final void requestOaid(Application application) {
        if (Build.VERSION.SDK_INT >= 29) {
            String BRAND = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(BRAND, "BRAND");
            if (!StringsKt.startsWith(BRAND, "intel", false)) {
                String MODEL = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
                // The request also requires SystemInfo.oaidFlag to equal 1. Its result arrives
                // through the callback, not as a return value.
                if (!StringsKt.startsWith(MODEL, "intel", false) && SystemInfo.oaidFlag == 1) {
                    new OaIdRequester(receivedOaid -> onOaidReceived(application, receivedOaid)).request(application);
                }
            }
        }
    }

    public static final void onOaidReceived(Application application, String receivedOaid) {
        // A null or empty id saves nothing.
        if (receivedOaid != null && receivedOaid.length() != 0) {
            Logger.verboseTagged(TAG, "OaId:: " + receivedOaid);
            AiManager.INSTANCE.saveOaId(application, receivedOaid);
        }
    }

    public final void initAdSdk(@NonNull Context context) {
        // Reads whichever OAID is already stored. The value from requestOaid arrives through a
        // callback and may not be saved yet.
        AdConfig.init(context, AiManager.INSTANCE.loadOaId(context), true);
    }

    public final void initBeizi(@NonNull Context context) {
        BeiZis.init(context, "YOUR_BEIZI_APP_ID", new ConfigParams(AiManager.INSTANCE.loadOaId(context), "20230202"), null, AiManager.INSTANCE.loadOaId(context));
    }

    @Keep
    public static final void initNetworkSdks(@NonNull Application application, boolean isNeedNet) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Nothing runs without the INTERNET permission, when isNeedNet is false, or when the
        // process name is null.
        if (PermissionUtil.hasPermission(application, "android.permission.INTERNET")) {
            if (!isNeedNet) {
                Logger.verboseTagged(TAG, "can not Init NeedNet");
                return;
            }
            Logger.verboseTagged(TAG, "can Init NeedNet");
            String currentProcessName = AppVersion.getCurrentProcessName(application);
            if (currentProcessName != null) {
                Logger.infoTagged(TAG, "pid: " + currentProcessName);
                // The main process requests the OAID, initializes analytics and the ad SDK, and
                // marks ads as shown. Other processes only initialize analytics.
                if (Intrinsics.areEqual(currentProcessName, "com.example.sampleapp")) {
                    Logger.infoTagged(TAG, "default pid: " + currentProcessName);
                    AppInitializer appInitializer = INSTANCE;
                    appInitializer.requestOaid(application);
                    Logger.verboseTagged(TAG, "can Init NeedNet");
                    // The channel is "benchmark_" plus the version code; for example, version 12
                    // gives "benchmark_12".
                    UmengUtil.initAll(application, "benchmark_" + AppVersion.getVersionCode(), false);
                    appInitializer.initAdSdk(application);
                    AIBenchmarkApplication.Companion.setAdShown(true);
                    return;
                }
                Logger.infoTagged(TAG, "other pid:" + currentProcessName);
                UmengUtil.initAll(application, "benchmark_" + AppVersion.getVersionCode(), false);
            }
        }
    }

    @Keep
    public static final void stopBackgroundService(@NonNull Context context) {
        // Only logs; this method stops nothing.
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.verboseTagged(TAG, "stopService");
    }
}
