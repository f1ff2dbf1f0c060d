/*
 * Holds one result code, mapped from the JSON key "code" through Gson and passed between Android
 * components as a Parcelable.
 */
package com.example.aibenchmark.ui.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeedBackResponse(
        @SerializedName("code")
        var code: Int = -1
) : Parcelable {
   /**
    * Only code is written, so createFromParcel reads one int back. A response left at its default
    * round-trips as -1.
    */
   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(code)
   }

   override fun describeContents(): Int = 0

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<FeedBackResponse> = FeedBackResponseCreator()

      private class FeedBackResponseCreator : Parcelable.Creator<FeedBackResponse> {
         override fun createFromParcel(parcel: Parcel): FeedBackResponse {
            return FeedBackResponse((parcel.readInt()))
         }

         override fun newArray(size: Int): Array<FeedBackResponse?> = arrayOfNulls(size)
      }
   }
}
