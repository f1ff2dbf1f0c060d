/*
 * Holds app build and device metadata in a mutable value object with Kotlin data-class members
 * over all eighteen fields: positional componentN accessors, copy, equals, hashCode and toString.
 * It is Parcelable, and writeToParcel and AppInfoCreator share one fixed field order, which is
 * also the main constructor's parameter order. The two bit-mask helpers, copy$default and the
 * DefaultConstructorMarker constructor, map bits to fields in that same order, from appVersionCode
 * at bit 0 to deviceWeight at bit 17.
 */
package com.example.network.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

@Parcelize
public final class AppInfo implements Parcelable {

    /**
     * Fields are declared alphabetically, and that order has no effect. Constructor order is what
     * counts for parcels, componentN and the masks. Every String field is non-null by contract,
     * checked in the main constructor, in copy and in each setter.
     */
    @NonNull
    public String appBuildTime;

    @NonNull
    public String appBuildUser;

    public boolean appDebugBuild;

    @NonNull
    public String appName;
    public int appVersionCode;

    @NonNull
    public String appVersionName;

    @NonNull
    public String applicationId;

    @NonNull
    public String bluetooth;

    @NonNull
    public String deviceWeight;

    @NonNull
    public String gps;

    @NonNull
    public String lang;

    @NonNull
    public String location;

    @NonNull
    public String oaId;
    public int oemId;

    public boolean oemIdIsBDP;
    public boolean oemIdIsInternal;
    public int softId;

    @NonNull
    public String wifi;

    /**
     * Parcel readers look up this static field by its name CREATOR; it rebuilds instances through
     * AppInfoCreator.
     */
    @NonNull
    public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();

    public AppInfo() {
        // Mask 262143 is 2^18 − 1, which sets all eighteen bits, so every argument is replaced by
        // its default. The result has appVersionCode 1000000, appVersionName 3.0.1, softId 123,
        // oemId 999, every boolean false and every other string empty.
        this(0, null, null, null, false, null, null, 0, 0, false, false, null, null, null, null, null, null, null, 262143, null);
    }

    // Each set bit of mask takes the matching value from appInfo instead of the argument.
    public static AppInfo copy$default(AppInfo appInfo, int appVersionCode, String appVersionName, String applicationId, String appName, boolean appDebugBuild, String appBuildUser, String appBuildTime, int softId, int oemId, boolean oemIdIsBDP, boolean oemIdIsInternal, String lang, String oaId, String location, String gps, String wifi, String bluetooth, String deviceWeight, int mask, Object marker) {
        // Bit order follows the copy parameters: value 1 is appVersionCode and value 131072 is
        // deviceWeight. For example mask 6 keeps appVersionName and applicationId from appInfo and
        // takes the other sixteen values from the arguments.
        if ((mask & 1) != 0) {
            appVersionCode = appInfo.appVersionCode;
        }
        if ((mask & 2) != 0) {
            appVersionName = appInfo.appVersionName;
        }
        if ((mask & 4) != 0) {
            applicationId = appInfo.applicationId;
        }
        if ((mask & 8) != 0) {
            appName = appInfo.appName;
        }
        if ((mask & 16) != 0) {
            appDebugBuild = appInfo.appDebugBuild;
        }
        if ((mask & 32) != 0) {
            appBuildUser = appInfo.appBuildUser;
        }
        if ((mask & 64) != 0) {
            appBuildTime = appInfo.appBuildTime;
        }
        if ((mask & 128) != 0) {
            softId = appInfo.softId;
        }
        if ((mask & 256) != 0) {
            oemId = appInfo.oemId;
        }
        if ((mask & 512) != 0) {
            oemIdIsBDP = appInfo.oemIdIsBDP;
        }
        if ((mask & 1024) != 0) {
            oemIdIsInternal = appInfo.oemIdIsInternal;
        }
        if ((mask & 2048) != 0) {
            lang = appInfo.lang;
        }
        if ((mask & 4096) != 0) {
            oaId = appInfo.oaId;
        }
        if ((mask & 8192) != 0) {
            location = appInfo.location;
        }
        if ((mask & 16384) != 0) {
            gps = appInfo.gps;
        }
        if ((mask & 32768) != 0) {
            wifi = appInfo.wifi;
        }
        if ((mask & 65536) != 0) {
            bluetooth = appInfo.bluetooth;
        }
        if ((mask & 131072) != 0) {
            deviceWeight = appInfo.deviceWeight;
        }
        // The merged values still pass through copy, so a null string in an unmasked argument
        // throws there.
        return appInfo.copy(appVersionCode, appVersionName, applicationId, appName, appDebugBuild, appBuildUser, appBuildTime, softId, oemId, oemIdIsBDP, oemIdIsInternal, lang, oaId, location, gps, wifi, bluetooth, deviceWeight);
    }

