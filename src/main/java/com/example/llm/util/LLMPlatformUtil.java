package com.example.llm.util;

import app.core.SystemInfo;
import kotlin.jvm.internal.Intrinsics;
import app.core.od3;
import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Build;

public final class LLMPlatformUtil {

    @NonNull
    public static final LLMPlatformUtil INSTANCE = new LLMPlatformUtil();

    /**
     * Ids group by family: 1xx for AI_BOOST and 2xx for GENIE.
     */
    public enum Platform {
        NULL(0, ""),
        AI_BOOST_1(101, "aiboost_1"),
        AI_BOOST_2(102, "aiboost_2"),
        GENIE_1(201, "genie_1"),
        GENIE_2(202, "genie_2"),
        GENIE_V73(203, "genie_v73"),
        GENIE_V73_4(204, "genie_v73_4"),
        GENIE_V81(205, "genie_v81"),
        GENIE_V81_97(206, "genie_v81_97");

        @NonNull
        private final String platform;
        private final int platformId;

        @NonNull
        public final String getPlatform() {
            return this.platform;
        }

        public final int getPlatformId() {
            return this.platformId;
        }

        private Platform(int platformId, String platform) {
            this.platformId = platformId;
            this.platform = platform;
        }
    }

    public final boolean isPlatformSupported(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Support is judged from the detected platform's string, not its numeric id.
        return !od3.O3(detectPlatform(context).getPlatform());
    }

    // Only Qualcomm chips with a known SoC id map to a platform; MediaTek and others are unsupported.
    @NonNull
    public final Platform detectPlatform(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // CPU info and Build.HARDWARE are joined with a space so a vendor or SoC marker in either
        // source is matched.
        String deviceInfo = SystemInfo.getCpuInfo(context) + " " + Build.HARDWARE;
        // Ids are tested in this order and the first hit wins, so text holding both SM8845 and
        // SM8850 yields GENIE_V81_97. A Qualcomm marker with none of these ids yields NULL.
        return od3.k3(deviceInfo, "qualcomm", true) || od3.k3(deviceInfo, "snapdragon", true) || od3.k3(deviceInfo, "QTI", true) || od3.k3(deviceInfo, "qcom", true) ? od3.k3(deviceInfo, "SM8845", true) ? Platform.GENIE_V81_97 : od3.k3(deviceInfo, "SM8850", true) ? Platform.GENIE_V81 : od3.k3(deviceInfo, "SM8735", true) ? Platform.GENIE_V73 : od3.k3(deviceInfo, "SM7750", true) ? Platform.GENIE_V73_4 : od3.k3(deviceInfo, "SM8750", true) ? Platform.GENIE_2 : Platform.NULL : od3.k3(deviceInfo, "MediaTek", true) || od3.k3(deviceInfo, "Helio", true) || od3.k3(deviceInfo, "Dimensity", true) || od3.k3(deviceInfo, "mt3", true) || od3.k3(deviceInfo, "mt5", true) || od3.k3(deviceInfo, "mt6", true) || od3.k3(deviceInfo, "M7", true) || od3.k3(deviceInfo, "mt8", true) || od3.k3(deviceInfo, "mt9", true) || od3.k3(deviceInfo, "mt2", true) ? od3.k3(deviceInfo, "MT6989W/CZA", true) ? Platform.NULL : Platform.NULL : Platform.NULL;
    }
}
