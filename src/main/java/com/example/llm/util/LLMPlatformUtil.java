/*
 * Maps the device's chip to a Platform constant by substring-matching the CPU info string and the
 * hardware name. Each constant has a string key and a numeric id. detectPlatform does the
 * matching. isPlatformSupported reduces its result to a yes or no, treating the NULL constant,
 * whose key is empty, as unsupported. Both methods read device state on every call and cache
 * nothing.
 */
package com.example.llm.util;

import app.core.SystemInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Build;

public final class LLMPlatformUtil {

    @NonNull
    public static final LLMPlatformUtil INSTANCE = new LLMPlatformUtil();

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

    /**
     * True for every constant except NULL, because only NULL has a blank key; for example a
     * GENIE_2 result, key genie_2, gives true.
     */
    public final boolean isPlatformSupported(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return !StringsKt.isBlank(detectPlatform(context).getPlatform());
    }

    // Only Qualcomm chips with a known SoC id map to a platform; MediaTek and others are unsupported.
    @NonNull
    public final Platform detectPlatform(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The space keeps the end of the CPU info from running into the hardware name, so no
        // marker or id can match across the join.
        String deviceInfo = SystemInfo.getCpuInfo(context) + " " + Build.HARDWARE;
        // All checks ignore case. If any of the first four markers is found, the five SoC-id
        // literals are tried in the order written and the first hit wins; if none is found the
        // result is NULL. Every path without one of those four markers also ends in NULL.
        return StringsKt.contains(deviceInfo, "qualcomm", true) || StringsKt.contains(deviceInfo, "snapdragon", true) || StringsKt.contains(deviceInfo, "QTI", true) || StringsKt.contains(deviceInfo, "qcom", true) ? StringsKt.contains(deviceInfo, "SM8845", true) ? Platform.GENIE_V81_97 : StringsKt.contains(deviceInfo, "SM8850", true) ? Platform.GENIE_V81 : StringsKt.contains(deviceInfo, "SM8735", true) ? Platform.GENIE_V73 : StringsKt.contains(deviceInfo, "SM7750", true) ? Platform.GENIE_V73_4 : StringsKt.contains(deviceInfo, "SM8750", true) ? Platform.GENIE_2 : Platform.NULL : StringsKt.contains(deviceInfo, "MediaTek", true) || StringsKt.contains(deviceInfo, "Helio", true) || StringsKt.contains(deviceInfo, "Dimensity", true) || StringsKt.contains(deviceInfo, "mt3", true) || StringsKt.contains(deviceInfo, "mt5", true) || StringsKt.contains(deviceInfo, "mt6", true) || StringsKt.contains(deviceInfo, "M7", true) || StringsKt.contains(deviceInfo, "mt8", true) || StringsKt.contains(deviceInfo, "mt9", true) || StringsKt.contains(deviceInfo, "mt2", true) ? StringsKt.contains(deviceInfo, "MT6989W/CZA", true) ? Platform.NULL : Platform.NULL : Platform.NULL;
    }
}
