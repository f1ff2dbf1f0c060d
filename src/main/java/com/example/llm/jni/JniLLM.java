package com.example.llm.jni;

import app.core.NonNull2;

public final class JniLLM {
    @NonNull2
    public static final JniLLM instance = new JniLLM();

    static {
        // The static block loads the native library once, on first use of this class.
        System.loadLibrary("llm_benchmark");
    }

    public final native long init(int llmPlatform, @NonNull2 InputData inputData);

    public final native long predict(int llmPlatform, @NonNull2 String llmPrompt, @NonNull2 OutputData outputData);

    public final native void release(int llmPlatform);
}
