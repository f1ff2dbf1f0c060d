/*
 * Carries a single integer result code, filled by Gson from the JSON key "code" and passed between
 * Android components as a Parcelable. The parcel form is that one int, written by writeToParcel
 * and read back by Creator, so the two must stay in step. Equality, hashing and copy depend only
 * on code.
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
public final class FeedBackResponse implements Parcelable {
    /**
     * The field is public and mutable, so Gson and setCode can change it after construction;
     * equals and hashCode read it live, so an instance used as a map key should not have its code
     * changed.
     */
    @SerializedName("code")
    public int code;

    @NonNull
    public static final Parcelable.Creator<FeedBackResponse> CREATOR = new Creator();

    public FeedBackResponse() {
        // Mask 1 sets bit 0, so the default-argument constructor replaces the passed 0 with -1; a
        // no-argument instance therefore starts with code -1, not 0.
        this(0, 1, null);
    }

    @NonNull
    public final FeedBackResponse copy(int code) {
        return new FeedBackResponse(code);
    }

    public static FeedBackResponse copy$default(FeedBackResponse feedBackResponse, int i, int i2, Object obj) {
        // Bit 0 marks an omitted argument, so the current code is kept; e.g. mask 1 with i = 5
        // still copies the existing code.
        if ((i2 & 1) != 0) {
            i = feedBackResponse.code;
        }
        return feedBackResponse.copy(i);
    }

    public final int component1() {
        return this.code;
    }

    public final int getCode() {
        return this.code;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedBackResponse)) {
            return false;
        }
        return this.code == ((FeedBackResponse) other).code;
    }

    public int hashCode() {
        return Integer.hashCode(this.code);
    }

    public final void setCode(int i) {
        this.code = i;
    }

    @NonNull
    public String toString() {
        return "FeedBackResponse(code=" + this.code + ")";
    }

    // Default-argument constructor: bit 0 of the mask selects the default code -1.
    public FeedBackResponse(int i, int i2, DefaultConstructorMarker marker) {
        this((i2 & 1) != 0 ? -1 : i);
    }

    public FeedBackResponse(int i) {
        this.code = i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int i) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.code);
    }

    public static final class Creator implements android.os.Parcelable.Creator<FeedBackResponse> {
        @Override // android.os.Parcelable.Creator
        public final FeedBackResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads exactly the one int that writeToParcel wrote.
            return new FeedBackResponse(parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final FeedBackResponse[] newArray(int size) {
            return new FeedBackResponse[size];
        }
    }
}
