/*
 * Callback contract receiving a sheet view's slide offset and its integer state changes.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

public interface BottomSheetCallback {
    void onSlide(@NonNull View v, float offset);

    void onStateChanged(@NonNull View v, int s);
}
