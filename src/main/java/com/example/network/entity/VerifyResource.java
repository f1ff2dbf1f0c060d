/*
 * Holds an integer ver, a url and a zipMd5 string, plus five optional lists of Resource items and
 * an optional list of Blacklist items, which Gson fills from the JSON keys in the annotations. It
 * gives Kotlin-style value behaviour over the nine fields: componentN, copy with masked defaults,
 * equals, hashCode and toString. writeToParcel writes ver, url and zipMd5, then each list in a
 * fixed order. VerifyResourceCreator reads the fields back in exactly that order, so the two must
 * change together. A null list and an empty list survive the round trip as different values.
 */
package com.example.network.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmOverloads;
import kotlinx.parcelize.Parcelize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Parcelize
public final class VerifyResource implements Parcelable {
    /**
     * Android's unmarshalling finds this public static field by its name, so it must stay named
     * CREATOR.
     */
    @NonNull
    public static final Parcelable.Creator<VerifyResource> CREATOR = new VerifyResourceCreator();
    @SerializedName("ver")
    public int ver;
    @SerializedName("url")
    @Nullable
    public String url;
    @SerializedName("zip_md5")
    @Nullable
    public String zipMd5;
    @SerializedName("iv3_images")
    @Nullable
    public ArrayList<Resource> iv3Images;
    @SerializedName("vdsr_images")
    @Nullable
    public ArrayList<Resource> vdsrImages;
    @SerializedName("esrgan_images")
    @Nullable
    public ArrayList<Resource> esrganImages;
    @SerializedName("style_transfer_images")
    @Nullable
    public ArrayList<Resource> styleTransferImages;
    @SerializedName("files")
    @Nullable
    public ArrayList<Resource> files;
    /**
     * Unlike the other five lists, this one holds Blacklist items, which are written and read
     * through Blacklist's own parcel methods.
     */
    @SerializedName("blacklist")
    @Nullable
    public ArrayList<Blacklist> blacklist;

    @JvmOverloads
    public VerifyResource(@Nullable String url, @Nullable String zipMd5, @Nullable ArrayList<Resource> iv3Images, @Nullable ArrayList<Resource> vdsrImages, @Nullable ArrayList<Resource> esrganImages, @Nullable ArrayList<Resource> styleTransferImages, @Nullable ArrayList<Resource> files, @Nullable ArrayList<Blacklist> blacklist) {
        // Passes mask 1, so ver becomes 0; every other argument passes through unchanged,
        // including null lists.
        this(0, url, zipMd5, iv3Images, vdsrImages, esrganImages, styleTransferImages, files, blacklist, 1, null);
    }

    @JvmOverloads
    public VerifyResource(int ver, @Nullable String url, @Nullable String zipMd5, @Nullable ArrayList<Resource> iv3Images, @Nullable ArrayList<Resource> vdsrImages, @Nullable ArrayList<Resource> esrganImages, @Nullable ArrayList<Resource> styleTransferImages, @Nullable ArrayList<Resource> files, @Nullable ArrayList<Blacklist> blacklist) {
        // The lists are stored as given, not copied, so later changes the caller makes to them are
        // seen here, including by equals and hashCode.
        this.ver = ver;
        this.url = url;
        this.zipMd5 = zipMd5;
        this.iv3Images = iv3Images;
        this.vdsrImages = vdsrImages;
        this.esrganImages = esrganImages;
        this.styleTransferImages = styleTransferImages;
        this.files = files;
        this.blacklist = blacklist;
    }

    // A ver whose bit is set in mask falls back to 0.
    public VerifyResource(int ver, String url, String zipMd5, ArrayList iv3Images, ArrayList vdsrImages, ArrayList esrganImages, ArrayList styleTransferImages, ArrayList files, ArrayList blacklist, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is honoured, so a null list argument stays null rather than becoming an empty
        // list.
        this((mask & 1) != 0 ? 0 : ver, url, zipMd5, iv3Images, vdsrImages, esrganImages, styleTransferImages, files, blacklist);
    }

