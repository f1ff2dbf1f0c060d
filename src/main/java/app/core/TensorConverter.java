/*
 * Turns ARGB pixel arrays and bitmaps into input buffers shaped for each inference SDK and model,
 * and turns float model output back into bitmaps. toModelBuffer chooses a per-SDK builder by
 * matching sdk_type. That builder chooses a layout by model_type, and layouts differ in channel
 * order (RGB or BGR), interleaved versus planar placement, byte versus float values, and
 * normalization range. The YCbCr helpers reduce pixels to luma for super-resolution inputs, and
 * they rebuild colour from predicted luma plus the source chroma. The class keeps no state between
 * calls, so the methods can be called in any order.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import com.example.ai.InputData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import kotlin.math.MathKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/** Converts pixel arrays and bitmaps to and from the tensor layouts each SDK expects. */
public final class TensorConverter {

    /**
     * Shared instance through which callers reach the converters; the class has no other fields,
     * so every call depends only on its arguments.
     */
    public static final TensorConverter INSTANCE = new TensorConverter();

    /** toModelBuffer without a bitmap, for inputs that exist only as pixels. */
    public final ByteBuffer toModelBuffer(InputData inputData, int[] pixels) {
        // Delegating with a null bitmap means the SNPE, MTK and Eden paths still work, because
        // they never read the bitmap.
        return toModelBuffer(inputData, pixels, null);
    }

    /** buildTfLiteBuffer without a bitmap; ESRGAN and style transfer need one and throw without it. */
    public final ByteBuffer buildTfLiteBuffer(InputData inputData, int[] pixels) {
        return buildTfLiteBuffer(inputData, pixels, null);
    }

    /** Reorders an NHWC float array into NCHW layout and returns it as native-order float bytes,
     *  or null for empty input or invalid dimensions. */
    public final byte[] toNchwBytes(float[] nhwc, int n, int c, int h, int w) {
        // The product check rejects any zero dimension. The sign checks reject negative ones, so a
        // product such as (-1)*(-3) still returns null.
        if (nhwc.length == 0 || n * w * h * c == 0 || n < 0 || c < 0 || h < 0 || w < 0) {
            return null;
        }

        // Same length as the input, because only element positions change and no values are added
        // or dropped.
        float[] nchwBuff = new float[nhwc.length];
        for (int batch = 0; batch < n; batch++) {
            for (int ch = 0; ch < c; ch++) {
                int hw = h * w;
                for (int i = 0; i < hw; i++) {
                    // Example with n=1, c=3, h=2, w=2: green of pixel 1 (i=1, ch=1) is read at
                    // NHWC index 1*3+1=4 and written at NCHW index 1*4+1=5, so each channel
                    // becomes a contiguous plane of h*w floats.
                    nchwBuff[batch * c * h * w + ch * h * w + i] = nhwc[batch * h * w * c + i * c + ch];
                }
            }
        }

        // Four bytes per float. The array is heap-backed, so array() below returns the whole
        // written content.
        ByteBuffer buffer = ByteBuffer.allocate(nhwc.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        for (float v : nchwBuff) {
            buffer.putFloat(v);
        }
        byte[] output = buffer.array();
        return output;
    }

    /**
     * Splits a packed ARGB int into 8-bit components, ignoring alpha, and applies BT.601
     * full-range RGB to YCbCr with rounding. Example: pure red (255,0,0) gives Y=round(76.245)=76,
     * Cb=round(84.97)=85, Cr=round(255.5)=256, which the loop below clamps to 255.
     */
    public final int[] rgbToYccInts(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;

        int y = MathKt.roundToInt((0.299 * r) + (0.587 * g) + (0.114 * b));
        int cb = MathKt.roundToInt((128 - (0.168736 * r) - (0.331364 * g)) + (b * 0.5));
        int cr = MathKt.roundToInt((128 + (r * 0.5) - (g * 0.418688) - (b * 0.081312)));

        int[] ycc = {y, cb, cr};
        // Clamping keeps each component within 0..255, so later (byte) casts and yccToRgb receive
        // 8-bit values.
        for (int i = 0; i < 3; i++) {
            ycc[i] = Math.min(ycc[i], 255);
            ycc[i] = Math.max(ycc[i], 0);
        }
        return ycc;
    }

    /**
     * Uses the same rounded integer formula as rgbToYccInts and then scales to 0..1.
     */
    public final float[] rgbToYccNormalized(int rgb) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;

        float y = MathKt.roundToInt((0.299 * r) + (0.587 * g) + (0.114 * b)) / 255.f;
        float cb = MathKt.roundToInt((128 - (0.168736 * r) - (0.331364 * g)) + (b * 0.5)) / 255.f;
        float cr = MathKt.roundToInt((128 + (r * 0.5) - (g * 0.418688) - (b * 0.081312))) / 255.f;

        float[] ycc = {y, cb, cr};
        // Each component is limited to 16/255..235/255. Example: white gives Y=255/255=1.0, which
        // becomes 235/255≈0.9216.
        for (int i = 0; i < 3; i++) {
            ycc[i] = Math.max(ycc[i], 16 / 255f);
            ycc[i] = Math.min(ycc[i], 235 / 255f);
        }
        return ycc;
    }

