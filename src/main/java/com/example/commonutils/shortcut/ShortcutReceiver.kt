/*
 * Handles any broadcast it receives by calling ShortcutHelper.update with true, whatever the
 * intent holds.
 */
package com.example.commonutils.shortcut

import ai.ShortcutHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShortcutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        ShortcutHelper.update(context, true)
    }
}
