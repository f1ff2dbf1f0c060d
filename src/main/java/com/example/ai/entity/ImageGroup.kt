/*
 * Carries an id, a nullable name and a nullable list of Image values across an Android Parcel.
 * writeToParcel and the creator's createFromParcel must keep one field order: id, name, a presence
 * flag, then the list size and each Image in its own parcel form.
 */
package com.example.ai.entity

import android.os.Parcel
import android.os.Parcelable

data class ImageGroup @JvmOverloads constructor(
      var id: Int,
      var name: String? = "",
      var group: ArrayList<Image>? = ArrayList()
) : Parcelable {

   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(id)
      out.writeString(name)
      // The 0/1 flag keeps a null list null after reading, while an empty list writes 1 then size
      // 0.
      if (group == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeInt(group!!.size)
         for (i in group!!.indices) {
            group!![i].writeToParcel(out, flags)
         }
      }
   }

   override fun describeContents(): Int = 0

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ImageGroup> = ImageGroupCreator()

      private class ImageGroupCreator : Parcelable.Creator<ImageGroup> {
         override fun createFromParcel(parcel: Parcel): ImageGroup {
            val id = parcel.readInt()
            val name = parcel.readString()
            var group: ArrayList<Image>? = null
            // A nonzero flag means a size follows, then that many Image records, e.g. 1, 2, then
            // two images.
            if (parcel.readInt() != 0) {
               val size = parcel.readInt()
               group = ArrayList(size)
               for (i in 0 until size) {
                  group.add(Image.CREATOR.createFromParcel(parcel))
               }
            }
            return ImageGroup(id, name, group)
         }



         override fun newArray(size: Int): Array<ImageGroup?> = arrayOfNulls(size)
      }
   }
}
