/*
 * Collects device, memory and app-version details into a parameter map, encodes it with
 * UrlBuilder.buildEncryptedQuery, and sends it through the Retrofit ApiStores service from the
 * ApiClient singleton. One call checks whether a model type's resource can be used. The other
 * reports device details and stores the returned alias fields. That second call falls back to the
 * locally cached alias when offline, when the service or response is null, or when a
 * non-cancellation error is thrown. Both are suspend functions, and the object itself holds no
 * state.
 */
package com.example.network

import app.core.ApiClient
import app.core.ApiStores
import app.core.AppInfoStore
import app.core.DeviceInfo
import app.core.DeviceInfoCache
import app.core.GpuInfo
import app.core.JsonUtils as JsonUtil
import app.core.MemoryInfo
import app.core.NetworkUtil
import app.core.PackageUtils
import app.core.PreferenceHelper
import app.core.ScreenInfo
import app.core.StorageUtils
import app.core.SystemInfo
import app.core.UrlBuilder
import app.core.VerHashBase
import app.core.VerHashReverse
import android.content.Context
import android.os.Build
import com.example.network.entity.DeviceInfoAlias
import com.example.network.entity.LLMResourceVerify
import com.module.commonutils.jni.CommonJni
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HttpEngine {

    /**
     * 验证模型资源是否可用
     * @param context 上下文
     * @param llmType 模型类型
     */
    suspend fun verifyLlmResource(context: Context, llmType: String): LLMResourceVerify? {
        // There is no try/catch here, so network or parsing errors reach the caller. The request
        // runs in the caller's coroutine context, since there is no withContext switch.
        val params = HashMap<String, Any?>()
        params["os"] = "android"
        params["lang"] = AppInfoStore.INSTANCE.getAppInfo(context).getLang()
        params["ver"] = VerHashBase(AppInfoStore.INSTANCE.getAppInfo(context).getAppVersionCode())
        params["oem_id"] = VerHashBase(AppInfoStore.INSTANCE.getAppInfo(context).getOemId())
        params["llm_type"] = llmType

        params["brand"] = Build.BRAND
        params["model"] = Build.MODEL
        params["device"] = Build.DEVICE
        params["product"] = Build.PRODUCT
        params["manufacturer"] = Build.MANUFACTURER
        params["androidver"] = Build.VERSION.RELEASE
        // Shifting right by 10 divides by 1024; for example, 137438953472 becomes 134217728. toInt
        // then keeps only the low 32 bits if the quotient exceeds Int range.
        val internalMemory = (StorageUtils.getTotalSpace(context = context) shr 10).toInt()
        params["phonememory"] = VerHashBase(internalMemory)
        val physicalMemory = (MemoryInfo.getTotalMemory(context) shr 10).toInt()
        params["memory"] = VerHashBase(physicalMemory)


        return ApiClient.getInstance().getRetrofit().create(ApiStores::class.java).verifyLlmResource(UrlBuilder.buildEncryptedQuery(params, true))
    }



    /**
     * 上报设备信息并获取服务端分配的设备别名。
     *
     * ## 执行流程
     * 1. **网络检查**：无网络时直接返回本地缓存的设备信息。
     * 2. **参数构建**：收集 Build、CPU、GPU、屏幕、硬件 ID 等设备信息，
     *    经 [UrlBuilder.buildEncryptedQuery] 生成查询参数。
     * 3. **网络请求**：在 [Dispatchers.IO] 协程中调用 [ApiStores.updateDeviceInfoAlias] 接口上报设备信息。
     * 4. **结果处理**：成功时通过 [AppInfoStore.saveDeviceInfo] 持久化服务端分配的别名信息，
     *    同时将加密后的 JSON 写入本地存储；请求失败或出现异常时返回本地缓存的 [DeviceInfoAlias]。
     *
     * 该方法为 suspend 函数，须在协程作用域中调用。
     *
     * @param context Android 上下文，用于读取设备信息及本地存储。
     * @return [DeviceInfoAlias] 服务端返回的设备别名信息。
     */
    suspend fun updateDeviceInfoAlias(context: Context): DeviceInfoAlias {
        // When offline, the function returns early, so neither SystemInfo.init nor the request
        // runs.
        if (NetworkUtil.isNetworkConnected(context).not()) {
            return DeviceInfoCache.getLocalDeviceInfo(context = context)
        }

        return try {
            // Called ahead of the SystemInfo getters below, inside the try, so that a failure here
            // also yields the cached alias.
            SystemInfo.init(context = context)
            val params = HashMap<String, Any?>()
            params["format"] = "json"
            params["softversion"] = VerHashBase(AppInfoStore.INSTANCE.getAppInfo(context).getAppVersionCode())
            params["brand"] = Build.BRAND
            params["model"] = Build.MODEL
            params["device"] = Build.DEVICE
            params["marketName"] = DeviceInfo.getMarketName()
            params["manufacturer"] = Build.MANUFACTURER
            val localeString = PackageUtils.getLocaleString(context, AppInfoStore.INSTANCE.getAppInfo(context).getOemId())
            params["lan"] = localeString
            params["resolution"] = ScreenInfo.getResolution(context = context)
            params["cupid"] = SystemInfo.getCpuId()
            // The frequency is divided by 1000 before wrapping; for example, 2841600 becomes 2841
            // under integer division.
            params["cpuMax"] = VerHashReverse(SystemInfo.getMaxCpuFrequency(context = context) / 1000)
            params["cpuinfo"] = SystemInfo.getCpuInfo(context = context)
            params["glVendor"] = GpuInfo.getVendor(context)
            params["glRenderer"] = GpuInfo.getRenderer(context = context)
            params["gpufrequency"] = GpuInfo.getFrequencyRange()
            val internalMemory = (StorageUtils.getTotalSpace(context = context) shr 10).toInt()
            params["phonememory"] = VerHashBase(internalMemory)
            val physicalMemory = (MemoryInfo.getTotalMemory(context) shr 10).toInt()
            params["ramsize"] = VerHashBase(physicalMemory)

            val ip = NetworkUtil.getWifiIp(context)
            params["str10"] = ip
            val str10 = SystemInfo.getCpuAbi(context = context)
            val abiList = SystemInfo.getAbiList()
            // The strings are joined with no separator, and a null ABI list adds nothing; for
            // example, "arm64-v8a" with null gives "arm64-v8a".
            val supportedAbis = "$str10${abiList ?: ""}"
            params["str2"] = supportedAbis

            // A null Retrofit instance leaves service null, so the safe call at the request yields
            // null and the elvis returns the cached alias.
            val service = ApiClient.getInstance().getRetrofit()?.create(ApiStores::class.java)

            // Both the request and the persistence run on IO, and this block's value becomes the
            // function's result.
            withContext(Dispatchers.IO) {
                service?.updateDeviceInfoAlias(UrlBuilder.buildEncryptedQuery(params, true))?.let {
                    // Null alias fields are replaced with empty strings before saving, so
                    // saveDeviceInfo receives only non-null values.
                    val str4 = it.str4 ?: ""
                    val str5 = it.str5 ?: ""
                    val str6 = it.str6 ?: ""
                    val str7 = it.str7 ?: ""

                    AppInfoStore.INSTANCE.saveDeviceInfo(context, str4, str5, str6, str7)
                    // The whole response is serialized to JSON, encrypted with
                    // CommonJni.aesEncryptionString, and stored under
                    // DeviceInfoCache.getCacheKey().
                    PreferenceHelper.getInstance(context).putString(DeviceInfoCache.getCacheKey(), CommonJni.aesEncryptionString(JsonUtil.toJson(it)))
                    it
                } ?: DeviceInfoCache.getLocalDeviceInfo(context = context)
            }
        } catch (e: Throwable) {
            // Coroutine cancellation propagates; any other Throwable returns the cache instead of
            // propagating.
            if (e is CancellationException) throw e
            DeviceInfoCache.getLocalDeviceInfo(context = context)
        }
    }

}
