package app.core;

import androidx.annotation.NonNull;

/**
 * Receives the result of a view model load. The view models report through onResult; onSuccess
 * and onFail are the names some of them use for the same outcome and for a failure.
 */
public interface ResultListener<T> {
    void onResult(T result);

    default void onSuccess(T result) {
        onResult(result);
    }

    /**
     * A failure carries only a message, so a listener that waits for a result gets nothing.
     */
    default void onFail(@NonNull String message) {
    }
}
