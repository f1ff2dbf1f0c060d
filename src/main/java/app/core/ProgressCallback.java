package app.core;

import androidx.annotation.NonNull;

/**
 * Progress of a resource check: onStart once, onProgress with the running percentage (an Integer), then onComplete
 * when the resources verified or onError when they did not.
 */
public interface ProgressCallback {
    void onStart();

    void onProgress(@NonNull Object progress);

    void onError();

    void onComplete();
}
