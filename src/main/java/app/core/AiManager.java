package app.core;

import android.content.Context;

import com.example.ai.InputData;
import com.example.aibenchmark.R;
import com.example.llm.ui.logic.LLMTestResultHelper;
import com.example.network.entity.AppInfo;
import com.module.commonutils.jni.CommonJni;

import java.io.File;

/**
 * Process-wide singleton; all state lives in static fields, so every instance method touches
 * shared data.
 */
public final class AiManager {

    @NonNull2
    public static final AiManager INSTANCE = new AiManager();

    public static final String TAG = AiManager.class.getSimpleName();

    @NonNull2
    public static String oaId = "";

    /**
     * Sized by the literal 105, which also bounds the loops below and is passed to getScore.
     */
    @NonNull2
    public static boolean[] modelReady = new boolean[105];

    /**
     * Volatile so a flag written on one thread is seen on others without locking.
     */
    public static volatile boolean active;

    @NonNull2
    public static final String ARCHIVE_NAME = "aitutupack.zip";

    public static final void setActive(boolean active) {
        AiManager.active = active;
    }

    public static final boolean isActive() {
        return active;
    }

    @StaticMember
    public static void prepare() {
    }

    public final void setModelReady(@NonNull2 boolean[] zArr) {
        // Replaces the whole array; it needs at least 105 entries or the loops below throw.
        modelReady = zArr;
    }

    public final void setOaId(@NonNull2 String str) {
        // Only updates memory; saveOaId is what persists the value.
        oaId = str;
    }

    @NonNull2
    public final String getAiDir(@NonNull2 Context context) {
        // Ends with a separator, so callers append file names directly.
        return getExternalDir(context) + "aitutupack" + File.separator;
    }

    @NonNull2
    public final String getArchivePath(@NonNull2 Context context) {
        // Same name as ARCHIVE_NAME, placed beside the aitutupack directory rather than inside it.
        return getExternalDir(context) + "aitutupack.zip";
    }

    @NonNull2
    public final String getEsrganImagesDir(@NonNull2 Context context) {
        return getAiDir(context) + "esrgan_images" + File.separator;
    }

    @NonNull2
    public final String getEsrganModelPath(@NonNull2 Context context) {
        return getAiDir(context) + InputData.Model.ESRGAN.getName() + ".pretreated";
    }

    @NonNull2
    public final String getExternalDir(@NonNull2 Context context) {
        // Null when shared storage is unavailable; the internal files directory is used then.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            String str = externalFilesDir.getAbsolutePath() + File.separator;
            if (str != null) {
                return str;
            }
        }
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    @NonNull2
    public final String getImagesJsonPath(@NonNull2 Context context) {
        return getAiDir(context) + "images.json";
    }

    @NonNull2
    public final String getInceptionLabelsPath(@NonNull2 Context context) {
        return getAiDir(context) + "labels_inceptionv3.json";
    }

    @NonNull2
    public final String getInceptionModelPath(@NonNull2 Context context) {
        return getAiDir(context) + InputData.Model.INCEPTION_V3.getName() + ".pretreated";
    }

    @NonNull2
    public final String getIv3ImagesDir(@NonNull2 Context context) {
        return getAiDir(context) + "iv3_images" + File.separator;
    }

    @NonNull2
    public final String getMobileNetLabelsPath(@NonNull2 Context context) {
        return getAiDir(context) + "labels_mobilenetssd.json";
    }

    @NonNull2
    public final String getMobileNetModelPath(@NonNull2 Context context) {
        return getAiDir(context) + InputData.Model.MOBILE_NET_SSD.getName() + ".pretreated";
    }

    @NonNull2
    public final boolean[] getModelReady() {
        return modelReady;
    }

    @NonNull2
    public final String getOaId() {
        return oaId;
    }

    public final int getScore(@NonNull2 Context pContext) {
        // Passes the application context, not the caller's.
        return CommonJni.INSTANCE.getScore(pContext.getApplicationContext(), 105);
    }

    @NonNull2
    public final String getStyleTransferImagesDir(@NonNull2 Context context) {
        return getAiDir(context) + "style_transfer_images" + File.separator;
    }

