/*
 * Returns a device alias and can refresh it from a server. The alias is cached in default
 * preferences as JSON that CommonJni encrypts. getDeviceInfoAlias decrypts and parses that entry
 * and falls back to DeviceInfoAlias(1, 1). updateDeviceInfoAlias collects build, CPU, GPU, memory,
 * display, locale and network details into query parameters. It fetches the alias on the IO
 * dispatcher and caches any non-null reply. When the device is offline, the API is unavailable,
 * the reply is null or a non-cancellation error is thrown, it returns getDeviceInfoAlias instead.
 */
package com.example.aibenchmark.ui.logic

import ai.ApiStores
import ai.AppConfig
import ai.DeviceHelper
import ai.DisplayUtils
import ai.GpuInfo
import ai.JsonUtils
import ai.LocaleUtils
import ai.MemoryUtils
import ai.NetUtils
import ai.PrefsStore
import ai.QueryBuilder
import ai.RamInfo
import ai.StringUtils
import android.content.Context
import android.os.Build
import com.example.aibenchmark.ui.model.api.ApiClientOfAutoVote
import com.example.aibenchmark.ui.model.entity.DeviceInfoAlias
import com.example.commonutils.jni.CommonJni
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceInfoAliasHelp {
    private val TAG: String = DeviceInfoAliasHelp::class.java.getSimpleName()

    /**
     * The key includes Build.FINGERPRINT, so a new system build reads a different entry and starts
     * from the default alias.
     */
    private val ALIAS_KEY: String = "key_devices_alias" + Build.FINGERPRINT

    fun getDeviceInfoAlias(context: Context): DeviceInfoAlias {
        val deviceAliasJsonBase64 =
            PrefsStore.getDefaultPrefs(context)
                .getString(ALIAS_KEY, "")
        // Any stored value that decrypts or parses to null yields the default DeviceInfoAlias(1,
        // 1). As a result, this method never returns null.
        var alias: DeviceInfoAlias? =
            JsonUtils.fromJson<DeviceInfoAlias?>(
                CommonJni.aesDecryptionString(
                    deviceAliasJsonBase64
                ), DeviceInfoAlias::class.java
            )
        if (alias == null) {
            alias = DeviceInfoAlias(1, 1)
        }
        return alias
    }

    suspend fun updateDeviceInfoAlias(context: Context): DeviceInfoAlias? {
        if (!NetUtils.isNetworkAvailable(context)) {
            return getDeviceInfoAlias(context)
        }
        try {
            DeviceHelper.init(context)
            val paramsMap = HashMap<String?, Any?>()
            paramsMap.put("format", "json")
            paramsMap.put("softversion", StringUtils.intToString(AppConfig.getVersionCode()))
            paramsMap.put("brand", Build.BRAND)
            paramsMap.put("model", Build.MODEL)
            paramsMap.put("device", Build.DEVICE)
            paramsMap.put("manufacturer", Build.MANUFACTURER)
            paramsMap.put("lan", LocaleUtils.localize(context, AppConfig.getLanguage()))
            paramsMap.put("resolution", DisplayUtils.getResolution(context))
            paramsMap.put("cupid", DeviceHelper.getCupid())
            // Integer division truncates; for example, 2,400,500 becomes "2400".
            paramsMap.put(
                "cpuMax",
                StringUtils.longToString((DeviceHelper.getCpuMaxFreq(context) / 1000))
            )
            paramsMap.put("cpuinfo", DeviceHelper.getCpuInfo(context))
            paramsMap.put("glVendor", GpuInfo.getVendor(context))
            paramsMap.put("glRenderer", GpuInfo.getRenderer(context))
            paramsMap.put("gpufrequency", GpuInfo.getFrequency())
            val totalMemory = MemoryUtils.getTotalMemory(context)
            // shr 10 divides by 1024; for example, 8,388,608 becomes "8192". toInt() then narrows
            // the result to Int.
            paramsMap.put(
                "phonememory",
                StringUtils.intToString((totalMemory shr 10).toInt())
            )
            val ramSize = RamInfo.getRamSize(context)
            paramsMap.put(
                "ramsize",
                StringUtils.intToString((ramSize shr 10).toInt())
            )
            paramsMap.put("str10", NetUtils.getNetworkType(context))

            // The CPU architecture is appended with no separator. When getCpuArch returns null,
            // only the model is sent.
            paramsMap.put(
                "str2",
                DeviceHelper.getCpuModel(context) + (DeviceHelper.getCpuArch() ?: "")
            )
            val retrofit = ApiClientOfAutoVote.getApi().getRetrofit()
            // retrofit may be null, which leaves apiStores null and leads to the fallback inside
            // withContext.
            val apiStores = retrofit?.create(ApiStores::class.java)

            // Only the request and the preferences write run on Dispatchers.IO. The parameters
            // above are gathered on the caller's context.
            return withContext(Dispatchers.IO) {
                var alias: DeviceInfoAlias? = null
                var query: String?
                if (apiStores == null) {
                    return@withContext getDeviceInfoAlias(context)
                }

                query = QueryBuilder.build(paramsMap, true)
                alias = apiStores.fetchDeviceInfo(query)
                // Only a non-null reply is encrypted and stored, replacing the earlier cached
                // alias.
                if (alias != null) {
                    val data = JsonUtils.toJson(alias)
                    val aliasJsonBase64 = CommonJni.aesEncryptionString(data)
                    PrefsStore.getDefaultPrefs(context)
                        .putString(ALIAS_KEY, aliasJsonBase64)
                }
                // A null reply leaves the cache untouched and returns the cached alias or the
                // default.
                if (alias == null) {
                    alias = getDeviceInfoAlias(context)
                }
                alias
            }
        } catch (e: Throwable) {
            // Coroutine cancellation propagates; any other failure, including errors, falls back
            // to the stored alias or the default.
            if (e is CancellationException) throw e
            return getDeviceInfoAlias(context)
        }
    }
}
