/*
 * Names one resource with its md5 string. Gson reads it from the name and md5 keys, and it moves
 * through an Android Parcel as two strings in a fixed order.
 */
package com.example.ai.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Resource @JvmOverloads constructor(
        @SerializedName("name") var name: String?,
        @SerializedName("md5") var md5: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(md5)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resource> = object : Parcelable.Creator<Resource> {
            override fun createFromParcel(parcel: Parcel): Resource {
                val name = parcel.readString()
                val md5 = parcel.readString()
                return Resource(name, md5)
            }

            override fun newArray(size: Int): Array<Resource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
