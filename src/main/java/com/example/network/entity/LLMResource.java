/*
 * Pairs a nullable name with a nullable md5 string, filled by Gson from "name" and "md5", carried
 * as a Parcelable, and used as list elements inside LLMResourceVerify. The parcel form is two
 * strings, name then md5. LLMResourceVerify writes each element through writeToParcel and reads it
 * back through CREATOR, so changing this layout changes that parent's stream too.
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
public final class LLMResource implements Parcelable {

    @NonNull
    public static final Parcelable.Creator<LLMResource> CREATOR = new Creator();

    @SerializedName("name")
    @Nullable
    public String name;

    @SerializedName("md5")
    @Nullable
    public String md5;

    @Nullable
    public final String component1() {
        return this.name;
    }

    @Nullable
    public final String component2() {
        return this.md5;
    }

    @NonNull
    public final LLMResource copy(@Nullable String name, @Nullable String md5) {
        return new LLMResource(name, md5);
    }

    /**
     * Bit 0 keeps the current name and bit 1 the current md5; e.g. mask 2 takes name from str and
     * md5 from lLMResource.
     */
    public static LLMResource copy$default(LLMResource lLMResource, String str, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            str = lLMResource.name;
        }
        if ((i & 2) != 0) {
            str2 = lLMResource.md5;
        }
        return lLMResource.copy(str, str2);
    }

    public final void setName(@Nullable String str) {
        this.name = str;
    }

    public final void setMd5(@Nullable String str) {
        this.md5 = str;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getMd5() {
        return this.md5;
    }

    public LLMResource(@Nullable String name, @Nullable String md5) {
        this.name = name;
        this.md5 = md5;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LLMResource)) {
            return false;
        }
        LLMResource that = (LLMResource) other;
        // Intrinsics.areEqual is null-safe, so two instances with a null name compare equal on
        // that field; md5 is handled the same way below.
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.md5, that.md5)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0; e.g. both null gives 0 * 31 + 0 = 0.
        int result = (this.name == null ? 0 : this.name.hashCode()) * 31;
        return result + (this.md5 != null ? this.md5.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return "LLMResource(name=" + this.name + ", md5=" + this.md5 + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Default-argument constructor: bit 1 of the mask selects an empty md5.
    public LLMResource(String str, String str2, int i, DefaultConstructorMarker marker) {
        // Only md5 has a default here. Bit 0 is never checked, so name is always used as passed,
        // while mask 2 turns md5 into "".
        this(str, (i & 2) != 0 ? "" : str2);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // writeString accepts null, and readString returns it as null, so null fields survive the
        // round trip.
        dest.writeString(this.name);
        dest.writeString(this.md5);
    }

    public static final class Creator implements android.os.Parcelable.Creator<LLMResource> {
        @Override // android.os.Parcelable.Creator
        public final LLMResource createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new LLMResource(parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final LLMResource[] newArray(int size) {
            return new LLMResource[size];
        }
    }
}
