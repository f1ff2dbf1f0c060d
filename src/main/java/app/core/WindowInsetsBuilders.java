/*
 * Starts a WindowInsets.Builder pre-filled with the values of an existing insets object.
 */
package app.core;

import android.view.WindowInsets;

public final class WindowInsetsBuilders {
    public static WindowInsets.Builder createBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
