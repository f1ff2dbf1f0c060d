/*
 * Holds one blacklist entry of four optional strings that Gson fills from JSON and that an Android
 * Parcel copies field by field. writeToParcel and CREATOR must use the same field order.
 */
package com.example.ai.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Blacklist @JvmOverloads constructor(
        @SerializedName("runType")  var modelName: String? = "",
        @SerializedName("buildFingerprint") var buildFingerprint: String? = "",
        @SerializedName("cpuHardWare") var cpuHardWare: String? = "",
        @SerializedName("gpuVersion") var gpuVersion: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(modelName)
        out.writeString(buildFingerprint)
        out.writeString(cpuHardWare)
        out.writeString(gpuVersion)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Blacklist> = object : Parcelable.Creator<Blacklist> {
            override fun createFromParcel(parcel: Parcel): Blacklist {
                // readString can return null, so a field that was null when written comes back
                // null, not as the empty-string default.
                val modelName = parcel.readString()
                val buildFingerprint = parcel.readString()
                val cpuHardWare = parcel.readString()
                val gpuVersion = parcel.readString()
                return Blacklist(
                        modelName, buildFingerprint, cpuHardWare, gpuVersion
                )
            }

            override fun newArray(size: Int): Array<Blacklist?> {
                return arrayOfNulls(size)
            }
        }
    }
}
