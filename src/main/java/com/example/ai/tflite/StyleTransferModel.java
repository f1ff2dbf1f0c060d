/*
 * Performs style transfer in two stages: the first interpreter turns a style image into an
 * intermediate tensor, and the second combines a content image with that tensor into the styled
 * output. stylizeImage takes two Bitmaps, scales them to [0, 1] floats and returns a Bitmap.
 * createInputBuffers takes prepared bytes and keeps its output buffer in the shared base-class
 * field. toBitmap later converts that stored buffer. The first stage must run first because the
 * second reads its output, and the reported time adds both interpreter calls but leaves out
 * preprocessing.
 */
package com.example.ai.tflite;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.tensorflow.lite.support.image.ImageProcessor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import org.tensorflow.lite.support.common.ops.DequantizeOp;
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;
import org.tensorflow.lite.support.image.TensorImage;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.ai.entity.FramesVerify;

import java.nio.ByteBuffer;

import kotlin.Pair;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ops.ResizeOp;

public final class StyleTransferModel extends TFLiteBase {
    @NotNull
    public static final StyleCompanion Companion = new StyleCompanion(null);
    public static final String TAG = StyleTransferModel.class.getSimpleName();

    public StyleTransferModel(@NotNull Context pContext, @NotNull Model model, @NotNull Device device, int pNumThreads) {
        super(pContext, model, device, pNumThreads);
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(device, "device");
    }

    @NotNull
    public final Bitmap stylizeImage(int batchIndex, @NotNull Bitmap bitmap, @NotNull Bitmap bitmapStyle, @NotNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(bitmapStyle, "bitmapStyle");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");
        TensorBuffer predictOutputBuffer = TensorBuffer.createFixedSize(this.getOutputShape(), DataType.FLOAT32);
        Intrinsics.checkNotNullExpressionValue(predictOutputBuffer, "createFixedSize(...)");
        TensorBuffer transferOutputBuffer = TensorBuffer.createFixedSize(this.getSecondOutputShape(), DataType.FLOAT32);
        Intrinsics.checkNotNullExpressionValue(transferOutputBuffer, "createFixedSize(...)");
        TensorImage input = preprocessBitmap(bitmapStyle, this.getInputHeight(), this.getInputWidth());
        TensorImage input2 = preprocessBitmap(bitmap, this.getSecondInputHeight(), this.getSecondInputWidth());

        long inferenceStartTime = System.nanoTime();
        org.tensorflow.lite.Interpreter interpreter = this.getInterpreter();
        if (interpreter != null) {
            interpreter.run(input.getBuffer(), predictOutputBuffer.getBuffer());
        }
        long inferenceEndTime = System.nanoTime();

        long secondInferenceStartTime = System.nanoTime();
        // Input 0 is the content image and input 1 is the first stage's output; only output 0 of
        // the second model is captured.
        ByteBuffer[] inputs = new ByteBuffer[]{input2.getBuffer(), predictOutputBuffer.getBuffer()};
        org.tensorflow.lite.Interpreter secondInterpreter = this.getSecondInterpreter();
        if (secondInterpreter != null) {
            secondInterpreter.runForMultipleInputsOutputs(inputs, MapsKt.mapOf(new Pair(0, transferOutputBuffer.getBuffer())));
        }
        long secondInferenceEndTime = System.nanoTime();

        framesVerify.setInferenceTime((inferenceEndTime - inferenceStartTime) + (secondInferenceEndTime - secondInferenceStartTime));
        framesVerify.setFrameIndex(batchIndex);
        framesVerify.setResult("");
        return tensorToBitmap(transferOutputBuffer);
    }

    @NotNull
    public final Bitmap tensorToBitmap(@NotNull TensorBuffer tensor) {
        ImageProcessor imageProcessor = new ImageProcessor.Builder()
                .add(new DequantizeOp(0.0F, 255.0F))
                .build();
        TensorImage tensorImage = new TensorImage(DataType.FLOAT32);
        tensorImage.load(tensor);
        Bitmap bitmap = imageProcessor.process(tensorImage).getBitmap();
        Intrinsics.checkNotNullExpressionValue(bitmap, "getBitmap(...)");
        return bitmap;
    }

