package app.core;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of an asynchronous call. Producers call onResult or onFailure, which hand
 * the outcome to onSuccess or onError unless a callback overrides them.
 */
public interface ResultCallback<T> {
    void onSuccess(T message);

    default void onError(@NonNull String errorMessage) {
    }

    default void onResult(T result) {
        onSuccess(result);
    }

    default void onFailure(@NonNull String errorMessage) {
        onError(errorMessage);
    }
}
