/*
 * Records one test run as start, finish and run times in longs, plus an optional thread-safe list
 * of per-frame results. It travels as a Parcel, where the three longs go first and the frame list
 * goes through Java serialization, and as JSON under the Gson key names. The shorter constructors
 * and copyDefault use bit masks, with bits 1 to 8 in field order, to choose defaults or values
 * from another instance.
 */
package com.example.ai.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmOverloads;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.CopyOnWriteArrayList;

@Parcelize
public final class TestResult implements Parcelable {

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("finishTime")
    public long finishTime;

    @SerializedName("runTime")
    public long runTime;

    /**
     * Null only when set through the four-argument constructor, copy or setFrames; the shorter
     * constructors store an empty list here.
     */
    @SerializedName("frames")
    @Nullable
    public CopyOnWriteArrayList<FramesVerify> frames;

    @NonNull
    public static final Creator<TestResult> CREATOR = new TestResultCreator();

    public static final class TestResultCreator implements Creator<TestResult> {
        @Override // android.os.Parcelable.Creator
        public final TestResult createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the three readLong calls match the write
            // order of start, finish and run. The frame list comes back as a deserialized copy, or
            // as null if null was written.
            return new TestResult(parcel.readLong(), parcel.readLong(), parcel.readLong(), (CopyOnWriteArrayList) parcel.readSerializable());
        }

        @Override // android.os.Parcelable.Creator
        public final TestResult[] newArray(int size) {
            return new TestResult[size];
        }
    }

    @JvmOverloads
    public TestResult(long startTime, long finishTime, long runTime, @Nullable CopyOnWriteArrayList<FramesVerify> frames) {
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.runTime = runTime;
        this.frames = frames;
    }

    /**
     * Bits 1, 2, 4 and 8 take startTime, finishTime, runTime and frames from source. For example,
     * mask 14 takes everything from source except startTime. The frame list reference is shared,
     * not copied.
     */
    public static TestResult copyDefault(TestResult source, long startTime, long finishTime, long runTime, CopyOnWriteArrayList frames, int mask, Object unused) {
        if ((mask & 1) != 0) {
            startTime = source.startTime;
        }
        long newStartTime = startTime;
        if ((mask & 2) != 0) {
            finishTime = source.finishTime;
        }
        long newFinishTime = finishTime;
        if ((mask & 4) != 0) {
            runTime = source.runTime;
        }
        long newRunTime = runTime;
        if ((mask & 8) != 0) {
            frames = source.frames;
        }
        return source.copy(newStartTime, newFinishTime, newRunTime, frames);
    }

    public final long getFinishTime() {
        return this.finishTime;
    }

    @Nullable
    public final CopyOnWriteArrayList<FramesVerify> getFrames() {
        return this.frames;
    }

    /**
     * The frame list under the name the engines and the service use; null when none was given.
     */
    @Nullable
    public final CopyOnWriteArrayList<FramesVerify> readFrames() {
        return this.frames;
    }

    /**
     * The run time the engines add up frame by frame, in nanoseconds.
     */
    public final long getTotalTime() {
        return this.runTime;
    }

    public final long getRunTime() {
        return this.runTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public final void setFrames(@Nullable CopyOnWriteArrayList<FramesVerify> frames) {
        this.frames = frames;
    }

    public final void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long component1() {
        return this.startTime;
    }

    public final long component2() {
        return this.finishTime;
    }

    public final long component3() {
        return this.runTime;
    }

    @Nullable
    public final CopyOnWriteArrayList<FramesVerify> component4() {
        return this.frames;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestResult)) {
            return false;
        }
        TestResult testResult = (TestResult) other;
        if (this.startTime != testResult.startTime) {
            return false;
        }
        if (this.finishTime != testResult.finishTime) {
            return false;
        }
        if (this.runTime != testResult.runTime) {
            return false;
        }
        // Frame lists compare element by element in order; two null lists count as equal.
        return Intrinsics.areEqual(this.frames, testResult.frames);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        int result = ((Long.hashCode(this.startTime) * 31 + Long.hashCode(this.finishTime)) * 31 + Long.hashCode(this.runTime)) * 31;
        CopyOnWriteArrayList<FramesVerify> frames = this.frames;
        return result + (frames == null ? 0 : frames.hashCode());
    }

    @NonNull
    public final TestResult copy(long startTime, long finishTime, long runTime, @Nullable CopyOnWriteArrayList<FramesVerify> frames) {
        return new TestResult(startTime, finishTime, runTime, frames);
    }

    @Override
    @NonNull
    public String toString() {
        return "TestResult(startTime=" + this.startTime + ", finishTime=" + this.finishTime + ", runTime=" + this.runTime + ", frames=" + this.frames + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.startTime);
        dest.writeLong(this.finishTime);
        dest.writeLong(this.runTime);
        // writeSerializable needs the list and each element in it to be Serializable; otherwise
        // writing fails with an exception.
        dest.writeSerializable(this.frames);
    }

    public TestResult(long startTime, long finishTime, long runTime, CopyOnWriteArrayList frames, int mask, DefaultConstructorMarker constructorMarker) {
        // Each set mask bit picks 0L for a time or a new empty list for frames. The runTime test
        // is written the other way round but chooses the same way as the others.
        this((mask & 1) != 0 ? 0L : startTime, (mask & 2) != 0 ? 0L : finishTime, (mask & 4) == 0 ? runTime : 0L, (mask & 8) != 0 ? new CopyOnWriteArrayList() : frames);
    }

    @JvmOverloads
    public TestResult() {
        // Mask 15 sets all four defaults, so frames is an empty list rather than null.
        this(0L, 0L, 0L, null, 15, null);
    }

    @JvmOverloads
    public TestResult(long startTime) {
        this(startTime, 0L, 0L, null, 14, null);
    }

    @JvmOverloads
    public TestResult(long startTime, long finishTime) {
        this(startTime, finishTime, 0L, null, 12, null);
    }

    @JvmOverloads
    public TestResult(long startTime, long finishTime, long runTime) {
        // Mask 8 sets only the frames default.
        this(startTime, finishTime, runTime, null, 8, null);
    }
}
