/*
 * Holds four optional device-identifying strings with Kotlin data-class members. Instances are
 * filled from JSON through Gson field mappings or rebuilt from a Parcel. Every field is nullable,
 * and no method here checks for null. All constructors end in the four-argument one, but arguments
 * left out of the shorter ones become empty strings through the bit-mask constructor, not null.
 */
package com.example.network.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmOverloads;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Parcelize
public final class Blacklist implements Parcelable {

    @SerializedName("buildFingerprint")
    @Nullable
    public String buildFingerprint;

    @SerializedName("cpuHardWare")
    @Nullable
    public String cpuHardWare;

    @SerializedName("gpuVersion")
    @Nullable
    public String gpuVersion;

    /**
     * This field is bound to the JSON key runType, so a JSON key named modelName does not fill it.
     */
    @SerializedName("runType")
    @Nullable
    public String modelName;

    /**
     * Parcel readers look up this static field by its name CREATOR; it rebuilds instances through
     * BlacklistCreator.
     */
    @NonNull
    public static final Parcelable.Creator<Blacklist> CREATOR = new BlacklistCreator();

    public final int describeContents() {
        return 0;
    }

    public static final class BlacklistCreator implements Parcelable.Creator<Blacklist> {
        @Override
        public final Blacklist createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in writeToParcel's order. Parcel.readString returns null where a null was
            // written, so nulls survive the round trip.
            return new Blacklist(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Blacklist[] newArray(int size) {
            return new Blacklist[size];
        }
    }

    // Each set bit of mask takes the matching value from blacklist instead of the argument.
    public static Blacklist copy$default(Blacklist blacklist, String modelName, String buildFingerprint, String cpuHardWare, String gpuVersion, int mask, Object marker) {
        // Bits: 1 modelName, 2 buildFingerprint, 4 cpuHardWare, 8 gpuVersion. For example mask 9
        // keeps modelName and gpuVersion from blacklist and uses the passed buildFingerprint and
        // cpuHardWare.
        if ((mask & 1) != 0) {
            modelName = blacklist.modelName;
        }
        if ((mask & 2) != 0) {
            buildFingerprint = blacklist.buildFingerprint;
        }
        if ((mask & 4) != 0) {
            cpuHardWare = blacklist.cpuHardWare;
        }
        if ((mask & 8) != 0) {
            gpuVersion = blacklist.gpuVersion;
        }
        return blacklist.copy(modelName, buildFingerprint, cpuHardWare, gpuVersion);
    }

    /**
     * The component order is modelName, buildFingerprint, cpuHardWare, gpuVersion, matching the
     * constructor.
     */
    @Nullable
    public final String component1() {
        return this.modelName;
    }

    @Nullable
    public final String component2() {
        return this.buildFingerprint;
    }

    @Nullable
    public final String component3() {
        return this.cpuHardWare;
    }

    @Nullable
    public final String component4() {
        return this.gpuVersion;
    }

    /**
     * Accepts nulls and stores them unchanged.
     */
    @NonNull
    public final Blacklist copy(@Nullable String modelName, @Nullable String buildFingerprint, @Nullable String cpuHardWare, @Nullable String gpuVersion) {
        return new Blacklist(modelName, buildFingerprint, cpuHardWare, gpuVersion);
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Blacklist)) {
            return false;
        }
        Blacklist blacklist = (Blacklist) other;
        // Compares all four fields null-safely. A null and an empty string differ, so new
        // Blacklist() and new Blacklist(null, null, null, null) are not equal.
        return Intrinsics.areEqual(this.modelName, blacklist.modelName) && Intrinsics.areEqual(this.buildFingerprint, blacklist.buildFingerprint) && Intrinsics.areEqual(this.cpuHardWare, blacklist.cpuHardWare) && Intrinsics.areEqual(this.gpuVersion, blacklist.gpuVersion);
    }

    @Nullable
    public final String getBuildFingerprint() {
        return this.buildFingerprint;
    }

    @Nullable
    public final String getCpuHardware() {
        return this.cpuHardWare;
    }

    @Nullable
    public final String getGpuVersion() {
        return this.gpuVersion;
    }

    @Nullable
    public final String getModelName() {
        return this.modelName;
    }

    /**
     * Null fields add 0. An all-null instance and an all-empty one both hash to 0, because an
     * empty string's hash is 0, yet equals tells them apart.
     */
    public int hashCode() {
        String modelNameValue = this.modelName;
        int modelHash = (modelNameValue == null ? 0 : modelNameValue.hashCode()) * 31;
        String fingerprintValue = this.buildFingerprint;
        int fingerprintHash = (modelHash + (fingerprintValue == null ? 0 : fingerprintValue.hashCode())) * 31;
        String hardwareValue = this.cpuHardWare;
        int hardwareHash = (fingerprintHash + (hardwareValue == null ? 0 : hardwareValue.hashCode())) * 31;
        String gpuValue = this.gpuVersion;
        return hardwareHash + (gpuValue != null ? gpuValue.hashCode() : 0);
    }

    public final void setBuildFingerprint(@Nullable String value) {
        this.buildFingerprint = value;
    }

    public final void setCpuHardware(@Nullable String value) {
        this.cpuHardWare = value;
    }

    public final void setGpuVersion(@Nullable String value) {
        this.gpuVersion = value;
    }

    public final void setModelName(@Nullable String value) {
        this.modelName = value;
    }

    @NonNull
    public String toString() {
        return "Blacklist(modelName=" + this.modelName + ", buildFingerprint=" + this.buildFingerprint + ", cpuHardWare=" + this.cpuHardWare + ", gpuVersion=" + this.gpuVersion + ')';
    }

    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // This order must match createFromParcel; Parcel.writeString accepts null.
        dest.writeString(this.modelName);
        dest.writeString(this.buildFingerprint);
        dest.writeString(this.cpuHardWare);
        dest.writeString(this.gpuVersion);
    }

    @JvmOverloads
    public Blacklist() {
        // Mask 15 sets all four bits, so every field becomes an empty string, not null.
        this(null, null, null, null, 15, null);
    }

    @JvmOverloads
    public Blacklist(@Nullable String modelName) {
        // Mask 14 (2 + 4 + 8) blanks the last three fields and keeps modelName as given, even if
        // it is null.
        this(modelName, null, null, null, 14, null);
    }

    @JvmOverloads
    public Blacklist(@Nullable String modelName, @Nullable String buildFingerprint) {
        // Mask 12 (4 + 8) blanks cpuHardWare and gpuVersion.
        this(modelName, buildFingerprint, null, null, 12, null);
    }

    @JvmOverloads
    public Blacklist(@Nullable String modelName, @Nullable String buildFingerprint, @Nullable String cpuHardWare) {
        // Mask 8 blanks only gpuVersion.
        this(modelName, buildFingerprint, cpuHardWare, null, 8, null);
    }

    @JvmOverloads
    public Blacklist(@Nullable String modelName, @Nullable String buildFingerprint, @Nullable String cpuHardWare, @Nullable String gpuVersion) {
        // This is the only constructor that stores nulls as given; every other constructor and
        // copy end here.
        this.modelName = modelName;
        this.buildFingerprint = buildFingerprint;
        this.cpuHardWare = cpuHardWare;
        this.gpuVersion = gpuVersion;
    }

    // Each set bit of mask replaces the matching argument with an empty string.
    public Blacklist(String modelName, String buildFingerprint, String cpuHardWare, String gpuVersion, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : modelName, (mask & 2) != 0 ? "" : buildFingerprint, (mask & 4) != 0 ? "" : cpuHardWare, (mask & 8) != 0 ? "" : gpuVersion);
    }
}
