/*
 * Wraps a TensorFlow Lite interpreter around a model and label list read from app assets, whose
 * paths each subclass supplies. Construction memory-maps the model, sets up the interpreter
 * options for the chosen device and thread count, builds the interpreter, and then reads the
 * labels one per line. Subclasses do the recognition work in recognizeImage through the protected
 * tflite and labels. Callers get an instance from create, which picks the subclass from the
 * input's model type, and must call close when finished to free the interpreter and any GPU
 * delegate.
 */
package com.obmedor.ai.tflite

import android.content.Context
import com.obmedor.ai.InputData
import com.obmedor.ai.entity.FramesVerify
import com.obmedor.ai.entity.ObjectLabel
import com.obmedor.commonutils.Logger
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import unnamed.AssetFiles
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

abstract class TFLiteBase @Throws(IOException::class) constructor(pContext: Context,
                                                                  model: Model,
                                                                  device: Device,
                                                                  numThreads: Int) {

    /**
     * Options used to configure the Tensorflow Lite interpreter.
     */
    private val tfliteOptions = Interpreter.Options()

    /**
     * Holds the mapped model bytes that the interpreter reads from. close sets it to null.
     */
    private var tfliteModel: MappedByteBuffer? = null

    /**
     * Set only for Device.GPU. close releases it after the interpreter.
     */
    private var gpuDelegate: GpuDelegate? = null

    protected var tflite: Interpreter? = null

    /**
     * Labels corresponding to the output of the vision model.
     */
    protected var labels: List<String>? = null

    protected abstract val modelPath: String

    protected abstract val labelPath: String

    /**
     * Steps run in this order because the options must be fully set before they are passed to the
     * Interpreter constructor. The model parameter is not read here.
     */
    init {
        tfliteModel = loadModelFile(pContext)
        when (device) {
            Device.NNAPI -> tfliteOptions.setUseNNAPI(true)
            Device.GPU -> {
                gpuDelegate = GpuDelegate()
                tfliteOptions.addDelegate(gpuDelegate)

            }
            Device.CPU -> {
            }
        }
        tfliteOptions.setNumThreads(numThreads)
        // The !! throws NullPointerException when loadModelFile returned null because the asset
        // descriptor could not be opened.
        tflite = Interpreter(tfliteModel!!, tfliteOptions)
        labels = loadLabelList(pContext)
        Logger.log("Created a Tensorflow Lite Image Classifier.")
    }

    /**
     * Reads label list from Assets.
     */
    private fun loadLabelList(context: Context): List<String> {
        val labelList = ArrayList<String>()
        // Any failure is logged and swallowed, so labels may be empty or partial instead of
        // failing construction.
        try {

            val reader = BufferedReader(InputStreamReader(AssetFiles.open(context, labelPath, "")))
            var line = reader.readLine()
            while (line != null) {
                labelList.add(line)
                line = reader.readLine()
            }
            reader.close()
        } catch (e: Throwable) {
            Logger.error(TAG, "loadLabelList ", e)
        }
        return labelList
    }

    /**
     * Memory-map the model file in Assets.
     */
    @Throws(IOException::class)
    private fun loadModelFile(context: Context): MappedByteBuffer? {
        val fileDescriptor = AssetFiles.openFd(context, modelPath, "")
        fileDescriptor?.let {
            val inputStream = FileInputStream(it.fileDescriptor)
            try {
                val fileChannel = inputStream.channel
                // The offset and declared length locate the model inside the asset file, so only
                // that range is mapped.
                val startOffset = it.startOffset
                val declaredLength = it.declaredLength

                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            } finally {
                // The nested finally closes the descriptor even if closing the stream throws. The
                // mapping stays valid after the channel is closed.
                try {
                    inputStream.close()
                } finally {
                    it.close()
                }
            }
        }
        return null
    }

    /**
     * Frees up Tensorflow Lite resources.
     */
    fun close() {
        // The interpreter is closed before the delegate it uses. Nulling each field makes a second
        // call to close do nothing.
        if (tflite != null) {
            tflite!!.close()
            tflite = null
        }
        gpuDelegate?.close()
        gpuDelegate = null
        tfliteModel = null
    }

    abstract fun recognizeImage(index: Int,
                                imageName: String?,
                                pixels: ByteArray?,
                                objectLabels: ArrayList<ObjectLabel>?,
                                imageVerifies: ArrayList<ObjectLabel>?,
                                framesVerify: FramesVerify): Int

    /**
     * The model type.
     */
    enum class Model {
        FLOAT,
        QUANTIZED
    }

    enum class Device {
        CPU,
        NNAPI,
        GPU
    }

    companion object {
        private val TAG = TFLiteBase::class.java.simpleName

        @Throws(IOException::class)
        fun create(pContext: Context,
                   inputData: InputData,
                   model: Model,
                   device: Device,
                   numThreads: Int): TFLiteBase? {
            // Compares the model_type string with each enum's getName(). An unrecognised type
            // returns null rather than throwing, while an IOException from a subclass constructor
            // propagates to the caller.
            return when (inputData.model_type) {
                InputData.Model.INCEPTION_V3.getName() -> InceptionV3Classifier(pContext, model, device, numThreads)
                InputData.Model.MOBILE_NET_SSD.getName() -> MobileNetSsdClassifier(pContext, model, device, numThreads)
                else -> null
            }
        }
    }
}
