package com.example.network.entity;

import app.core.ga2;
import app.core.i20;
import app.core.i41;
import app.core.r42;
import app.core.x52;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A name and md5 pair. Both may be null in JSON and through the Parcel, where writeString and
 * readString carry null.
 */
@ga2
public final class LLMResource implements Parcelable {

    @r42
    public static final Parcelable.Creator<LLMResource> CREATOR = new Creator();

    @SerializedName("name")
    @x52
    public String name;

    @SerializedName("md5")
    @x52
    public String md5;

    @x52
    public final String component1() {
        return this.name;
    }

    @x52
    public final String component2() {
        return this.md5;
    }

    @r42
    public final LLMResource copy(@x52 String name, @x52 String md5) {
        return new LLMResource(name, md5);
    }

    /**
     * Bit 0 keeps the current name, bit 1 the current md5.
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

    public final void setName(@x52 String str) {
        this.name = str;
    }

    public final void setMd5(@x52 String str) {
        this.md5 = str;
    }

    @x52
    public final String getName() {
        return this.name;
    }

    @x52
    public final String getMd5() {
        return this.md5;
    }

    public LLMResource(@x52 String name, @x52 String md5) {
        this.name = name;
        this.md5 = md5;
    }

    @Override
    public boolean equals(@x52 Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LLMResource)) {
            return false;
        }
        LLMResource that = (LLMResource) other;
        if (!i41.g(this.name, that.name)) {
            return false;
        }
        if (!i41.g(this.md5, that.md5)) {
            return false;
        }
        return true;
    }

    /**
     * A null field adds 0, so a name and md5 that are both null hash to 0.
     */
    @Override
    public int hashCode() {
        int result = (this.name == null ? 0 : this.name.hashCode()) * 31;
        return result + (this.md5 != null ? this.md5.hashCode() : 0);
    }

    @Override
    @r42
    public String toString() {
        return "LLMResource(name=" + this.name + ", md5=" + this.md5 + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Default-argument constructor: bit 1 of the mask selects an empty md5.
    public LLMResource(String str, String str2, int i, i20 marker) {
        // Only bit 1 is tested. name always comes from str and may be null, while a set bit 1
        // turns any md5 into "" rather than null.
        this(str, (i & 2) != 0 ? "" : str2);
    }

    /**
     * The order is name then md5, matching the two readString calls in createFromParcel.
     */
    @Override
    public final void writeToParcel(@r42 Parcel dest, int flags) {
        i41.p(dest, "dest");
        dest.writeString(this.name);
        dest.writeString(this.md5);
    }

    public static final class Creator implements android.os.Parcelable.Creator<LLMResource> {
        @Override // android.os.Parcelable.Creator
        public final LLMResource createFromParcel(Parcel parcel) {
            i41.p(parcel, "parcel");
            return new LLMResource(parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final LLMResource[] newArray(int size) {
            return new LLMResource[size];
        }
    }
}