    /**
     * Inverse BT.601 conversion with each channel clamped to 0..255 before packing with opaque
     * alpha. Example: Y=76, Cb=85, Cr=255 gives r=round(254.05)=254, g=round(0.10)=0 and
     * b=round(-0.20)=0, so pure red comes back as (254,0,0).
     */
    public final int yccToRgb(int y, int cb, int cr) {
        int r = MathKt.roundToInt(y + (1.402 * (cr - 128)));
        int g = MathKt.roundToInt(y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
        int b = MathKt.roundToInt(y + (1.772 * (cb - 128)));
        return Color.rgb(Math.max(Math.min(r, 255), 0), Math.max(Math.min(g, 255), 0), Math.max(Math.min(b, 255), 0));
    }

    /**
     * Reads interleaved RGB floats in the 0..255 range and builds an opaque ARGB_8888 bitmap.
     */
    public final Bitmap floatBufferToBitmap(FloatBuffer outBuffer, int width, int height, int channel) {
        // The output bitmap is width*channel columns by height*channel rows. Example: width 4,
        // height 2, channel 3 gives a 12x6 bitmap, and the pixel array has width2=72 entries to
        // match.
        int width1 = width * channel;
        int width2 = width1 * height * channel;

        int[] out = new int[width2];
        // Walks the buffer three floats (one RGB pixel) at a time.
        IntProgression progression = RangesKt.step(RangesKt.until(0, outBuffer.capacity()), 3);
        // first is 0 and last is the largest multiple of 3 below capacity. With capacity 0 the
        // condition below is false and nothing is written, so the bitmap stays all zeros. The
        // reads at i+1 and i+2 need capacity to be a multiple of three.
        int i = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if (step > 0 && i <= last || step < 0 && last <= i) {
            while (true) {
                // Each component is clamped to 0..255 before conversion, so out-of-range model
                // output saturates instead of wrapping.
                float r = Math.max(0.f, Math.min(outBuffer.get(i), 255.f));
                float g = Math.max(0.f, Math.min(outBuffer.get(i + 1), 255.f));
                float b = Math.max(0.f, Math.min(outBuffer.get(i + 2), 255.f));
                int alpha = 0xff000000;
                // Pixel number is the float offset divided by three. Example: floats 9..11 fill
                // out[3].
                int index = i / 3;
                int col = alpha;
                // On API 26 and above, Color.rgb takes float components in 0..1, hence the
                // division by 255. Older levels pack the truncated ints into the alpha-filled word
                // by hand.
                if (Build.VERSION.SDK_INT >= 26) {
                    col = Color.rgb(r / 255, g / 255, b / 255);
                } else {
                    col = col | (((int) r & 0xff) << 16);
                    col = col | (((int) g & 0xff) << 8);
                    col = col | ((int) b & 0xff);
                }
                out[index] = col;
                // Stopping on last before stepping keeps i from passing the progression end.
                if (i == last) {
                    break;
                }
                i += step;
            }
        }
        Bitmap result = Bitmap.createBitmap(out, width1, height * channel, Bitmap.Config.ARGB_8888);
        return result;
    }

    /** Replaces the luma of each source pixel with the given values and builds a bitmap from the result. */
    public final Bitmap yccToBitmapInPlace(float[] pixels, int width, int height, int[] sourcePixels) {
        // Copies the predicted luma into a width-by-height grid by truncating each float. Both
        // this grid and sourcePixels are indexed as i*height+j, so pixels and sourcePixels must
        // each hold width*height entries in the same order.
        int[][] array = new int[width][];
        for (int i = 0; i < width; i++) {
            array[i] = new int[height];
        }

        int idx = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                array[i][j] = (int) pixels[idx];
                idx++;
            }
        }
        // Scratch storage for the three components of every pixel. Each slot is replaced by the
        // array that rgbToYccInts returns in the loop below.
        int[][][] ycc = new int[width][][];
        for (int k = 0; k < width; k++) {
            ycc[k] = new int[height][];
            for (int m = 0; m < height; m++) {
                ycc[k][m] = new int[3];
            }
        }

