/*
 * Chooses a TFLiteBase precision (QUANTIZED or FLOAT) and device (CPU, GPU or NNAPI) from the
 * model type and a CPU hardware string, then builds it with four threads and keeps it in a
 * singleton. detectObjects, classifyImage and runInference each create a FramesVerify and pass it
 * to the matching TFLiteBase call to be filled. Afterwards they add its inferenceTime to
 * TestResult.totalTime and append it to framesVerifyList. The tfliteBase field is shared by every
 * call: until initialize returns 0, the forwarding methods return -1 or an empty array. They still
 * record a FramesVerify holding whatever inferenceTime it starts with.
 */
package com.example.ai.tflite

import ai.LogUtil
import android.content.Context
import android.os.Build
import com.example.ai.InputData
import com.example.ai.entity.FramesVerify
import com.example.ai.entity.ObjectLabel
import com.example.ai.entity.TestResult
import java.io.IOException
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class AiTuTuTfLite {

    private var tfliteBase: TFLiteBase? = null

    companion object {
        private val TAG: String = AiTuTuTfLite::class.java.simpleName

        @JvmStatic
        val instance: AiTuTuTfLite by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiTuTuTfLite() }
    }

    /**
     * Initializes a `Classifier`.
     * Returns 0 on success or -2 if the classifier cannot be created.
     */
    fun initialize(pContext: Context, inputData: InputData): Int {
        val modelType = inputData.model_type
        // QUANTIZED on CPU is the default, and it is kept for any model type not matched below;
        // creation is still attempted in that case.
        var model = TFLiteBase.Model.QUANTIZED
        var device = TFLiteBase.Device.CPU
        // Matching is case-insensitive and the first matching substring wins. An entry with a
        // numeric suffix must therefore stay above the bare family name it contains, or the
        // shorter entry would catch it first and pick CPU instead of GPU.
        if (modelType == InputData.Model.INCEPTION_V3.getName()) {
            val cpuHardware: String = inputData.cpuHardware
            if (cpuHardware.contains("Kirin9000", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin990", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin985", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin820", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin980", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin970", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin810", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("exynos990", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.CPU
            } else if (cpuHardware.contains("SM8350", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else {
                // Unmatched hardware switches to NNAPI only above Android P, meaning API 29 or
                // later. On API 28 or older, it keeps the QUANTIZED/CPU default.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    model = TFLiteBase.Model.QUANTIZED
                    device = TFLiteBase.Device.NNAPI
                }
            }
        } else if (modelType == InputData.Model.MOBILE_NET_SSD.getName()) {
            val cpuHardware: String = inputData.cpuHardware
            // For this model type, most listed hardware gets the FLOAT model on GPU. The
            // family-level entries and the fallback stay QUANTIZED.
            if (cpuHardware.contains("Kirin9000", true)) {
                model = TFLiteBase.Model.FLOAT
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin810", true)) {
                model = TFLiteBase.Model.FLOAT
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin990", true)) {
                model = TFLiteBase.Model.FLOAT
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin980", true)) {
                model = TFLiteBase.Model.FLOAT
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin985", true)) {
                model = TFLiteBase.Model.FLOAT
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin820", true)) {
                model = TFLiteBase.Model.FLOAT
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin970", true)) {
                model = TFLiteBase.Model.FLOAT
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("exynos990", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.CPU
            } else {
                // One exact build fingerprint is pinned to QUANTIZED on CPU before the API-level
                // check, because Build.FINGERPRINT must equal the literal exactly. Any other build
                // falls through to NNAPI on API 29 or later.
                val fingerprint = Build.FINGERPRINT
                if (fingerprint == "blackshark/PRS-A0/penrose:11/PROS2103120CN00MPK/V12.0.1.0.RBICNBS:user/release-keys") {
                    model = TFLiteBase.Model.QUANTIZED
                    device = TFLiteBase.Device.CPU
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    model = TFLiteBase.Model.QUANTIZED
                    device = TFLiteBase.Device.NNAPI
                }
            }
        } else if (modelType == InputData.Model.VDSR.getName()) {
            // Uses the same hardware-to-device table as INCEPTION_V3, always with the QUANTIZED
            // model.
            val cpuHardware: String = inputData.cpuHardware
            if (cpuHardware.contains("Kirin9000", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin990", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin985", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin820", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.NNAPI
            } else if (cpuHardware.contains("kirin980", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin970", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("kirin810", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("exynos990", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else if (cpuHardware.contains("exynos", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.CPU
            } else if (cpuHardware.contains("SM8350", true)) {
                model = TFLiteBase.Model.QUANTIZED
                device = TFLiteBase.Device.GPU
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    model = TFLiteBase.Model.QUANTIZED
                    device = TFLiteBase.Device.NNAPI
                }
            }
        }

        // Only IOException is caught. On that path the method returns -2 without assigning, so
        // tfliteBase keeps whatever it held before.
        try {
            LogUtil.d(
                TAG,
                "Creating classifier. model= ${model}, device = $device, numThreads = 4"
            )
            // The thread count is fixed at 4, matching the value written to the log above.
            tfliteBase = TFLiteBase.create(
                pContext,
                inputData,
                model,
                device,
                /*numThreads*/4
            )
        } catch (e: IOException) {
            LogUtil.e(TAG, "Failed to create classifier.$e")
            return -2
        }
        return 0
    }

    /**
     * Nulling the field makes later forwarding calls return -1 or an empty array until initialize
     * runs again.
     */
    fun release() {
        tfliteBase?.close()
        tfliteBase = null
        System.gc()
    }

    fun detectObjects(
        index: Int,
        imageName: String?,
        pixels: ByteArray?,
        imageLabels: ArrayList<ObjectLabel>?,
        imageVerifies: ArrayList<ObjectLabel>?,
        testResult: TestResult,
        frameScale: Float = 1.0f
    ): Int {
        val verify = FramesVerify()
        verify.frameScale = frameScale
        // The returned count comes from TFLiteBase, or is -1 when no model has been created. The
        // timing bookkeeping below runs in both cases.
        val fNum = if (tfliteBase == null) -1 else
            tfliteBase!!.detectObjects(index, imageName, pixels, imageLabels, imageVerifies, verify)

        // Times accumulate across calls on the same TestResult. For example, frames of 12 and 15
        // raise totalTime by 27.
        testResult.totalTime = testResult.totalTime + verify.inferenceTime
        // framesVerifyList is nullable; when it is null, the per-frame record is dropped but
        // totalTime is still updated.
        testResult.framesVerifyList?.add(verify)
        return fNum
    }

    fun classifyImage(
        index: Int,
        pixels: ByteArray?,
        imageLabels: ArrayList<ObjectLabel>?,
        testResult: TestResult,
        frameScale: Float = 1.0f
    ): Int {
        val verify = FramesVerify()
        verify.frameScale = frameScale
        // Like detectObjects, this returns TFLiteBase's result or -1 when uninitialized, and fills
        // labels through imageLabels.
        val fNum = if (tfliteBase == null) -1 else
            tfliteBase!!.classifyImage(index, pixels, imageLabels, verify)

        testResult.totalTime = testResult.totalTime + verify.inferenceTime
        testResult.framesVerifyList?.add(verify)
        return fNum
    }

    fun runInference(
        index: Int,
        pixels: ByteArray?,
        testResult: TestResult,
        frameScale: Float = 1.0f
    ): FloatArray {
        val verify = FramesVerify()
        verify.frameScale = frameScale
        // A null result, whether from a missing tfliteBase or from runInference itself, becomes an
        // empty FloatArray. Callers therefore never receive null.
        val imgBuffer = (if (tfliteBase == null) null else
            tfliteBase!!.runInference(index, pixels, verify)) ?: FloatArray(0)

        testResult.totalTime = testResult.totalTime + verify.inferenceTime
        testResult.framesVerifyList?.add(verify)
        return imgBuffer
    }

}
