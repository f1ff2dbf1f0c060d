/*
 * Base for TensorFlow Lite models. The constructor builds interpreter options for the chosen
 * device, memory-maps up to two model assets named by the subclass, records their input sizes and
 * output shapes, and loads a label list. Subclasses override classifyImage or detectObjects to run
 * inference on the loaded interpreter, while the base versions return -1 or empty values. close
 * releases both interpreters and any GPU delegate, and Factory picks the subclass from the input
 * data's model type.
 */
package com.example.ai.tflite;

import app.core.AssetFileUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;
import org.tensorflow.lite.support.common.FileUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.ai.InputData;
import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.ObjectLabel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.gpu.CompatibilityList;
import org.tensorflow.lite.gpu.GpuDelegate;

@SourceDebugExtension("SMAP\nTFLiteBase.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TFLiteBase.kt\ncom/example/ai/tflite/TFLiteBase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,187:1\n1#2:188\n*E\n")
public abstract class TFLiteBase {
    /**
     * Holds create, which maps a model type name to a subclass instance.
     */
    @NonNull
    public static final Factory Companion = new Factory(null);
    /**
     * Assigned once in the static block at the end of the class.
     */
    @NonNull
    public static final String TAG;
    /**
     * Set from the first model's input tensor in the constructor; stays 0 when no model file is
     * named or loading throws first.
     */
    public int inputHeight;
    public int inputWidth;
    @Nullable
    public org.tensorflow.lite.Interpreter interpreter;
    /**
     * Shared by both interpreters, so they run with the same device and thread settings.
     */
    @NonNull
    public final org.tensorflow.lite.Interpreter.Options options;
    @NonNull
    public int[] outputShape;
    /**
     * Created from the still-empty secondOutputShape before any model is read, and not rebuilt
     * when the shapes are filled in later.
     */
    @NonNull
    public TensorBuffer outputBuffer;
    @NonNull
    public int[] secondOutputShape;
    @Nullable
    public org.tensorflow.lite.Interpreter secondInterpreter;
    public int secondInputWidth;
    public int secondInputHeight;
    /**
     * Null when no label file is named or when model loading threw before labels were read.
     */
    @Nullable
    public List<String> labels;
    /**
     * Set only on the GPU path when the device supports the delegate, and released by close.
     */
    @Nullable
    public GpuDelegate gpuDelegate;

    /**
     * Calls the subclass's abstract getters before the subclass's own fields are set, so those
     * getters must return constants and must not depend on subclass state.
     */
    public TFLiteBase(@NonNull Context pContext, @NonNull Model model, @NonNull Device device, int numThreads) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(device, "device");
        this.options = new org.tensorflow.lite.Interpreter.Options();
        this.outputShape = new int[0];
        this.secondOutputShape = new int[0];
        TensorBuffer outBuffer = TensorBuffer.createFixedSize(this.secondOutputShape, DataType.FLOAT32);
        Intrinsics.checkNotNullExpressionValue(outBuffer, "createFixedSize(...)");
        this.outputBuffer = outBuffer;
        CompatibilityList COMP_LIST = new CompatibilityList();
        // A null device is rejected above, so the default branch can only be reached by an enum
        // value not listed here.
        switch (device) {
            case NNAPI:
                // NNAPI still gets the thread count, which applies to work left on the CPU.
                this.options.setUseNNAPI(true);
                this.options.setNumThreads(numThreads);
                break;
            case GPU:
                // Use the GPU delegate only when the device supports it, otherwise fall back to CPU threads
                if (COMP_LIST.isDelegateSupportedOnThisDevice()) {
                    GpuDelegate.Options gpuOptions = COMP_LIST.getBestOptionsForThisDevice();
                    this.gpuDelegate = new GpuDelegate(gpuOptions);
                    this.options.addDelegate(this.gpuDelegate);
                    break;
                } else {
                    // The fallback keeps a CPU interpreter with the thread count but without
                    // XNNPACK, unlike the CPU case.
                    this.options.setNumThreads(numThreads);
                    break;
                }
            case CPU:
                this.options.setUseXNNPACK(true);
                this.options.setNumThreads(numThreads);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        try {
            // A blank name skips the model and leaves interpreter null and both input sizes 0.
            if (!StringsKt.isBlank(getModelFileName())) {
                // loadMappedFile opens an asset file descriptor, which fails for assets stored
                // compressed; such a failure lands in the catch below.
                org.tensorflow.lite.Interpreter firstModel = new org.tensorflow.lite.Interpreter(FileUtil.loadMappedFile(pContext, getModelFileName()), this.options);
                this.interpreter = firstModel;
                // Input shape is [batch, height, width, channels]
                org.tensorflow.lite.Tensor inputTensor = firstModel.getInputTensor(0);
                int[] shape;
                if (inputTensor != null && (shape = inputTensor.shape()) != null) {
                    // For example, a shape of [1, 224, 224, 3] gives inputHeight 224 and, below,
                    // inputWidth 224.
                    this.inputHeight = shape[1];
                } else {
                    this.inputHeight = 0;
                }
                org.tensorflow.lite.Tensor inputTensor2 = firstModel.getInputTensor(0);
                if (inputTensor2 != null && (shape = inputTensor2.shape()) != null) {
                    this.inputWidth = shape[2];
                } else {
                    this.inputWidth = 0;
                }
                org.tensorflow.lite.Tensor outputTensor = firstModel.getOutputTensor(0);
                if (outputTensor != null && (shape = outputTensor.shape()) != null) {
                    // For a classifier with 1001 classes this would hold [1, 1001].
                    this.outputShape = shape;
                } else {
                    this.outputShape = new int[0];
                }
            } else {
                Logger.debug(TAG, "TFLite failed to load model with model file not found");
            }
            // The second model is read the same way and shares the options, and with them any GPU
            // delegate.
            if (!StringsKt.isBlank(getSecondModelFileName())) {
                org.tensorflow.lite.Interpreter secondModel = new org.tensorflow.lite.Interpreter(FileUtil.loadMappedFile(pContext, getSecondModelFileName()), this.options);
                this.secondInterpreter = secondModel;
                org.tensorflow.lite.Tensor inputTensor = secondModel.getInputTensor(0);
                int[] shape;
                if (inputTensor != null && (shape = inputTensor.shape()) != null) {
                    this.secondInputHeight = shape[1];
                } else {
                    this.secondInputHeight = 0;
                }
                org.tensorflow.lite.Tensor inputTensor2 = secondModel.getInputTensor(0);
                if (inputTensor2 != null && (shape = inputTensor2.shape()) != null) {
                    this.secondInputWidth = shape[2];
                } else {
                    this.secondInputWidth = 0;
                }
                org.tensorflow.lite.Tensor outputTensor = secondModel.getOutputTensor(0);
                if (outputTensor != null && (shape = outputTensor.shape()) != null) {
                    this.secondOutputShape = shape;
                } else {
                    this.secondOutputShape = new int[0];
                }
            } else {
                Logger.debug(TAG, "TFLite failed to load model2 with model2 file not found");
            }

            // Reached only when both model steps finished without throwing; otherwise labels stays
            // null.
            this.labels = loadLabelList(pContext);

        } catch (Exception e) {
            Logger.error(TAG, "TFLite failed to load model with error: " + e.getMessage());
        }

        // Logged even when loading failed.
        Logger.debug(TAG, "Created a Tensorflow Lite Interpreter.");
    }

