/*
 * Holds the measurements of one question-and-answer round with an LLM: timing, token counts and
 * rates for load, input, output and total, the answer with its expected answer and correctness
 * flag, and word-count and similarity metrics. Gson maps the fields through the SerializedName
 * keys. The Parcelable code writes and reads all 23 fields in one fixed order so the object can be
 * stored in a Parcel. The mask-taking constructor and copy$default follow the Kotlin
 * default-argument pattern, where each bit of mask selects one field, in declaration order, for
 * its default or existing value.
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

/**
 * LLM对话结果
 * @param index           当前序列
 * @param questionId      问题ID
 * @param questionType    问题类型
 * @param question        问题
 * @param loadDuration    总加载时间
 * @param totalTokens   这次问答的总 token 数
 * @param totalDuration   总用时
 * @param totalTps               总速度，tokens/秒
 * @param inputTokens  问题中的tokens
 * @param inputDuration   输入用时
 * @param inputTps               计算问题速度，tokens/秒
 * @param outputTokens 反馈中的tokens数
 * @param outputDuration  输出用时
 * @param outputTps              反馈速度，tokens/秒
 * @param correctness     答案正确性
 * @param answer          反馈内容
 * @param correctAnswer   正确答案
 * @param answerWordsSize         反馈内容的字数
 * @param answerWordsCount        反馈内容的词汇数量
 * @param answerWordsDeviation    近似字数的偏差
 * @param answerWordsDeviation7b  近似字数的偏差：7b
 * @param answerCosineSimilarity  余弦相似度
 */
@Parcelize
public final class LLMChatResult implements Parcelable {

    /**
     * The mask constructor defaults index, questionId and questionType to -1 rather than 0, so -1
     * marks an unset value for these three ints.
     */
    @SerializedName("index")
    public int index;

    @SerializedName("question_id")
    public int questionId;

    @SerializedName("question_type")
    public int questionType;

    /**
     * Declared non-null: the constructors and setQuestion reject null, and hashCode calls
     * question.hashCode() without a null check.
     */
    @SerializedName("question")
    @NonNull
    public String question;

    /**
     * Not listed in the class doc, yet it holds the fifth slot in every positional list:
     * constructor, copy, component5, mask bit 16 and the parcel.
     */
    @SerializedName("predict_duration")
    public long predictDuration;

    @SerializedName("load_duration")
    public long loadDuration;

    @SerializedName("total_tokens")
    public long totalTokens;

    @SerializedName("total_duration")
    public long totalDuration;

    /**
     * Rates are doubles and equals compares them with Double.compare, so two NaN rates count as
     * equal while 0.0 and -0.0 do not.
     */
    @SerializedName("total_tps")
    public double totalTps;

    @SerializedName("input_tokens")
    public long inputTokens;

    @SerializedName("input_duration")
    public long inputDuration;

    @SerializedName("input_tps")
    public double inputTps;

    @SerializedName("output_tokens")
    public long outputTokens;

    @SerializedName("output_duration")
    public long outputDuration;

    @SerializedName("output_tps")
    public double outputTps;

    /**
     * Parcelled as an int, 1 for true and 0 for false.
     */
    @SerializedName("correctness")
    public boolean correctness;

    /**
     * Nullable. The full constructor accepts null, but the mask constructor substitutes an empty
     * string when bit 65536 is set, so a no-argument instance has "" here and in correctAnswer.
     */
    @SerializedName("answer")
    @Nullable
    public String answer;

    @SerializedName("correct_answer")
    @Nullable
    public String correctAnswer;

    /**
     * answerWordsSize and answerWordsCount are separate ints, parcelled in that order right after
     * correctAnswer.
     */
    @SerializedName("answer_words_size")
    public int answerWordsSize;

    @SerializedName("answer_words_count")
    public int answerWordsCount;

    /**
     * The JSON key is answer_words_abs, not the field name. Renaming the field leaves serialized
     * data unaffected, but changing the key stops data written under the old key from mapping to
     * this field.
     */
    @SerializedName("answer_words_abs")
    public double answerWordsDeviation;

