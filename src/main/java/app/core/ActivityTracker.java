package app.core;

import androidx.annotation.NonNull;

/**
 * How many BaseActivity screens exist: each counts itself once its layout is set and uncounts in
 * onDestroy.
 */
public final class ActivityTracker {
    @NonNull
    public static final Companion INSTANCE = new Companion();

    public static final class Companion {
        private volatile int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
