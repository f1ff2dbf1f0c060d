/*
 * Holds process-wide AI benchmark state and builds the file paths for its assets. Every path
 * starts from getExternalDir, getAiDir adds an aitutupack folder, and the model, label, image and
 * video getters append names to that. init sets the native paths, loads saved results, clears the
 * modelReady flags and stores app info. The static fields are shared by all callers, and only
 * active is volatile.
 */
package app.core;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;

import android.content.Context;

import com.example.ai.InputData;
import com.example.aibenchmark.R;
import com.example.llm.ui.logic.LLMTestResultHelper;
import com.example.network.entity.AppInfo;
import com.module.commonutils.jni.CommonJni;

import java.io.File;

public final class AiManager {

    @NonNull
    public static final AiManager INSTANCE = new AiManager();

    public static final String TAG = AiManager.class.getSimpleName();

    @NonNull
    public static String oaId = "";

    /**
     * One flag per index 0 to 104. hasAnyModelReady and resetModelReady index all 105 entries, so
     * an array given to setModelReady must be at least that long or they throw
     * ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public static boolean[] modelReady = new boolean[105];

    /**
     * Volatile so a change made by setActive on one thread is seen by readers on other threads
     * without locking.
     */
    public static volatile boolean active;

    /**
     * getArchivePath writes this name as its own literal, so changing the constant alone does not
     * move the archive path.
     */
    @NonNull
    public static final String ARCHIVE_NAME = "aitutupack.zip";

    public static final void setActive(boolean active) {
        AiManager.active = active;
    }

    public static final boolean isActive() {
        return active;
    }

