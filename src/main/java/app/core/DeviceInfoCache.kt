package app.core

import android.content.Context
import android.os.Build
import com.example.network.entity.DeviceInfoAlias
import com.module.commonutils.jni.CommonJni

/**
 * The last device alias the server gave, which HttpEngine.updateDeviceInfoAlias keeps encrypted in the
 * preferences under getCacheKey().
 */
object DeviceInfoCache {

    /** Includes the build fingerprint, so a system update asks the server again. */
    @JvmStatic
    fun getCacheKey(): String = "key_devices_alias" + Build.FINGERPRINT

    /** The cached alias; without one, an alias with errorCode and status 1 (not from the server). */
    @JvmStatic
    fun getLocalDeviceInfo(context: Context): DeviceInfoAlias {
        val stored = PreferenceHelper.getInstance(context).getString(getCacheKey(), "")
        if (!stored.isNullOrEmpty()) {
            JsonUtils.fromJson(CommonJni.aesDecryptionString(stored), DeviceInfoAlias::class.java)?.let { return it }
        }
        return DeviceInfoAlias(1, 1)
    }
}
