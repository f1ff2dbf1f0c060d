package app.core;

import androidx.annotation.RestrictTo;

import app.core.gv0;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ToneUtils {
    // Static-only class; constructing it always throws.
    public ToneUtils() {
        throw new UnsupportedOperationException();
    }

    // Inputs that pass isToneInRange are rebuilt with 70.0 as the third gv0.a argument. All others
    // come back unchanged.
    public static gv0 clampTone(gv0 color) {
        return isToneInRange(color) ? gv0.a(color.d(), color.c(), 70.0d) : color;
    }

    // Each value is rounded before comparing, so a d() of 89.5 counts as 90 and passes.
    public static boolean isToneInRange(gv0 color) {
        return ((double) Math.round(color.d())) >= 90.0d && ((double) Math.round(color.d())) <= 111.0d && ((double) Math.round(color.c())) > 16.0d && ((double) Math.round(color.e())) < 65.0d;
    }
}
