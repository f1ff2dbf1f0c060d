/*
 * Stores and reads string values in the Android system settings table through the context's
 * content resolver, catching any Exception so that failures show up only as false or an empty
 * string.
 */
package com.obmedor.commonutils

import android.content.Context
import android.provider.Settings
import kotlin.jvm.JvmStatic

object ACPManager {
    /**
     * 写入String
     */
    @JvmStatic
    fun putSystemString(pContext: Context?, pKey: String?, pValue: String?): Boolean {
        try {
            if (pContext != null && pKey != null && pValue != null) {
                return Settings.System.putString(pContext.contentResolver, pKey, pValue)
            }
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * 读取String
     */
    @JvmStatic
    fun getSystemString(pContext: Context?, key: String?): String {
        if (pContext != null) {
            try {
                // A null or empty key yields an empty string without a lookup; a missing setting
                // comes back null and becomes empty below, so absent and empty values look the
                // same.
                var value = if (key != null && key.isNotEmpty()) {
                    Settings.System.getString(pContext.contentResolver, key)
                } else {
                    ""
                }
                if (value == null) {
                    value = ""
                }
                return value
            } catch (e: Exception) {
            }
        }
        return ""
    }
}
