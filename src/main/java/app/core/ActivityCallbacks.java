/*
 * Resume listener whose onActivityResumed callback ignores the activity and does nothing.
 */
package app.core;

import android.app.Activity;

public final class ActivityCallbacks implements ActivityResumeListener {
    @Override
    public void onActivityResumed(Activity activity) {
    }
}
