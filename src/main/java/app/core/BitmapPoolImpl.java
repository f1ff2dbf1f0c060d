/*
 * Non-pooling fg: f and g allocate a new bitmap on every call, d recycles a bitmap as soon as it
 * is handed back, e reports 0, and the other callbacks do nothing.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class BitmapPoolImpl implements fg {
    @Override
    public void a(int level) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c(float multiplier) {

    }

    @Override
    public void d(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public long e() {
        return 0;
    }

    @NonNull
    @Override
    public Bitmap f(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap g(int width, int height, Bitmap.Config config) {
        final Bitmap bitmap = f(width, height, config);
        return bitmap;
    }
}
