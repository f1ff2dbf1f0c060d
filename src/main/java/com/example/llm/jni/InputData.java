/*
 * Carries the setup passed to JniLLM.init: a model files directory from the caller, the app's
 * native library directory taken from the Context at construction, and a question type that stays
 * zero until its setter is called. The string fields are kept non-null by the constructor and
 * setter checks.
 */
package com.example.llm.jni;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;

import android.content.Context;

public final class InputData {
    private int llmQuestionType;
    @NonNull
    private String llmFilesDir;
    @NonNull
    private String llmLibsDir = "";

    /**
     * Both arguments must be non-null; the Context is read only for nativeLibraryDir, which
     * overwrites the empty initial value of llmLibsDir.
     */
    public InputData(@NonNull Context context, @NonNull String filesDir) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filesDir, "filesDir");
        this.llmFilesDir = filesDir;
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        Intrinsics.checkNotNullExpressionValue(nativeLibraryDir, "nativeLibraryDir");
        this.llmLibsDir = nativeLibraryDir;
    }

    @NonNull
    public final String getLlmFilesDir() {
        return this.llmFilesDir;
    }

    @NonNull
    public final String getLlmLibsDir() {
        return this.llmLibsDir;
    }

    public final int getLlmQuestionType() {
        return this.llmQuestionType;
    }

    public final void setLlmFilesDir(@NonNull String llmFilesDir) {
        Intrinsics.checkNotNullParameter(llmFilesDir, "<set-?>");
        this.llmFilesDir = llmFilesDir;
    }

    public final void setLlmLibsDir(@NonNull String llmLibsDir) {
        Intrinsics.checkNotNullParameter(llmLibsDir, "<set-?>");
        this.llmLibsDir = llmLibsDir;
    }

    public final void setLlmQuestionType(int llmQuestionType) {
        this.llmQuestionType = llmQuestionType;
    }
}
