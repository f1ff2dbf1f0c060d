/*
 * Runs one interpreter on raw input bytes and returns its 65536 output bytes as unsigned float
 * values, recording the inference time, the frame index and an empty result in FramesVerify.
 */
package com.example.ai.tflite;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;
import org.jetbrains.annotations.NotNull;

import android.content.Context;

import com.example.ai.entity.FramesVerify;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class VdsrModel extends TFLiteBase {
    @NotNull public static final VdsrCompanion Companion = new VdsrCompanion(null);

    public static final String TAG;

    public VdsrModel(@NotNull Context pContext, @NotNull Model model, @NotNull Device device, int pNumThreads) {
        super(pContext, model, device, pNumThreads);
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(device, "device");
    }

    @NotNull
    @Override
    public float[] createOutputs(int batchSize, @NotNull byte[] pixels, @NotNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");

        try {
            ByteBuffer outputValue = ByteBuffer.allocate(65536);
            long inferenceTime = System.nanoTime();
            org.tensorflow.lite.Interpreter interpreter = this.getInterpreter();
            if (interpreter != null) {
                interpreter.run(ByteBuffer.wrap(pixels), outputValue);
            }

            long inferenceTimeEnd = System.nanoTime();
            framesVerify.setInferenceTime(inferenceTimeEnd - inferenceTime);
            framesVerify.setFrameIndex(batchSize);
            framesVerify.setResult("");
            FloatBuffer result = FloatBuffer.allocate(65536);

            // Output bytes are read back as unsigned values in [0, 255].
            for(int i = 0; i < 65536; ++i) {
                float element = outputValue.get(i);
                result.put(element < (float)0 ? element + (float)256 : element);
            }

            return result.array();
        } catch (Exception e) {
            String tag = TAG;
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            Logger.error(tag, "recognizeImage ", e);
            return new float[0];
        }
    }

    @NotNull
    @Override
    public String getModelFileName() {
        return "vdsr_quantized_256_256_20210401.tflite";
    }

    @NotNull
    @Override
    public String getLabelFileName() {
        return "";
    }

    @NotNull
    @Override
    public String getSecondModelFileName() {
        return "";
    }

    static {
        TAG = VdsrModel.class.getSimpleName();
    }

    /**
     * Holds no state; the marker constructor only delegates to the no-argument one.
     */
    public static final class VdsrCompanion {
        public VdsrCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public VdsrCompanion() {
        }
    }
}