    /**
     * Keyed answer_words_abs_7b. It takes mask bit 2097152 and is the 22nd value in every
     * positional list.
     */
    @SerializedName("answer_words_abs_7b")
    public double answerWordsDeviation7b;

    /**
     * Last field everywhere: component23, mask bit 4194304, the final parcel write and read, and
     * the last term of equals and hashCode.
     */
    @SerializedName("answer_cosine_similarity")
    public double answerCosineSimilarity;

    /**
     * Passes mask 8388607, which is 2^23 - 1 with all 23 bits set, so every argument is replaced
     * by its default. That gives -1 for index, questionId and questionType, "" for question,
     * answer and correctAnswer, false for correctness, and zero for every other number.
     */
    public LLMChatResult() {
        this(0, 0, 0, null, 0L, 0L, 0L, 0L, 0.0, 0L, 0L, 0.0, 0L, 0L, 0.0, false, null, null, 0, 0, 0.0, 0.0, 0.0,
                8388607, null);
    }

    /**
     * componentN accessors return fields in constructor order, from component1 (index) to
     * component23 (answerCosineSimilarity). They are declared out of numeric order, so look them
     * up by number.
     */
    public final int component1() {
        return index;
    }

    /**
     * component10 starts the input group (tokens, duration, rate) at positions 10 to 12, followed
     * by the output group at 13 to 15.
     */
    public final long component10() {
        return inputTokens;
    }

    public final long component11() {
        return inputDuration;
    }

    public final double component12() {
        return inputTps;
    }

    public final long component13() {
        return outputTokens;
    }

    public final long component14() {
        return outputDuration;
    }

    public final double component15() {
        return outputTps;
    }

    public final boolean component16() {
        return correctness;
    }

    @Nullable
    public final String component17() {
        return answer;
    }

    @Nullable
    public final String component18() {
        return correctAnswer;
    }

    public final int component19() {
        return answerWordsSize;
    }

    public final int component2() {
        return questionId;
    }

    public final int component20() {
        return answerWordsCount;
    }

    public final double component21() {
        return answerWordsDeviation;
    }

    public final double component22() {
        return answerWordsDeviation7b;
    }

    public final double component23() {
        return answerCosineSimilarity;
    }

    /**
     * component4 is the only accessor here returning a String marked non-null.
     */
    public final int component3() {
        return questionType;
    }

    @NonNull
    public final String component4() {
        return question;
    }

    public final long component5() {
        return predictDuration;
    }

    public final long component6() {
        return loadDuration;
    }

    public final long component7() {
        return totalTokens;
    }

    public final long component8() {
        return totalDuration;
    }

    public final double component9() {
        return totalTps;
    }

    /**
     * Builds a new instance from all 23 values. Nothing is taken from this object unless
     * copy$default passes it in.
     */
    @NonNull
    public final LLMChatResult copy(int index, int questionId, int questionType, @NonNull String question,
                                    long predictDuration, long loadDuration, long totalTokens, long totalDuration,
                                    double totalTps, long inputTokens, long inputDuration, double inputTps,
                                    long outputTokens, long outputDuration, double outputTps, boolean correctness,
                                    @Nullable String answer, @Nullable String correctAnswer, int answerWordsSize,
                                    int answerWordsCount, double answerWordsDeviation, double answerWordsDeviation7b,
                                    double answerCosineSimilarity) {
        // Fails before construction on a null question, matching the constructor's own check.
        Intrinsics.checkNotNullParameter(question, "question");
        // Strings are immutable, so reassigning this object's fields afterwards does not change
        // the copy.
        return new LLMChatResult(index, questionId, questionType, question, predictDuration, loadDuration, totalTokens,
                totalDuration, totalTps, inputTokens, inputDuration, inputTps, outputTokens, outputDuration, outputTps,
                correctness, answer, correctAnswer, answerWordsSize, answerWordsCount, answerWordsDeviation,
                answerWordsDeviation7b, answerCosineSimilarity);
    }