    public final void setOutputShape(@NonNull int[] outputShape) {
        Intrinsics.checkNotNullParameter(outputShape, "<set-?>");
        this.outputShape = outputShape;
    }

    public final void setSecondOutputShape(@NonNull int[] secondOutputShape) {
        Intrinsics.checkNotNullParameter(secondOutputShape, "<set-?>");
        this.secondOutputShape = secondOutputShape;
    }

    public final void setOutputBuffer(@NonNull TensorBuffer outputBuffer) {
        Intrinsics.checkNotNullParameter(outputBuffer, "<set-?>");
        this.outputBuffer = outputBuffer;
    }

    @NonNull
    public abstract String getModelFileName();

    @NonNull
    public abstract String getLabelFileName();

    @NonNull
    public abstract String getSecondModelFileName();

    /**
     * Each field is nulled after closing, so a second call does nothing. The delegate is closed
     * last, after the interpreters that use it.
     */
    public final void close() {
        org.tensorflow.lite.Interpreter firstModel = this.interpreter;
        if (firstModel != null) {
            firstModel.close();
        }
        this.interpreter = null;

        org.tensorflow.lite.Interpreter secondModel = this.secondInterpreter;
        if (secondModel != null) {
            secondModel.close();
        }
        this.secondInterpreter = null;

        GpuDelegate delegate = this.gpuDelegate;
        if (delegate != null) {
            delegate.close();
        }
        this.gpuDelegate = null;
    }

    public final int getInputWidth() {
        return this.inputWidth;
    }

    public final void setInputWidth(int i) {
        this.inputWidth = i;
    }

    public final int getSecondInputWidth() {
        return this.secondInputWidth;
    }

    public final void setSecondInputWidth(int i) {
        this.secondInputWidth = i;
    }

    public final int getInputHeight() {
        return this.inputHeight;
    }

    public final void setInputHeight(int i) {
        this.inputHeight = i;
    }

    public final int getSecondInputHeight() {
        return this.secondInputHeight;
    }

    public final void setSecondInputHeight(int i) {
        this.secondInputHeight = i;
    }

    @Nullable
    public final org.tensorflow.lite.Interpreter getInterpreter() {
        return this.interpreter;
    }

    public final void setInterpreter(@Nullable org.tensorflow.lite.Interpreter interpreter) {
        this.interpreter = interpreter;
    }

    @Nullable
    public final org.tensorflow.lite.Interpreter getSecondInterpreter() {
        return this.secondInterpreter;
    }

    public final void setSecondInterpreter(@Nullable org.tensorflow.lite.Interpreter secondInterpreter) {
        this.secondInterpreter = secondInterpreter;
    }

