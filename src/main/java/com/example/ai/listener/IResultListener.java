package com.example.ai.listener;

import androidx.annotation.NonNull;

/**
 * Passed to AIJni.asyncInit and typed with TestResult there. Only onCallback must be written, so
 * a lambda over its five values serves as a listener.
 */
public interface IResultListener<T> {
    default void onStart() {
    }

    default void onStop(long time) {
    }

    void onCallback(int what, int arg1, int arg2, @NonNull float[] values, int extra);
}
