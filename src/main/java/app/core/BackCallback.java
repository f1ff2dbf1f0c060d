/*
 * A back-press callback that is enabled when created and forwards every back press it receives to
 * its activity's onBackNavigated hook.
 */
package app.core;

import androidx.activity.OnBackPressedCallback;

public final class BackCallback extends OnBackPressedCallback {

    public final BaseActivity activity;

    public BackCallback(BaseActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.onBackNavigated();
    }
}