    /**
     * Kotlin default-argument bridge for copy: a set bit means the caller omitted that argument,
     * so the receiver's current value is used instead. Bit values double in field order, from 1
     * for index to 4194304 for answerCosineSimilarity.
     */
    public static LLMChatResult copy$default(LLMChatResult result, int index, int questionId, int questionType,
                                             String question, long predictDuration, long loadDuration,
                                             long totalTokens, long totalDuration, double totalTps, long inputTokens,
                                             long inputDuration, double inputTps, long outputTokens,
                                             long outputDuration, double outputTps, boolean correctness,
                                             String answer, String correctAnswer, int answerWordsSize,
                                             int answerWordsCount, double answerWordsDeviation,
                                             double answerWordsDeviation7b, double answerCosineSimilarity, int mask,
                                             Object marker) {
        index = (mask & 1) != 0 ? result.index : index;
        questionId = (mask & 2) != 0 ? result.questionId : questionId;
        questionType = (mask & 4) != 0 ? result.questionType : questionType;
        // Example: mask 8 with question null keeps result.question and takes every other argument
        // as passed.
        question = (mask & 8) != 0 ? result.question : question;
        predictDuration = (mask & 16) != 0 ? result.predictDuration : predictDuration;
        loadDuration = (mask & 32) != 0 ? result.loadDuration : loadDuration;
        totalTokens = (mask & 64) != 0 ? result.totalTokens : totalTokens;
        totalDuration = (mask & 128) != 0 ? result.totalDuration : totalDuration;
        totalTps = (mask & 256) != 0 ? result.totalTps : totalTps;
        inputTokens = (mask & 512) != 0 ? result.inputTokens : inputTokens;
        inputDuration = (mask & 1024) != 0 ? result.inputDuration : inputDuration;
        inputTps = (mask & 2048) != 0 ? result.inputTps : inputTps;
        outputTokens = (mask & 4096) != 0 ? result.outputTokens : outputTokens;
        outputDuration = (mask & 8192) != 0 ? result.outputDuration : outputDuration;
        outputTps = (mask & 16384) != 0 ? result.outputTps : outputTps;
        correctness = (mask & 32768) != 0 ? result.correctness : correctness;
        answer = (mask & 65536) != 0 ? result.answer : answer;
        correctAnswer = (mask & 131072) != 0 ? result.correctAnswer : correctAnswer;
        answerWordsSize = (mask & 262144) != 0 ? result.answerWordsSize : answerWordsSize;
        answerWordsCount = (mask & 524288) != 0 ? result.answerWordsCount : answerWordsCount;
        answerWordsDeviation = (mask & 1048576) != 0 ? result.answerWordsDeviation : answerWordsDeviation;
        answerWordsDeviation7b = (mask & 2097152) != 0 ? result.answerWordsDeviation7b : answerWordsDeviation7b;
        // The last bit, 4194304, is resolved inline in the argument list rather than by its own
        // assignment.
        return result.copy(index, questionId, questionType, question, predictDuration, loadDuration, totalTokens,
                totalDuration, totalTps, inputTokens, inputDuration, inputTps, outputTokens, outputDuration, outputTps,
                correctness, answer, correctAnswer, answerWordsSize, answerWordsCount, answerWordsDeviation,
                answerWordsDeviation7b,
                (mask & 4194304) != 0 ? result.answerCosineSimilarity : answerCosineSimilarity);
    }

    @Nullable
    public final String getAnswer() {
        return this.answer;
    }

    /**
     * Setters assign directly with no range checks, so negative durations or counts are stored as
     * given.
     */
    public final void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    @Nullable
    public final String getCorrectAnswer() {
        return this.correctAnswer;
    }

    public final void setOutputTokens(long outputTokens) {
        this.outputTokens = outputTokens;
    }

    public final void setAnswerWordsSize(int answerWordsSize) {
        this.answerWordsSize = answerWordsSize;
    }

