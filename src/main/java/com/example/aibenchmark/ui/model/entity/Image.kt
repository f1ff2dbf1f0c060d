/*
 * Describes one image by name, path and optional raw pixel bytes. equals and hashCode compare the
 * byte contents, so equal bytes in separate arrays still match. The parcel form writes and reads
 * the three fields in the same order.
 */
package com.example.aibenchmark.ui.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Image @JvmOverloads constructor(
      var name: String? = "",
      var path: String? = "",
      var pixels: ByteArray? = null
) : Parcelable {

   // Pixel data is compared by content rather than by reference.
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as Image

      if (name != other.name) return false
      if (path != other.path) return false
      // Null pixels on both sides count as equal, while null on only one side makes the images
      // unequal.
      if (pixels != null) {
         if (other.pixels == null) return false
         if (!pixels!!.contentEquals(other.pixels!!)) return false
      } else if (other.pixels != null) return false

      return true
   }

   override fun hashCode(): Int {
      var result = name?.hashCode() ?: 0
      result = 31 * result + (path?.hashCode() ?: 0)
      // contentHashCode gives equal-content arrays the same hash, keeping hashCode consistent with
      // equals.
      result = 31 * result + (pixels?.contentHashCode() ?: 0)
      return result
   }

   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(name)
      out.writeString(path)
      // A null array is written as a null marker, and createByteArray reads it back as null.
      out.writeByteArray(pixels)
   }

   override fun describeContents(): Int = 0

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Image> = ImageCreator()

      private class ImageCreator : Parcelable.Creator<Image> {
         override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel.readString(), parcel.readString(), parcel.createByteArray())
         }

         override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
      }
   }
}