    // Each bit set in mask takes that argument from the source instance instead.
    public static VerifyResource copy$default(VerifyResource verifyResource, int ver, String url, String zipMd5, ArrayList iv3Images, ArrayList vdsrImages, ArrayList esrganImages, ArrayList styleTransferImages, ArrayList files, ArrayList blacklist, int mask, Object obj) {
        // The bits 1, 2, 4 and so on up to 256 cover ver, url, zipMd5, the five Resource lists in
        // declaration order, and then blacklist. For example, mask 257 (1+256) takes ver and
        // blacklist from the source. The lists are passed by reference, so the copy shares them
        // with the source.
        return verifyResource.copy((mask & 1) != 0 ? verifyResource.ver : ver, (mask & 2) != 0 ? verifyResource.url : url, (mask & 4) != 0 ? verifyResource.zipMd5 : zipMd5, (mask & 8) != 0 ? verifyResource.iv3Images : iv3Images, (mask & 16) != 0 ? verifyResource.vdsrImages : vdsrImages, (mask & 32) != 0 ? verifyResource.esrganImages : esrganImages, (mask & 64) != 0 ? verifyResource.styleTransferImages : styleTransferImages, (mask & 128) != 0 ? verifyResource.files : files, (mask & 256) != 0 ? verifyResource.blacklist : blacklist);
    }

    /**
     * component1 to component9 follow constructor order, which Kotlin destructuring relies on.
     */
    public final int component1() {
        return this.ver;
    }

    @Nullable
    public final String component2() {
        return this.url;
    }

    @Nullable
    public final String component3() {
        return this.zipMd5;
    }

    @Nullable
    public final ArrayList<Resource> component4() {
        return this.iv3Images;
    }

    @Nullable
    public final ArrayList<Resource> component5() {
        return this.vdsrImages;
    }

    @Nullable
    public final ArrayList<Resource> component6() {
        return this.esrganImages;
    }

    @Nullable
    public final ArrayList<Resource> component7() {
        return this.styleTransferImages;
    }

    @Nullable
    public final ArrayList<Resource> component8() {
        return this.files;
    }

    @Nullable
    public final ArrayList<Blacklist> component9() {
        return this.blacklist;
    }

    @NonNull
    public final VerifyResource copy(int ver, @Nullable String url, @Nullable String zipMd5, @Nullable ArrayList<Resource> iv3Images, @Nullable ArrayList<Resource> vdsrImages, @Nullable ArrayList<Resource> esrganImages, @Nullable ArrayList<Resource> styleTransferImages, @Nullable ArrayList<Resource> files, @Nullable ArrayList<Blacklist> blacklist) {
        // The result holds the same list objects that were passed in, so adding to a list through
        // one instance changes the other.
        return new VerifyResource(ver, url, zipMd5, iv3Images, vdsrImages, esrganImages, styleTransferImages, files, blacklist);
    }

