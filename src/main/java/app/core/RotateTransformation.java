/*
 * Glide bitmap transformation that rotates by a fixed number of degrees and ignores the requested
 * output size. Degrees alone decide equality, the hash and the disk cache key, so equal rotations
 * share cached results.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapResizeTransform {
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.Rotate";

    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public final int degrees;

    public RotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds four big-endian bytes after the ID, so 90 degrees adds 00 00 00 5A.
        messageDigest.update(ByteBuffer.allocate(4).putInt(degrees).array());
    }

    @Override
    public Bitmap transformBitmap(@NonNull BitmapPool bitmapPool, @NonNull Bitmap inBitmap, int outWidth, int outHeight) {
        return TransformationUtils.rotateImage(inBitmap, degrees);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RotateTransformation) {
            RotateTransformation other = (RotateTransformation) o;
            return degrees == other.degrees;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash depends only on degrees, matching equals.
        return ImageUtil.combineHash(-950519196, ImageUtil.hashOf(degrees));
    }
}
