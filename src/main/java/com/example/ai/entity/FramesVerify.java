package com.example.ai.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parcelable, Gson-mapped record of one inferred frame: its index, a label text, the inference
 * time in nanoseconds, the engine's result code, a scale and the objects found in the frame.
 * The engines and the evaluation name the same fields differently, so several accessors share a
 * field: the inference time is also the run time and elapsed time, the scale is also the score
 * and the accuracy check, and the label is also the info and result text.
 */
@Parcelize
public final class FramesVerify implements Parcelable {

    @SerializedName("index")
    public int index;

    @SerializedName("label")
    @Nullable
    public String label;

    @SerializedName("inferenceTime")
    public long inferenceTime;

    @SerializedName("code")
    public int code;

    @SerializedName("frameScale")
    public float frameScale;

    @SerializedName("objects")
    @NonNull
    public ArrayList<ObjectVerify> objects;

    @NonNull
    public static final Creator<FramesVerify> CREATOR = new FramesVerifyCreator();

    public static final class FramesVerifyCreator implements Creator<FramesVerify> {
        @Override // android.os.Parcelable.Creator
        public final FramesVerify createFromParcel(Parcel parcel) {
            // Fields are read in the order writeToParcel writes them; the objects come last as a
            // count followed by each object inline.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int index = parcel.readInt();
            String label = parcel.readString();
            long inferenceTime = parcel.readLong();
            int code = parcel.readInt();
            float frameScale = parcel.readFloat();
            int size = parcel.readInt();
            ArrayList<ObjectVerify> objects = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                objects.add(ObjectVerify.CREATOR.createFromParcel(parcel));
            }
            return new FramesVerify(index, label, inferenceTime, code, frameScale, objects);
        }

        @Override // android.os.Parcelable.Creator
        public final FramesVerify[] newArray(int size) {
            return new FramesVerify[size];
        }
    }

    public FramesVerify(int index, @Nullable String label, long inferenceTime, int code, float frameScale, @NonNull ArrayList<ObjectVerify> objects) {
        Intrinsics.checkNotNullParameter(objects, "objects");
        this.index = index;
        this.label = label;
        this.inferenceTime = inferenceTime;
        this.code = code;
        this.frameScale = frameScale;
        this.objects = objects;
    }

    /**
     * A set mask bit replaces the argument with its default: 0 for the index, time and code, ""
     * for the label, 1.0f for the scale and a new empty list for the objects. Mask 63 defaults
     * all six.
     */
    public FramesVerify(int index, String label, long inferenceTime, int code, float frameScale, ArrayList objects, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? 0 : index, (mask & 2) != 0 ? "" : label, (mask & 4) != 0 ? 0L : inferenceTime, (mask & 8) != 0 ? 0 : code, (mask & 16) != 0 ? 1.0f : frameScale, (mask & 32) != 0 ? new ArrayList() : objects);
    }

    public FramesVerify() {
        this(0, null, 0L, 0, 0.0f, null, 63, null);
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setFrameIndex(int frameIndex) {
        this.index = frameIndex;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public final void setInfo(@Nullable String info) {
        this.label = info;
    }

    public final void setResult(@Nullable String result) {
        this.label = result;
    }

    public final long getRunTime() {
        return this.inferenceTime;
    }

    public final void setRunTime(long runTime) {
        this.inferenceTime = runTime;
    }

    /**
     * The frame's place in its video or batch (its index), by which frames and references are
     * ordered and paired; the inference time is getRunTime().
     */
    public final long getTime() {
        return this.index;
    }

    public final long getElapsedTime() {
        return this.inferenceTime;
    }

    public final void setInferenceTime(long inferenceTime) {
        this.inferenceTime = inferenceTime;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final float getScore() {
        return this.frameScale;
    }

    public final void setScore(float score) {
        this.frameScale = score;
    }

    public final void setScale(float scale) {
        this.frameScale = scale;
    }

    public final void setCheckAccuracy(float checkAccuracy) {
        this.frameScale = checkAccuracy;
    }

    /**
     * Returns the stored list itself, so callers add, sort and trim the frame's objects in place.
     */
    @NonNull
    public final ArrayList<ObjectVerify> getObjects() {
        return this.objects;
    }

    @NonNull
    public final ArrayList<ObjectVerify> getObjectVerifyList() {
        return this.objects;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FramesVerify)) {
            return false;
        }
        FramesVerify framesVerify = (FramesVerify) other;
        return this.index == framesVerify.index && Intrinsics.areEqual(this.label, framesVerify.label) && this.inferenceTime == framesVerify.inferenceTime && this.code == framesVerify.code && Float.compare(this.frameScale, framesVerify.frameScale) == 0 && Intrinsics.areEqual(this.objects, framesVerify.objects);
    }

    @Override
    public int hashCode() {
        String label = this.label;
        return ((((Integer.hashCode(this.index) * 31 + (label == null ? 0 : label.hashCode())) * 31 + Long.hashCode(this.inferenceTime)) * 31 + Integer.hashCode(this.code)) * 31 + Float.hashCode(this.frameScale)) * 31 + this.objects.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "FramesVerify(index=" + this.index + ", label=" + this.label + ", inferenceTime=" + this.inferenceTime + ", code=" + this.code + ", frameScale=" + this.frameScale + ", objects=" + this.objects + ")";
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.index);
        dest.writeString(this.label);
        dest.writeLong(this.inferenceTime);
        dest.writeInt(this.code);
        dest.writeFloat(this.frameScale);
        dest.writeInt(this.objects.size());
        for (ObjectVerify objectVerify : this.objects) {
            objectVerify.writeToParcel(dest, flags);
        }
    }
}
