package com.example.llm.jni;

import app.core.Intrinsics;
import app.core.NonNull2;

import android.content.Context;

/**
 * Holds the directories handed to the native init call. llmQuestionType starts at 0, and the
 * constructor never sets it.
 */
public final class InputData {
    private int llmQuestionType;
    @NonNull2
    private String llmFilesDir;
    @NonNull2
    private String llmLibsDir = "";

    public InputData(@NonNull2 Context context, @NonNull2 String filesDir) {
        Intrinsics.p(context, "context");
        Intrinsics.p(filesDir, "filesDir");
        this.llmFilesDir = filesDir;
        // The libraries directory always comes from the application's nativeLibraryDir and
        // replaces the empty default.
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        Intrinsics.o(nativeLibraryDir, "nativeLibraryDir");
        this.llmLibsDir = nativeLibraryDir;
    }

    @NonNull2
    public final String getLlmFilesDir() {
        return this.llmFilesDir;
    }

    @NonNull2
    public final String getLlmLibsDir() {
        return this.llmLibsDir;
    }

    public final int getLlmQuestionType() {
        return this.llmQuestionType;
    }

    public final void setLlmFilesDir(@NonNull2 String llmFilesDir) {
        Intrinsics.p(llmFilesDir, "<set-?>");
        this.llmFilesDir = llmFilesDir;
    }

    public final void setLlmLibsDir(@NonNull2 String llmLibsDir) {
        Intrinsics.p(llmLibsDir, "<set-?>");
        this.llmLibsDir = llmLibsDir;
    }

    public final void setLlmQuestionType(int llmQuestionType) {
        this.llmQuestionType = llmQuestionType;
    }
}