    @NonNull2
    public final String getStyleTransferModelPath(@NonNull2 Context context) {
        return getAiDir(context) + InputData.Model.STYLE_TRANSFER.getName() + ".pretreated";
    }

    @NonNull2
    public final String getVdsrImagesDir(@NonNull2 Context context) {
        return getAiDir(context) + "vdsr_images" + File.separator;
    }

    @NonNull2
    public final String getVideoMobileNetJsonPath(@NonNull2 Context context) {
        return getAiDir(context) + "video_mobilenetssd.json";
    }

    @NonNull2
    public final String getVideoPath(@NonNull2 Context context) {
        return getAiDir(context) + (DeviceProfile.prefersSmallVideo$default(DeviceProfile.INSTANCE, null, false, 3, null) ? "video.mp4" : "video_1080p.mp4");
    }

    public final boolean hasAnyModelReady() {
        boolean z;
        int i = 0;
        boolean z2 = false;
        // z2 becomes true at the first ready entry and stays true; the loop still visits all 105,
        // and all false gives false.
        while (true) {
            z = true;
            if (i >= 105) {
                break;
            }
            if (!z2 && !getModelReady()[i]) {
                z = false;
            }
            z2 = z;
            i++;
        }
        return z2;
    }

    public final boolean hasScore(@NonNull2 Context pContext) {
        // A score of zero or below counts as none.
        return getScore(pContext) > 0;
    }

    public final void init(@NonNull2 Context context) {
        BaseNetworkClient.Companion.init(context);
        CommonJni commonJni = CommonJni.INSTANCE;
        String absolutePath = context.getFilesDir().getAbsolutePath();
        // Native paths point at internal storage even when getExternalDir uses shared storage.
        commonJni.initPaths(absolutePath);
        commonJni.getLastScore();
        LLMTestResultHelper.INSTANCE.loadResult(context);
        // Clears every readiness flag on each init, so none carries over from an earlier call.
        resetModelReady(context);
        initAppInfo(context);
        BenchmarkSettings.INSTANCE.initDataDir(context);
        StartupInitializer.INSTANCE.init(context);
    }

    public final void initAppInfo(Context context) {
        AppInfoStore appInfoStore = AppInfoStore.INSTANCE;
        AppInfo appInfo = new AppInfo(0, null, null, null, false, null, null, 0, 0, false, false, null, null, null, null, null, null, null, 262143, null);
        appInfo.setAppVersionCode(AppVersion.getAppVersionNumber());
        appInfo.setAppVersionName(AppVersion.getAppVersionName());
        appInfo.setApplicationId(AppVersion.getAppPackageName());
        String string = context.getString(R.string.v);
        appInfo.setAppName(string);
        appInfo.setAppDebugBuild(false);
        appInfo.setAppBuildUser("user@ci.example");
        appInfo.setAppBuildTime("2026-01-13_15-04-38");
        appInfo.setSoftId(AppVersion.getBuildType());
        appInfo.setOemId(AppVersion.getVersionCode());
        appInfo.setOemIdIsBdp(AppVersion.isSupportedChannel());
        appInfo.setOemIdIsInternal(AppVersion.isLegacyVersion());
        appInfo.setLang(LocaleUtil.getLocaleString(context, AppVersion.getVersionCode()));
        VoidResult unit = VoidResult.INSTANCE;
        appInfoStore.saveAppInfo(context, appInfo);
    }

    @NonNull2
    public final String loadOaId(@NonNull2 Context pContext) {
        String m = PreferenceHelper.Companion.getInstance(pContext).getString("app_sdk_oa_id", "");
        // A missing or null preference yields an empty string.
        return m == null ? "" : m;
    }

    public final void resetModelReady(@NonNull2 Context context) {
        for (int i = 0; i < 105; i++) {
            getModelReady()[i] = false;
        }
    }

    public final void saveOaId(@NonNull2 Context pContext, @Nullable2 String str) {
        // The preference may receive null; AppInfoStore gets an empty string instead.
        PreferenceHelper.Companion.getInstance(pContext).putString("app_sdk_oa_id", str);
        AppInfoStore.INSTANCE.saveOaId(pContext, str == null ? "" : str);
    }
}
