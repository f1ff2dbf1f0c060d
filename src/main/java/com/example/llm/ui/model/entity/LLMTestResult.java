/*
 * Holds the measured values of one run as a mutable record: start and finish times, a platform id,
 * a list of per-chat results, an overall score, and, for a load step, a multiple-choice step and a
 * text-summarization step, rate or accuracy values paired with long scores. Instances come from
 * the full constructor, from the mask-driven constructor behind the no-argument one, from Gson
 * through the SerializedName keys, or from a Parcel through CREATOR. They leave through the
 * getters, toString, Gson or writeToParcel. writeToParcel and createFromParcel must keep one
 * shared field order, and equals and hashCode both cover all 29 fields so results compare by
 * value.
 */
package com.example.llm.ui.model.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every field is public and mutable, so any value can change after construction, either through a
 * setter or by writing the field directly; neither copy nor equals freezes an instance.
 */
@Parcelize
public final class LLMTestResult implements Parcelable {
    /**
     * Android's Parcel machinery finds the creator through a public static field named exactly
     * CREATOR, so renaming or hiding this field stops instances from being rebuilt from a Parcel.
     */
    @NonNull
    public static final Parcelable.Creator<LLMTestResult> CREATOR = new LLMTestResultCreator();

    /**
     * Like every SerializedName here, the string is the JSON key that Gson reads and writes, so
     * changing it changes the wire format while the Java name stays free to change.
     */
    @SerializedName("start_time")
    public long startTime;

    @SerializedName("finish_time")
    public long finishTime;

    @SerializedName("platform_id")
    public int platformId;

    /**
     * The mask constructor, and through it the no-argument constructor, defaults this field to -1
     * while every other numeric field defaults to zero, so a fresh instance reports -1 here, not
     * 0.
     */
    @SerializedName("load_duration")
    public long loadDuration;

    /**
     * The constructor, copy and setChats all reject null, but direct writes to this public field
     * skip those checks; hashCode calls chats.hashCode(), so the field must stay non-null. Each
     * CopyOnWriteArrayList mutation copies its backing array and iterators see a snapshot, so one
     * thread can iterate while another appends.
     */
    @NonNull
    @SerializedName("chats")
    public CopyOnWriteArrayList<LLMChatResult> chats;

    @SerializedName("score")
    public long score;

    /**
     * Each double in this class is paired with a long score, as here with aiReadScore; nothing in
     * this class converts one into the other, so both must be set separately.
     */
    @SerializedName("ai_read")
    public double aiReadSpeed;

    @SerializedName("ai_read_score")
    public long aiReadScore;

    /**
     * This JSON key is spelled loadFPS in camel case, unlike the snake_case keys around it, so
     * incoming JSON must use that exact spelling or Gson leaves the field at its default.
     */
    @SerializedName("loadFPS")
    public double loadFPS;

    @SerializedName("load_score")
    public long loadScore;

    @SerializedName("choice_score")
    public long choiceScore;

    @SerializedName("choice_accuracy")
    public double choiceAccuracy;

    @SerializedName("choice_accuracy_score")
    public long choiceAccuracyScore;

    @SerializedName("choice_input_tps")
    public double choiceInputTPS;

    @SerializedName("choice_input_score")
    public long choiceInputScore;

    @SerializedName("choice_output_tps")
    public double choiceOutputTPS;

    @SerializedName("choice_output_score")
    public long choiceOutputScore;

    /**
     * The size and error-size fields are plain int counts; no code here checks that the error size
     * stays at or below the size.
     */
    @SerializedName("choice_size")
    public int choiceSize;

    @SerializedName("choice_error_size")
    public int choiceErrorSize;

    @SerializedName("text_summarization_score")
    public long textSummarizationScore;

    @SerializedName("text_summarization_accuracy")
    public double textSummarizationAccuracy;

    @SerializedName("text_summarization_accuracy_score")
    public long textSummarizationAccuracyScore;

    @SerializedName("text_summarization_input_tps")
    public double textSummarizationInputTPS;

    @SerializedName("text_summarization_input_score")
    public long textSummarizationInputScore;

    @SerializedName("text_summarization_output_tps")
    public double textSummarizationOutputTPS;

    @SerializedName("text_summarization_output_score")
    public long textSummarizationOutputScore;

    @SerializedName("text_summarization_size")
    public int textSummarizationSize;

    @SerializedName("text_summarization_error_size")
    public int textSummarizationErrorSize;