    @Override
    public final int describeContents() {
        // 0 means no special objects such as file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyResource)) {
            return false;
        }
        VerifyResource verifyResource = (VerifyResource) obj;
        // Checks the cheap int first, then the strings, then the lists. ArrayList.equals compares
        // items pairwise in order, so the same items in a different order make two instances
        // unequal.
        if (this.ver != verifyResource.ver) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, verifyResource.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zipMd5, verifyResource.zipMd5)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iv3Images, verifyResource.iv3Images)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vdsrImages, verifyResource.vdsrImages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.esrganImages, verifyResource.esrganImages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.styleTransferImages, verifyResource.styleTransferImages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.files, verifyResource.files)) {
            return false;
        }
        return Intrinsics.areEqual(this.blacklist, verifyResource.blacklist);
    }

    @Nullable
    public final ArrayList<Blacklist> getBlacklist() {
        return this.blacklist;
    }

    @Nullable
    public final ArrayList<Resource> getEsrganImages() {
        return this.esrganImages;
    }

    @Nullable
    public final ArrayList<Resource> getFiles() {
        return this.files;
    }

    @Nullable
    public final ArrayList<Resource> getIv3Images() {
        return this.iv3Images;
    }

    @Nullable
    public final ArrayList<Resource> getStyleTransferImages() {
        return this.styleTransferImages;
    }

    @Nullable
    public final ArrayList<Resource> getVdsrImages() {
        return this.vdsrImages;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final int getVer() {
        return this.ver;
    }

    @Nullable
    public final String getZipMd5() {
        return this.zipMd5;
    }

    @Override
    public int hashCode() {
        // Chains all nine fields with multiplier 31, counting null as 0, and int overflow wraps
        // silently. For example, ver 1 with every other field null gives 31 to the eighth power
        // wrapped to int, which is -1807454463.
        int verHash = Integer.hashCode(this.ver) * 31;
        String url = this.url;
        int blacklistHash = 0;
        int urlHash = (verHash + (url == null ? 0 : url.hashCode())) * 31;
        String zipMd5 = this.zipMd5;
        int zipMd5Hash = (urlHash + (zipMd5 == null ? 0 : zipMd5.hashCode())) * 31;
        ArrayList<Resource> iv3Images = this.iv3Images;
        int iv3ImagesHash = (zipMd5Hash + (iv3Images == null ? 0 : iv3Images.hashCode())) * 31;
        ArrayList<Resource> vdsrImages = this.vdsrImages;
        int vdsrImagesHash = (iv3ImagesHash + (vdsrImages == null ? 0 : vdsrImages.hashCode())) * 31;
        ArrayList<Resource> esrganImages = this.esrganImages;
        int esrganImagesHash = (vdsrImagesHash + (esrganImages == null ? 0 : esrganImages.hashCode())) * 31;
        ArrayList<Resource> styleTransferImages = this.styleTransferImages;
        int styleTransferImagesHash = (esrganImagesHash + (styleTransferImages == null ? 0 : styleTransferImages.hashCode())) * 31;
        ArrayList<Resource> files = this.files;
        int filesHash = (styleTransferImagesHash + (files == null ? 0 : files.hashCode())) * 31;
        ArrayList<Blacklist> blacklist = this.blacklist;
        if (blacklist != null) {
            blacklistHash = blacklist.hashCode();
        }
        return filesHash + blacklistHash;
    }

    public final void setBlacklist(@Nullable ArrayList<Blacklist> blacklist) {
        this.blacklist = blacklist;
    }

    public final void setEsrganImages(@Nullable ArrayList<Resource> esrganImages) {
        this.esrganImages = esrganImages;
    }

    public final void setFiles(@Nullable ArrayList<Resource> files) {
        this.files = files;
    }

    public final void setIv3Images(@Nullable ArrayList<Resource> iv3Images) {
        this.iv3Images = iv3Images;
    }

    public final void setStyleTransferImages(@Nullable ArrayList<Resource> styleTransferImages) {
        this.styleTransferImages = styleTransferImages;
    }

    public final void setVdsrImages(@Nullable ArrayList<Resource> vdsrImages) {
        this.vdsrImages = vdsrImages;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }

    public final void setVer(int ver) {
        this.ver = ver;
    }

    public final void setZipMd5(@Nullable String zipMd5) {
        this.zipMd5 = zipMd5;
    }

    @Override
    @NonNull
    public String toString() {
        int ver = this.ver;
        String url = this.url;
        String zipMd5 = this.zipMd5;
        ArrayList<Resource> iv3Images = this.iv3Images;
        ArrayList<Resource> vdsrImages = this.vdsrImages;
        ArrayList<Resource> esrganImages = this.esrganImages;
        ArrayList<Resource> styleTransferImages = this.styleTransferImages;
        ArrayList<Resource> files = this.files;
        ArrayList<Blacklist> blacklist = this.blacklist;
        // The labels differ from the field and JSON names (zipMD5, imagesOfIV3, imagesOfVDSR and
        // so on), so log searches must use these labels.
        return "VerifyResource(ver=" + ver + ", url=" + url + ", zipMD5=" + zipMd5 + ", imagesOfIV3=" + iv3Images + ", imagesOfVDSR=" + vdsrImages + ", imagesOfESRGAN=" + esrganImages + ", imagesOfStyleTransfer=" + styleTransferImages + ", files=" + files + ", blacklist=" + blacklist + ")";
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // ver, url and zipMd5 go first with no markers, since writeString carries null itself.
        dest.writeInt(this.ver);
        dest.writeString(this.url);
        dest.writeString(this.zipMd5);
        // Each list is written as a 0/1 presence marker, then its size and items.
        ArrayList<Resource> iv3Images = this.iv3Images;
        if (iv3Images == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // An empty list writes marker 1 and size 0 with no items, which reads back as an empty
            // list, not null.
            dest.writeInt(iv3Images.size());
            for (Resource resource : iv3Images) {
                // Each item adds its two strings inline, and the size written just before tells
                // the reader how many items to consume.
                resource.writeToParcel(dest, flags);
            }
        }
        ArrayList<Resource> vdsrImages = this.vdsrImages;
        if (vdsrImages == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(vdsrImages.size());
            for (Resource resource : vdsrImages) {
                resource.writeToParcel(dest, flags);
            }
        }
        ArrayList<Resource> esrganImages = this.esrganImages;
        if (esrganImages == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(esrganImages.size());
            for (Resource resource : esrganImages) {
                resource.writeToParcel(dest, flags);
            }
        }
        ArrayList<Resource> styleTransferImages = this.styleTransferImages;
        if (styleTransferImages == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(styleTransferImages.size());
            for (Resource resource : styleTransferImages) {
                resource.writeToParcel(dest, flags);
            }
        }
        ArrayList<Resource> files = this.files;
        if (files == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(files.size());
            for (Resource resource : files) {
                resource.writeToParcel(dest, flags);
            }
        }
        ArrayList<Blacklist> blacklist = this.blacklist;
        if (blacklist == null) {
            dest.writeInt(0);
            // blacklist is the last field, so returning right after its 0 marker ends this
            // object's data in the parcel.
            return;
        }
        dest.writeInt(1);
        dest.writeInt(blacklist.size());
        // Each Blacklist item is read back by Blacklist.CREATOR, which must consume exactly what
        // this call writes.
        for (Blacklist item : blacklist) {
            item.writeToParcel(dest, flags);
        }
    }

    public static final class VerifyResourceCreator implements Parcelable.Creator<VerifyResource> {
        @Override
        public final VerifyResource createFromParcel(Parcel parcel) {
            ArrayList iv3Images;
            ArrayList vdsrImages;
            ArrayList esrganImages;
            ArrayList styleTransferImages;
            ArrayList files;
            ArrayList blacklist;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads mirror writeToParcel: ver, url and zipMd5 first, then the six lists in the
            // same order.
            int ver = parcel.readInt();
            String url = parcel.readString();
            String zipMd5 = parcel.readString();
            // A marker of 0 means null; any other value means that a size and that many items
            // follow.
            if (parcel.readInt() == 0) {
                iv3Images = null;
            } else {
                int size = parcel.readInt();
                // The size comes from the parcel; a negative size makes the ArrayList constructor
                // throw IllegalArgumentException before the loop runs.
                iv3Images = new ArrayList(size);
                int index = 0;
                // Each createFromParcel call consumes one Resource's two strings, so after size
                // calls the parcel is positioned at the next list's marker.
                while (index != size) {
                    iv3Images.add(Resource.CREATOR.createFromParcel(parcel));
                    index++;
                }
            }
            if (parcel.readInt() == 0) {
                vdsrImages = null;
            } else {
                int size = parcel.readInt();
                vdsrImages = new ArrayList(size);
                int index = 0;
                while (index != size) {
                    vdsrImages.add(Resource.CREATOR.createFromParcel(parcel));
                    index++;
                }
            }
            if (parcel.readInt() == 0) {
                esrganImages = null;
            } else {
                int size = parcel.readInt();
                esrganImages = new ArrayList(size);
                int index = 0;
                while (index != size) {
                    esrganImages.add(Resource.CREATOR.createFromParcel(parcel));
                    index++;
                }
            }
            if (parcel.readInt() == 0) {
                styleTransferImages = null;
            } else {
                int size = parcel.readInt();
                styleTransferImages = new ArrayList(size);
                int index = 0;
                while (index != size) {
                    styleTransferImages.add(Resource.CREATOR.createFromParcel(parcel));
                    index++;
                }
            }
            if (parcel.readInt() == 0) {
                files = null;
            } else {
                int size = parcel.readInt();
                files = new ArrayList(size);
                int index = 0;
                while (index != size) {
                    files.add(Resource.CREATOR.createFromParcel(parcel));
                    index++;
                }
            }
            // Read last and through Blacklist.CREATOR, which matches the write side.
            if (parcel.readInt() == 0) {
                blacklist = null;
            } else {
                int size = parcel.readInt();
                blacklist = new ArrayList(size);
                int index = 0;
                while (index != size) {
                    blacklist.add(Blacklist.CREATOR.createFromParcel(parcel));
                    index++;
                }
            }
            // Calls the nine-argument constructor directly, so ver keeps the value from the parcel
            // rather than the 0 default.
            return new VerifyResource(ver, url, zipMd5, iv3Images, vdsrImages, esrganImages, styleTransferImages, files, blacklist);
        }

        @Override
        public final VerifyResource[] newArray(int size) {
            // Parcel uses this to size typed arrays; the elements start as null.
            return new VerifyResource[size];
        }
    }
}
