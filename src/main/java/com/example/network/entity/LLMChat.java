/*
 * Models one question-and-answer item with sizes, a token count and a deviation threshold, filled
 * by Gson from snake_case JSON keys and shipped across Android components as a Parcelable.
 * writeToParcel emits the nine fields in declaration order, and Creator.createFromParcel reads
 * them back in exactly that order, so adding or reordering a field means changing both. equals,
 * hashCode and toString each cover all nine fields, and copy plus copy$default build a new
 * instance with selected fields replaced.
 */
package com.example.network.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Parcelize
public final class LLMChat implements Parcelable {
    /**
     * Named values for the type field; nothing here checks type against them, so any int is
     * accepted.
     */
    public static final int QUESTION_TYPE_BRIEF = 2;
    public static final int QUESTION_TYPE_CHOICE = 1;

    @NonNull
    public static final Companion Companion = new Companion(null);

    @NonNull
    public static final Parcelable.Creator<LLMChat> CREATOR = new Creator();

    @SerializedName("index")
    public int index;

    @SerializedName("type")
    public int type;

    @SerializedName("question")
    @NonNull
    public String question;

    @SerializedName("question_size")
    public int questionSize;

    @SerializedName("answer")
    @NonNull
    public String answer;

    @SerializedName("answer_size")
    public int answerSize;

    @SerializedName("answer_size_7b")
    public int answerSize7b;

    /**
     * Declared long, unlike the int size fields, so the parcel uses writeLong and readLong for it.
     */
    @SerializedName("input_tokens_len")
    public long inputTokens;

    /**
     * Becomes 0.5 when built through the default-argument constructor with bit 8 set.
     */
    @SerializedName("deviation_threshold")
    public float deviationThreshold;

    /**
     * Each set bit of i6 keeps the current value instead of the argument: bit 0 index, bit 1 type,
     * bit 2 question, on through bit 8 deviationThreshold. E.g. i6 = 4 | 16 = 20 keeps question
     * and answer from llMChat and takes the other seven from the arguments.
     */
    public static LLMChat copy$default(LLMChat llMChat, int i, int i2, String str, int i3, String str2, int i4, int i5, long j, float f, int i6, Object obj) {
        return llMChat.copy((i6 & 1) != 0 ? llMChat.index : i, (i6 & 2) != 0 ? llMChat.type : i2, (i6 & 4) != 0 ? llMChat.question : str, (i6 & 8) != 0 ? llMChat.questionSize : i3, (i6 & 16) != 0 ? llMChat.answer : str2, (i6 & 32) != 0 ? llMChat.answerSize : i4, (i6 & 64) != 0 ? llMChat.answerSize7b : i5, (i6 & 128) != 0 ? llMChat.inputTokens : j, (i6 & 256) != 0 ? llMChat.deviationThreshold : f);
    }

    public final int component1() {
        return this.index;
    }

    public final int component2() {
        return this.type;
    }

    @NonNull
    public final String component3() {
        return this.question;
    }

    public final int component4() {
        return this.questionSize;
    }

    @NonNull
    public final String component5() {
        return this.answer;
    }

    public final int component6() {
        return this.answerSize;
    }

    public final int component7() {
        return this.answerSize7b;
    }

    public final long component8() {
        return this.inputTokens;
    }

    public final float component9() {
        return this.deviationThreshold;
    }

    /**
     * Rejects a null question or answer before building the new instance, just as the constructor
     * does.
     */
    @NonNull
    public final LLMChat copy(int index, int type, @NonNull String question, int questionSize, @NonNull String answer, int answerSize, int answerSize7b, long inputTokens, float deviationThreshold) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(answer, "answer");
        return new LLMChat(index, type, question, questionSize, answer, answerSize, answerSize7b, inputTokens, deviationThreshold);
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setType(int i) {
        this.type = i;
    }

    public final void setQuestion(@NonNull String str) {
        // Refusing null keeps hashCode working, since it calls question.hashCode() with no null
        // check.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.question = str;
    }

    public final void setQuestionSize(int i) {
        this.questionSize = i;
    }

    public final void setAnswer(@NonNull String str) {
        // Same rule as for question: hashCode calls answer.hashCode() directly.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.answer = str;
    }

    public final void setAnswerSize(int i) {
        this.answerSize = i;
    }

    public final void setAnswerSize7b(int i) {
        this.answerSize7b = i;
    }

    public final void setInputTokens(long j) {
        this.inputTokens = j;
    }

