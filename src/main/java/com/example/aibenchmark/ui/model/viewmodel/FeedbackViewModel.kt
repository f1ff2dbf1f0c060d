/*
 * Gathers device, app, CPU, memory, storage, screen, camera and GPU details into one query string
 * and posts it to the server with a user's feedback text and contact email. submitFeedback drives
 * the work. On an IO thread it builds the request body from the encoded email and content plus
 * buildFeedbackParams, passes the body through CommonJni.aesEncryptionString, sends it via
 * ApiStores.postFeedback and parses the reply as an integer code. The companion object keeps the
 * last contact string in preferences, separate from submission.
 */
package com.example.aibenchmark.ui.model.viewmodel

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiManager
import app.core.ApiStores
import app.core.AppVersion
import app.core.DeviceInfo
import app.core.GpuInfo
import app.core.PackageUtils
import app.core.MemoryInfo
import app.core.NetworkUtil
import app.core.PreferenceHelper
import app.core.SystemPropertyUtil
import app.core.ResultCallback
import app.core.ScreenInfo
import app.core.StorageUtils
import app.core.SystemInfo
import app.core.DeviceIdUtils
import app.core.UrlBuilder
import com.example.network.entity.FeedBackResponse
import com.module.commonutils.hardware.CameraUtils
import com.module.commonutils.jni.CommonJni
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackViewModel : ViewModel() {

    companion object {
        @JvmField
        val tag: String = FeedbackViewModel::class.java.simpleName

        const val contactKey = "last_feedback_contact"

        const val extraKey = "sExtra"

        /**
         * A null context yields null. Otherwise it returns the stored contact, or an empty string
         * when nothing has been saved.
         */
        @JvmStatic
        fun getLastContact(ctx: Context?): String? =
            ctx?.let { PreferenceHelper.getPreferences(it).getString(contactKey, "") }

        /**
         * A null context makes this a no-op, so nothing is stored.
         */
        @JvmStatic
        fun saveLastContact(ctx: Context?, contact: String?) {
            ctx?.let { PreferenceHelper.getPreferences(it).putString(contactKey, contact) }
        }
    }

    // 含有 + - # 的值需要先做 URL 编码
    private fun String.encodeSpecialChars(): String =
        if (contains("+") || contains("-") || contains("#")) URLEncoder.encode(this, "UTF-8") else this

    /**
     * Returns an empty string for a null context, which leaves the request carrying only the email
     * and feedback fields. The Build values pass through encodeSpecialChars, which URL-encodes a
     * value only if it holds +, - or #. "A+B C" becomes "A%2BB+C", while "Pixel 7" keeps its
     * space.
     */
    private fun buildFeedbackParams(context: Context?, from: Int): String {
        if (context == null) return ""
        // Runs before any of the SystemInfo reads further down.
        SystemInfo.initialize(context)
        // Values are of mixed types and may be null; UrlBuilder.buildQueryString turns them into
        // the query string.
        val map = HashMap<String, Any?>()
        // The caller's from value is passed through unchanged to identify where the feedback was
        // sent from.
        map["source"] = from
        /*
         ************************************************************
         *
         * 机器基本信息
         *
         ************************************************************
         */
        /*
         * 手机品牌
         */
        map["brand"] = Build.BRAND.encodeSpecialChars()
        /*
         * 手机型号
         */
        map["model"] = Build.MODEL.encodeSpecialChars()
        /*
         * 产品名
         */
        map["product"] = Build.PRODUCT.encodeSpecialChars()
        /*
         * 设备名
         */
        map["device"] = Build.DEVICE.encodeSpecialChars()
        /*
         * 制造商
         */
        map["manufacturer"] = Build.MANUFACTURER.encodeSpecialChars()
        /*
         * 系统编译指纹
         */
        map["fingerprint"] = Build.FINGERPRINT.encodeSpecialChars()
        /*
         * 系统版本号
         */
        map["version"] = Build.VERSION.RELEASE.encodeSpecialChars()
        /*
         * 系统ROM版本
         */
        map["rom"] = Build.DISPLAY.encodeSpecialChars()
        /*
         ************************************************************
         *
         * 应用基本信息
         *
         ************************************************************
         */
        /*
         * oem编号
         */
        map["oemid"] = AppVersion.getVersionCode()
        map["softid"] = AppVersion.getBuildType()
        /*
         * 软件版本号
         */
        map["softversion"] = AppVersion.getAppVersionNumber()
        /*
         * 终端上软件的版本号
         */
        map["v"] = AppVersion.getAppVersionNumber()
        /*
         * IMEI号
         */
        map["imei"] = DeviceInfo.INSTANCE.getImei(context, false)
        /*
         * 备用设备码
         */
        map["duid"] = DeviceIdUtils.getDuid(context)
        /*
         * 语言信息
         */
        map["lang"] = PackageUtils.getLocaleString(context, AppVersion.getVersionCode())
        /*
         * 用户所用设备平台
         */
        map["cpuhw"] = SystemInfo.getCpuHardware(context)
        /*
         * CPU当前频率
         */
        map["cpuNow"] = SystemInfo.getCpuNow()
        /*
         * CPU最低频率
         */
        map["cpuMin"] = SystemInfo.getCpuMin(context) / 1000
        /*
         * CPU最大频率
         */
        map["cpuMax"] = SystemInfo.getCpuMax(context) / 1000
        // The same CPU id is sent under both str1 and cpuid.
        map["str1"] = SystemInfo.getCpuId()
        map["cpuid"] = SystemInfo.getCpuId()

        map["cpuPart"] = SystemInfo.getCpuPart(context)
        // str3 and int4 are always sent empty.
        map["str3"] = ""
        map["int4"] = ""
        map["str6"] = SystemPropertyUtil.get("android.os.SystemProperties", "")
        /*
         * 无线网MAC地址
         */
        map["str10"] = NetworkUtil.getMacAddress(context) ?: ""
        map["token"] = ""
        map["token"] = ""

        /*后置摄像头分辨率
         */
        map["camera"] = try {
            // A missing camera, a zero picture size or any exception from CameraUtils all give an
            // empty string.
            val camera = CameraUtils.obtain(context).getBackCamera()
            // A back camera reporting 4000 by 3000 with a positive picPixel is sent as
            // "4000x3000".
            if (camera != null && camera.picPixel > 0.0f) {
                "" + camera.picWidth + "x" + camera.picHeight
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }

        /*前置摄像头分辨率
         */
        map["str4"] = try {
            // Uses the same rules as the back camera, read from getFrontCamera.
            val camera = CameraUtils.obtain(context).getFrontCamera()
            if (camera != null && camera.picPixel > 0.0f) {
                "" + camera.picWidth + "x" + camera.picHeight
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }

        /*系统盘总大小
         */
        map["int6"] = StorageUtils.getSystemTotalSize()

        /*内存总大小
         */
        map["ramsize"] = MemoryInfo.getTotalMemory(context) shr 10
        /*当前内存剩余大小
         */
        map["ramNow"] = String.format(
            Locale.getDefault(),
            "%.02f",
            (MemoryInfo.getAvailableMemory(context) shr 10) / 1024.0F
        )
        /*硬盘总大小
         */
        map["memsize"] = StorageUtils.getDataTotalSize() shr 10
        // Both int2 and int3 carry the same ScreenInfo.getDensity value.
        map["int2"] = ScreenInfo.getDensity(context)
        /*dpi
         */
        map["int3"] = ScreenInfo.getDensity(context)
        /*制式
         */
        map["resolution"] = ScreenInfo.getResolution(context)
        /*外观大小
         */
        map["hardsize"] = ScreenInfo.getSize(context, 2)
        /*GPU Vendor(型号制造商名称)
         */
        map["glVendor"] = GpuInfo.getVendor(context)
        /*GPU Renderer(型号)
         */
        map["glRenderer"] = GpuInfo.getRenderer(context)
        /*GPU Version(版本)
         */
        map["glVersion"] = GpuInfo.getVersion(context)
        /*GPU主频范围
         */
        map["gpufrequency"] = GpuInfo.getFrequencyRange()
        // str8 repeats the GPU frequency range already sent as gpufrequency.
        map["str8"] = GpuInfo.getFrequencyRange()
        map["int6"] = StorageUtils.getSystemTotalSize()

        // A null result from the builder is replaced with an empty string.
        return UrlBuilder.buildQueryString(map, false) ?: ""
    }

    fun submitFeedback(
        pContext: Context?,
        pEmail: String?,
        pContent: String?,
        pFrom: Int,
        pOnSubmitResult: ResultCallback<Int>,
    ) {

        // Because the work runs in viewModelScope, it is cancelled when the ViewModel is cleared,
        // and the callback is then never called.
        viewModelScope.launch {
            // Network and device reads run on the IO dispatcher. The resulting code comes back to
            // the launching coroutine on viewModelScope's dispatcher.
            val returnCode = withContext(Dispatchers.IO) {
                val sb = StringBuilder()
                // The email is URL-encoded in full. A null email is appended as the text "null".
                sb.append("fbemail=").append(pEmail?.let { URLEncoder.encode(it, "UTF-8") }).append("&")
                // The buildFeedbackParams string is appended directly after the encoded content.
                // Any separator between them has to come from that string.
                sb.append("feedback=").append(pContent?.let { URLEncoder.encode(it, "UTF-8") }).append(buildFeedbackParams(pContext, pFrom))

                // 0 is the result for every failure path below: no client, an unsuccessful or null
                // response, an empty body or unparseable text.
                var feedback = 0

                // Without a client, the block returns 0 at once and nothing is sent.
                val apiStores = ApiManager.getInstance().getClient()?.create(ApiStores::class.java)
                    ?: return@withContext feedback
                // The entire assembled string goes through CommonJni.aesEncryptionString before it
                // is posted.
                val response = apiStores.postFeedback(CommonJni.aesEncryptionString(sb.toString()))
                if (response != null && response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // The whole response body is read as text.
                        val text = body.string()
                        // The text must be a bare integer. "1" gives 1, but "ok" or " 1" throws
                        // while parsing, the exception is swallowed and the result stays 0.
                        try {
                            feedback = FeedBackResponse().apply {
                                code = text.toInt()
                            }.code
                        } catch (e: Throwable) {
                        }
                    }
                }
                feedback
            }
            // The callback receives the parsed server code, or 0 on any failure.
            pOnSubmitResult.onResult(returnCode)
        }
    }

}
