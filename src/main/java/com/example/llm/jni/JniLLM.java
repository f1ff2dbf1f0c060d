/*
 * One shared instance exposes native calls to load a model (init), answer one prompt into an
 * OutputData (predict) and free it (release), each keyed by a platform id.
 */
package com.example.llm.jni;

import androidx.annotation.NonNull;

public final class JniLLM {
    @NonNull
    public static final JniLLM instance = new JniLLM();

    static {
        System.loadLibrary("llm_benchmark");
    }

    public final native long init(int llmPlatform, @NonNull InputData inputData);

    public final native long predict(int llmPlatform, @NonNull String llmPrompt, @NonNull OutputData outputData);

    public final native void release(int llmPlatform);
}
