/*
 * Declares the native entry points of the benchmark library as one shared instance. The static
 * block loads the library when the class is first initialised, so every native method below is
 * bound before any of them can be called.
 */
package com.example.ai.jni;

import androidx.annotation.NonNull;

import com.example.ai.InputData;
import com.example.ai.entity.TestResult;
import com.example.ai.listener.IResultListener;

import java.util.ArrayList;

public final class AIJni {
    @NonNull
    public static final AIJni INSTANCE = new AIJni();

    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError and initialisation of
        // the class fails.
        System.loadLibrary("aibenchmark");
        new ArrayList<>();
    }

    public final native int syncInit(@NonNull InputData inputData);
    public final native int asyncInit(@NonNull InputData inputData, @NonNull IResultListener<TestResult> listener);

    public final native int test();
    public final native void asyncRelease();
    public final native void syncRelease();
    public final native void setLog(int level);

    public final native long syncRunAIForMultipleInputsOutputs(@NonNull ArrayList<byte[]> inputs, @NonNull ArrayList<byte[]> outputs);

    public final native long syncRunAI(@NonNull byte[] input, @NonNull byte[] output);

    public final native long asyncRunAI();
}
