/*
 * Runs an image model through one interpreter and turns its float output into a 512 by 512 RGB
 * Bitmap. Input comes either as raw bytes or as a Bitmap. processImage crops the Bitmap to a
 * centred square, resizes it to the interpreter's input size, runs it and hands the output to
 * tensorToBitmap. Both entry points time only the interpreter call and write that time, the
 * caller's index and an empty result into the given FramesVerify.
 */
package com.example.ai.tflite;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.tensorflow.lite.support.image.ImageProcessor;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;
import org.tensorflow.lite.support.image.TensorImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import com.example.ai.entity.FramesVerify;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ops.ResizeOp;

public final class EsrganModel extends TFLiteBase {

    @NotNull
    public static final EsrganCompanion Companion = new EsrganCompanion(null);
    public static final String TAG = EsrganModel.class.getSimpleName();

    public EsrganModel(@NotNull Context pContext, @NotNull Model model, @NotNull Device device, int pNumThreads) {
        super(pContext, model, device, pNumThreads);
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(device, "device");
    }

    /**
     * Wraps the pixels bytes as the input without converting them, so their layout must already
     * match the model input; pixels2 is not read. Without an interpreter the run is skipped and
     * the output buffer is returned as allocated.
     */
    @NotNull
    @Override
    public ByteBuffer createInputBuffers(int batchSize, @NotNull byte[] pixels, @NotNull byte[] pixels2, @NotNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(pixels2, "pixels2");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");

        TensorBuffer outputTensor = TensorBuffer.createFixedSize(getOutputShape(), DataType.FLOAT32);
        Intrinsics.checkNotNullExpressionValue(outputTensor, "createFixedSize(...)");
        long inferenceTime = System.nanoTime();
        org.tensorflow.lite.Interpreter interpreter = getInterpreter();
        if (interpreter != null) {
            interpreter.run(ByteBuffer.wrap(pixels), outputTensor.getBuffer());
        }
        long inferenceTimeEnd = System.nanoTime();
        outputTensor.getBuffer().rewind();
        framesVerify.setInferenceTime(inferenceTimeEnd - inferenceTime);
        framesVerify.setFrameIndex(batchSize);
        framesVerify.setResult("");
        return outputTensor.getBuffer();
    }

    /**
     * Reads the floats three at a time and writes one ARGB int per triple into a fixed 512 by 512
     * array; a shorter tensor leaves the remaining pixels as 0, which is fully transparent.
     * Example: (300, -5, 128) clamps to (255, 0, 128), and Color.rgb then receives (1.0, 0.0,
     * 0.502).
     */
    public final Bitmap tensorToBitmap(TensorBuffer tensor) {
        FloatBuffer intValues = tensor.getBuffer().asFloatBuffer();
        final int[] bitmap = new int[512 * 512];
        // Every pixel is three consecutive floats (R, G, B), each clamped to [0, 255].
        for (int bitmapIndex = 0, i = 0; i < intValues.capacity(); i += 3, bitmapIndex++) {
            final float r = Math.max(0, Math.min(intValues.get(i), 255));
            final float g = Math.max(0, Math.min(intValues.get(i + 1), 255));
            final float b = Math.max(0, Math.min(intValues.get(i + 2), 255));
            // Color.rgb with float arguments exists only from API 26, so older releases build the
            // opaque pixel by shifting the truncated channel bytes; (255, 0, 128) packs to
            // 0xFFFF0080.
            bitmap[bitmapIndex] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Color.rgb(r / 255, g / 255, b / 255)
                    : 0xff000000 | (((int) r & 0xff) << 16) | (((int) g & 0xff) << 8) | ((int) b & 0xff);
        }
        return Bitmap.createBitmap(bitmap, 512, 512, Bitmap.Config.ARGB_8888);
    }

    public final Bitmap processImage(int batchIndex, Bitmap tmpBit, FramesVerify framesVerify) {
        TensorBuffer outputTensor = TensorBuffer.createFixedSize(getOutputShape(), DataType.FLOAT32);
        Intrinsics.checkNotNullExpressionValue(outputTensor, "createFixedSize(...)");
        TensorImage inputTensor = preprocessBitmap(tmpBit, getInputHeight(), getInputWidth());
        long inferenceTime = System.nanoTime();
        org.tensorflow.lite.Interpreter interpreter = getInterpreter();
        if (interpreter != null) {
            interpreter.run(inputTensor.getBuffer(), outputTensor.getBuffer());
        }
        long inferenceTimeEnd = System.nanoTime();
        // asFloatBuffer in tensorToBitmap starts its view at the byte buffer's current position,
        // so the rewind makes that view cover the whole output.
        outputTensor.getBuffer().rewind();
        framesVerify.setInferenceTime(inferenceTimeEnd - inferenceTime);
        framesVerify.setFrameIndex(batchIndex);
        framesVerify.setResult("");
        return tensorToBitmap(outputTensor);
    }

    /**
     * Crops or pads to a centred square whose side is the shorter edge, then resizes bilinearly to
     * height by width; the values stay floats in [0, 255]. Example: 640x480 loses 80 columns on
     * each side, leaving 480x480.
     */
    public final TensorImage preprocessBitmap(Bitmap bitmap, int height, int width) {
        final int cropSize = Integer.min(bitmap.getHeight(), bitmap.getWidth());
        ImageProcessor imageProcessor = new ImageProcessor.Builder()
                .add(new ResizeWithCropOrPadOp(cropSize, cropSize))
                .add(new ResizeOp(height, width, ResizeOp.ResizeMethod.BILINEAR))
                .build();
        TensorImage input = new TensorImage(DataType.FLOAT32);
        input.load(bitmap);
        input = imageProcessor.process(input);
        return input;
    }

    @Override
    public String getModelFileName() {
        return "ESRGAN-128q.tflite";
    }

    @Override
    public String getLabelFileName() {
        return "";
    }

    @Override
    public String getSecondModelFileName() {
        return "";
    }

    /**
     * Holds no state; the marker constructor only delegates to the no-argument one.
     */
    public static final class EsrganCompanion {
        public EsrganCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public EsrganCompanion() {
        }
    }
}