    @NotNull
    @Override
    public ByteBuffer createInputBuffers(int batchSize, @NotNull byte[] pixels, @NotNull byte[] pixels2, @NotNull FramesVerify framesVerify) {
        Intrinsics.checkNotNullParameter(pixels, "pixels");
        Intrinsics.checkNotNullParameter(pixels2, "pixels2");
        Intrinsics.checkNotNullParameter(framesVerify, "framesVerify");

        TensorBuffer predictOutputBuffer = TensorBuffer.createFixedSize(getOutputShape(), DataType.FLOAT32);
        Intrinsics.checkNotNullExpressionValue(predictOutputBuffer, "createFixedSize(...)");
        TensorBuffer transferOutputBuffer = TensorBuffer.createFixedSize(getSecondOutputShape(), DataType.FLOAT32);
        Intrinsics.checkNotNullExpressionValue(transferOutputBuffer, "createFixedSize(...)");
        setOutputBuffer(transferOutputBuffer);

        long inferenceStartTime = System.nanoTime();
        org.tensorflow.lite.Interpreter interpreter = getInterpreter();
        if (interpreter != null) {
            interpreter.run(ByteBuffer.wrap(pixels2), predictOutputBuffer.getBuffer());
        }
        long inferenceEndTime = System.nanoTime();

        long secondInferenceStartTime = System.nanoTime();
        ByteBuffer[] inputs = new ByteBuffer[]{ByteBuffer.wrap(pixels), predictOutputBuffer.getBuffer()};
        org.tensorflow.lite.Interpreter secondInterpreter = getSecondInterpreter();
        if (secondInterpreter != null) {
            secondInterpreter.runForMultipleInputsOutputs(inputs, MapsKt.mapOf(new Pair<>(0, getOutputBuffer().getBuffer())));
        }
        long secondInferenceEndTime = System.nanoTime();

        framesVerify.setInferenceTime((inferenceEndTime - inferenceStartTime) + (secondInferenceEndTime - secondInferenceStartTime));
        framesVerify.setFrameIndex(batchSize);
        framesVerify.setResult("");
        return getOutputBuffer().getBuffer();
    }

    @Nullable
    @Override
    public Bitmap toBitmap(@NotNull ByteBuffer byteBuffer) {
        Intrinsics.checkNotNullParameter(byteBuffer, "byteBuffer");
        return this.tensorToBitmap(this.getOutputBuffer());
    }

    @NotNull
    @Override
    public String getModelFileName() {
        return "predict_int8.tflite";
    }

    @NotNull
    @Override
    public String getLabelFileName() {
        return "";
    }

    @NotNull
    @Override
    public String getSecondModelFileName() {
        return "transfer_int8.tflite";
    }

    /**
     * Centre-crops to a square, resizes bilinearly, then NormalizeOp(0, 255) maps each channel x
     * to x / 255: 255 becomes 1.0 and 51 becomes 0.2. The multiply by 255 in tensorToBitmap
     * reverses this scale.
     */
    private TensorImage preprocessBitmap(@NotNull Bitmap bitmap, int height, int width) {
        final int cropSize = Integer.min(bitmap.getHeight(), bitmap.getWidth());
        ImageProcessor imageProcessor = new ImageProcessor.Builder()
                .add(new ResizeWithCropOrPadOp(cropSize, cropSize))
                .add(new ResizeOp(height, width, ResizeOp.ResizeMethod.BILINEAR))
                .add(new NormalizeOp(0f, 255f))
                .build();
        TensorImage input = new TensorImage(DataType.FLOAT32);
        input.load(bitmap);
        input = imageProcessor.process(input);
        return input;
    }

    /**
     * Holds no state; the marker constructor only delegates to the no-argument one.
     */
    public static final class StyleCompanion {
        public StyleCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public StyleCompanion() {
        }
    }
}
