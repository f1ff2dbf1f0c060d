package com.module.commonutils.shortcut;

import core.ShortcutHelper;
import core.NonNull2;
import core.Nullable2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ignores the intent, which may be null; every broadcast it receives triggers a ShortcutHelper
 * refresh.
 */
public final class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull2 Context context, @Nullable2 Intent intent) {
        ShortcutHelper.refresh(context, true);
    }
}