    public final void setOutputDuration(long outputDuration) {
        this.outputDuration = outputDuration;
    }

    public final int getQuestionId() {
        return this.questionId;
    }

    public final void setOutputTps(double outputTps) {
        this.outputTps = outputTps;
    }

    public final void setAnswerWordsCount(int answerWordsCount) {
        this.answerWordsCount = answerWordsCount;
    }

    public final void setPredictDuration(long predictDuration) {
        this.predictDuration = predictDuration;
    }

    public final double getAnswerWordsDeviation() {
        return this.answerWordsDeviation;
    }

    /**
     * Null is rejected here, with the parameter reported as "<set-?>".
     */
    public final void setQuestion(@NonNull String question) {
        Intrinsics.checkNotNullParameter(question, "<set-?>");
        this.question = question;
    }

    public final void setAnswerWordsDeviation7b(double answerWordsDeviation7b) {
        this.answerWordsDeviation7b = answerWordsDeviation7b;
    }

    public final void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public final double getAnswerCosineSimilarity() {
        return this.answerCosineSimilarity;
    }

    public final void setAnswerCosineSimilarity(double answerCosineSimilarity) {
        this.answerCosineSimilarity = answerCosineSimilarity;
    }

    public final void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public final int getQuestionType() {
        return this.questionType;
    }

    public final void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    @NonNull
    public final String getQuestion() {
        return this.question;
    }

    public final void setTotalTps(double totalTps) {
        this.totalTps = totalTps;
    }

    public final void setTotalTokens(long totalTokens) {
        this.totalTokens = totalTokens;
    }

    public final long getPredictDuration() {
        return this.predictDuration;
    }

    public final int getIndex() {
        return index;
    }

    public final long getLoadDuration() {
        return loadDuration;
    }

    public final long getTotalDuration() {
        return totalDuration;
    }

    public final double getTotalTps() {
        return totalTps;
    }

    public final long getOutputTokens() {
        return this.outputTokens;
    }

    public final long getOutputDuration() {
        return this.outputDuration;
    }

    public final double getOutputTps() {
        return this.outputTps;
    }

    public final boolean getCorrectness() {
        return this.correctness;
    }

    public final double getAnswerWordsDeviation7b() {
        return this.answerWordsDeviation7b;
    }

    public final long getInputTokens() {
        return this.inputTokens;
    }

    public final int getAnswerWordsSize() {
        return this.answerWordsSize;
    }

    public final int getAnswerWordsCount() {
        return this.answerWordsCount;
    }

    public final void setAnswerWordsDeviation(double answerWordsDeviation) {
        this.answerWordsDeviation = answerWordsDeviation;
    }

