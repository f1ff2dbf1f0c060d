/*
 * Converts single pixels between YUV/YCbCr and RGB with full-range coefficients, and also decodes
 * a bitmap from a path and saves a bitmap as JPEG. Both conversions are pure and clamp every
 * channel to 0–255. The file helpers treat I/O failure differently: decodeFile returns null, while
 * saveJpeg prints the error and rethrows it.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Example: Y=100, U=128, V=128 cancels every chroma term and gives gray (100,100,100). Y=255
     * with V=255 gives R≈433, which is clamped to 255 below.
     */
    public static int yuvToRgb(int Y, int U, int V) {
        double R = Y + 1.402 * (V - 128);
        double G = Y - 0.34414 * (U - 128) - 0.71414 * (V - 128);
        double B = Y + 1.772 * (U - 128);
        int ir = (int) Math.round(R);
        int ig = (int) Math.round(G);
        int ib = (int) Math.round(B);
        if (ir > 255) {
            ir = 255;
        }
        if (ir < 0) {
            ir = 0;
        }

        if (ig > 255) {
            ig = 255;
        }
        if (ig < 0) {
            ig = 0;
        }

        if (ib > 255) {
            ib = 255;
        }
        if (ib < 0) {
            ib = 0;
        }
        return Color.rgb(ir, ig, ib);
    }

    /**
     * Returns null when the file cannot be opened or read, and also when BitmapFactory cannot
     * decode the stream.
     */
    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        try (FileInputStream fis = new FileInputStream(new File(path))) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static int[] rgbToYcc(int rgbValue) {
        int ycc[] = new int[3];
        int red, green, blue;
        double Y, Cb, Cr;
        // 从像素中获取RGB值。注意，像素值用Java表示在一个顺序：AlphaRGB（从最重要到最轻)。
        red = rgbValue >> 16 & 0xFF;
        green = rgbValue >> 8 & 0xFF;
        blue = rgbValue & 0xFF;
        // Example: opaque pure red 0xFFFF0000 gives Y≈76.2→76 and Cb≈84.97→85, while Cr=255.5
        // rounds to 256 and the loop below clamps it to 255.
        Y = (0.299 * red + 0.587 * green + 0.114 * blue);
        Cb = (128 - 0.168736 * red - 0.331364 * green + 0.500000 * blue);
        Cr = (128 + 0.500000 * red - 0.418688 * green - 0.081312 * blue);
        // 在YCbCr四舍五入为整数。
        ycc[0] = (int) Math.round(Y);
        ycc[1] = (int) Math.round(Cb);
        ycc[2] = (int) Math.round(Cr);
        // 脚夹在0-255的范围。
        for (int channel = 0; channel < 3; channel++) {
            if (ycc[channel] > 255) {
                ycc[channel] = 255;
            }
            if (ycc[channel] < 0) {
                ycc[channel] = 0;
            }
        }
        return ycc;

    }

    // 字节流保存位图文件。
    public static void saveJpeg(Bitmap bitmap, String filePath) throws IOException {
        // The directory is everything before the last '/'. A path without '/' makes lastIndexOf
        // return -1, and substring then throws StringIndexOutOfBoundsException.
        String dest = filePath.substring(0, filePath.lastIndexOf("/"));

        File file2 = new File(dest);
        if (!file2.exists()) {
            file2.mkdirs();
        }

        File file = new File(filePath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the JPEG at quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