    @JvmStatic
    public static void prepare() {
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes through either reference
     * change the same flags.
     */
    public final void setModelReady(@NonNull boolean[] zArr) {
        modelReady = zArr;
    }

    public final void setOaId(@NonNull String str) {
        oaId = str;
    }

    @NonNull
    public final String getAiDir(@NonNull Context context) {
        return getExternalDir(context) + "aitutupack" + File.separator;
    }

    @NonNull
    public final String getArchivePath(@NonNull Context context) {
        return getExternalDir(context) + "aitutupack.zip";
    }

    @NonNull
    public final String getEsrganImagesDir(@NonNull Context context) {
        return getAiDir(context) + "esrgan_images" + File.separator;
    }

    @NonNull
    public final String getEsrganModelPath(@NonNull Context context) {
        // Model files sit in the AI folder as the model's getName() plus a .pretreated suffix, and
        // the other model getters follow the same pattern.
        return getAiDir(context) + InputData.Model.ESRGAN.getName() + ".pretreated";
    }

    @NonNull
    public final String getExternalDir(@NonNull Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then the
        // internal files directory is used instead; either way the result ends with a separator.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            String str = externalFilesDir.getAbsolutePath() + File.separator;
            if (str != null) {
                return str;
            }
        }
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    @NonNull
    public final String getImagesJsonPath(@NonNull Context context) {
        return getAiDir(context) + "images.json";
    }

    @NonNull
    public final String getInceptionLabelsPath(@NonNull Context context) {
        return getAiDir(context) + "labels_inceptionv3.json";
    }

    @NonNull
    public final String getInceptionModelPath(@NonNull Context context) {
        return getAiDir(context) + InputData.Model.INCEPTION_V3.getName() + ".pretreated";
    }

    @NonNull
    public final String getIv3ImagesDir(@NonNull Context context) {
        return getAiDir(context) + "iv3_images" + File.separator;
    }

    @NonNull
    public final String getMobileNetLabelsPath(@NonNull Context context) {
        return getAiDir(context) + "labels_mobilenetssd.json";
    }

    @NonNull
    public final String getMobileNetModelPath(@NonNull Context context) {
        return getAiDir(context) + InputData.Model.MOBILE_NET_SSD.getName() + ".pretreated";
    }

    @NonNull
    public final boolean[] getModelReady() {
        return modelReady;
    }

    @NonNull
    public final String getOaId() {
        return oaId;
    }

    public final int getScore(@NonNull Context pContext) {
        // The native score lookup receives the application context rather than the context passed
        // in.
        return CommonJni.INSTANCE.getScore(pContext.getApplicationContext(), 105);
    }

    @NonNull
    public final String getStyleTransferImagesDir(@NonNull Context context) {
        return getAiDir(context) + "style_transfer_images" + File.separator;
    }

    @NonNull
    public final String getStyleTransferModelPath(@NonNull Context context) {
        return getAiDir(context) + InputData.Model.STYLE_TRANSFER.getName() + ".pretreated";
    }

    @NonNull
    public final String getVdsrImagesDir(@NonNull Context context) {
        return getAiDir(context) + "vdsr_images" + File.separator;
    }

    @NonNull
    public final String getVideoMobileNetJsonPath(@NonNull Context context) {
        return getAiDir(context) + "video_mobilenetssd.json";
    }

    @NonNull
    public final String getVideoPath(@NonNull Context context) {
        // Picks video.mp4 when DeviceProfile.prefersSmallVideo(null, false) is true and
        // video_1080p.mp4 otherwise.
        return getAiDir(context) + (DeviceProfile.INSTANCE.prefersSmallVideo(null, false) ? "video.mp4" : "video_1080p.mp4");
    }

    /**
     * Returns true if any of the 105 flags is set: once z2 is true, the check at the if leaves z
     * true, so the result never flips back, and the loop scans every entry without stopping early.
     */
    public final boolean hasAnyModelReady() {
        boolean z;
        int i = 0;
        boolean z2 = false;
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

    public final boolean hasScore(@NonNull Context pContext) {
        return getScore(pContext) > 0;
    }

    /**
     * Steps run in a fixed order: the native layer gets the internal files path before
     * getLastScore runs, and the ready flags are cleared before app info, benchmark settings and
     * startup initialization are set up.
     */
    public final void init(@NonNull Context context) {
        BaseNetworkClient.Companion.checkInternetPermission(context);
        CommonJni commonJni = CommonJni.INSTANCE;
        String absolutePath = context.getFilesDir().getAbsolutePath();
        commonJni.initPaths(absolutePath);
        commonJni.getLastScore();
        LLMTestResultHelper.INSTANCE.loadResult(context);
        resetModelReady(context);
        initAppInfo(context);
        BenchmarkSettings.INSTANCE.initObmedorDir(context);
        StartupInitializer.INSTANCE.init(context);
    }

    public final void initAppInfo(Context context) {
        AppInfoStore appInfoStore = AppInfoStore.INSTANCE;
        // Starts from an AppInfo whose fields are then set one by one; the build user and time are
        // fixed strings, and debug build is always false.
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
        appInfo.setLang(PackageUtils.getLocaleString(context, AppVersion.getVersionCode()));
        Unit unit = Unit.INSTANCE;
        appInfoStore.saveAppInfo(context, appInfo);
    }

    @NonNull
    public final String loadOaId(@NonNull Context pContext) {
        // Reads the id stored under app_sdk_oa_id and turns a null result into an empty string, so
        // callers always get a non-null value.
        String m = PreferenceHelper.Companion.getInstance(pContext).getString("app_sdk_oa_id", "");
        return m == null ? "" : m;
    }

    public final void resetModelReady(@NonNull Context context) {
        for (int i = 0; i < 105; i++) {
            getModelReady()[i] = false;
        }
    }

    public final void saveOaId(@NonNull Context pContext, @Nullable String str) {
        // Preferences get the raw value, which may be null, while AppInfoStore gets an empty
        // string in its place.
        PreferenceHelper.Companion.getInstance(pContext).putString("app_sdk_oa_id", str);
        AppInfoStore.INSTANCE.saveOaId(pContext, str == null ? "" : str);
    }
}