    /**
     * Unlike the other text-summarization doubles, the deviation has no matching score field.
     */
    @SerializedName("text_summarization_deviation")
    public double textSummarizationDeviation;

    /**
     * 536870911 is 2^29 - 1, so bits 0 through 28 are all set, one per field, and the mask
     * constructor replaces every argument with its default: zeros, -1 for loadDuration and a new
     * empty list for chats. The null passed for chats is never stored. When this no-argument
     * constructor is present, Gson uses it, so keys missing from the JSON keep these defaults.
     */
    public LLMTestResult() {
        this(0L, 0L, 0, 0L, null, 0L, 0.0, 0L, 0.0, 0L, 0L, 0.0, 0L, 0.0, 0L, 0.0, 0L, 0, 0, 0L, 0.0, 0L, 0.0, 0L, 0.0, 0L, 0, 0, 0.0, 536870911, null);
    }

    /**
     * Stores each argument as given, with no range checks. The chats list is kept by reference
     * rather than copied, so the caller and this instance share one list. A null chats list is
     * rejected by the Kotlin intrinsic before any field is assigned.
     */
    public LLMTestResult(long startTime, long finishTime, int platformId, long loadDuration, @NonNull CopyOnWriteArrayList<LLMChatResult> chats, long score, double aiReadSpeed, long aiReadScore, double loadFPS, long loadScore, long choiceScore, double choiceAccuracy, long choiceAccuracyScore, double choiceInputTPS, long choiceInputScore, double choiceOutputTPS, long choiceOutputScore, int choiceSize, int choiceErrorSize, long textSummarizationScore, double textSummarizationAccuracy, long textSummarizationAccuracyScore, double textSummarizationInputTPS, long textSummarizationInputScore, double textSummarizationOutputTPS, long textSummarizationOutputScore, int textSummarizationSize, int textSummarizationErrorSize, double textSummarizationDeviation) {
        Intrinsics.checkNotNullParameter(chats, "chats");
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.platformId = platformId;
        this.loadDuration = loadDuration;
        this.chats = chats;
        this.score = score;
        this.aiReadSpeed = aiReadSpeed;
        this.aiReadScore = aiReadScore;
        this.loadFPS = loadFPS;
        this.loadScore = loadScore;
        this.choiceScore = choiceScore;
        this.choiceAccuracy = choiceAccuracy;
        this.choiceAccuracyScore = choiceAccuracyScore;
        this.choiceInputTPS = choiceInputTPS;
        this.choiceInputScore = choiceInputScore;
        this.choiceOutputTPS = choiceOutputTPS;
        this.choiceOutputScore = choiceOutputScore;
        this.choiceSize = choiceSize;
        this.choiceErrorSize = choiceErrorSize;
        this.textSummarizationScore = textSummarizationScore;
        this.textSummarizationAccuracy = textSummarizationAccuracy;
        this.textSummarizationAccuracyScore = textSummarizationAccuracyScore;
        this.textSummarizationInputTPS = textSummarizationInputTPS;
        this.textSummarizationInputScore = textSummarizationInputScore;
        this.textSummarizationOutputTPS = textSummarizationOutputTPS;
        this.textSummarizationOutputScore = textSummarizationOutputScore;
        this.textSummarizationSize = textSummarizationSize;
        this.textSummarizationErrorSize = textSummarizationErrorSize;
        this.textSummarizationDeviation = textSummarizationDeviation;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public LLMTestResult(long startTime, long finishTime, int platformId, long loadDuration, CopyOnWriteArrayList chats, long score, double aiReadSpeed, long aiReadScore, double loadFPS, long loadScore, long choiceScore, double choiceAccuracy, long choiceAccuracyScore, double choiceInputTPS, long choiceInputScore, double choiceOutputTPS, long choiceOutputScore, int choiceSize, int choiceErrorSize, long textSummarizationScore, double textSummarizationAccuracy, long textSummarizationAccuracyScore, double textSummarizationInputTPS, long textSummarizationInputScore, double textSummarizationOutputTPS, long textSummarizationOutputScore, int textSummarizationSize, int textSummarizationErrorSize, double textSummarizationDeviation, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask stands for the n-th parameter, counting from 0. For example, mask 8 sets
        // loadDuration to -1 whatever was passed, and mask 17 (1 + 16) resets startTime to 0 and
        // replaces chats with a new list. That list is created per call, so instances built this
        // way never share it.
        this(
                (mask & 1) != 0 ? 0L : startTime,
                (mask & 2) != 0 ? 0L : finishTime,
                (mask & 4) != 0 ? 0 : platformId,
                (mask & 8) != 0 ? -1L : loadDuration,
                (mask & 16) != 0 ? new CopyOnWriteArrayList() : chats,
                (mask & 32) != 0 ? 0L : score,
                (mask & 64) != 0 ? 0.0 : aiReadSpeed,
                (mask & 128) != 0 ? 0L : aiReadScore,
                (mask & 256) != 0 ? 0.0 : loadFPS,
                (mask & 512) != 0 ? 0L : loadScore,
                (mask & 1024) != 0 ? 0L : choiceScore,
                (mask & 2048) != 0 ? 0.0 : choiceAccuracy,
                (mask & 4096) != 0 ? 0L : choiceAccuracyScore,
                (mask & 8192) != 0 ? 0.0 : choiceInputTPS,
                (mask & 16384) != 0 ? 0L : choiceInputScore,
                (mask & 32768) != 0 ? 0.0 : choiceOutputTPS,
                (mask & 65536) != 0 ? 0L : choiceOutputScore,
                (mask & 131072) != 0 ? 0 : choiceSize,
                (mask & 262144) != 0 ? 0 : choiceErrorSize,
                (mask & 524288) != 0 ? 0L : textSummarizationScore,
                (mask & 1048576) != 0 ? 0.0 : textSummarizationAccuracy,
                (mask & 2097152) != 0 ? 0L : textSummarizationAccuracyScore,
                (mask & 4194304) != 0 ? 0.0 : textSummarizationInputTPS,
                (mask & 8388608) != 0 ? 0L : textSummarizationInputScore,
                (mask & 16777216) != 0 ? 0.0 : textSummarizationOutputTPS,
                (mask & 33554432) != 0 ? 0L : textSummarizationOutputScore,
                (mask & 67108864) != 0 ? 0 : textSummarizationSize,
                (mask & 134217728) != 0 ? 0 : textSummarizationErrorSize,
                (mask & 268435456) != 0 ? 0.0 : textSummarizationDeviation
        );
    }

    // Each set bit in mask keeps the matching value of result instead of the argument.
    public static LLMTestResult copyDefaults(LLMTestResult result, long startTime, long finishTime, int platformId, long loadDuration, CopyOnWriteArrayList chats, long score, double aiReadSpeed, long aiReadScore, double loadFPS, long loadScore, long choiceScore, double choiceAccuracy, long choiceAccuracyScore, double choiceInputTPS, long choiceInputScore, double choiceOutputTPS, long choiceOutputScore, int choiceSize, int choiceErrorSize, long textSummarizationScore, double textSummarizationAccuracy, long textSummarizationAccuracyScore, double textSummarizationInputTPS, long textSummarizationInputScore, double textSummarizationOutputTPS, long textSummarizationOutputScore, int textSummarizationSize, int textSummarizationErrorSize, double textSummarizationDeviation, int mask, Object marker) {
        // result is dereferenced for every argument, so it must be non-null. With mask 0 every
        // argument is taken. With 536870911 the returned instance equals result by equals but
        // shares its chats list, because bit 16 passes result.chats by reference. When bit 16 is
        // clear, a null chats argument is rejected by copy.
        return result.copy(
                (mask & 1) != 0 ? result.startTime : startTime,
                (mask & 2) != 0 ? result.finishTime : finishTime,
                (mask & 4) != 0 ? result.platformId : platformId,
                (mask & 8) != 0 ? result.loadDuration : loadDuration,
                (mask & 16) != 0 ? result.chats : chats,
                (mask & 32) != 0 ? result.score : score,
                (mask & 64) != 0 ? result.aiReadSpeed : aiReadSpeed,
                (mask & 128) != 0 ? result.aiReadScore : aiReadScore,
                (mask & 256) != 0 ? result.loadFPS : loadFPS,
                (mask & 512) != 0 ? result.loadScore : loadScore,
                (mask & 1024) != 0 ? result.choiceScore : choiceScore,
                (mask & 2048) != 0 ? result.choiceAccuracy : choiceAccuracy,
                (mask & 4096) != 0 ? result.choiceAccuracyScore : choiceAccuracyScore,
                (mask & 8192) != 0 ? result.choiceInputTPS : choiceInputTPS,
                (mask & 16384) != 0 ? result.choiceInputScore : choiceInputScore,
                (mask & 32768) != 0 ? result.choiceOutputTPS : choiceOutputTPS,
                (mask & 65536) != 0 ? result.choiceOutputScore : choiceOutputScore,
                (mask & 131072) != 0 ? result.choiceSize : choiceSize,
                (mask & 262144) != 0 ? result.choiceErrorSize : choiceErrorSize,
                (mask & 524288) != 0 ? result.textSummarizationScore : textSummarizationScore,
                (mask & 1048576) != 0 ? result.textSummarizationAccuracy : textSummarizationAccuracy,
                (mask & 2097152) != 0 ? result.textSummarizationAccuracyScore : textSummarizationAccuracyScore,
                (mask & 4194304) != 0 ? result.textSummarizationInputTPS : textSummarizationInputTPS,
                (mask & 8388608) != 0 ? result.textSummarizationInputScore : textSummarizationInputScore,
                (mask & 16777216) != 0 ? result.textSummarizationOutputTPS : textSummarizationOutputTPS,
                (mask & 33554432) != 0 ? result.textSummarizationOutputScore : textSummarizationOutputScore,
                (mask & 67108864) != 0 ? result.textSummarizationSize : textSummarizationSize,
                (mask & 134217728) != 0 ? result.textSummarizationErrorSize : textSummarizationErrorSize,
                (mask & 268435456) != 0 ? result.textSummarizationDeviation : textSummarizationDeviation
        );
    }

    /**
     * Each fetch accessor returns the same field as its get counterpart, with no side effects, so
     * either can be used.
     */
    public final long fetchStartTime() {
        return this.startTime;
    }

    public final long fetchFinishTime() {
        return this.finishTime;
    }

    public final int fetchPlatformId() {
        return this.platformId;
    }

    public final long fetchLoadDuration() {
        return this.loadDuration;
    }

    /**
     * Returns the live list, not a snapshot, so changes made through it affect this instance and
     * any copy that shares the same list.
     */
    @NonNull
    public final CopyOnWriteArrayList<LLMChatResult> fetchChats() {
        return this.chats;
    }

    public final long fetchScore() {
        return this.score;
    }

    public final double fetchAiReadSpeed() {
        return this.aiReadSpeed;
    }

    public final long fetchAiReadScore() {
        return this.aiReadScore;
    }

    public final double fetchLoadFPS() {
        return this.loadFPS;
    }

    public final long fetchLoadScore() {
        return this.loadScore;
    }

    public final long fetchChoiceScore() {
        return this.choiceScore;
    }

    /**
     * The accessors ending in Value return the same fields as the plain getters, so they never
     * disagree.
     */
    public final double getChoiceAccuracyValue() {
        return this.choiceAccuracy;
    }

    public final long getChoiceAccuracyScoreValue() {
        return this.choiceAccuracyScore;
    }

    public final double getChoiceInputTPSValue() {
        return this.choiceInputTPS;
    }

    public final long getChoiceInputScoreValue() {
        return this.choiceInputScore;
    }

    public final double getChoiceOutputTPSValue() {
        return this.choiceOutputTPS;
    }

    public final long getChoiceOutputScoreValue() {
        return this.choiceOutputScore;
    }

    public final int fetchChoiceSize() {
        return this.choiceSize;
    }

    public final int fetchChoiceErrorSize() {
        return this.choiceErrorSize;
    }

    public final long getTextSummarizationScoreValue() {
        return this.textSummarizationScore;
    }

    public final double fetchTextSummarizationAccuracy() {
        return this.textSummarizationAccuracy;
    }

    public final long fetchTextSummarizationAccuracyScore() {
        return this.textSummarizationAccuracyScore;
    }

    public final double getTextSummarizationInputTPSValue() {
        return this.textSummarizationInputTPS;
    }

    public final long getTextSummarizationInputScoreValue() {
        return this.textSummarizationInputScore;
    }

    public final double getTextSummarizationOutputTPSValue() {
        return this.textSummarizationOutputTPS;
    }

    public final long getTextSummarizationOutputScoreValue() {
        return this.textSummarizationOutputScore;
    }

    public final int getTextSummarizationSizeValue() {
        return this.textSummarizationSize;
    }

    public final int fetchTextSummarizationErrorSize() {
        return this.textSummarizationErrorSize;
    }

    public final double fetchTextSummarizationDeviation() {
        return this.textSummarizationDeviation;
    }

    /**
     * Builds a new instance through the full constructor. Primitive values are independent
     * afterwards, but chats is passed by reference, so the original and the copy mutate one shared
     * list unless a different list is supplied.
     */
    @NonNull
    public final LLMTestResult copy(long startTime, long finishTime, int platformId, long loadDuration, @NonNull CopyOnWriteArrayList<LLMChatResult> chats, long score, double aiReadSpeed, long aiReadScore, double loadFPS, long loadScore, long choiceScore, double choiceAccuracy, long choiceAccuracyScore, double choiceInputTPS, long choiceInputScore, double choiceOutputTPS, long choiceOutputScore, int choiceSize, int choiceErrorSize, long textSummarizationScore, double textSummarizationAccuracy, long textSummarizationAccuracyScore, double textSummarizationInputTPS, long textSummarizationInputScore, double textSummarizationOutputTPS, long textSummarizationOutputScore, int textSummarizationSize, int textSummarizationErrorSize, double textSummarizationDeviation) {
        Intrinsics.checkNotNullParameter(chats, "chats");
        return new LLMTestResult(startTime, finishTime, platformId, loadDuration, chats, score, aiReadSpeed, aiReadScore, loadFPS, loadScore, choiceScore, choiceAccuracy, choiceAccuracyScore, choiceInputTPS, choiceInputScore, choiceOutputTPS, choiceOutputScore, choiceSize, choiceErrorSize, textSummarizationScore, textSummarizationAccuracy, textSummarizationAccuracyScore, textSummarizationInputTPS, textSummarizationInputScore, textSummarizationOutputTPS, textSummarizationOutputScore, textSummarizationSize, textSummarizationErrorSize, textSummarizationDeviation);
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Like every setter in this class, this one validates nothing, so negative or out-of-order
     * times are stored as given.
     */
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getFinishTime() {
        return this.finishTime;
    }

    public final void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public final int getPlatformId() {
        return this.platformId;
    }

    public final void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public final long getLoadDuration() {
        return this.loadDuration;
    }

    public final void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    @NonNull
    public final CopyOnWriteArrayList<LLMChatResult> getChats() {
        return this.chats;
    }

    /**
     * The "<set-?>" label is the parameter name the Kotlin intrinsic puts in its exception message
     * when null is passed. The new list replaces the reference; the old list is not cleared.
     */
    public final void setChats(@NonNull CopyOnWriteArrayList<LLMChatResult> chats) {
        Intrinsics.checkNotNullParameter(chats, "<set-?>");
        this.chats = chats;
    }

    public final long getScore() {
        return this.score;
    }

    /**
     * Nothing here recomputes score from the per-step scores, so changing a step score leaves this
     * value as it was.
     */
    public final void setScore(long score) {
        this.score = score;
    }

    public final double getAiReadSpeed() {
        return this.aiReadSpeed;
    }

    public final void setAiReadSpeed(double aiReadSpeed) {
        this.aiReadSpeed = aiReadSpeed;
    }

    public final long getAiReadScore() {
        return this.aiReadScore;
    }

    public final void setAiReadScore(long aiReadScore) {
        this.aiReadScore = aiReadScore;
    }

    public final double getLoadFPS() {
        return this.loadFPS;
    }

    public final void setLoadFPS(double loadFPS) {
        this.loadFPS = loadFPS;
    }

    public final long getLoadScore() {
        return this.loadScore;
    }

    public final void setLoadScore(long loadScore) {
        this.loadScore = loadScore;
    }

    public final long getChoiceScore() {
        return this.choiceScore;
    }

    public final void setChoiceScore(long choiceScore) {
        this.choiceScore = choiceScore;
    }

    public final double getChoiceAccuracy() {
        return this.choiceAccuracy;
    }

    public final void setChoiceAccuracy(double choiceAccuracy) {
        this.choiceAccuracy = choiceAccuracy;
    }

    public final long getChoiceAccuracyScore() {
        return this.choiceAccuracyScore;
    }

    public final void setChoiceAccuracyScore(long choiceAccuracyScore) {
        this.choiceAccuracyScore = choiceAccuracyScore;
    }

    public final double getChoiceInputTPS() {
        return this.choiceInputTPS;
    }

    public final void setChoiceInputTPS(double choiceInputTPS) {
        this.choiceInputTPS = choiceInputTPS;
    }

    public final long getChoiceInputScore() {
        return this.choiceInputScore;
    }

    public final void setChoiceInputScore(long choiceInputScore) {
        this.choiceInputScore = choiceInputScore;
    }

    public final double getChoiceOutputTPS() {
        return this.choiceOutputTPS;
    }

    public final void setChoiceOutputTPS(double choiceOutputTPS) {
        this.choiceOutputTPS = choiceOutputTPS;
    }

    public final long getChoiceOutputScore() {
        return this.choiceOutputScore;
    }

    public final void setChoiceOutputScore(long choiceOutputScore) {
        this.choiceOutputScore = choiceOutputScore;
    }

    public final int getChoiceSize() {
        return this.choiceSize;
    }

    public final void setChoiceSize(int choiceSize) {
        this.choiceSize = choiceSize;
    }

    public final int getChoiceErrorSize() {
        return this.choiceErrorSize;
    }

    public final void setChoiceErrorSize(int choiceErrorSize) {
        this.choiceErrorSize = choiceErrorSize;
    }

    public final long getTextSummarizationScore() {
        return this.textSummarizationScore;
    }

    public final void setTextSummarizationScore(long textSummarizationScore) {
        this.textSummarizationScore = textSummarizationScore;
    }

    public final double getTextSummarizationAccuracy() {
        return this.textSummarizationAccuracy;
    }

    public final void setTextSummarizationAccuracy(double textSummarizationAccuracy) {
        this.textSummarizationAccuracy = textSummarizationAccuracy;
    }

    public final long getTextSummarizationAccuracyScore() {
        return this.textSummarizationAccuracyScore;
    }

    public final void setTextSummarizationAccuracyScore(long textSummarizationAccuracyScore) {
        this.textSummarizationAccuracyScore = textSummarizationAccuracyScore;
    }

    public final double getTextSummarizationInputTPS() {
        return this.textSummarizationInputTPS;
    }

    public final void setTextSummarizationInputTPS(double textSummarizationInputTPS) {
        this.textSummarizationInputTPS = textSummarizationInputTPS;
    }

    public final long getTextSummarizationInputScore() {
        return this.textSummarizationInputScore;
    }

    public final void setTextSummarizationInputScore(long textSummarizationInputScore) {
        this.textSummarizationInputScore = textSummarizationInputScore;
    }

    public final double getTextSummarizationOutputTPS() {
        return this.textSummarizationOutputTPS;
    }

    public final void setTextSummarizationOutputTPS(double textSummarizationOutputTPS) {
        this.textSummarizationOutputTPS = textSummarizationOutputTPS;
    }

    public final long getTextSummarizationOutputScore() {
        return this.textSummarizationOutputScore;
    }

    public final void setTextSummarizationOutputScore(long textSummarizationOutputScore) {
        this.textSummarizationOutputScore = textSummarizationOutputScore;
    }

    public final int getTextSummarizationSize() {
        return this.textSummarizationSize;
    }

    public final void setTextSummarizationSize(int textSummarizationSize) {
        this.textSummarizationSize = textSummarizationSize;
    }

    public final int getTextSummarizationErrorSize() {
        return this.textSummarizationErrorSize;
    }

    public final void setTextSummarizationErrorSize(int textSummarizationErrorSize) {
        this.textSummarizationErrorSize = textSummarizationErrorSize;
    }

    public final double getTextSummarizationDeviation() {
        return this.textSummarizationDeviation;
    }

    public final void setTextSummarizationDeviation(double textSummarizationDeviation) {
        this.textSummarizationDeviation = textSummarizationDeviation;
    }

    /**
     * Zero means the flattened form carries no file descriptors, which holds because only
     * primitives and a serialized list are written.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.startTime);
        dest.writeLong(this.finishTime);
        dest.writeInt(this.platformId);
        dest.writeLong(this.loadDuration);
        // The list goes through Java serialization, so this succeeds only if every LLMChatResult
        // it holds can be serialized; otherwise writing the Parcel fails.
        dest.writeSerializable(this.chats);
        dest.writeLong(this.score);
        dest.writeDouble(this.aiReadSpeed);
        dest.writeLong(this.aiReadScore);
        dest.writeDouble(this.loadFPS);
        dest.writeLong(this.loadScore);
        dest.writeLong(this.choiceScore);
        dest.writeDouble(this.choiceAccuracy);
        dest.writeLong(this.choiceAccuracyScore);
        dest.writeDouble(this.choiceInputTPS);
        dest.writeLong(this.choiceInputScore);
        dest.writeDouble(this.choiceOutputTPS);
        dest.writeLong(this.choiceOutputScore);
        dest.writeInt(this.choiceSize);
        dest.writeInt(this.choiceErrorSize);
        dest.writeLong(this.textSummarizationScore);
        dest.writeDouble(this.textSummarizationAccuracy);
        dest.writeLong(this.textSummarizationAccuracyScore);
        dest.writeDouble(this.textSummarizationInputTPS);
        dest.writeLong(this.textSummarizationInputScore);
        dest.writeDouble(this.textSummarizationOutputTPS);
        dest.writeLong(this.textSummarizationOutputScore);
        dest.writeInt(this.textSummarizationSize);
        dest.writeInt(this.textSummarizationErrorSize);
        dest.writeDouble(this.textSummarizationDeviation);
    }

    /**
     * Turns Parcel data back into instances for Android; CREATOR holds the single instance this
     * class uses.
     */
    public static final class LLMTestResultCreator implements Parcelable.Creator<LLMTestResult> {
        @Override
        public final LLMTestResult createFromParcel(Parcel source) {
            // The "parcel" label only names the argument in the exception a null source raises.
            Intrinsics.checkNotNullParameter(source, "parcel");
            // Java evaluates arguments left to right, so the reads run in constructor-parameter
            // order, which matches the write order in writeToParcel. If the stream holds null for
            // chats, the constructor's null check rejects it.
            return new LLMTestResult(
                    source.readLong(), source.readLong(), source.readInt(), source.readLong(),
                    (CopyOnWriteArrayList) source.readSerializable(), source.readLong(),
                    source.readDouble(), source.readLong(), source.readDouble(), source.readLong(),
                    source.readLong(), source.readDouble(), source.readLong(), source.readDouble(),
                    source.readLong(), source.readDouble(), source.readLong(), source.readInt(),
                    source.readInt(), source.readLong(), source.readDouble(), source.readLong(),
                    source.readDouble(), source.readLong(), source.readDouble(), source.readLong(),
                    source.readInt(), source.readInt(), source.readDouble()
            );
        }

        @Override
        public final LLMTestResult[] newArray(int size) {
            return new LLMTestResult[size];
        }
    }

    @Override
    @NonNull
    public String toString() {
        // chats is printed through the list's own toString, which prints each element in order, so
        // the output grows with the number of chats.
        return "LLMTestResult(startTime=" + this.startTime + ", finishTime=" + this.finishTime + ", platformId=" + this.platformId + ", loadDuration=" + this.loadDuration + ", chats=" + this.chats + ", score=" + this.score + ", aiReadSpeed=" + this.aiReadSpeed + ", aiReadScore=" + this.aiReadScore + ", loadFPS=" + this.loadFPS + ", loadScore=" + this.loadScore + ", choiceScore=" + this.choiceScore + ", choiceAccuracy=" + this.choiceAccuracy + ", choiceAccuracyScore=" + this.choiceAccuracyScore + ", choiceInputTPS=" + this.choiceInputTPS + ", choiceInputScore=" + this.choiceInputScore + ", choiceOutputTPS=" + this.choiceOutputTPS + ", choiceOutputScore=" + this.choiceOutputScore + ", choiceSize=" + this.choiceSize + ", choiceErrorSize=" + this.choiceErrorSize + ", textSummarizationScore=" + this.textSummarizationScore + ", textSummarizationAccuracy=" + this.textSummarizationAccuracy + ", textSummarizationAccuracyScore=" + this.textSummarizationAccuracyScore + ", textSummarizationInputTPS=" + this.textSummarizationInputTPS + ", textSummarizationInputScore=" + this.textSummarizationInputScore + ", textSummarizationOutputTPS=" + this.textSummarizationOutputTPS + ", textSummarizationOutputScore=" + this.textSummarizationOutputScore + ", textSummarizationSize=" + this.textSummarizationSize + ", textSummarizationErrorSize=" + this.textSummarizationErrorSize + ", textSummarizationDeviation=" + this.textSummarizationDeviation + ")";
    }

    @Override
    public int hashCode() {
        // Folds all 29 fields with the multiplier 31 in declaration order, and int overflow simply
        // wraps. Long.hashCode mixes the high and low 32 bits. For example, with startTime 1 and
        // finishTime 2 the first two steps give 1 * 31 + 2 = 33.
        int result = Long.hashCode(this.startTime);
        result = result * 31 + Long.hashCode(this.finishTime);
        result = result * 31 + Integer.hashCode(this.platformId);
        result = result * 31 + Long.hashCode(this.loadDuration);
        // The list hash depends on its elements, so adding a chat changes this hash; mutate an
        // instance while it is a key in a hash-based collection and it can no longer be found
        // there.
        result = result * 31 + this.chats.hashCode();
        result = result * 31 + Long.hashCode(this.score);
        result = result * 31 + Double.hashCode(this.aiReadSpeed);
        result = result * 31 + Long.hashCode(this.aiReadScore);
        result = result * 31 + Double.hashCode(this.loadFPS);
        result = result * 31 + Long.hashCode(this.loadScore);
        result = result * 31 + Long.hashCode(this.choiceScore);
        result = result * 31 + Double.hashCode(this.choiceAccuracy);
        result = result * 31 + Long.hashCode(this.choiceAccuracyScore);
        result = result * 31 + Double.hashCode(this.choiceInputTPS);
        result = result * 31 + Long.hashCode(this.choiceInputScore);
        result = result * 31 + Double.hashCode(this.choiceOutputTPS);
        result = result * 31 + Long.hashCode(this.choiceOutputScore);
        result = result * 31 + Integer.hashCode(this.choiceSize);
        result = result * 31 + Integer.hashCode(this.choiceErrorSize);
        result = result * 31 + Long.hashCode(this.textSummarizationScore);
        result = result * 31 + Double.hashCode(this.textSummarizationAccuracy);
        result = result * 31 + Long.hashCode(this.textSummarizationAccuracyScore);
        result = result * 31 + Double.hashCode(this.textSummarizationInputTPS);
        result = result * 31 + Long.hashCode(this.textSummarizationInputScore);
        result = result * 31 + Double.hashCode(this.textSummarizationOutputTPS);
        result = result * 31 + Long.hashCode(this.textSummarizationOutputScore);
        result = result * 31 + Integer.hashCode(this.textSummarizationSize);
        result = result * 31 + Integer.hashCode(this.textSummarizationErrorSize);
        result = result * 31 + Double.hashCode(this.textSummarizationDeviation);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The identity check returns early, skipping the 29 comparisons when both sides are one
        // object.
        if (this == other) {
            return true;
        }
        // instanceof is false for null and for other types, so those return false. The class is
        // final, so no subclass can break symmetry.
        if (!(other instanceof LLMTestResult)) {
            return false;
        }
        LLMTestResult result = (LLMTestResult) other;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal results always hash alike. Intrinsics.areEqual compares chats
        // null-safely, and list equality checks the elements pairwise in order.
        return this.startTime == result.startTime &&
                this.finishTime == result.finishTime &&
                this.platformId == result.platformId &&
                this.loadDuration == result.loadDuration &&
                Intrinsics.areEqual(this.chats, result.chats) &&
                this.score == result.score &&
                Double.compare(this.aiReadSpeed, result.aiReadSpeed) == 0 &&
                this.aiReadScore == result.aiReadScore &&
                Double.compare(this.loadFPS, result.loadFPS) == 0 &&
                this.loadScore == result.loadScore &&
                this.choiceScore == result.choiceScore &&
                Double.compare(this.choiceAccuracy, result.choiceAccuracy) == 0 &&
                this.choiceAccuracyScore == result.choiceAccuracyScore &&
                Double.compare(this.choiceInputTPS, result.choiceInputTPS) == 0 &&
                this.choiceInputScore == result.choiceInputScore &&
                Double.compare(this.choiceOutputTPS, result.choiceOutputTPS) == 0 &&
                this.choiceOutputScore == result.choiceOutputScore &&
                this.choiceSize == result.choiceSize &&
                this.choiceErrorSize == result.choiceErrorSize &&
                this.textSummarizationScore == result.textSummarizationScore &&
                Double.compare(this.textSummarizationAccuracy, result.textSummarizationAccuracy) == 0 &&
                this.textSummarizationAccuracyScore == result.textSummarizationAccuracyScore &&
                Double.compare(this.textSummarizationInputTPS, result.textSummarizationInputTPS) == 0 &&
                this.textSummarizationInputScore == result.textSummarizationInputScore &&
                Double.compare(this.textSummarizationOutputTPS, result.textSummarizationOutputTPS) == 0 &&
                this.textSummarizationOutputScore == result.textSummarizationOutputScore &&
                this.textSummarizationSize == result.textSummarizationSize &&
                this.textSummarizationErrorSize == result.textSummarizationErrorSize &&
                Double.compare(this.textSummarizationDeviation, result.textSummarizationDeviation) == 0;
    }
}
