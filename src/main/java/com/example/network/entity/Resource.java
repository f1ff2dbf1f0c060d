/*
 * Holds a name and an md5 string, which Gson fills from the JSON keys name and md5, and which can
 * be passed as a Parcelable. Equality, hashing and toString cover both fields. The parcel form is
 * just the two strings in order, read back by ResourceCreator. VerifyResource writes these items
 * into its lists through writeToParcel and reads them through CREATOR, so this layout is part of
 * that class's parcel format too.
 */
package com.example.network.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmOverloads;
import kotlinx.parcelize.Parcelize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Parcelize
public final class Resource implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<Resource> CREATOR = new ResourceCreator();
    @SerializedName("name")
    @Nullable
    public String name;
    @SerializedName("md5")
    @Nullable
    public String md5;

    @JvmOverloads
    public Resource(@Nullable String name) {
        // Mask 2 turns md5 into the empty string, so Resource("a") has md5 "" rather than null.
        this(name, null, 2, null);
    }

    @JvmOverloads
    public Resource(@Nullable String name, @Nullable String md5) {
        this.name = name;
        this.md5 = md5;
    }

    // Each bit set in mask takes that argument from the source instance instead.
    public static Resource copy$default(Resource resource, String name, String md5, int mask, Object obj) {
        // Example: mask 1 keeps the given md5 but takes name from resource.
        if ((mask & 1) != 0) {
            name = resource.name;
        }
        if ((mask & 2) != 0) {
            md5 = resource.md5;
        }
        return resource.copy(name, md5);
    }

    @Nullable
    public final String component1() {
        return this.name;
    }

    @Nullable
    public final String component2() {
        return this.md5;
    }

    @NonNull
    public final Resource copy(@Nullable String name, @Nullable String md5) {
        return new Resource(name, md5);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resource)) {
            return false;
        }
        Resource resource = (Resource) obj;
        // Both fields are compared with null-safe equality, so two instances with null names can
        // still be equal.
        if (!Intrinsics.areEqual(this.name, resource.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.md5, resource.md5);
    }

    @Nullable
    public final String getMd5() {
        return this.md5;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int md5Hash = 0;
        // For example, name "a" with md5 null gives 97*31 + 0 = 3007.
        int nameHash = (name == null ? 0 : name.hashCode()) * 31;
        String md5 = this.md5;
        if (md5 != null) {
            md5Hash = md5.hashCode();
        }
        return nameHash + md5Hash;
    }

    public final void setMd5(@Nullable String md5) {
        this.md5 = md5;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    @Override
    @NonNull
    public String toString() {
        String name = this.name;
        String md5 = this.md5;
        return "Resource(name=" + name + ", md5=" + md5 + ")";
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Writes no presence marker or prefix, so a reader must consume exactly these two strings,
        // in this order, for each item.
        dest.writeString(this.name);
        dest.writeString(this.md5);
    }

    public static final class ResourceCreator implements Parcelable.Creator<Resource> {
        @Override
        public final Resource createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The left-to-right evaluation of the arguments makes the first read become name and
            // the second become md5, which matches the write order.
            return new Resource(parcel.readString(), parcel.readString());
        }

        @Override
        public final Resource[] newArray(int size) {
            return new Resource[size];
        }
    }

    // An md5 whose bit is set in mask falls back to an empty string.
    public Resource(String name, String md5, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is ignored here: name passes through unchanged, and only bit 2 replaces md5 with
        // "".
        this(name, (mask & 2) != 0 ? "" : md5);
    }
}
