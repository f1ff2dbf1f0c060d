/*
 * Stand-in for the app's Umeng analytics wrapper (UmengUtil over the Umeng SDK), which this build
 * cannot have. It sends nothing and shows nothing.
 */
package com.example.aibenchmark.umeng;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.Logger;

public final class UmengUtil {

    private UmengUtil() {
    }

    public static void initAll(@NonNull Context context, @NonNull String channel, boolean debug) {
        Logger.verboseTagged("UmengUtil", "stand-in: analytics init ignored, channel=" + channel);
    }
}
