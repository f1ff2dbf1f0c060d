/*
 * Both overloads build a short toast on the application context of whatever context is passed,
 * then show it at once, so callers may pass any context.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Shows short toasts from string resources or texts.
 */
public final class ToastHelper {

    /**
     * Private, so the class is only used through its static methods.
     */
    private ToastHelper() {
    }

    public static void show(@NonNull Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(@NonNull Context context, @NonNull CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