        for (int i2 = 0; i2 < width; i2++) {
            for (int i3 = 0; i3 < height; i3++) {
                // Keeps the source pixel's Cb and Cr but overwrites its Y with the predicted
                // value, so colour comes from the input and detail comes from the model.
                ycc[i2][i3] = rgbToYccInts(sourcePixels[(i2 * height) + i3]);
                ycc[i2][i3][0] = array[i2][i3];
                int argbYcc = yccToRgb(ycc[i2][i3][0], ycc[i2][i3][1], ycc[i2][i3][2]);
                // Writes back into the caller's array, so sourcePixels holds the recoloured pixels
                // after the call.
                sourcePixels[(i2 * height) + i3] = argbYcc;
            }
        }
        // The bitmap is built with width as the row stride from the rewritten sourcePixels.
        Bitmap bitmap = Bitmap.createBitmap(sourcePixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    public final Bitmap floatBufferToBitmapUnitRange(FloatBuffer outBuffer, int width, int height) {
        int[] out = new int[width * height];
        // Walks the buffer three floats (one RGB pixel) at a time.
        IntProgression progression = RangesKt.step(RangesKt.until(0, outBuffer.capacity()), 3);
        int i = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if (step > 0 && i <= last || step < 0 && last <= i) {
            while (true) {
                float r = Math.max(0.f, Math.min(outBuffer.get(i), 1.f));
                float g = Math.max(0.f, Math.min(outBuffer.get(i + 1), 1.f));
                float b = Math.max(0.f, Math.min(outBuffer.get(i + 2), 1.f));
                int alpha = 0xff000000;
                int index = i / 3;
                int col = alpha;
                if (Build.VERSION.SDK_INT >= 26) {
                    col = Color.rgb(r, g, b);
                } else {
                    col = col | (((int) (r * 255) & 0xff) << 16);
                    col = col | (((int) (g * 255) & 0xff) << 8);
                    col = col | ((int) (b * 255) & 0xff);
                }
                out[index] = col;
                if (i == last) {
                    break;
                }
                i += step;
            }
        }
        Bitmap result = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        return result;
    }

    /**
     * Eden builder: Inception gets planar RGB bytes, MobileNet SSD gets planar BGR bytes and VDSR
     * gets one luma byte per pixel. ESRGAN, style transfer and unknown names return null.
     */
    public final ByteBuffer buildEdenBuffer(InputData inputData, int[] pixels) {
        String string = inputData.model_type;
        if (Intrinsics.areEqual(string, InputData.Model.INCEPTION_V3.getName())) {
            return toPlanarRgbBytes(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        if (Intrinsics.areEqual(string, InputData.Model.MOBILE_NET_SSD.getName())) {
            return toPlanarBgrBuffer(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        if (Intrinsics.areEqual(string, InputData.Model.VDSR.getName())) {
            return toYChannelBuffer(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        return null;
    }

    public final ByteBuffer toPlanarRgbBytes(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        // Plane starts in bytes: red at 0, green at width*height and blue at 2*width*height.
        // Example: a 2x2 image puts red at 0..3, green at 4..7 and blue at 8..11.
        int offset1 = width * height;
        int offset2 = width * 2 * height;
        // Sized by channel*bytesPerChannel, so channel 3 with one byte per channel exactly fits
        // the three byte planes.
        ByteBuffer imgData = ByteBuffer.allocateDirect(offset1 * channel * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        imgData.rewind();

        int offset0 = 0;
        int index = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixelValue = pixels[index];
                // Each put is preceded by an absolute position, because the three writes for one
                // pixel land in three different planes.
                imgData.position(offset0);
                imgData.put((byte) ((pixelValue >> 16) & 0xFF));
                imgData.position(offset1);
                imgData.put((byte) ((pixelValue >> 8) & 0xFF));
                imgData.position(offset2);
                imgData.put((byte) (pixelValue & 0xFF));
                offset2++;
                offset1++;
                index++;
                offset0++;
            }
        }
        // The last write leaves position at 3*width*height. flip sets the limit there and the
        // position back to 0, so readers see exactly the three planes.
        imgData.flip();
        Intrinsics.checkNotNull(imgData);
        return imgData;
    }

    /**
     * Planar float layout with (v-128)/128 scaling, so 0 maps to -1 and 255 maps to 0.9921875.
     * Plane offsets are in bytes, four per float.
     */
    public final byte[] toNormalizedFloatBytes(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int offset1 = width * height * 4;
        int offset2 = width * 2 * height * 4;
        ByteBuffer imgData = ByteBuffer.allocateDirect(width * height * channel * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        imgData.rewind();
        int offset0 = 0;

        int index = 0;
        // The outer loop runs over width and the inner over height, but index still walks pixels
        // linearly, so plane order follows the pixel array order.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pixelValue = pixels[index];
                imgData.position(offset0);
                imgData.putFloat((((pixelValue >> 16) & 0xFF) - 128.0f) / 128.0f);
                offset0 += 4;
                imgData.position(offset1);
                imgData.putFloat((((pixelValue >> 8) & 0xFF) - 128.0f) / 128.0f);
                offset1 += 4;
                imgData.position(offset2);
                imgData.putFloat(((pixelValue & 0xFF) - 128.0f) / 128.0f);
                offset2 += 4;
                index++;
            }
        }
        // After the last blue write the position equals the end of the third plane. Only those
        // bytes are copied out once flip has reset the position.
        int capacity = imgData.position();
        byte[] bytes = new byte[capacity];
        imgData.flip();
        imgData.get(bytes, 0, capacity);
        return bytes;
    }

    /**
     * Planar bytes in reverse channel order: blue first, then green, then red. Plane starts are
     * scaled by bytesPerChannel while each write stores a single byte.
     */
    public final ByteBuffer toPlanarBgrBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int offset1 = width * height * bytesPerChannel;
        int offset2 = width * 2 * height * bytesPerChannel;
        ByteBuffer imgData = ByteBuffer.allocateDirect(width * height * channel * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        imgData.rewind();
        int offset0 = 0;

        int index = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pixelValue = pixels[index];
                imgData.position(offset0);
                imgData.put((byte) (pixelValue & 0xFF));
                offset0++;
                imgData.position(offset1);
                imgData.put((byte) ((pixelValue >> 8) & 0xFF));
                offset1++;
                imgData.position(offset2);
                imgData.put((byte) ((pixelValue >> 16) & 0xFF));
                offset2++;
                index++;
            }
        }
        // Returned without flip or rewind, so the buffer position stays just past the last red
        // byte written.
        Intrinsics.checkNotNull(imgData);
        return imgData;
    }

    /**
     * One luma byte per pixel taken from rgbToYccInts, in pixel order. The Y value is 0..255, and
     * the (byte) cast keeps its bit pattern.
     */
    public final ByteBuffer toYChannelBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int totalBytes = width * height * channel * bytesPerChannel;
        ByteBuffer buffer = ByteBuffer.allocate(totalBytes).order(ByteOrder.nativeOrder());
        buffer.order(ByteOrder.nativeOrder());
        buffer.rewind();
        for (int i = 0; i < width * height; i++) {
            int[] yCbCrValues = rgbToYccInts(pixels[i]);
            buffer.put((byte) yCbCrValues[0]);
        }
        // Not rewound, so the position remains at width*height on return.
        Intrinsics.checkNotNull(buffer);
        return buffer;
    }

    /**
     * Builds interleaved RGB floats and hands them to toNchwBytes for planar reordering. Three
     * floats are written per pixel, so channel must be 3 for the buffer to fit.
     */
    public final byte[] bitmapToMeanSubtractedBytes(Bitmap bitmap, int width, int height, int channel) {
        FloatBuffer floatBuffer = FloatBuffer.allocate(channel * width * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelValue = bitmap.getPixel(x, y);
                // Each channel has its own mean subtracted and is then divided by 255. Example:
                // red 255 gives (255-123.68)/255≈0.515, and red 0 gives ≈-0.485.
                floatBuffer.put((Color.red(pixelValue) - 123.68f) / 255);
                floatBuffer.put((Color.green(pixelValue) - 116.779f) / 255);
                floatBuffer.put((Color.blue(pixelValue) - 103.939f) / 255);
            }
        }
        float[] floats = floatBuffer.array();
        // Batch of one; toNchwBytes turns the interleaved floats into three channel planes of
        // height*width each.
        byte[] bytes = toNchwBytes(floats, 1, channel, height, width);
        return bytes;
    }

    /**
     * MTK builder: Inception and MobileNet SSD share the same raw interleaved RGB bytes, VDSR gets
     * luma bytes, and any other model returns null.
     */
    public final ByteBuffer buildMtkBuffer(InputData inputData, int[] pixels) {
        String string = inputData.model_type;
        if (Intrinsics.areEqual(string, InputData.Model.INCEPTION_V3.getName())
                || Intrinsics.areEqual(string, InputData.Model.MOBILE_NET_SSD.getName())) {
            return toRgbBytes(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        if (Intrinsics.areEqual(string, InputData.Model.VDSR.getName())) {
            return toYBuffer(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        return null;
    }

    /**
     * Interleaved RGB bytes in row-major order, with alpha dropped. The (byte) cast wraps 128..255
     * to negative values but keeps the bits.
     */
    public final ByteBuffer toRgbBytes(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelValue = pixels[(width * y) + x];
                imgData.put((byte) Color.red(pixelValue));
                imgData.put((byte) Color.green(pixelValue));
                imgData.put((byte) Color.blue(pixelValue));
            }
        }
        // Not rewound, so callers see the position at the end of the written data.
        Intrinsics.checkNotNull(imgData);
        return imgData;
    }

    public final ByteBuffer toYBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int total = width * height;
        // Returns null when there are no pixels or the array is shorter than width*height, so the
        // loop never reads past the array.
        if (total == 0 || pixels.length < total) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(channel * width * height * bytesPerChannel).order(ByteOrder.nativeOrder());
        for (int i = 0; i < total; i++) {
            int[] ycc = rgbToYccInts(pixels[i]);
            byteBuffer.put((byte) ycc[0]);
        }
        // Rewinding puts the position back at 0 so the luma bytes can be read from the start.
        byteBuffer.rewind();
        return byteBuffer;
    }

    /** Writes mean-subtracted blue, green and red values as three consecutive planes. */
    public final byte[] bitmapToPlanarFloatBytes(Bitmap bitmap, int width, int height, int channel) {
        // Four bytes per float are allocated below, so totalSize is counted in floats.
        int totalSize = width * height * channel;
        float[] floatValues = new float[totalSize];

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int idx1 = (i * width) + j;
                int idx2 = idx1 + (width * height);
                int pixelValue = bitmap.getPixel(j, i);
                // Plane indices: blue at idx1, green at idx1+width*height and red at
                // idx1+2*width*height. Example: for a 2x2 bitmap, pixel (x=1,y=0) writes blue at
                // 1, green at 5 and red at 9.
                floatValues[(width * height) + idx2] = (Color.red(pixelValue) - 123.68f) / 255.f;
                floatValues[idx2] = (Color.green(pixelValue) - 116.779f) / 255.f;
                floatValues[idx1] = (Color.blue(pixelValue) - 103.939f) / 255.f;
            }
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(totalSize * 4).order(ByteOrder.nativeOrder());
        for (float f : floatValues) {
            byteBuffer.putFloat(f);
        }
        byte[] result = byteBuffer.array();
        return result;
    }

    /**
     * SNPE builder, dispatched on the model name alone. Every branch produces interleaved or
     * single-channel floats; unknown names return null.
     */
    public final ByteBuffer buildModelBuffer(String modelName, int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        if (Intrinsics.areEqual(modelName, InputData.Model.INCEPTION_V3.getName())) {
            return toInceptionBuffer(pixels, width, height, channel, bytesPerChannel);
        }
        if (Intrinsics.areEqual(modelName, InputData.Model.MOBILE_NET_SSD.getName())) {
            return toMobileNetSsdBuffer(pixels, width, height, channel, bytesPerChannel);
        }
        if (Intrinsics.areEqual(modelName, InputData.Model.VDSR.getName())) {
            return toNormalizedYBuffer(pixels, width, height, channel, bytesPerChannel);
        }
        if (Intrinsics.areEqual(modelName, InputData.Model.ESRGAN.getName())) {
            return toEsrganBuffer(pixels, width, height, channel, bytesPerChannel);
        }
        if (Intrinsics.areEqual(modelName, InputData.Model.STYLE_TRANSFER.getName())) {
            return toStyleTransferBuffer(pixels, width, height, channel, bytesPerChannel);
        }
        return null;
    }

    /**
     * Interleaved RGB floats holding the raw 0..255 values. Twelve bytes are written per pixel, so
     * channel*bytesPerChannel must reach 12.
     */
    public final ByteBuffer toEsrganBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int total = width * height;
        if (total == 0 || pixels.length < total) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(channel * width * height * bytesPerChannel).order(ByteOrder.nativeOrder());
        for (int i = 0; i < total; i++) {
            int color = pixels[i];
            byteBuffer.putFloat(Color.red(color));
            byteBuffer.putFloat(Color.green(color));
            byteBuffer.putFloat(Color.blue(color));
        }
        // Rewound so readers start at the first float.
        byteBuffer.rewind();
        return byteBuffer;
    }

