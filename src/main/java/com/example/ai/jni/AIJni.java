package com.example.ai.jni;

import app.core.NonNull2;

import com.example.ai.InputData;
import com.example.ai.entity.TestResult;
import com.example.ai.listener.IResultListener;

import java.util.ArrayList;

/**
 * Single shared instance. The native library is loaded when this class initializes, so no native
 * method here can be reached before it is bound.
 */
public final class AIJni {
    @NonNull2
    public static final AIJni INSTANCE = new AIJni();

    static {
        System.loadLibrary("aibenchmark");
        new ArrayList<>();
    }

    public final native int syncInit(@NonNull2 InputData inputData);
    public final native int asyncInit(@NonNull2 InputData inputData, @NonNull2 IResultListener<TestResult> listener);

    public final native int test();
    public final native void asyncRelease();
    public final native void syncRelease();
    public final native void setLog(int level);

    public final native long syncRunAIForMultipleInputsOutputs(@NonNull2 ArrayList<byte[]> inputs, @NonNull2 ArrayList<byte[]> outputs);

    /**
     * The caller supplies both arrays and keeps ownership of them.
     */
    public final native long syncRunAI(@NonNull2 byte[] input, @NonNull2 byte[] output);

    public final native long asyncRunAI();
}
