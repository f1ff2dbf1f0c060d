/*
 * Stateless bitmap helpers reached through the INSTANCE singleton: rotation, per-axis scaling,
 * resizing to a target size, and several ways of cutting a square out of a bitmap or a decoded
 * image file and scaling it. Each method builds a Matrix and passes it to Bitmap.createBitmap, so
 * the result is a new bitmap or, where the framework allows, the source itself. Inputs are not
 * recycled, apart from the intermediate bitmap inside squareScale. Non-null parameters are checked
 * with Kotlin Intrinsics, which throw on null.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapTransform {

    /**
     * The class holds no fields, so one shared instance serves all callers.
     */
    @NonNull
    public static final BitmapTransform INSTANCE = new BitmapTransform();

    @Nullable
    public final Bitmap rotate(@Nullable Bitmap bitmap, float f) {
        Bitmap bitmap2 = null;
        new Matrix().postRotate(f);
        // A null bitmap skips the work and null comes back.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(f);
            Unit unit = Unit.INSTANCE;
            // createBitmap moves the rotated content into a new bitmap sized to its rotated
            // bounds; for example 90 degrees turns 100x50 into 50x100.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            if (createBitmap != null) {
                bitmap2 = createBitmap;
            }
        }
        // Falls back to the input when no new bitmap was made.
        return bitmap2 == null ? bitmap : bitmap2;
    }

    @NonNull
    public final Bitmap scale(@NonNull Bitmap pBitmap, float f, float f2) {
        Intrinsics.checkNotNullParameter(pBitmap, "pBitmap");
        int width = pBitmap.getWidth();
        int height = pBitmap.getHeight();
        Matrix matrix = new Matrix();
        // f and f2 are factors, not sizes: 0.5 and 0.5 turn 200x100 into 100x50, without
        // filtering.
        matrix.setScale(f, f2);
        Unit unit = Unit.INSTANCE;
        Bitmap createBitmap = Bitmap.createBitmap(pBitmap, 0, 0, width, height, matrix, false);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "let(...)");
        return createBitmap;
    }

    @NonNull
    public final Bitmap resize(@NonNull Bitmap pBitmap, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(pBitmap, "pBitmap");
        int width = pBitmap.getWidth();
        int height = pBitmap.getHeight();
        // calculate the scale
        Matrix m = new Matrix();
        // When the size already matches, the matrix stays identity and createBitmap may hand back
        // the source object itself.
        if (pBitmap.getWidth() != targetWidth || pBitmap.getHeight() != targetHeight) {
            // Example: 400x300 to 200x200 gives factors 0.5 and about 0.667, so the aspect ratio
            // is not kept; filtering is on for this call.
            float scaleWidth = ((float) targetWidth) / pBitmap.getWidth();
            float scaleHeight = ((float) targetHeight) / pBitmap.getHeight();
            m.setScale(scaleWidth, scaleHeight);
        }
        Unit unit = Unit.INSTANCE;
        Bitmap resizedBitmap = Bitmap.createBitmap(pBitmap, 0, 0, width, height, m, true);
        Intrinsics.checkNotNullExpressionValue(resizedBitmap, "createBitmap(...)");
        return resizedBitmap;
    }

    @NonNull
    public final Bitmap squareScale(@NonNull Bitmap pBitmap, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(pBitmap, "pBitmap");
        // The square side is the longer edge, e.g. 300 for a 300x200 input.
        int maxSize = pBitmap.getWidth() > pBitmap.getHeight() ? pBitmap.getWidth() : pBitmap.getHeight();
        Bitmap squareBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(squareBitmap, "createBitmap(...)");
        Canvas mCanvas = new Canvas(squareBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Source and destination rects are the same size, so the image is copied unscaled into the
        // top-left corner and the rest of the square keeps the new bitmap's transparent pixels,
        // e.g. the bottom 100 rows for 300x200.
        mCanvas.drawBitmap(
                pBitmap,
                new Rect(0, 0, pBitmap.getWidth(), pBitmap.getHeight()),
                new Rect(0, 0, pBitmap.getWidth(), pBitmap.getHeight()),
                paint
        );
        // The whole square, padding included, is scaled to the target without filtering.
        Bitmap s = Bitmap.createScaledBitmap(squareBitmap, targetWidth, targetHeight, false);
        Intrinsics.checkNotNullExpressionValue(s, "createScaledBitmap(...)");
        // 回收源
        recycle(squareBitmap);
        return s;
    }

    @NonNull
    public final Bitmap centerCropResize(@NonNull Bitmap pBitmap, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(pBitmap, "pBitmap");
        // 裁剪为正方形（从较长边的末端开始）并缩放
        int offset = 0;
        int reWidth;
        int offsetX = 0;
        int offsetY = 0;
        // Example: 400x300 gives offset 100, offsetX 100 and side 300, so the crop covers x 100 to
        // 400 and the rightmost square is kept; a portrait image keeps its bottom square the same
        // way.
        if (pBitmap.getWidth() > pBitmap.getHeight()) {
            offset = pBitmap.getWidth() - pBitmap.getHeight();
            offsetX = offset;
            reWidth = pBitmap.getHeight();
        } else {
            offset = pBitmap.getHeight() - pBitmap.getWidth();
            offsetY = offset;
            reWidth = pBitmap.getWidth();
        }
        Matrix m = new Matrix();
        // Scaling is skipped only when the square side equals both targets; otherwise each axis
        // gets its own factor, so unequal targets give a non-square result, such as 150x100 from a
        // 300 side.
        if (reWidth != targetWidth || reWidth != targetHeight) {
            float scaleWidth = ((float) targetWidth) / reWidth;
            float scaleHeight = ((float) targetHeight) / reWidth;
            m.setScale(scaleWidth, scaleHeight);
        }
        Bitmap resizedBitmap = Bitmap.createBitmap(
                pBitmap,
                offsetX, offsetY,
                reWidth, reWidth,
                m,
                true
        );
        Intrinsics.checkNotNullExpressionValue(resizedBitmap, "createBitmap(...)");
        return resizedBitmap;
    }

    /**
     * Null and already recycled bitmaps are ignored, so a second call on the same bitmap does
     * nothing.
     */
    public final void recycle(@Nullable Bitmap pBitmap) {
        if (pBitmap != null && !pBitmap.isRecycled())
            pBitmap.recycle();
    }

    @NonNull
    public final Bitmap decodeScaledSquare(@NonNull String imagePath, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        // 1. 先解码图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只加载尺寸，不加载实际像素
        BitmapFactory.decodeFile(imagePath, options);
        // 2. 正式加载图片
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the file can't be decoded, and the next line then throws a
        // NullPointerException.
        Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath, options);
        // 3. 计算缩放比例并创建Matrix
        int originalWidth = imageBitmap.getWidth();
        int originalHeight = imageBitmap.getHeight();
        Matrix matrix = new Matrix();
        // One uniform factor maps the shorter side to the smaller target: 800x600 with target
        // 200x300 gives 200/600, about 0.333, so the image becomes about 267x200.
        float progress = (float) Math.min(targetWidth, targetHeight) / Math.min(imageBitmap.getWidth(), imageBitmap.getHeight());
        matrix.setScale(progress, progress);
        Unit unit = Unit.INSTANCE;
        // 4. 创建缩放后的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                imageBitmap,
                0, 0,
                originalWidth, originalHeight,
                matrix,
                false
        );
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        // 5. 裁剪左上角区域
        Bitmap croppedBitmap = Bitmap.createBitmap(
                bitmap,
                0, 0,
                Math.min(targetWidth, targetHeight), Math.min(targetWidth, targetHeight),
                null,
                false
        );
        // The result is a square whose side is the smaller target, cut from the top-left of the
        // scaled image, so any right or bottom overflow is dropped.
        Intrinsics.checkNotNullExpressionValue(croppedBitmap, "let(...)");
        return croppedBitmap;
    }

    @NonNull
    public final Bitmap centerCropSquare(@NonNull Bitmap bitmap, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // The centered square's side is the shorter edge.
        int reWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // 1. 计算缩放比例并创建Matrix
        Matrix matrix = new Matrix();
        // Example: 400x300 with target 150x200 crops x 50 to 350 over the full height, then scales
        // by 150/300 = 0.5 to a 150x150 result.
        float progress = (float) Math.min(targetWidth, targetHeight) / reWidth;
        matrix.setScale(progress, progress);
        Unit unit = Unit.INSTANCE;
        // 2. 创建缩放后的Bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(
                bitmap,
                (bitmap.getWidth() - reWidth) / 2, (bitmap.getHeight() - reWidth) / 2,
                reWidth, reWidth,
                matrix,
                false
        );
        Intrinsics.checkNotNullExpressionValue(scaledBitmap, "let(...)");
        return scaledBitmap;
    }

    @NonNull
    public final Bitmap decodeCenterSquare(@NonNull String pImagePath, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(pImagePath, "pImagePath");
        // 1. 先解码图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只加载尺寸，不加载实际像素
        BitmapFactory.decodeFile(pImagePath, options);
        // 2. 正式加载图片
        options.inJustDecodeBounds = false;
        Bitmap imageBitmap = BitmapFactory.decodeFile(pImagePath, options);
        // 3. 计算缩放比例并创建Matrix
        Matrix matrix = new Matrix();
        // 宽高必须相等
        int reWidth = 0;
        // The shorter edge becomes the crop side, centered the same way as in centerCropSquare.
        if (imageBitmap.getWidth() > imageBitmap.getHeight())
            reWidth = imageBitmap.getHeight();
        else
            reWidth = imageBitmap.getWidth();
        // Each axis is scaled separately, so the output is targetWidth by targetHeight: 600x400
        // with target 200x100 crops a 400 square at x 100 and scales it by 0.5 and 0.25.
        if (reWidth != targetWidth || reWidth != targetHeight) {
            float scaleWidth = ((float) targetWidth) / reWidth;
            float scaleHeight = ((float) targetHeight) / reWidth;
            matrix.setScale(scaleWidth, scaleHeight);
        }
        // 4. 创建缩放后的Bitmap
        imageBitmap = Bitmap.createBitmap(
                imageBitmap,
                (imageBitmap.getWidth() - reWidth) / 2, (imageBitmap.getHeight() - reWidth) / 2,
                reWidth, reWidth,
                matrix,
                false
        );
        Intrinsics.checkNotNullExpressionValue(imageBitmap, "createBitmap(...)");
        return imageBitmap;
    }

    @NonNull
    public final Bitmap cropSquareScaled(@NonNull Bitmap bitmap, int targetWidth, int targetHeight) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // 1. 计算缩放比例并创建Matrix
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Same uniform scale and top-left crop as decodeScaledSquare, but applied to a bitmap the
        // caller already holds, which is left unrecycled.
        float progress = (float) Math.min(targetWidth, targetHeight) / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(progress, progress);
        Unit unit = Unit.INSTANCE;
        // 2. 创建缩放后的Bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(
                bitmap,
                0, 0,
                originalWidth, originalHeight,
                matrix,
                false
        );
        Intrinsics.checkNotNullExpressionValue(scaledBitmap, "createBitmap(...)");
        // 3. 裁剪左上角区域
        Bitmap croppedBitmap = Bitmap.createBitmap(
                scaledBitmap,
                0, 0,
                Math.min(targetWidth, targetHeight), Math.min(targetWidth, targetHeight),
                null,
                false
        );
        Intrinsics.checkNotNullExpressionValue(croppedBitmap, "let(...)");
        return croppedBitmap;
    }
}
