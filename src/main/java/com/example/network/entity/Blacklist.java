package com.example.network.entity;

import app.core.ga2;
import app.core.i20;
import app.core.i41;
import app.core.p91;
import app.core.r42;
import app.core.x52;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Four nullable strings, read from JSON through Gson and passed on as a Parcelable.
 */
@ga2
public final class Blacklist implements Parcelable {

    @SerializedName("buildFingerprint")
    @x52
    public String buildFingerprint;

    @SerializedName("cpuHardWare")
    @x52
    public String cpuHardWare;

    @SerializedName("gpuVersion")
    @x52
    public String gpuVersion;

    /**
     * The JSON key is "runType" although the field and its accessors say modelName. Renaming
     * either side changes the wire format.
     */
    @SerializedName("runType")
    @x52
    public String modelName;

    @r42
    public static final Parcelable.Creator<Blacklist> CREATOR = new BlacklistCreator();

    public final int describeContents() {
        return 0;
    }

    public static final class BlacklistCreator implements Parcelable.Creator<Blacklist> {
        @Override
        public final Blacklist createFromParcel(Parcel parcel) {
            i41.p(parcel, "parcel");
            return new Blacklist(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Blacklist[] newArray(int size) {
            return new Blacklist[size];
        }
    }

    // Each set bit of mask takes the matching value from blacklist instead of the argument.
    public static Blacklist copy$default(Blacklist blacklist, String modelName, String buildFingerprint, String cpuHardWare, String gpuVersion, int mask, Object marker) {
        // Bit 1 is modelName, 2 buildFingerprint, 4 cpuHardWare, 8 gpuVersion. Mask 6 keeps
        // fingerprint and hardware from blacklist and takes the others from the arguments.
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

    @x52
    public final String component1() {
        return this.modelName;
    }

    @x52
    public final String component2() {
        return this.buildFingerprint;
    }

    @x52
    public final String component3() {
        return this.cpuHardWare;
    }

    @x52
    public final String component4() {
        return this.gpuVersion;
    }

    @r42
    public final Blacklist copy(@x52 String modelName, @x52 String buildFingerprint, @x52 String cpuHardWare, @x52 String gpuVersion) {
        return new Blacklist(modelName, buildFingerprint, cpuHardWare, gpuVersion);
    }

    public boolean equals(@x52 Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Blacklist)) {
            return false;
        }
        Blacklist blacklist = (Blacklist) other;
        return i41.g(this.modelName, blacklist.modelName) && i41.g(this.buildFingerprint, blacklist.buildFingerprint) && i41.g(this.cpuHardWare, blacklist.cpuHardWare) && i41.g(this.gpuVersion, blacklist.gpuVersion);
    }

    @x52
    public final String getBuildFingerprint() {
        return this.buildFingerprint;
    }

    @x52
    public final String getCpuHardware() {
        return this.cpuHardWare;
    }

    @x52
    public final String getGpuVersion() {
        return this.gpuVersion;
    }

    @x52
    public final String getModelName() {
        return this.modelName;
    }

    public int hashCode() {
        String modelNameValue = this.modelName;
        // A null field contributes 0, so an all-null Blacklist hashes to 0.
        int modelHash = (modelNameValue == null ? 0 : modelNameValue.hashCode()) * 31;
        String fingerprintValue = this.buildFingerprint;
        int fingerprintHash = (modelHash + (fingerprintValue == null ? 0 : fingerprintValue.hashCode())) * 31;
        String hardwareValue = this.cpuHardWare;
        int hardwareHash = (fingerprintHash + (hardwareValue == null ? 0 : hardwareValue.hashCode())) * 31;
        String gpuValue = this.gpuVersion;
        return hardwareHash + (gpuValue != null ? gpuValue.hashCode() : 0);
    }

    public final void setBuildFingerprint(@x52 String value) {
        this.buildFingerprint = value;
    }

    public final void setCpuHardware(@x52 String value) {
        this.cpuHardWare = value;
    }

    public final void setGpuVersion(@x52 String value) {
        this.gpuVersion = value;
    }

    public final void setModelName(@x52 String value) {
        this.modelName = value;
    }

    @r42
    public String toString() {
        return "Blacklist(modelName=" + this.modelName + ", buildFingerprint=" + this.buildFingerprint + ", cpuHardWare=" + this.cpuHardWare + ", gpuVersion=" + this.gpuVersion + ')';
    }

    public final void writeToParcel(@r42 Parcel dest, int flags) {
        i41.p(dest, "dest");
        // Four strings, in the order createFromParcel reads them. writeString carries null
        // through, so nullable fields survive the round trip.
        dest.writeString(this.modelName);
        dest.writeString(this.buildFingerprint);
        dest.writeString(this.cpuHardWare);
        dest.writeString(this.gpuVersion);
    }

    /**
     * Mask 15 sets all four bits, so a no-arg Blacklist holds empty strings, not null. Gson uses
     * this constructor, so keys missing from the JSON stay empty.
     */
    @p91
    public Blacklist() {
        this(null, null, null, null, 15, null);
    }

    @p91
    public Blacklist(@x52 String modelName) {
        // Mask 14 is 2 + 4 + 8: modelName is kept and the other three become empty.
        this(modelName, null, null, null, 14, null);
    }

    @p91
    public Blacklist(@x52 String modelName, @x52 String buildFingerprint) {
        // Mask 12 blanks cpuHardWare and gpuVersion.
        this(modelName, buildFingerprint, null, null, 12, null);
    }

    @p91
    public Blacklist(@x52 String modelName, @x52 String buildFingerprint, @x52 String cpuHardWare) {
        // Mask 8 blanks only gpuVersion.
        this(modelName, buildFingerprint, cpuHardWare, null, 8, null);
    }

    @p91
    public Blacklist(@x52 String modelName, @x52 String buildFingerprint, @x52 String cpuHardWare, @x52 String gpuVersion) {
        // Only this constructor stores null as given. The shorter ones fill omitted fields with
        // empty strings.
        this.modelName = modelName;
        this.buildFingerprint = buildFingerprint;
        this.cpuHardWare = cpuHardWare;
        this.gpuVersion = gpuVersion;
    }

    // Each set bit of mask replaces the matching argument with an empty string.
    public Blacklist(String modelName, String buildFingerprint, String cpuHardWare, String gpuVersion, int mask, i20 marker) {
        this((mask & 1) != 0 ? "" : modelName, (mask & 2) != 0 ? "" : buildFingerprint, (mask & 4) != 0 ? "" : cpuHardWare, (mask & 8) != 0 ? "" : gpuVersion);
    }
}
