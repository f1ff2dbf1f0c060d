package app.core;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Hct;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ToneUtils {
    // Static-only class; constructing it always throws.
    public ToneUtils() {
        throw new UnsupportedOperationException();
    }

    // Inputs that pass isToneInRange are rebuilt with 70.0 as the tone given to Hct.from. All others
    // come back unchanged.
    public static Hct clampTone(Hct color) {
        return isToneInRange(color) ? Hct.from(color.getHue(), color.getChroma(), 70.0d) : color;
    }

    // Each value is rounded before comparing, so a hue of 89.5 counts as 90 and passes.
    public static boolean isToneInRange(Hct color) {
        return ((double) Math.round(color.getHue())) >= 90.0d && ((double) Math.round(color.getHue())) <= 111.0d && ((double) Math.round(color.getChroma())) > 16.0d && ((double) Math.round(color.getTone())) < 65.0d;
    }
}