    /**
     * componentN follows constructor order, not declaration order: component1 is appVersionCode,
     * component9 oemId and component18 deviceWeight.
     */
    public final int component1() {
        return this.appVersionCode;
    }

    public final boolean component10() {
        return this.oemIdIsBDP;
    }

    public final boolean component11() {
        return this.oemIdIsInternal;
    }

    @NonNull
    public final String component12() {
        return this.lang;
    }

    @NonNull
    public final String component13() {
        return this.oaId;
    }

    @NonNull
    public final String component14() {
        return this.location;
    }

    @NonNull
    public final String component15() {
        return this.gps;
    }

    @NonNull
    public final String component16() {
        return this.wifi;
    }

    @NonNull
    public final String component17() {
        return this.bluetooth;
    }

    @NonNull
    public final String component18() {
        return this.deviceWeight;
    }

    @NonNull
    public final String component2() {
        return this.appVersionName;
    }

    @NonNull
    public final String component3() {
        return this.applicationId;
    }

    @NonNull
    public final String component4() {
        return this.appName;
    }

    public final boolean component5() {
        return this.appDebugBuild;
    }

    @NonNull
    public final String component6() {
        return this.appBuildUser;
    }

    @NonNull
    public final String component7() {
        return this.appBuildTime;
    }

    public final int component8() {
        return this.softId;
    }

    public final int component9() {
        return this.oemId;
    }