    @Nullable
    public final List<String> getLabels() {
        return this.labels;
    }

    public final void setLabels(@Nullable List<String> labels) {
        this.labels = labels;
    }

    /**
     * Reads one label per line from the label asset; returns null when no label file is configured.
     */
    public final List<String> loadLabelList(Context context) {
        // A blank name yields null rather than an empty list, which callers treat as having no
        // labels.
        String labelFileName = getLabelFileName();
        if (StringsKt.isBlank(labelFileName)) {
            return null;
        }
        ArrayList<String> labels_local = new ArrayList<>();
        try {
            // The reader uses the default charset. Each line becomes one label, and empty lines
            // are kept as empty strings.
            BufferedReader reader = new BufferedReader(new InputStreamReader(AssetFileUtils.openAsset(context, labelFileName, "")));
            String line = null;
            // Lines are added in order until readLine returns null, which closes the reader and
            // returns the list; a three-line file gives three labels.
            while (true) {
                String tmpLine = reader.readLine();
                if (tmpLine != null) {
                    line = tmpLine;
                } else {
                    tmpLine = null;
                }
                if (tmpLine == null) {
                    reader.close();
                    return labels_local;
                }

                if (line != null) {
                    labels_local.add(line);
                }
            }
        } catch (Throwable tr) {
            Logger.logThrowable(TAG, "loadLabelList ", tr);
            return labels_local;
        }
    }

    @Nullable
    public Bitmap toBitmap(@NonNull ByteBuffer byteBuffer) {
        Intrinsics.checkNotNullParameter(byteBuffer, "byteBuffer");
        return null;
    }

    @NonNull
    public final int[] getOutputShape() {
        return this.outputShape;
    }

    @NonNull
    public final int[] getSecondOutputShape() {
        return this.secondOutputShape;
    }

    @NonNull
    public final TensorBuffer getOutputBuffer() {
        return this.outputBuffer;
    }

    /**
     * Returns -1, the same value subclasses use for failure, so a model without its own override
     * reports failure.
     */
    public int classifyImage(int frameIndex, @Nullable String path, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> recognitions, @Nullable ArrayList<ObjectLabel> recognitions_ground, @NonNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");
        return -1;
    }

    /**
     * Returns -1 unless a subclass overrides it, as DetectorQuantizedMobileNet does.
     */
    public int detectObjects(int frameIndex, @NonNull byte[] pixels, @Nullable ArrayList<ObjectLabel> recognitions_ground, @NonNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");
        return -1;
    }

    @NonNull
    public ByteBuffer createInputBuffers(int frameIndex, @NonNull byte[] pixels, @NonNull byte[] pixels2, @NonNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(pixels2, "pixels2");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");
        ByteBuffer allocate = ByteBuffer.allocate(0);
        Intrinsics.checkNotNullExpressionValue(allocate, "allocate(...)");
        return allocate;
    }

    @NonNull
    public float[] createOutputs(int frameIndex, @NonNull byte[] pixels, @NonNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");
        return new float[0];
    }

    /**
     * Chooses how the constructor configures options: XNNPACK on CPU, NNAPI, or the GPU delegate
     * with a CPU fallback.
     */
    public enum Device {
        CPU,
        NNAPI,
        GPU;

        @NonNull
        public static EnumEntries<Device> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    /**
     * getEntries returns the values in declaration order: FLOAT, then QUANTIZED.
     */
    public enum Model {
        FLOAT,
        QUANTIZED;

        @NonNull
        public static EnumEntries<Model> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Nullable
        public final TFLiteBase create(@NonNull Context pContext, @NonNull InputData inputData, @NonNull Model model, @NonNull Device device, int numThreads) {
            Intrinsics.checkNotNullParameter(pContext, "pContext");
            Intrinsics.checkNotNullParameter(inputData, "inputData");
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(device, "device");

            String model_type = inputData.model_type;
            if (Intrinsics.areEqual(model_type, InputData.Model.INCEPTION_V3.getName())) {
                return new ClassifierQuantizedMobileNet(pContext, model, device, numThreads);
            } else if (Intrinsics.areEqual(model_type, InputData.Model.MOBILE_NET_SSD.getName())) {
                return new DetectorQuantizedMobileNet(pContext, model, device, numThreads);
            } else if (Intrinsics.areEqual(model_type, InputData.Model.VDSR.getName())) {
                return new VdsrModel(pContext, model, device, numThreads);
            } else if (Intrinsics.areEqual(model_type, InputData.Model.ESRGAN.getName())) {
                return new EsrganModel(pContext, model, device, numThreads);
            } else if (Intrinsics.areEqual(model_type, InputData.Model.STYLE_TRANSFER.getName())) {
                return new StyleTransferModel(pContext, model, device, numThreads);
            }

            return null;
        }
    }

    static {
        // Gives the log tag "TFLiteBase", which subclasses share through TAG.
        String simpleName = TFLiteBase.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        TAG = simpleName;
    }
}