    /**
     * Interleaved RGB floats scaled with (v-128)/128. The subtraction is integer and the division
     * is float, so 0 maps to -1 and 255 maps to 0.9921875.
     */
    public final ByteBuffer toInceptionBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelValue = pixels[(y * width) + x];
                imgData.putFloat((Color.red(pixelValue) - 128) / 128.0f);
                imgData.putFloat((Color.green(pixelValue) - 128) / 128.0f);
                imgData.putFloat((Color.blue(pixelValue) - 128) / 128.0f);
            }
        }
        // Not rewound; the position stays at the end of the written floats.
        Intrinsics.checkNotNull(imgData);
        return imgData;
    }

    /**
     * Interleaved RGB floats mapped symmetrically, so 0 becomes exactly -1 and 255 becomes exactly
     * 1.
     */
    public final ByteBuffer toMobileNetSsdBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int pixelValue = pixels[(i * width) + j];
                imgData.putFloat((Color.red(pixelValue) - 127.5f) / 127.5f); // 255 / 2
                imgData.putFloat((Color.green(pixelValue) - 127.5f) / 127.5f); // 255 / 2
                imgData.putFloat((Color.blue(pixelValue) - 127.5f) / 127.5f); // 255 / 2
            }
        }
        Intrinsics.checkNotNull(imgData);
        return imgData;
    }

    /**
     * Interleaved RGB floats scaled to 0..1. Example: 255 becomes 1.0 and 51 becomes 0.2.
     */
    public final ByteBuffer toStyleTransferBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int total = width * height;
        if (total == 0 || pixels.length < total) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(channel * width * height * bytesPerChannel).order(ByteOrder.nativeOrder());
        for (int i = 0; i < total; i++) {
            int color = pixels[i];
            byteBuffer.putFloat((Color.red(color) - 0) / 255f);
            byteBuffer.putFloat((Color.green(color) - 0) / 255f);
            byteBuffer.putFloat((Color.blue(color) - 0) / 255f);
        }
        byteBuffer.rewind();
        return byteBuffer;
    }

    /**
     * One float per pixel holding normalized luma from rgbToYccNormalized, so values lie in
     * 16/255..235/255.
     */
    public final ByteBuffer toNormalizedYBuffer(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int total = width * height;
        if (total == 0 || pixels.length < total) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(channel * width * height * bytesPerChannel).order(ByteOrder.nativeOrder());
        for (int i = 0; i < total; i++) {
            float[] ycc = rgbToYccNormalized(pixels[i]);
            byteBuffer.putFloat(ycc[0]);
        }
        byteBuffer.rewind();
        return byteBuffer;
    }

    /**
     * TFLite builder. The pixel-array models behave as in the MTK builder, while ESRGAN and style
     * transfer are built from the bitmap.
     */
    public final ByteBuffer buildTfLiteBuffer(InputData inputData, int[] pixels, Bitmap bitmap) {
        String string = inputData.model_type;
        if (Intrinsics.areEqual(string, InputData.Model.INCEPTION_V3.getName())
                || Intrinsics.areEqual(string, InputData.Model.MOBILE_NET_SSD.getName())) {
            return toRgbBytesTfLite(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        if (Intrinsics.areEqual(string, InputData.Model.VDSR.getName())) {
            return toYBytes(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        if (Intrinsics.areEqual(string, InputData.Model.ESRGAN.getName())) {
            // Kotlin's checkNotNull throws NullPointerException here when no bitmap was supplied.
            Intrinsics.checkNotNull(bitmap);
            return resizeBitmapTensor(bitmap, inputData.width, inputData.height);
        }
        if (Intrinsics.areEqual(string, InputData.Model.STYLE_TRANSFER.getName())) {
            Intrinsics.checkNotNull(bitmap);
            return resizeCropTensor(bitmap, inputData.width, inputData.height);
        }
        return null;
    }

    /**
     * Crops or pads the bitmap, centred, to a square whose side is the smaller target dimension,
     * then resizes bilinearly to height x width. Example: a 50x50 target turns a 640x480 bitmap
     * into its central 50x50 square, and the resize then leaves it at 50x50.
     */
    public final ByteBuffer resizeBitmapTensor(Bitmap bitmap, int width, int height) {
        int tempWidth = Integer.min(height, width);
        int tempHeight = Integer.min(height, width);

        ImageProcessor cropShapeOp = new ImageProcessor.Builder()
                .add(new ResizeWithCropOrPadOp(tempWidth, tempHeight))
                .add(new ResizeOp(height, width, ResizeOp.ResizeMethod.BILINEAR))
                .build();
        // A FLOAT32 TensorImage keeps pixel values as 0..255 floats, because this pipeline has no
        // normalize step.
        TensorImage inputImageBuffer = new TensorImage(DataType.FLOAT32);
        inputImageBuffer.load(bitmap);
        TensorImage seedBuffer = cropShapeOp.process(inputImageBuffer);
        // The returned buffer belongs to the processed TensorImage.
        ByteBuffer unbuffer = seedBuffer.getBuffer();
        return unbuffer;
    }

    public final ByteBuffer toRgbBytesTfLite(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * bytesPerChannel);
        imgData.order(ByteOrder.nativeOrder());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelValue = pixels[(width * y) + x];
                imgData.put((byte) Color.red(pixelValue));
                imgData.put(((byte) Color.green(pixelValue)));
                imgData.put(((byte) Color.blue(pixelValue)));
            }
        }
        Intrinsics.checkNotNull(imgData);
        return imgData;
    }

    /**
     * Unlike resizeBitmapTensor, the crop side comes from the bitmap's own shorter edge, so the
     * full central square is kept before resizing to the target size.
     */
    public final ByteBuffer resizeCropTensor(Bitmap bitmap, int width, int height) {
        int cropSize = Integer.min(bitmap.getHeight(), bitmap.getWidth());
        ImageProcessor cropShapeOp = new ImageProcessor.Builder()
                .add(new ResizeWithCropOrPadOp(cropSize, cropSize))
                .add(new ResizeOp(height, width, ResizeOp.ResizeMethod.BILINEAR))
                .add(new NormalizeOp(0.0f, 255.0f))
                .build();
        TensorImage inputImageBuffer = new TensorImage(DataType.FLOAT32);
        inputImageBuffer.load(bitmap);
        TensorImage seedBuffer = cropShapeOp.process(inputImageBuffer);
        ByteBuffer unbuffer = seedBuffer.getBuffer();
        return unbuffer;
    }

    /**
     * Same luma-byte layout and guards as toYBuffer.
     */
    public final ByteBuffer toYBytes(int[] pixels, int width, int height, int channel, int bytesPerChannel) {
        int total = width * height;
        if (total == 0 || pixels.length < total) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(channel * width * height * bytesPerChannel).order(ByteOrder.nativeOrder());
        for (int i = 0; i < total; i++) {
            int[] ycc = rgbToYccInts(pixels[i]);
            byteBuffer.put((byte) ycc[0]);
        }
        byteBuffer.rewind();
        return byteBuffer;
    }

    /**
     * Matches sdk_type by case-sensitive substring in a fixed order: SNPE, MTK, TFLite, then Eden.
     * The first match wins, so a string containing two platform names takes the earlier branch.
     */
    public final ByteBuffer toModelBuffer(InputData inputData, int[] pixels, Bitmap bitmap) {
        String sdk_type = inputData.sdk_type;
        String name = InputData.Platform.S_NPE.getName();
        if (StringsKt.contains(sdk_type, name, false)) {
            String model_type = inputData.model_type;
            // The SNPE path passes no bitmap, so its ESRGAN and style-transfer branches work from
            // the pixel array.
            return buildModelBuffer(model_type, pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        String sdk_type2 = inputData.sdk_type;
        String name2 = InputData.Platform.MTK.getName();
        if (StringsKt.contains(sdk_type2, name2, false)) {
            return buildMtkBuffer(inputData, pixels);
        }
        String sdk_type3 = inputData.sdk_type;
        String name3 = InputData.Platform.TF_LITE.getName();
        if (StringsKt.contains(sdk_type3, name3, false)) {
            return buildTfLiteBuffer(inputData, pixels, bitmap);
        }
        String sdk_type4 = inputData.sdk_type;
        String name4 = InputData.Platform.EDEN.getName();
        if (StringsKt.contains(sdk_type4, name4, false)) {
            return buildEdenBuffer(inputData, pixels);
        }
        // Any unrecognised sdk_type falls back to the TFLite layout without the bitmap, so ESRGAN
        // and style transfer would throw there.
        return buildTfLiteBuffer(inputData, pixels, null);
    }
}