    public final void setDeviationThreshold(float f) {
        this.deviationThreshold = f;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getType() {
        return this.type;
    }

    @NonNull
    public final String getQuestion() {
        return this.question;
    }

    public final int getQuestionSize() {
        return this.questionSize;
    }

    @NonNull
    public final String getAnswer() {
        return this.answer;
    }

    public final int getAnswerSize() {
        return this.answerSize;
    }

    public final int getAnswerSize7b() {
        return this.answerSize7b;
    }

    public final long getInputTokens() {
        return this.inputTokens;
    }

    public final float getDeviationThreshold() {
        return this.deviationThreshold;
    }

    /**
     * Parameter names differ from field names (questionType sets type, questionWordsSize sets
     * questionSize, answerWordsSize sets answerSize, answerWordsSize7b sets answerSize7b). Null
     * question or answer is rejected before any field is assigned.
     */
    public LLMChat(int index, int questionType, @NonNull String question, int questionWordsSize, @NonNull String answer, int answerWordsSize, int answerWordsSize7b, long inputTokens, float deviationThreshold) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(answer, "answer");
        this.index = index;
        this.type = questionType;
        this.question = question;
        this.questionSize = questionWordsSize;
        this.answer = answer;
        this.answerSize = answerWordsSize;
        this.answerSize7b = answerWordsSize7b;
        this.inputTokens = inputTokens;
        this.deviationThreshold = deviationThreshold;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LLMChat)) {
            return false;
        }
        LLMChat that = (LLMChat) other;
        if (this.index != that.index) {
            return false;
        }
        if (this.type != that.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.question, that.question)) {
            return false;
        }
        if (this.questionSize != that.questionSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.answer, that.answer)) {
            return false;
        }
        if (this.answerSize != that.answerSize) {
            return false;
        }
        if (this.answerSize7b != that.answerSize7b) {
            return false;
        }
        if (this.inputTokens != that.inputTokens) {
            return false;
        }
        // Float.compare instead of == makes two NaN thresholds equal and keeps 0.0f and -0.0f
        // apart, consistent with Float.hashCode below, so equal objects hash alike.
        return Float.compare(this.deviationThreshold, that.deviationThreshold) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the nine fields in declaration order with the multiplier 31, each through its
        // wrapper type's hashCode; int overflow simply wraps.
        return (((((((Integer.hashCode(this.index) * 31 + Integer.hashCode(this.type)) * 31 + this.question.hashCode()) * 31 + Integer.hashCode(this.questionSize))
                * 31 + this.answer.hashCode()) * 31 + Integer.hashCode(this.answerSize)) * 31 + Integer.hashCode(this.answerSize7b)) * 31 + Long.hashCode(this.inputTokens))
                * 31 + Float.hashCode(this.deviationThreshold);
    }

    @Override
    @NonNull
    public String toString() {
        // Labels follow the constructor's parameter names, so "questionType" shows the type field
        // and "questionWordsSize" shows questionSize.
        return "LLMChat(index=" + this.index + ", questionType=" + this.type + ", question=" + this.question + ", questionWordsSize=" + this.questionSize
                + ", answer=" + this.answer + ", answerWordsSize=" + this.answerSize + ", answerWordsSize7b=" + this.answerSize7b + ", inputTokens=" + this.inputTokens
                + ", deviationThreshold=" + this.deviationThreshold + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Default-argument constructor: each set bit of the mask replaces the matching argument with its default.
    public LLMChat(int i, int i2, String str, int i3, String str2, int i4, int i5, long j, float f, int i6, DefaultConstructorMarker marker) {
        // Bits 0 and 1 (index, type) have no default and are always taken from the arguments.
        // Higher bits substitute "" for question and answer, 0 for the three sizes and
        // inputTokens, and 0.5f for deviationThreshold. E.g. mask 4 | 256 = 260 yields question ""
        // and threshold 0.5, with the rest as passed.
        this(i, i2, (i6 & 4) != 0 ? "" : str, (i6 & 8) != 0 ? 0 : i3, (i6 & 16) != 0 ? "" : str2, (i6 & 32) != 0 ? 0 : i4, (i6 & 64) != 0 ? 0 : i5, (i6 & 128) != 0 ? 0L : j, (i6 & 256) != 0 ? 0.5f : f);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The sequence is int, int, String, int, String, int, int, long, float, and
        // createFromParcel must read the same sequence.
        dest.writeInt(this.index);
        dest.writeInt(this.type);
        dest.writeString(this.question);
        dest.writeInt(this.questionSize);
        dest.writeString(this.answer);
        dest.writeInt(this.answerSize);
        dest.writeInt(this.answerSize7b);
        dest.writeLong(this.inputTokens);
        dest.writeFloat(this.deviationThreshold);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    public static final class Creator implements android.os.Parcelable.Creator<LLMChat> {
        @Override // android.os.Parcelable.Creator
        public final LLMChat createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in the order shown and
            // match writeToParcel field by field. A null string read back would be rejected by the
            // constructor's checks.
            return new LLMChat(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readFloat());
        }

        @Override // android.os.Parcelable.Creator
        public final LLMChat[] newArray(int size) {
            return new LLMChat[size];
        }
    }
}
