package com.example.aibenchmark.umeng;

import android.content.Context;

import androidx.annotation.NonNull;

import com.umeng.commonsdk.UMConfigure;

/**
 * The app's wrapper over Umeng's common SDK: analytics start with the app's key and the channel
 * the caller names.
 */
public final class UmengUtil {
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    private UmengUtil() {
    }

    /**
     * Pre-initialises the SDK, passes on the privacy consent that the caller's start-up has
     * checked, and initialises it for a phone; debug turns on the SDK's log.
     */
    public static void initAll(@NonNull Context context, @NonNull String channel, boolean debug) {
        UMConfigure.setLogEnabled(debug);
        UMConfigure.preInit(context, APP_KEY, channel);
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
