/*
 * Hands out one fixed string resource id through a single Companion created here; Companion's
 * private constructor keeps other classes from making more.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.example.aibenchmark.R;

/**
 * Title of the enhanced super resolution test screen.
 */
public final class StringResProvider {
    @NonNull
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        @StringRes
        public final int getStringRes(@NonNull Context context) {
            return R.string.o1;
        }
    }
}
