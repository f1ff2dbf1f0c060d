/*
 * Builds the file locations for the packed LLM archive and its unpacked model directory, both
 * rooted at one app-specific base directory from getBaseDir. It also picks the per-platform config
 * file name from the result of LLMPlatformUtil.detectPlatform.
 */
package com.example.llm.util;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;

import android.content.Context;

import java.io.File;

public final class ModelPathHelper {

    @NonNull
    public static final ModelPathHelper INSTANCE = new ModelPathHelper();

    @NonNull
    public static final String ZIP_FILE_NAME = "aitutupack_llm.zip";

    // Prefers the external files dir, falling back to the internal one.
    @NonNull
    public final String getBaseDir(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            // The trailing separator lets callers append names directly, as getModelDir and
            // getZipPath do.
            String path = externalFilesDir.getAbsolutePath() + File.separator;
            if (path != null) {
                return path;
            }
        }
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    @NonNull
    public final String getModelDir(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With a base of /data/files/ this gives /data/files/aitutupack_llm/, again ending in a
        // separator.
        return getBaseDir(context) + "aitutupack_llm" + File.separator;
    }

    @NonNull
    public final String getZipPath(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The archive sits beside the model directory, not inside it.
        return getBaseDir(context) + ZIP_FILE_NAME;
    }

    @NonNull
    public final String getConfigDirName() {
        return "configs";
    }

    @NonNull
    public final String getConfigFileName(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Detection runs again on each call rather than being cached.
        LLMPlatformUtil.Platform platform = LLMPlatformUtil.INSTANCE.detectPlatform(context);
        switch (platform) {
            case AI_BOOST_1:
                return "config_llm_aiboost_1.dat";
            case GENIE_1:
                return "config_llm_genie_1.dat";
            case AI_BOOST_2:
                return "config_llm_aiboost_2.dat";
            case GENIE_2:
                return "config_llm_genie_2.dat";
            case GENIE_V73:
                return "config_llm_genie_v73.dat";
            case GENIE_V73_4:
                return "config_llm_genie_v73_4.dat";
            case GENIE_V81:
                return "config_llm_genie_v81.dat";
            case GENIE_V81_97:
                return "config_llm_genie_v81_97.dat";
            // NULL, and any constant without a case here, gives an empty name rather than an
            // error.
            default:
                return "";
        }
    }
}