    public final long getTotalTokens() {
        return this.totalTokens;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setCorrectness(boolean correctness) {
        this.correctness = correctness;
    }

    /**
     * Returns 0 because writeToParcel writes only primitives and strings, with no file
     * descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setInputTokens(long inputTokens) {
        this.inputTokens = inputTokens;
    }

    public final long getInputDuration() {
        return this.inputDuration;
    }

    public final double getInputTps() {
        return this.inputTps;
    }

    public final void setInputDuration(long inputDuration) {
        this.inputDuration = inputDuration;
    }

    public final void setInputTps(double inputTps) {
        this.inputTps = inputTps;
    }

    public final void setAnswer(@Nullable String answer) {
        this.answer = answer;
    }

    /**
     * The parameter is named answer but is stored in correctAnswer.
     */
    public final void setCorrectAnswer(@Nullable String answer) {
        this.correctAnswer = answer;
    }

    /**
     * Full constructor: stores each argument as given after checking question. answer and
     * correctAnswer may be null here.
     */
    public LLMChatResult(int index, int questionId, int questionType, @NonNull String question, long predictDuration, long loadDuration, long totalTokens, long totalDuration, double totalTps,
                         long inputTokens, long inputDuration, double inputTps,
                         long outputTokens, long outputDuration, double outputTps,
                         boolean correctness, @Nullable String answer, @Nullable String correctAnswer,
                         int answerWordsSize, int answerWordsCount, double answerWordsDeviation, double answerWordsDeviation7b, double answerCosineSimilarity) {
        // The check runs before any field is set, so a null question throws before a partly built
        // object exists.
        Intrinsics.checkNotNullParameter(question, "question");
        this.index = index;
        this.questionId = questionId;
        this.questionType = questionType;
        this.question = question;
        this.predictDuration = predictDuration;
        this.loadDuration = loadDuration;
        this.totalTokens = totalTokens;
        this.totalDuration = totalDuration;
        this.totalTps = totalTps;
        this.inputTokens = inputTokens;
        this.inputDuration = inputDuration;
        this.inputTps = inputTps;
        this.outputTokens = outputTokens;
        this.outputDuration = outputDuration;
        this.outputTps = outputTps;
        this.correctness = correctness;
        this.answer = answer;
        this.correctAnswer = correctAnswer;
        this.answerWordsSize = answerWordsSize;
        this.answerWordsCount = answerWordsCount;
        this.answerWordsDeviation = answerWordsDeviation;
        this.answerWordsDeviation7b = answerWordsDeviation7b;
        this.answerCosineSimilarity = answerCosineSimilarity;
    }

    /**
     * Default-argument constructor: each set bit in mask swaps that argument for its default,
     * using the same bit order as copy$default, and marker is unused. Example: mask 1 | 65536
     * gives index -1 and answer "", with everything else as passed.
     */
    public LLMChatResult(int index, int questionId, int questionType, String question, long predictDuration,
                         long loadDuration, long totalTokens, long totalDuration, double totalTps, long inputTokens,
                         long inputDuration, double inputTps, long outputTokens, long outputDuration,
                         double outputTps, boolean correctness, String answer, String correctAnswer,
                         int answerWordsSize, int answerWordsCount, double answerWordsDeviation,
                         double answerWordsDeviation7b, double answerCosineSimilarity, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? -1 : index,
                (mask & 2) != 0 ? -1 : questionId,
                (mask & 4) != 0 ? -1 : questionType,
                (mask & 8) != 0 ? "" : question,
                (mask & 16) != 0 ? 0L : predictDuration,
                (mask & 32) != 0 ? 0L : loadDuration,
                (mask & 64) != 0 ? 0L : totalTokens,
                (mask & 128) != 0 ? 0L : totalDuration,
                (mask & 256) != 0 ? 0.0d : totalTps,
                (mask & 512) != 0 ? 0L : inputTokens,
                (mask & 1024) != 0 ? 0L : inputDuration,
                (mask & 2048) != 0 ? 0.0d : inputTps,
                (mask & 4096) != 0 ? 0L : outputTokens,
                (mask & 8192) != 0 ? 0L : outputDuration,
                (mask & 16384) != 0 ? 0.0d : outputTps,
                (mask & 32768) != 0 ? false : correctness,
                (mask & 65536) != 0 ? "" : answer,
                (mask & 131072) != 0 ? "" : correctAnswer,
                (mask & 262144) != 0 ? 0 : answerWordsSize,
                (mask & 524288) != 0 ? 0 : answerWordsCount,
                (mask & 1048576) != 0 ? 0.0d : answerWordsDeviation,
                (mask & 2097152) != 0 ? 0.0d : answerWordsDeviation7b,
                (mask & 4194304) != 0 ? 0.0d : answerCosineSimilarity);
    }

