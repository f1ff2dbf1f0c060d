/*
 * Holds one image's name, path, optional bitmap, alpha and raw pixel bytes, and can be passed
 * between Android components as a Parcelable. writeToParcel writes the fields in this order: name,
 * path, bitmap, alpha, pixels. CREATOR.createFromParcel must read them back in that same order.
 * equals and hashCode are overridden together, so two images that are equal also hash the same.
 */
package com.example.ai.entity

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * 图片
 */
data class Image @JvmOverloads constructor(
    var name: String? = "",
    var path: String? = "",
    var bitmap: Bitmap? = null,
    var alpha: Float = 1f,
    var pixels: ByteArray = ByteArray(0)
) : Parcelable {

    /**
     * The write order here is the contract createFromParcel reads back; reordering either side
     * shifts and corrupts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeParcelable(bitmap, flags)
        parcel.writeFloat(alpha)
        parcel.writeByteArray(pixels)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Pixels are compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Image

        if (alpha != other.alpha) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (bitmap != other.bitmap) return false
        if (!pixels.contentEquals(other.pixels)) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, using contentHashCode so equal pixel contents give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = alpha.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        result = 31 * result + pixels.contentHashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // A null byte array read from the parcel becomes an empty array, because pixels is
            // non-null.
            return Image(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(Image::class.java.classLoader),
                parcel.readFloat(),
                parcel.createByteArray() ?: ByteArray(0)
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
