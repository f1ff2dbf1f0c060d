/*
 * Wraps a Bitmap and, at construction, builds a wz0 through an h64 from a format code taken from
 * the bitmap config plus a fixed 1. a() hands out that wz0 and b() recycles the bitmap, which
 * getBitmap still returns afterwards.
 */
package app.core;

import android.graphics.Bitmap;

import app.core.h64;
import app.core.m64;
import app.core.n64;
import app.core.wz0;

public final class BitmapDescriptor implements m64 {
    public final Bitmap bitmap;
    public final wz0 descriptor;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        n64 builder = new h64();
        Bitmap.Config config = bitmap.getConfig();
        // Image format code derived from the bitmap config; 0 for unsupported configs.
        int i;
        // A null getConfig() makes this switch throw NullPointerException, so the constructor
        // needs a bitmap with a known config.
        switch (config) {
            case ALPHA_8:
                i = 8;
                break;
            case ARGB_8888:
                i = 1;
                break;
            default:
                i = 0;
                break;
        }
        builder.a(i);
        builder.b(1);
        this.descriptor = builder.c();
    }

    @Override
    public final void b() {
        this.bitmap.recycle();
    }

    @Override
    public final wz0 a() {
        return this.descriptor;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }
}
