/*
 * Handles any broadcast it receives by calling ShortcutHelper.refresh with the context and true,
 * ignoring the intent's contents even when it is null.
 */
package com.module.commonutils.shortcut;

import app.core.ShortcutHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull Context context, @Nullable Intent intent) {
        ShortcutHelper.refresh(context, true);
    }
}