    /**
     * Compares all 23 fields. Strings go through Intrinsics.areEqual, which treats two nulls as
     * equal, and doubles go through Double.compare.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof LLMChatResult)) return false;
        LLMChatResult that = (LLMChatResult) other;
        if (this.index != that.index) return false;
        if (this.questionId != that.questionId) return false;
        if (this.questionType != that.questionType) return false;
        if (!Intrinsics.areEqual(this.question, that.question)) return false;
        if (this.predictDuration != that.predictDuration) return false;
        if (this.loadDuration != that.loadDuration) return false;
        if (this.totalTokens != that.totalTokens) return false;
        if (this.totalDuration != that.totalDuration) return false;
        if (Double.compare(this.totalTps, that.totalTps) != 0) return false;
        if (this.inputTokens != that.inputTokens) return false;
        if (this.inputDuration != that.inputDuration) return false;
        if (Double.compare(this.inputTps, that.inputTps) != 0) return false;
        if (this.outputTokens != that.outputTokens) return false;
        if (this.outputDuration != that.outputDuration) return false;
        if (Double.compare(this.outputTps, that.outputTps) != 0) return false;
        if (this.correctness != that.correctness) return false;
        if (!Intrinsics.areEqual(this.answer, that.answer)) return false;
        if (!Intrinsics.areEqual(this.correctAnswer, that.correctAnswer)) return false;
        if (this.answerWordsSize != that.answerWordsSize) return false;
        if (this.answerWordsCount != that.answerWordsCount) return false;
        if (Double.compare(this.answerWordsDeviation, that.answerWordsDeviation) != 0) return false;
        if (Double.compare(this.answerWordsDeviation7b, that.answerWordsDeviation7b) != 0) return false;
        return Double.compare(this.answerCosineSimilarity, that.answerCosineSimilarity) == 0;
    }

    /**
     * Combines all 23 fields with the usual 31 multiplier in equals order. Double.hashCode agrees
     * with Double.compare, so equal objects hash equally, and a null answer or correctAnswer
     * contributes 0.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(index);
        result = 31 * result + Integer.hashCode(questionId);
        result = 31 * result + Integer.hashCode(questionType);
        result = 31 * result + question.hashCode();
        result = 31 * result + Long.hashCode(predictDuration);
        result = 31 * result + Long.hashCode(loadDuration);
        result = 31 * result + Long.hashCode(totalTokens);
        result = 31 * result + Long.hashCode(totalDuration);
        result = 31 * result + Double.hashCode(totalTps);
        result = 31 * result + Long.hashCode(inputTokens);
        result = 31 * result + Long.hashCode(inputDuration);
        result = 31 * result + Double.hashCode(inputTps);
        result = 31 * result + Long.hashCode(outputTokens);
        result = 31 * result + Long.hashCode(outputDuration);
        result = 31 * result + Double.hashCode(outputTps);
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + Boolean.hashCode(correctness);
        result = 31 * result + (answer == null ? 0 : answer.hashCode());
        result = 31 * result + (correctAnswer == null ? 0 : correctAnswer.hashCode());
        result = 31 * result + Integer.hashCode(answerWordsSize);
        result = 31 * result + Integer.hashCode(answerWordsCount);
        result = 31 * result + Double.hashCode(answerWordsDeviation);
        result = 31 * result + Double.hashCode(answerWordsDeviation7b);
        return 31 * result + Double.hashCode(answerCosineSimilarity);
    }

    /**
     * Labels follow field names except totalTPS, inputTPS, outputTPS and outPutTokens, so anything
     * parsing this output must use those spellings.
     */
    @Override
    @NonNull
    public String toString() {
        return "LLMChatResult(index=" + index + ", questionId=" + questionId + ", questionType=" + questionType + ", question=" + question + ", predictDuration=" + predictDuration + ", loadDuration=" + loadDuration + ", totalTokens=" + totalTokens + ", totalDuration=" + totalDuration + ", totalTPS=" + totalTps + ", inputTokens=" + inputTokens + ", inputDuration=" + inputDuration + ", inputTPS=" + inputTps + ", outPutTokens=" + outputTokens + ", outputDuration=" + outputDuration + ", outputTPS=" + outputTps + ", correctness=" + correctness + ", answer=" + answer + ", correctAnswer=" + correctAnswer + ", answerWordsSize=" + answerWordsSize + ", answerWordsCount=" + answerWordsCount + ", answerWordsDeviation=" + answerWordsDeviation + ", answerWordsDeviation7b=" + answerWordsDeviation7b + ", answerCosineSimilarity=" + answerCosineSimilarity + ")";
    }

