/*
 * Keeps one BaseModel in a lazily created, process-wide singleton. initialize picks a model class
 * from the requested type and loads it, and release drops it. inferFrame pushes one buffer through
 * prepareInput, prepareOutput, execute and collectOutput and returns the first collected output.
 * The model field is shared by these calls, so inferFrame returns an empty array until initialize
 * has assigned a model. Each inferred frame adds one FramesVerify to the caller's TestResult.
 */
package com.example.ai.mtk.sync

import ai.BaseModel
import ai.InceptionV3Model
import ai.MobileNetSsdModel
import ai.VdsrModel
import com.example.ai.InputData
import com.example.ai.OutputData
import com.example.ai.entity.FramesVerify
import com.example.ai.entity.TestResult
import java.nio.ByteBuffer
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class MtkSyncAI {

    private var model: BaseModel? = null

    companion object {
        private val TAG: String = MtkSyncAI::class.java.simpleName

        @JvmStatic
        val instance: MtkSyncAI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MtkSyncAI() }
    }

    /**
     * Creates and loads the model for the requested model type.
     * Returns 0 on success, -1 for an unknown model type and -3 if loading fails.
     */
    fun initialize(
        data: InputData
    ): Int {
        val modelType = data.model_type
        // MOBILE_NET_SSD gets a second path from reserved_field1, while the other types get only
        // model_file. An unmatched type returns -1 and leaves any previous model untouched.
        model = if (modelType == InputData.Model.INCEPTION_V3.getName()) {
            InceptionV3Model(arrayOf(data.model_file))
        } else if (modelType == InputData.Model.MOBILE_NET_SSD.getName()) {
            MobileNetSsdModel(arrayOf(data.model_file, data.reserved_field1))
        } else if (modelType == InputData.Model.VDSR.getName()) {
            VdsrModel(arrayOf(data.model_file))
        } else
            return -1
        // The model is assigned before load runs, so after a load failure (-3) the field still
        // holds the unloaded instance.
        try {
            model?.load()
        } catch (e: Exception) {
            return -3
        }
        return 0
    }

    fun release() {
        model?.release()
        model = null
        System.gc()
    }

    fun inferFrame(
        buffer: ByteBuffer?,
        testResult: TestResult
    ): FloatArray {
        if (model == null || buffer == null)
            return FloatArray(0)

        val verify = FramesVerify()
        verify.frameScale = 1f
        val buffs = ArrayList<OutputData>()
        val inputBuffers = model!!.prepareInput(buffer)
        val dst = model!!.prepareOutput()
        // execute's return value is stored as the frame's inference time and then added to
        // testResult.totalTime.
        verify.inferenceTime =
            model!!.execute(inputBuffers, dst)

        testResult.totalTime = testResult.totalTime + verify.inferenceTime
        testResult.framesVerifyList?.add(verify)
        model?.collectOutput(dst, buffs)
        return buffs[0].data
    }

}
