package com.example.network.entity;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the device-alias request: a status pair (0 and 0 when the server knows the device), the
 * display name it gives the device, and the device's radio and weight facts, which AppInfoStore.saveDeviceInfo
 * keeps (str4 GPS, str5 Wi-Fi, str6 Bluetooth, str7 weight).
 */
public final class DeviceInfoAlias {
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("status")
    public int status;
    @SerializedName("name")
    @Nullable
    public String name;
    @SerializedName("str4")
    @Nullable
    public String str4;
    @SerializedName("str5")
    @Nullable
    public String str5;
    @SerializedName("str6")
    @Nullable
    public String str6;
    @SerializedName("str7")
    @Nullable
    public String str7;

    public DeviceInfoAlias() {
    }

    public DeviceInfoAlias(int errorCode, int status) {
        this.errorCode = errorCode;
        this.status = status;
    }

    /** The status pair and the name under the names its readers use. */
    public int getCode() {
        return errorCode;
    }

    public int getFlag() {
        return status;
    }

    @Nullable
    public String getAlias() {
        return name;
    }

    @Nullable
    public String getAliasName() {
        return name;
    }
}