    /**
     * Writes fields in the exact order createFromParcel reads them. Adding, removing or reordering
     * a field must change both together, or every later value is misread.
     */
    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.index);
        dest.writeInt(this.questionId);
        dest.writeInt(this.questionType);
        dest.writeString(this.question);
        dest.writeLong(this.predictDuration);
        dest.writeLong(this.loadDuration);
        dest.writeLong(this.totalTokens);
        dest.writeLong(this.totalDuration);
        // Doubles and longs are written at their own widths, so reading one with the wrong typed
        // call misaligns every later field.
        dest.writeDouble(this.totalTps);
        dest.writeLong(this.inputTokens);
        dest.writeLong(this.inputDuration);
        dest.writeDouble(this.inputTps);
        dest.writeLong(this.outputTokens);
        dest.writeLong(this.outputDuration);
        dest.writeDouble(this.outputTps);
        dest.writeInt(this.correctness ? 1 : 0);
        // writeString accepts null and readString returns it, so answer and correctAnswer keep
        // their null state across the parcel.
        dest.writeString(answer);
        dest.writeString(correctAnswer);
        dest.writeInt(answerWordsSize);
        dest.writeInt(answerWordsCount);
        dest.writeDouble(answerWordsDeviation);
        dest.writeDouble(answerWordsDeviation7b);
        dest.writeDouble(answerCosineSimilarity);
    }

    /**
     * The Android Parcelable machinery looks this field up by name, so it must stay public, static
     * and named CREATOR.
     */
    @NonNull
    public static final Parcelable.Creator<LLMChatResult> CREATOR = new ParcelCreator();

    /**
     * Rebuilds an instance by reading each value in the order writeToParcel wrote it.
     */
    public static final class ParcelCreator implements Parcelable.Creator<LLMChatResult> {

        @Override
        public final LLMChatResult createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int index = parcel.readInt();
            int questionId = parcel.readInt();
            int questionType = parcel.readInt();
            // A null question read here makes the constructor's null check throw.
            String question = parcel.readString();
            long predictDuration = parcel.readLong();
            long loadDuration = parcel.readLong();
            long totalTokens = parcel.readLong();
            long totalDuration = parcel.readLong();
            double totalTps = parcel.readDouble();
            long inputTokens = parcel.readLong();
            long inputDuration = parcel.readLong();
            double inputTps = parcel.readDouble();
            long outputTokens = parcel.readLong();
            long outputDuration = parcel.readLong();
            double outputTps = parcel.readDouble();

            // Any non-zero int reads as true, mirroring the 1 or 0 written for correctness.
            boolean correctness = parcel.readInt() != 0;

            String answer = parcel.readString();
            // Both are Strings, so swapping these two reads would silently exchange answer and
            // correctAnswer.
            String correctAnswer = parcel.readString();

            int answerWordsSize = parcel.readInt();
            int answerWordsCount = parcel.readInt();
            double answerWordsDeviation = parcel.readDouble();
            double answerWordsDeviation7b = parcel.readDouble();
            double answerCosineSimilarity = parcel.readDouble();

            // Uses the full constructor, not the mask one, so no defaults apply and a null answer
            // stays null rather than becoming "".
            return new LLMChatResult(
                    index,
                    questionId,
                    questionType,
                    question,
                    predictDuration,
                    loadDuration,
                    totalTokens,
                    totalDuration,
                    totalTps,
                    inputTokens,
                    inputDuration,
                    inputTps,
                    outputTokens,
                    outputDuration,
                    outputTps,
                    correctness,
                    answer,
                    correctAnswer,
                    answerWordsSize,
                    answerWordsCount,
                    answerWordsDeviation,
                    answerWordsDeviation7b,
                    answerCosineSimilarity
            );
        }

        // 实现 newArray 方法
        @Override
        public final LLMChatResult[] newArray(int size) {
            // Returns an array of the requested size with every element null.
            return new LLMChatResult[size];
        }
    }
}
