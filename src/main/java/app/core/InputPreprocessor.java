/*
 * Turns image pixels into byte buffers for model input, picking the encoding first by SDK platform
 * and then by model type from InputData. loadBitmapPixels decodes the image through
 * BitmapTransform at the target size and copies its packed color ints. toByteBuffer then routes
 * MTK to three per-model packers and TF_LITE only to VDSR. Each route returns null for an
 * unmatched type, a zero-area size or too few pixels, and otherwise returns a buffer rewound to
 * position 0.
 */
package app.core;

import android.graphics.Bitmap;

import com.example.ai.InputData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class InputPreprocessor {

    public static ByteBuffer toByteBuffer(int[] pixels, InputData inputData) {
        if (InputData.Platform.MTK.getName().equals(inputData.sdk_type)) {
            return toModelBuffer(inputData, pixels);
        } else if (InputData.Platform.TF_LITE.getName().equals(inputData.sdk_type)) {
            return toTfLiteBuffer(inputData, pixels);
        }
        return null;
    }

    public static int[] loadBitmapPixels(String imagePath, InputData inputData) {
        Bitmap bitmap = BitmapTransform.INSTANCE.decodeCenterSquare(imagePath, inputData.width, inputData.height);
        int[] pixels = new int[inputData.width * inputData.height];
        // Copies width*height color ints using the bitmap's own width as row stride; the bitmap is
        // recycled right after, so only the array outlives this method.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, inputData.width, inputData.height);
        BitmapTransform.INSTANCE.recycle(bitmap);
        return pixels;
    }

    public static ByteBuffer toModelBuffer(InputData inputData, int[] pixels) {
        if (InputData.Model.INCEPTION_V3.getName().equals(inputData.model_type)) {
            return toInceptionV3Buffer(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        } else if (InputData.Model.MOBILE_NET_SSD.getName().equals(inputData.model_type)) {
            return toMobileNetSsdBuffer(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        } else if (InputData.Model.VDSR.getName().equals(inputData.model_type)) {
            return toVdsrBuffer(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        return null;
    }

    public static ByteBuffer toInceptionV3Buffer(int[] pixels, int width, int height, int channel, int numByte) {
        Logger.log("TestMain", "preProcessingForMTKofIV3");
        int singleImageSize = width * height;
        // Rejects a zero area or an array shorter than width*height before allocating; longer
        // arrays are accepted and only the first width*height entries are read.
        if (singleImageSize == 0 || pixels.length < singleImageSize) {
            return null;
        }

        // Capacity is channel*width*height*numByte, e.g. 224x224 with 3 channels of 1 byte gives
        // 150528, exactly the three bytes written per pixel; a smaller product makes put throw
        // BufferOverflowException.
        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * numByte).order(ByteOrder.nativeOrder());
        for (int i = 0; i < singleImageSize; ++i) {
            // Shifts the packed ARGB int right by 16, 8 and 0 and masks each to one byte, dropping
            // alpha; e.g. 0xFF336699 writes 0x33, 0x66, 0x99.
            imgData.put((byte) ((pixels[i] >> 16) & 0xFF));
            imgData.put((byte) ((pixels[i] >> 8) & 0xFF));
            imgData.put((byte) (pixels[i] & 0xFF));
        }
        // Rewinding puts the position back at 0; otherwise it would sit at the end and a reader
        // would see no remaining bytes.
        imgData.rewind();
        return imgData;
    }

    public static ByteBuffer toMobileNetSsdBuffer(int[] pixels, int width, int height, int channel, int numByte) {
        int singleImageSize = width * height;
        if (singleImageSize == 0 || pixels.length < singleImageSize) {
            return null;
        }

        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * numByte).order(ByteOrder.nativeOrder());
        for (int i = 0; i < singleImageSize; ++i) {
            imgData.put((byte) ((pixels[i] >> 16) & 0xFF));
            imgData.put((byte) ((pixels[i] >> 8) & 0xFF));
            imgData.put((byte) (pixels[i] & 0xFF));
        }
        imgData.rewind();
        return imgData;
    }

    public static ByteBuffer toVdsrBuffer(int[] pixels, int width, int height, int channel, int numByte) {
        int singleImageSize = width * height;
        if (singleImageSize == 0 || pixels.length < singleImageSize) {
            return null;
        }

        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * numByte).order(ByteOrder.nativeOrder());
        for (int i = 0; i < singleImageSize; ++i) {
            // Only the first element of rgbToYcc's result is kept, cast to one byte per pixel, so
            // this layout needs channel*numByte of at least 1.
            int[] ycc = BitmapUtils.rgbToYcc(pixels[i]);
            imgData.put((byte) ycc[0]);
        }
        imgData.rewind();
        return imgData;
    }

    public static ByteBuffer toTfLiteBuffer(InputData inputData, int[] pixels) {
        if (InputData.Model.VDSR.getName().equals(inputData.model_type)) {
            return toTfLiteVdsrBuffer(pixels, inputData.width, inputData.height, inputData.channel, inputData.numBytesPerChannel);
        }
        return null;
    }

    public static ByteBuffer toTfLiteVdsrBuffer(int[] pixels, int width, int height, int channel, int numByte) {
        int singleImageSize = width * height;
        if (singleImageSize == 0 || pixels.length < singleImageSize) {
            return null;
        }

        ByteBuffer imgData = ByteBuffer.allocate(channel * width * height * numByte).order(ByteOrder.nativeOrder());
        for (int i = 0; i < singleImageSize; ++i) {
            int[] ycc = BitmapUtils.rgbToYcc(pixels[i]);
            imgData.put((byte) ycc[0]);
        }
        imgData.rewind();
        return imgData;
    }
}
