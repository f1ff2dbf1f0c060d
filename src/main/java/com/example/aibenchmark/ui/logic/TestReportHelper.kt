/*
 * Builds and uploads a device benchmark report, and keeps the state needed to resend an upload
 * that did not succeed. buildReportJson merges several sources into one map and serializes it:
 * device info from DeviceReporter, the temperatures stored by saveStartTemp and saveFinishTemp,
 * per-model platform results, and per-task timings and error counts. sendData marks the upload as
 * pending in preferences, passes the trimmed report through CommonJni and posts it. It marks the
 * upload successful only when the server code is 0. sendDataIfFailed reads that flag and the
 * stored errorBid to resend.
 */
package com.example.aibenchmark.ui.logic
import kotlin.jvm.JvmStatic

import android.content.Context
import app.core.ApiStores
import app.core.AppContainer
import app.core.BenchmarkSettings.INSTANCE as BenchmarkSettings
import app.core.DeviceReporter
import app.core.JsonUtils as JsonUtil
import app.core.Logger
import app.core.PreferenceHelper
import app.core.RuntimeConfig
import app.core.ResultRepository
import com.example.ai.InputData
import com.example.ai.util.RunTypeUtil
import com.module.commonutils.jni.CommonJni
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TestReportHelper
{
    private val TAG = TestReportHelper::class.java.simpleName

    // The keys are shared by the save, set and get helpers below; both temperatures read back as
    // 20 when nothing was saved.
    const val START_TEMP_KEY = "user_test_start_temp"
    const val FINISH_TEMP_KEY = "user_test_finish_temp"
    // Read back as true when unset, so sendDataIfFailed sends nothing until sendData has run at
    // least once.
    const val SUCCESS_KEY = "user_test_success"
    const val ERROR_BID_KEY = "user_test_error_bid"

    @JvmStatic
    fun buildReportJson(
        context: Context,
        trimmed: Boolean = false,
        errorBid: Int = 0,
        extraParams: HashMap<String, Any>? = null
    ): String
    {
        val hashMap = DeviceReporter.collectDeviceInfo(context)

        hashMap["str4"] = getStartTemp(context)
        hashMap["str5"] = getFinishTemp(context)

        // Checked in order: loaded settings give 2 even when stored run data also exists, stored
        // data alone gives 3, and neither gives 0.
        hashMap["scoretype"] = when
        {
            BenchmarkSettings.isSettingsLoaded() -> 2
            BenchmarkSettings.hasStoredRunData(context) -> 3
            else -> 0
        }

        hashMap["ai_model"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.INCEPTION_V3.getName(), true
        )

        hashMap["ai_model2"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.MOBILE_NET_SSD.getName(), true
        )

        hashMap["ai_model3"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.VDSR.getName(), true
        )

        hashMap["ai_model4"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.STYLE_TRANSFER.getName(), true
        )

        hashMap["ai_model5"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.ESRGAN.getName(), true
        )

        // The same five models again with the last argument false, stored under the _reality keys
        // beside the results above.
        hashMap["ai_model_reality"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.INCEPTION_V3.getName(), false
        )

        hashMap["ai_model2_reality"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.MOBILE_NET_SSD.getName(), false
        )

        hashMap["ai_model3_reality"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.VDSR.getName(), false
        )

        hashMap["ai_model4_reality"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.STYLE_TRANSFER.getName(), false
        )

        hashMap["ai_model5_reality"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.ESRGAN.getName(), false
        )

        hashMap["errorBid"] = errorBid

        hashMap["a1"] = ResultRepository.INSTANCE.loadImageClassificationAvgTime(context)
        hashMap["a2"] = ResultRepository.INSTANCE.loadImageClassificationErrorCount(context)

        hashMap["a3"] = ResultRepository.INSTANCE.loadObjectDetectionAvgTime(context)
        hashMap["a4"] = ResultRepository.INSTANCE.loadObjectDetectionErrorCount(context)

        hashMap["a5"] = ResultRepository.INSTANCE.loadSuperResolutionAvgTime(context)
        hashMap["a6"] = ResultRepository.INSTANCE.loadSuperResolutionErrorCount(context)

        hashMap["a7"] = ResultRepository.INSTANCE.loadStyleTransferAvgTime(context)
        hashMap["a8"] = ResultRepository.INSTANCE.loadStyleTransferErrorCount(context)

        hashMap["a9"] = ResultRepository.INSTANCE.loadEnhancedSuperResolutionAvgTime(context)
        hashMap["a10"] = ResultRepository.INSTANCE.loadEnhancedSuperResolutionErrorCount(context)

        // Extras are copied after the built-in fields, so a shared key replaces the built-in
        // value.
        extraParams?.forEach { (k, v) ->
            hashMap[k] = v
        }

        // This runs after the extras are merged, so os or cpuinfo passed in extraParams is dropped
        // too.
        if (trimmed)
        {
            hashMap.remove("os")
            hashMap.remove("cpuinfo")
        }

        val json = JsonUtil.toJson(hashMap)

        // Trimmed form: the fields without the enclosing braces, followed by a comma
        return when
        {
            // For example, {"a":1,"b":2} becomes "a":1,"b":2, with a trailing comma; a blank
            // serialization gives "" here but {} in the full form.
            trimmed -> if (json.isNotBlank()) json.drop(1).dropLast(1) + "," else ""
            else -> if (json.isNotBlank()) json else "{}"
        }
    }

    private fun getFinishTemp(context: Context): Int
    {
        return PreferenceHelper.from(context).getInt(FINISH_TEMP_KEY, 20)
    }

    private fun getErrorBid(context: Context): Int
    {
        return PreferenceHelper.from(context).getInt(ERROR_BID_KEY, 0)
    }

    private fun isSuccess(context: Context): Boolean
    {
        return PreferenceHelper.from(context).getBoolean(SUCCESS_KEY, true)
    }

    private fun getStartTemp(context: Context): Int
    {
        return PreferenceHelper.from(context).getInt(START_TEMP_KEY, 20)
    }

    // Returns at once; the work runs in a new IO coroutine scope that is not tied to any
    // lifecycle, so the caller sees no result or error.
    fun sendData(context: Context, errorBid: Int = 0)
    {
        CoroutineScope(Dispatchers.IO).launch {
            try
            {
                // The pending state is written before any network work. If building, the native
                // call or the upload throws, or the process ends, the flag stays false and
                // sendDataIfFailed resends with this errorBid.
                setSuccess(context, false)
                setErrorBid(context, errorBid)

                val apiStores = AppContainer.instance.getHttpClient().create(ApiStores::class.java)

                val params = HashMap<String, Any>()
                params["tb_name"] = "pi_android_ai_imeiall_history_v3"

                val raw = CommonJni.benchmarkGetData(
                    context,
                    buildReportJson(
                        context,
                        true,
                        errorBid,
                        params
                    )
                )

                val result = apiStores.uploadReport(raw)

                Logger.debug(TAG, result.toString())

                // Any other code leaves the flag false; a thrown exception is only logged, with
                // the same effect.
                if (result.getCodeValue() == 0)
                {
                    setSuccess(context, true)
                }
            }
            catch (e: Throwable)
            {
                Logger.error(TAG, "sendData ", e)
            }
        }
    }

    // Resends with the stored errorBid, which repeats the pending-then-success cycle.
    fun sendDataIfFailed(context: Context): Unit = when
    {
        !isSuccess(context) -> sendData(context, getErrorBid(context))
        else -> Unit
    }

    // Stores the current RuntimeConfig temperature, which buildReportJson reports as str5.
    fun saveFinishTemp(pContext: Context): Unit =
        PreferenceHelper
            .from(pContext)
            .putInt(
                FINISH_TEMP_KEY,
                RuntimeConfig
                    .getConfig(pContext)
                    .temperature
            )

    private fun setErrorBid(context: Context, errorBid: Int = 0)
    {
        PreferenceHelper.from(context).putInt(ERROR_BID_KEY, errorBid)
    }

    private fun setSuccess(context: Context, success: Boolean)
    {
        PreferenceHelper.from(context).putBoolean(SUCCESS_KEY, success)
    }

    // Stores the current RuntimeConfig temperature, which buildReportJson reports as str4.
    fun saveStartTemp(pContext: Context)
    {
        PreferenceHelper
            .from(pContext)
            .putInt(
                START_TEMP_KEY,
                RuntimeConfig
                    .getConfig(pContext)
                    .temperature
            )
    }
}
