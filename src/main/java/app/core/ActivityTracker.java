package app.core;

import androidx.annotation.NonNull;

/**
 * Counts the BaseActivity screens that exist: BaseActivity adds one in onCreate, once its layout is
 * set, and takes one away in onDestroy.
 */
public final class ActivityTracker {

    @NonNull
    public static final Companion INSTANCE = new Companion();

    private ActivityTracker() {
    }

    public static final class Companion {
        private int count;

        public synchronized int getCount() {
            return count;
        }

        public synchronized void setCount(int count) {
            this.count = count;
        }
    }
}
