/*
 * Describes a versioned resource bundle: a url and zip md5, three Resource lists and a Blacklist
 * list, filled by Gson from JSON and passed between Android components as a Parcel. writeToParcel
 * writes the scalars first, then four list blocks in the order images, vdsr images, files,
 * blacklist. createFromParcel reads the same layout back in that order, so a change to one side
 * must be made to the other. Each element is written by its own writeToParcel and read by its
 * CREATOR, so the Resource and Blacklist layouts are part of this format too.
 */
package com.example.ai.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The JSON keys zip_md5 and vdsr_images map to zipMD5 and imagesOfVDSR. Every list is nullable,
 * and a null list stays distinct from an empty one across a Parcel.
 */
data class VerifyResource @JvmOverloads constructor(
    @SerializedName("ver") var ver: Int = 0,
    @SerializedName("url") var url: String?,
    @SerializedName("zip_md5") var zipMD5: String?,
    @SerializedName("images") var images: ArrayList<Resource>?,
    @SerializedName("vdsr_images") var imagesOfVDSR: ArrayList<Resource>?,
    @SerializedName("files") var files: ArrayList<Resource>?,
    @SerializedName("blacklist") var blacklist: ArrayList<Blacklist>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ver)
        out.writeString(url)
        out.writeString(zipMD5)
        // Each list is preceded by a 0/1 flag telling whether it is present
        val imageList = images
        if (imageList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(imageList.size)
            for (resource in imageList) {
                resource.writeToParcel(out, flags)
            }
        }
        val vdsrImageList = imagesOfVDSR
        if (vdsrImageList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vdsrImageList.size)
            for (resource in vdsrImageList) {
                resource.writeToParcel(out, flags)
            }
        }
        val fileList = files
        if (fileList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fileList.size)
            for (resource in fileList) {
                resource.writeToParcel(out, flags)
            }
        }
        val blacklistItems = blacklist
        if (blacklistItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(blacklistItems.size)
            for (item in blacklistItems) {
                // Each Blacklist entry writes four strings, so its block takes more room per
                // element than the Resource blocks above.
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyResource> = object : Parcelable.Creator<VerifyResource> {
            override fun createFromParcel(parcel: Parcel): VerifyResource {
                val version = parcel.readInt()
                val url = parcel.readString()
                val md5 = parcel.readString()
                val images: ArrayList<Resource>?
                val haveImages = parcel.readInt()
                // Any nonzero flag counts as present, and only 0 yields null, which matches the 0
                // written for a null list.
                if (haveImages == 0) {
                    images = null
                } else {
                    // The size sets both the ArrayList capacity and the loop count, so a size of 0
                    // gives an empty, non-null list.
                    val datasSize = parcel.readInt()
                    val datas = ArrayList<Resource>(datasSize)
                    for (i in 0 until datasSize) {
                        datas.add(Resource.CREATOR.createFromParcel(parcel))
                    }
                    images = datas
                }
                val imagesOfVDSR: ArrayList<Resource>?
                val haveImagesOfVDSR = parcel.readInt()
                if (haveImagesOfVDSR == 0) {
                    imagesOfVDSR = null
                } else {
                    val datasSize = parcel.readInt()
                    val datas = ArrayList<Resource>(datasSize)
                    for (i in 0 until datasSize) {
                        datas.add(Resource.CREATOR.createFromParcel(parcel))
                    }
                    imagesOfVDSR = datas
                }
                val files: ArrayList<Resource>?
                val haveFiles = parcel.readInt()
                if (haveFiles == 0) {
                    files = null
                } else {
                    val datasSize = parcel.readInt()
                    val datas = ArrayList<Resource>(datasSize)
                    for (i in 0 until datasSize) {
                        datas.add(Resource.CREATOR.createFromParcel(parcel))
                    }
                    files = datas
                }
                val blacklist: ArrayList<Blacklist>?
                val haveBlacklist = parcel.readInt()
                if (haveBlacklist == 0) {
                    blacklist = null
                } else {
                    val datasSize = parcel.readInt()
                    val datas = ArrayList<Blacklist>(datasSize)
                    for (i in 0 until datasSize) {
                        // Each call consumes exactly the four strings one Blacklist wrote, which
                        // leaves the parcel at the start of the next element.
                        datas.add(Blacklist.CREATOR.createFromParcel(parcel))
                    }
                    blacklist = datas
                }
                // The arguments follow the constructor's order, with ver taken from the first int
                // read.
                return VerifyResource(
                    version, url, md5, images, imagesOfVDSR, files, blacklist
                )
            }

            override fun newArray(size: Int): Array<VerifyResource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
