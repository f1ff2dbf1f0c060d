package com.example.ai.listener;

import androidx.annotation.NonNull;

/**
 * Passed to AIJni.asyncInit and typed with TestResult there.
 */
public interface IResultListener<T> {
    void onStart();

    void onStop(long time);

    void onCallback(int what, int arg1, int arg2, @NonNull float[] values, int extra);
}
