/*
 * Reads and writes named strings in Android's system settings through the context's content
 * resolver, returning "" or false instead of throwing when the context, name or value is null or
 * the call fails.
 */
package com.module.commonutils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.provider.Settings;

public final class ACPManager {

    @NonNull
    public static final ACPManager INSTANCE = new ACPManager();

    private ACPManager() {}

    @Keep
    @NonNull
    public static final String getSystemString(@Nullable Context context, @Nullable String name) {
        String result = "";
        if (context != null && name != null) {
            try {
                String value = "";
                // An empty name skips the lookup and yields "".
                boolean notEmpty = name.length() > 0;
                if (notEmpty) {
                    value = Settings.System.getString(context.getContentResolver(), name);
                }
                // A setting that does not exist comes back as null and is turned into "".
                result= (value != null) ? value : "";
            } catch (Exception exception) {
            }
        }
        return result;
    }

    @Keep
    public static final boolean putSystemString(@Nullable Context context, @Nullable String name, @Nullable String value) {
        boolean result = false;
        if (context != null && name != null && value != null) {
            try {
                // Any exception here leaves result false.
                result = Settings.System.putString(context.getContentResolver(), name, value);
            } catch (Exception exception) {
            }
        }
        return result;
    }
}
