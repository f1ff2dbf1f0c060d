/*
 * Immutable progress message that names one bitmap by a type code and an integer key, plus a
 * progress value. It travels as a Parcel of three ints that are written and read in the same
 * order. The read, flag and index accessors return the same three fields under other names.
 */
package com.example.ai.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

@Parcelize
public final class UpdateBitmap implements Parcelable {
    /**
     * All fields are final, so a changed message has to be made with copy or copyDefault.
     */
    public final int bitmapType;
    public final int bitmapKey;
    public final int progress;

    @NonNull
    public static final Creator<UpdateBitmap> CREATOR = new UpdateBitmapCreator();

    public static final class UpdateBitmapCreator implements Creator<UpdateBitmap> {
        @Override // android.os.Parcelable.Creator
        public final UpdateBitmap createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, which matches the write order of type, key,
            // progress.
            return new UpdateBitmap(parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final UpdateBitmap[] newArray(int size) {
            return new UpdateBitmap[size];
        }
    }

    public UpdateBitmap(int bitmapType, int bitmapKey, int progress) {
        this.bitmapType = bitmapType;
        this.bitmapKey = bitmapKey;
        this.progress = progress;
    }

    /**
     * Set bits 1, 2 and 4 take type, key and progress from source. For example, mask 3 takes the
     * type and key from source and the progress from the argument.
     */
    public static UpdateBitmap copyDefault(UpdateBitmap source, int bitmapType, int bitmapKey, int progress, int mask, Object unused) {
        if ((mask & 1) != 0) {
            bitmapType = source.bitmapType;
        }
        if ((mask & 2) != 0) {
            bitmapKey = source.bitmapKey;
        }
        if ((mask & 4) != 0) {
            progress = source.progress;
        }
        return source.copy(bitmapType, bitmapKey, progress);
    }

    public final int getBitmapKey() {
        return this.bitmapKey;
    }

    public final int getBitmapType() {
        return this.bitmapType;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int readBitmapType() {
        return this.bitmapType;
    }

    public final int readBitmapKey() {
        return this.bitmapKey;
    }

    public final int readProgress() {
        return this.progress;
    }

    /**
     * The super resolution screen reads the type as a flag and the key as the frame index.
     */
    public final int getFlag() {
        return this.bitmapType;
    }

    /**
     * Same value as getBitmapKey and readBitmapKey.
     */
    public final int getIndex() {
        return this.bitmapKey;
    }

    public final int component1() {
        return this.bitmapType;
    }

    public final int component2() {
        return this.bitmapKey;
    }

    public final int component3() {
        return this.progress;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateBitmap)) {
            return false;
        }
        UpdateBitmap updateBitmap = (UpdateBitmap) other;
        if (this.bitmapType != updateBitmap.bitmapType) {
            return false;
        }
        return this.bitmapKey == updateBitmap.bitmapKey && this.progress == updateBitmap.progress;
    }

    @Override
    public int hashCode() {
        // Computes ((type * 31) + key) * 31 + progress. For example, type 1, key 2 and progress 3
        // give (31 + 2) * 31 + 3 = 1026.
        return Integer.hashCode(this.progress) + ((Integer.hashCode(this.bitmapKey) + (Integer.hashCode(this.bitmapType) * 31)) * 31);
    }

    @NonNull
    public final UpdateBitmap copy(int bitmapType, int bitmapKey, int progress) {
        return new UpdateBitmap(bitmapType, bitmapKey, progress);
    }

    @Override
    @NonNull
    public String toString() {
        return "UpdateBitmap(bitmapType=" + this.bitmapType + ", bitmapKey=" + this.bitmapKey + ", progress=" + this.progress + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.bitmapType);
        dest.writeInt(this.bitmapKey);
        dest.writeInt(this.progress);
    }
}
