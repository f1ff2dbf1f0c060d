/*
 * Wraps Settings.System string reads and writes so that a null argument or any thrown exception,
 * such as a missing write permission, becomes a false result or an empty string instead of
 * reaching the caller.
 */
package com.example.commonutils

import android.content.Context
import android.provider.Settings

object ACPManager {
    @JvmStatic
    fun putSystemString(context: Context?, key: String?, value: String?): Boolean {
        var success = false
        if (null != context && null != key && null != value) {
            try {
                success = Settings.System.putString(context.contentResolver, key, value)
            } catch (e: Exception) {
            }
        }
        return success
    }

    @JvmStatic
    fun getSystemString(context: Context?, key: String?): String {
        var value = ""
        if (null != context && null != key) {
            try {
                // An empty key skips the lookup, and a setting that does not exist comes back
                // null; both end as an empty string.
                val dst = if (key.length > 0) Settings.System.getString(
                    context.contentResolver,
                    key
                ) else ""
                value = if (null == dst) "" else dst
            } catch (e: Exception) {
            }
        }
        return value
    }
}