    /**
     * Returns a new instance and leaves the receiver unchanged; strings are shared by reference,
     * which is harmless because String is immutable.
     */
    @NonNull
    public final AppInfo copy(int appVersionCode, @NonNull String appVersionName, @NonNull String applicationId, @NonNull String appName, boolean appDebugBuild, @NonNull String appBuildUser, @NonNull String appBuildTime, int softId, int oemId, boolean oemIdIsBDP, boolean oemIdIsInternal, @NonNull String lang, @NonNull String oaId, @NonNull String location, @NonNull String gps, @NonNull String wifi, @NonNull String bluetooth, @NonNull String deviceWeight) {
        // The null checks run before anything is built, so a bad argument fails without creating
        // an object.
        Intrinsics.checkNotNullParameter(appVersionName, "appVersionName");
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appBuildUser, "appBuildUser");
        Intrinsics.checkNotNullParameter(appBuildTime, "appBuildTime");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(oaId, "oaId");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(gps, "gps");
        Intrinsics.checkNotNullParameter(wifi, "wifi");
        Intrinsics.checkNotNullParameter(bluetooth, "bluetooth");
        Intrinsics.checkNotNullParameter(deviceWeight, "deviceWeight");
        // This goes through the checked primary constructor, so a copy obeys the same non-null
        // rules as a fresh instance.
        return new AppInfo(appVersionCode, appVersionName, applicationId, appName, appDebugBuild, appBuildUser, appBuildTime, softId, oemId, oemIdIsBDP, oemIdIsInternal, lang, oaId, location, gps, wifi, bluetooth, deviceWeight);
    }

    /**
     * Zero declares that the parcel holds no special contents such as file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInfo)) {
            return false;
        }
        AppInfo appInfo = (AppInfo) other;
        // Compares all eighteen fields, the same set hashCode folds. Strings go through
        // Intrinsics.areEqual, which tolerates null, and primitives use ==.
        return this.appVersionCode == appInfo.appVersionCode && Intrinsics.areEqual(this.appVersionName, appInfo.appVersionName) && Intrinsics.areEqual(this.applicationId, appInfo.applicationId) && Intrinsics.areEqual(this.appName, appInfo.appName) && this.appDebugBuild == appInfo.appDebugBuild && Intrinsics.areEqual(this.appBuildUser, appInfo.appBuildUser) && Intrinsics.areEqual(this.appBuildTime, appInfo.appBuildTime) && this.softId == appInfo.softId && this.oemId == appInfo.oemId && this.oemIdIsBDP == appInfo.oemIdIsBDP && this.oemIdIsInternal == appInfo.oemIdIsInternal && Intrinsics.areEqual(this.lang, appInfo.lang) && Intrinsics.areEqual(this.oaId, appInfo.oaId) && Intrinsics.areEqual(this.location, appInfo.location) && Intrinsics.areEqual(this.gps, appInfo.gps) && Intrinsics.areEqual(this.wifi, appInfo.wifi) && Intrinsics.areEqual(this.bluetooth, appInfo.bluetooth) && Intrinsics.areEqual(this.deviceWeight, appInfo.deviceWeight);
    }

    @NonNull
    public final String getAppBuildTime() {
        return this.appBuildTime;
    }

    @NonNull
    public final String getAppBuildUser() {
        return this.appBuildUser;
    }

    @NonNull
    public final String getAppName() {
        return this.appName;
    }

    public final int getAppVersionCode() {
        return this.appVersionCode;
    }

    @NonNull
    public final String getAppVersionName() {
        return this.appVersionName;
    }

    @NonNull
    public final String getApplicationId() {
        return this.applicationId;
    }

    @NonNull
    public final String getBluetooth() {
        return this.bluetooth;
    }

    @NonNull
    public final String getDeviceWeight() {
        return this.deviceWeight;
    }

    @NonNull
    public final String getGps() {
        return this.gps;
    }

    @NonNull
    public final String getLang() {
        return this.lang;
    }

    @NonNull
    public final String getLocation() {
        return this.location;
    }

    @NonNull
    public final String getOaId() {
        return this.oaId;
    }

    public final int getOemId() {
        return this.oemId;
    }

    public final int getSoftId() {
        return this.softId;
    }

    @NonNull
    public final String getWifi() {
        return this.wifi;
    }

    public int hashCode() {
        // A 31-multiplier fold over the fields in constructor order, so equal objects hash alike.
        // Integer.hashCode returns the int itself, Boolean.hashCode gives 1231 for true and 1237
        // for false, and int overflow wraps silently. For example appVersionCode 1000000
        // contributes 31000000 before appVersionName's hash is added.
        return (((((((((((((((((((((((((((((((((Integer.hashCode(this.appVersionCode) * 31) + this.appVersionName.hashCode()) * 31) + this.applicationId.hashCode()) * 31) + this.appName.hashCode()) * 31) + Boolean.hashCode(this.appDebugBuild)) * 31) + this.appBuildUser.hashCode()) * 31) + this.appBuildTime.hashCode()) * 31) + Integer.hashCode(this.softId)) * 31) + Integer.hashCode(this.oemId)) * 31) + Boolean.hashCode(this.oemIdIsBDP)) * 31) + Boolean.hashCode(this.oemIdIsInternal)) * 31) + this.lang.hashCode()) * 31) + this.oaId.hashCode()) * 31) + this.location.hashCode()) * 31) + this.gps.hashCode()) * 31) + this.wifi.hashCode()) * 31) + this.bluetooth.hashCode()) * 31) + this.deviceWeight.hashCode();
    }

    public final boolean isAppDebugBuild() {
        return this.appDebugBuild;
    }

    /**
     * isOemIdBdp and setOemIdIsBdp read and write the oemIdIsBDP field.
     */
    public final boolean isOemIdBdp() {
        return this.oemIdIsBDP;
    }

    public final boolean isOemIdInternal() {
        return this.oemIdIsInternal;
    }

    public final void setAppBuildTime(@NonNull String value) {
        // Each string setter rejects null like the constructor; <set-?> is only the parameter
        // label used in the exception message.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.appBuildTime = value;
    }

    public final void setAppBuildUser(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.appBuildUser = value;
    }

    public final void setAppDebugBuild(boolean value) {
        this.appDebugBuild = value;
    }

    public final void setAppName(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.appName = value;
    }

    public final void setAppVersionCode(int value) {
        this.appVersionCode = value;
    }

    public final void setAppVersionName(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.appVersionName = value;
    }

    public final void setApplicationId(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.applicationId = value;
    }

    public final void setBluetooth(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.bluetooth = value;
    }

    public final void setDeviceWeight(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.deviceWeight = value;
    }

    public final void setGps(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.gps = value;
    }

    public final void setLang(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.lang = value;
    }

    public final void setLocation(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.location = value;
    }

    public final void setOaId(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.oaId = value;
    }

    public final void setOemId(int value) {
        this.oemId = value;
    }

    public final void setOemIdIsBdp(boolean value) {
        this.oemIdIsBDP = value;
    }

    public final void setOemIdIsInternal(boolean value) {
        this.oemIdIsInternal = value;
    }

    public final void setSoftId(int value) {
        this.softId = value;
    }

    public final void setWifi(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.wifi = value;
    }

    @NonNull
    public String toString() {
        // Prints every field with its name in constructor order, for example
        // AppInfo(appVersionCode=1000000, appVersionName=3.0.1, …).
        return "AppInfo(appVersionCode=" + this.appVersionCode + ", appVersionName=" + this.appVersionName + ", applicationId=" + this.applicationId + ", appName=" + this.appName + ", appDebugBuild=" + this.appDebugBuild + ", appBuildUser=" + this.appBuildUser + ", appBuildTime=" + this.appBuildTime + ", softId=" + this.softId + ", oemId=" + this.oemId + ", oemIdIsBDP=" + this.oemIdIsBDP + ", oemIdIsInternal=" + this.oemIdIsInternal + ", lang=" + this.lang + ", oaId=" + this.oaId + ", location=" + this.location + ", gps=" + this.gps + ", wifi=" + this.wifi + ", bluetooth=" + this.bluetooth + ", deviceWeight=" + this.deviceWeight + ')';
    }

    /**
     * The write order is a contract with createFromParcel: same fields, same order, same types.
     * Adding or reordering a field means changing both, or the reads shift onto the wrong values.
     */
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.appVersionCode);
        dest.writeString(this.appVersionName);
        dest.writeString(this.applicationId);
        dest.writeString(this.appName);
        // Booleans go out as the int 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(this.appDebugBuild ? 1 : 0);
        dest.writeString(this.appBuildUser);
        dest.writeString(this.appBuildTime);
        dest.writeInt(this.softId);
        dest.writeInt(this.oemId);
        dest.writeInt(this.oemIdIsBDP ? 1 : 0);
        dest.writeInt(this.oemIdIsInternal ? 1 : 0);
        dest.writeString(this.lang);
        dest.writeString(this.oaId);
        dest.writeString(this.location);
        dest.writeString(this.gps);
        dest.writeString(this.wifi);
        dest.writeString(this.bluetooth);
        dest.writeString(this.deviceWeight);
    }

    /**
     * This parameter order defines componentN, copy, toString and the parcel order, so changing it
     * touches all of them.
     */
    public AppInfo(int appVersionCode, @NonNull String appVersionName, @NonNull String applicationId, @NonNull String appName, boolean appDebugBuild, @NonNull String appBuildUser, @NonNull String appBuildTime, int softId, int oemId, boolean oemIdIsBDP, boolean oemIdIsInternal, @NonNull String lang, @NonNull String oaId, @NonNull String location, @NonNull String gps, @NonNull String wifi, @NonNull String bluetooth, @NonNull String deviceWeight) {
        Intrinsics.checkNotNullParameter(appVersionName, "appVersionName");
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appBuildUser, "appBuildUser");
        Intrinsics.checkNotNullParameter(appBuildTime, "appBuildTime");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(oaId, "oaId");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(gps, "gps");
        Intrinsics.checkNotNullParameter(wifi, "wifi");
        Intrinsics.checkNotNullParameter(bluetooth, "bluetooth");
        Intrinsics.checkNotNullParameter(deviceWeight, "deviceWeight");
        // Fields are assigned only after every string passes its check, so construction either
        // sets all fields or throws.
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.applicationId = applicationId;
        this.appName = appName;
        this.appDebugBuild = appDebugBuild;
        this.appBuildUser = appBuildUser;
        this.appBuildTime = appBuildTime;
        this.softId = softId;
        this.oemId = oemId;
        this.oemIdIsBDP = oemIdIsBDP;
        this.oemIdIsInternal = oemIdIsInternal;
        this.lang = lang;
        this.oaId = oaId;
        this.location = location;
        this.gps = gps;
        this.wifi = wifi;
        this.bluetooth = bluetooth;
        this.deviceWeight = deviceWeight;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public AppInfo(int appVersionCode, String appVersionName, String applicationId, String appName, boolean appDebugBuild, String appBuildUser, String appBuildTime, int softId, int oemId, boolean oemIdIsBDP, boolean oemIdIsInternal, String lang, String oaId, String location, String gps, String wifi, String bluetooth, String deviceWeight, int mask, DefaultConstructorMarker marker) {
        // Defaults by bit: 1 gives appVersionCode 1000000, 2 gives appVersionName 3.0.1, 128 gives
        // softId 123, 256 gives oemId 999, boolean bits give false and the other string bits give
        // an empty string. Example: mask 384 (128 + 256) keeps every passed value except softId
        // and oemId, which become 123 and 999.
        this((mask & 1) != 0 ? 1000000 : appVersionCode, (mask & 2) != 0 ? "3.0.1" : appVersionName, (mask & 4) != 0 ? "" : applicationId, (mask & 8) != 0 ? "" : appName, (mask & 16) != 0 ? false : appDebugBuild, (mask & 32) != 0 ? "" : appBuildUser, (mask & 64) != 0 ? "" : appBuildTime, (mask & 128) != 0 ? 123 : softId, (mask & 256) != 0 ? 999 : oemId, (mask & 512) != 0 ? false : oemIdIsBDP, (mask & 1024) != 0 ? false : oemIdIsInternal, (mask & 2048) != 0 ? "" : lang, (mask & 4096) != 0 ? "" : oaId, (mask & 8192) != 0 ? "" : location, (mask & 16384) != 0 ? "" : gps, (mask & 32768) != 0 ? "" : wifi, (mask & 65536) != 0 ? "" : bluetooth, (mask & 131072) != 0 ? "" : deviceWeight);
    }

    public static final class AppInfoCreator implements Parcelable.Creator<AppInfo> {
        @Override
        public final AppInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so these reads consume the parcel in the
            // order they appear. A null string read here makes the constructor throw.
            return new AppInfo(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final AppInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed array reads.
            return new AppInfo[size];
        }
    }

}
