package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Base for bitmap transformations; hands back the original resource when the bitmap is unchanged.
 */
public abstract class BitmapResizeTransform implements qm3<Bitmap> {
  @Override
  @NonNull
  public final it2<Bitmap> b(
      @NonNull Context context, @NonNull it2<Bitmap> resource, int outWidth, int outHeight) {
    // Per the message, rejects a size of zero or less unless it is Target.SIZE_ORIGINAL.
    if (!cx3.x(outWidth, outHeight)) {
      throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
          + " or height: " + outHeight
          + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    fg bitmapPool = com.bumptech.glide.a.e(context).h();
    Bitmap toTransform = resource.get();

    // Integer.MIN_VALUE keeps the bitmap's own dimension
    int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

    Bitmap transformed = transformBitmap(bitmapPool, toTransform, targetWidth, targetHeight);

    final it2<Bitmap> result;
    // If transformBitmap hands back the input bitmap, the original resource is returned as is.
    // Only a new bitmap is wrapped together with the pool.
    if (toTransform.equals(transformed)) {
      result = resource;
    } else {
      result = jg.d(transformed, bitmapPool);
    }

    return result;
  }

  /** Transforms the bitmap to the given target size. */
  public abstract Bitmap transformBitmap(@NonNull fg pool, @NonNull Bitmap toTransform,
      int targetWidth, int targetHeight);
}
