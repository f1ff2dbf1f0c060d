/*
 * Carries one detection result (label, score, rectangle, group ids, truth coordinates) that Gson
 * fills from JSON and Android passes between components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.obmedor.ai.entity

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * JSON keys differ from property names: "score" fills confidence, "rect" fills location, and
 * "location" fills truthLocation. -1 marks an unset index or group id.
 */
data class ObjectVerify @JvmOverloads constructor(@SerializedName("originalIndex") var originalIndex: Int = -1,
                        @SerializedName("labelIndex") var labelIndex: Int = -1,
                        @SerializedName("labelName") var labelName: String? = "",
                        @SerializedName("score") var confidence: Float = 0.0f,
                        @SerializedName("rect") var location: RectF? = null,
                        @SerializedName("testGroupId") var testGroupId: Int = -1,
                        @SerializedName("realGroupId") var realGroupId: Int = -1,
                        @SerializedName("location") var truthLocation: ArrayList<Float> = ArrayList()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format; reordering it without the Parcel constructor shifts
     * every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(originalIndex)
        dest.writeInt(labelIndex)
        dest.writeString(labelName)
        dest.writeFloat(confidence)
        // A null rectangle is written as a null marker and read back as null.
        dest.writeParcelable(location, 0)
        dest.writeInt(testGroupId)
        dest.writeInt(realGroupId)
        dest.writeList(truthLocation)
    }

    /**
     * Reads positionally, matching writeToParcel.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readFloat(),
            source.readParcelable<RectF>(RectF::class.java.classLoader),
            source.readInt(),
            source.readInt(),
            ArrayList<Float>().apply { source.readList(this, Float::class.java.classLoader) }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectVerify> = object : Parcelable.Creator<ObjectVerify> {
            override fun createFromParcel(source: Parcel): ObjectVerify = ObjectVerify(source)
            override fun newArray(size: Int): Array<ObjectVerify?> = arrayOfNulls(size)
        }
    }

}
