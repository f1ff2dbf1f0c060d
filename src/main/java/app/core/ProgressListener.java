package app.core;

/**
 * Follows a long check: onStart once, onProgress with each new value, then either onComplete or
 * onError.
 */
public interface ProgressListener<T> {
    void onStart();

    void onProgress(T progress);

    void onComplete();

    void onError();
}
