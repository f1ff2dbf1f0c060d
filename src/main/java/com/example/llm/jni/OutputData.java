/*
 * Mutable holder for one prompt's outcome, passed to JniLLM.predict and read back through its
 * getters: the answer text, input and output token counts, and load, encode, decode and predict
 * durations. Numbers start at zero and the answer at an empty string, so a field left unset reads
 * as zero or empty.
 */
package com.example.llm.jni;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;

public final class OutputData {
    /**
     * LLMService adds decode and encode durations to get the total and treats both as microseconds
     * when computing tokens per second.
     */
    private long decodeDuration;
    private long encodeDuration;
    private long inputTokens;
    private long loadDuration;
    private long outputTokens;
    private long predictDuration;
    @NonNull
    private String answer = "";

    @NonNull
    public final String getAnswer() {
        return this.answer;
    }

    public final long getDecodeDuration() {
        return this.decodeDuration;
    }

    public final long getEncodeDuration() {
        return this.encodeDuration;
    }

    public final long getInputTokens() {
        return this.inputTokens;
    }

    public final long getLoadDuration() {
        return this.loadDuration;
    }

    public final long getOutputTokens() {
        return this.outputTokens;
    }

    public final long getPredictDuration() {
        return this.predictDuration;
    }

    public final void setAnswer(@NonNull String answer) {
        Intrinsics.checkNotNullParameter(answer, "<set-?>");
        this.answer = answer;
    }

    public final void setDecodeDuration(long decodeDuration) {
        this.decodeDuration = decodeDuration;
    }

    public final void setEncodeDuration(long encodeDuration) {
        this.encodeDuration = encodeDuration;
    }

    public final void setInputTokens(long inputTokens) {
        this.inputTokens = inputTokens;
    }

    public final void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public final void setOutputTokens(long outputTokens) {
        this.outputTokens = outputTokens;
    }

    public final void setPredictDuration(long predictDuration) {
        this.predictDuration = predictDuration;
    }
}
