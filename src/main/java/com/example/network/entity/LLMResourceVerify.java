/*
 * Describes a versioned bundle parsed by Gson: a version number, a model zip URL and md5, a list
 * of LLMResource name/md5 entries, three lists of LLMChat items, a list of Blacklist entries and a
 * verify flag. It moves between Android components as a Parcelable. writeToParcel writes the
 * scalars first, then each list as a presence flag, size and elements, then verify, and
 * Creator.createFromParcel must read that same sequence. Element encoding is delegated to each
 * element type's writeToParcel and CREATOR, so those formats become part of this one.
 */
package com.example.network.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

@Parcelize
public final class LLMResourceVerify implements Parcelable {

    @NonNull
    public static final Parcelable.Creator<LLMResourceVerify> CREATOR = new Creator();

    @SerializedName("ver")
    public long ver;

    @SerializedName("model_zip")
    @Nullable
    public String modelZipUrl;

    @SerializedName("model_md5")
    @Nullable
    public String modelZipMd5;

    /**
     * Each element is a full LLMResource carrying both a name and an md5.
     */
    @SerializedName("model_sub_md5")
    @Nullable
    public ArrayList<LLMResource> modelSubMd5;

    /**
     * Parceled independently of choiceChatList and briefChatList, so one LLMChat object held by
     * two lists comes back from a parcel as two separate but equal objects.
     */
    @SerializedName("question_list")
    @Nullable
    public ArrayList<LLMChat> chatList;

    @SerializedName("choice_question_list")
    @Nullable
    public ArrayList<LLMChat> choiceChatList;

    @SerializedName("brief_question_list")
    @Nullable
    public ArrayList<LLMChat> briefChatList;

    @SerializedName("blacklist")
    @Nullable
    public ArrayList<Blacklist> blacklist;

    /**
     * Parceled as an int, 1 for true and 0 for false; createFromParcel treats any nonzero value as
     * true.
     */
    @SerializedName("verify")
    public boolean verify;

    public LLMResourceVerify() {
        // Mask 511 is binary 1_1111_1111, bits 0 through 8, so all nine arguments are replaced by
        // their defaults: ver 0, every string and list null, verify false.
        this(0L, null, null, null, null, null, null, null, false, 511, null);
    }

    public final long component1() {
        return this.ver;
    }

    @Nullable
    public final String component2() {
        return this.modelZipUrl;
    }

    @Nullable
    public final String component3() {
        return this.modelZipMd5;
    }

    @Nullable
    public final ArrayList<LLMResource> component4() {
        return this.modelSubMd5;
    }

    @Nullable
    public final ArrayList<LLMChat> component5() {
        return this.chatList;
    }

    @Nullable
    public final ArrayList<LLMChat> component6() {
        return this.choiceChatList;
    }

    @Nullable
    public final ArrayList<LLMChat> component7() {
        return this.briefChatList;
    }

    @Nullable
    public final ArrayList<Blacklist> component8() {
        return this.blacklist;
    }

    public final boolean component9() {
        return this.verify;
    }

    /**
     * Lists are passed by reference and the constructor stores them as is, so the copy and the
     * original share the same ArrayList objects; changing one list shows in both.
     */
    @NonNull
    public final LLMResourceVerify copy(long ver, @Nullable String modelZipUrl, @Nullable String modelZipMd5, @Nullable ArrayList<LLMResource> modelSubMd5, @Nullable ArrayList<LLMChat> chatList, @Nullable ArrayList<LLMChat> choiceChatList, @Nullable ArrayList<LLMChat> briefChatList, @Nullable ArrayList<Blacklist> blacklist, boolean verify) {
        return new LLMResourceVerify(ver, modelZipUrl, modelZipMd5, modelSubMd5, chatList, choiceChatList, briefChatList, blacklist, verify);
    }

    /**
     * Bit n of i keeps the nth current field instead of the argument, in the order ver,
     * modelZipUrl, modelZipMd5, modelSubMd5, chatList, choiceChatList, briefChatList, blacklist,
     * verify. E.g. i = 1 | 256 = 257 keeps ver and verify and takes the rest from the arguments.
     */
    public static LLMResourceVerify copy$default(LLMResourceVerify lLMResourceVerify, long j, String str, String str2, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5, boolean z, int i, Object obj) {
        return lLMResourceVerify.copy((i & 1) != 0 ? lLMResourceVerify.ver : j, (i & 2) != 0 ? lLMResourceVerify.modelZipUrl : str, (i & 4) != 0 ? lLMResourceVerify.modelZipMd5 : str2, (i & 8) != 0 ? lLMResourceVerify.modelSubMd5 : arrayList, (i & 16) != 0 ? lLMResourceVerify.chatList : arrayList2, (i & 32) != 0 ? lLMResourceVerify.choiceChatList : arrayList3, (i & 64) != 0 ? lLMResourceVerify.briefChatList : arrayList4, (i & 128) != 0 ? lLMResourceVerify.blacklist : arrayList5, (i & 256) != 0 ? lLMResourceVerify.verify : z);
    }

    public final void setVer(long j) {
        this.ver = j;
    }

    public final void setModelZipUrl(@Nullable String str) {
        this.modelZipUrl = str;
    }

    public final void setModelZipMd5(@Nullable String str) {
        this.modelZipMd5 = str;
    }

    public final void setModelSubMd5(@Nullable ArrayList<LLMResource> arrayList) {
        this.modelSubMd5 = arrayList;
    }

    public final void setChatList(@Nullable ArrayList<LLMChat> arrayList) {
        this.chatList = arrayList;
    }

    public final void setChoiceChatList(@Nullable ArrayList<LLMChat> arrayList) {
        this.choiceChatList = arrayList;
    }

    public final void setBriefChatList(@Nullable ArrayList<LLMChat> arrayList) {
        this.briefChatList = arrayList;
    }

    public final void setBlacklist(@Nullable ArrayList<Blacklist> arrayList) {
        this.blacklist = arrayList;
    }

    public final void setVerify(boolean z) {
        this.verify = z;
    }

    public final long getVer() {
        return this.ver;
    }

    @Nullable
    public final String getModelZipUrl() {
        return this.modelZipUrl;
    }

    @Nullable
    public final String getModelZipMd5() {
        return this.modelZipMd5;
    }

    @Nullable
    public final ArrayList<LLMResource> getModelSubMd5() {
        return this.modelSubMd5;
    }

    @Nullable
    public final ArrayList<LLMChat> getChatList() {
        return this.chatList;
    }

    @Nullable
    public final ArrayList<LLMChat> getChoiceChatList() {
        return this.choiceChatList;
    }

    @Nullable
    public final ArrayList<LLMChat> getBriefChatList() {
        return this.briefChatList;
    }

    @Nullable
    public final ArrayList<Blacklist> getBlacklist() {
        return this.blacklist;
    }

    public final boolean getVerify() {
        return this.verify;
    }

    /**
     * Each list reference is stored directly without copying, so a caller that later mutates a
     * passed list also changes this object.
     */
    public LLMResourceVerify(long ver, @Nullable String modelZipUrl, @Nullable String modelZipMd5, @Nullable ArrayList<LLMResource> modelSubMd5, @Nullable ArrayList<LLMChat> chatList, @Nullable ArrayList<LLMChat> choiceChatList, @Nullable ArrayList<LLMChat> briefChatList, @Nullable ArrayList<Blacklist> blacklist, boolean verify) {
        this.ver = ver;
        this.modelZipUrl = modelZipUrl;
        this.modelZipMd5 = modelZipMd5;
        this.modelSubMd5 = modelSubMd5;
        this.chatList = chatList;
        this.choiceChatList = choiceChatList;
        this.briefChatList = briefChatList;
        this.blacklist = blacklist;
        this.verify = verify;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LLMResourceVerify)) {
            return false;
        }
        LLMResourceVerify that = (LLMResourceVerify) other;
        if (this.ver != that.ver) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modelZipUrl, that.modelZipUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modelZipMd5, that.modelZipMd5)) {
            return false;
        }
        // Lists compare through ArrayList.equals, element by element and in order, and a null list
        // equals only null, so an empty list and a null list differ.
        if (!Intrinsics.areEqual(this.modelSubMd5, that.modelSubMd5)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatList, that.chatList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.choiceChatList, that.choiceChatList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.briefChatList, that.briefChatList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blacklist, that.blacklist)) {
            return false;
        }
        return this.verify == that.verify;
    }

    @Override
    public int hashCode() {
        // Each field is added and the sum multiplied by 31 before the next field, with null
        // contributing 0; verify is added last without a further multiply.
        int result = Long.hashCode(this.ver) * 31;
        result = (result + (this.modelZipUrl == null ? 0 : this.modelZipUrl.hashCode())) * 31;
        result = (result + (this.modelZipMd5 == null ? 0 : this.modelZipMd5.hashCode())) * 31;
        result = (result + (this.modelSubMd5 == null ? 0 : this.modelSubMd5.hashCode())) * 31;
        result = (result + (this.chatList == null ? 0 : this.chatList.hashCode())) * 31;
        result = (result + (this.choiceChatList == null ? 0 : this.choiceChatList.hashCode())) * 31;
        result = (result + (this.briefChatList == null ? 0 : this.briefChatList.hashCode())) * 31;
        result = (result + (this.blacklist == null ? 0 : this.blacklist.hashCode())) * 31;
        return result + Boolean.hashCode(this.verify);
    }

    @Override
    @NonNull
    public String toString() {
        return "LLMResourceVerify(ver=" + this.ver + ", modelZipUrl=" + this.modelZipUrl + ", modelZipMd5=" + this.modelZipMd5 + ", modelSubMd5=" + this.modelSubMd5
                + ", chatList=" + this.chatList + ", choiceChatList=" + this.choiceChatList + ", briefChatList=" + this.briefChatList + ", blacklist=" + this.blacklist
                + ", verify=" + this.verify + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Default-argument constructor: each set bit of the mask replaces the matching argument with its default.
    public LLMResourceVerify(long j, String str, String str2, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5, boolean z, int i, DefaultConstructorMarker marker) {
        // Unlike LLMChat, every field here defaults to zero, null or false, so an omitted argument
        // never gets a non-empty value.
        this((i & 1) != 0 ? 0L : j, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? null : arrayList, (i & 16) != 0 ? null : arrayList2, (i & 32) != 0 ? null : arrayList3, (i & 64) != 0 ? null : arrayList4, (i & 128) != 0 ? null : arrayList5, (i & 256) != 0 ? false : z);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.ver);
        dest.writeString(this.modelZipUrl);
        dest.writeString(this.modelZipMd5);
        // Flag 0 means null and ends the entry; flag 1 is followed by the size and that many
        // elements. An empty list writes 1 then 0, so it reads back as empty rather than null;
        // e.g. a two-element list writes 1, 2, then each element's own fields.
        ArrayList<LLMResource> arrayList = this.modelSubMd5;
        if (arrayList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(arrayList.size());
            Iterator<LLMResource> it = arrayList.iterator();
            while (it.hasNext()) {
                // Each element writes its fields inline with the same flags, so LLMResource's
                // layout is embedded in this stream.
                it.next().writeToParcel(dest, flags);
            }
        }
        ArrayList<LLMChat> arrayList2 = this.chatList;
        if (arrayList2 == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(arrayList2.size());
            Iterator<LLMChat> it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                it2.next().writeToParcel(dest, flags);
            }
        }
        ArrayList<LLMChat> arrayList3 = this.choiceChatList;
        if (arrayList3 == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(arrayList3.size());
            Iterator<LLMChat> it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                it3.next().writeToParcel(dest, flags);
            }
        }
        ArrayList<LLMChat> arrayList4 = this.briefChatList;
        if (arrayList4 == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(arrayList4.size());
            Iterator<LLMChat> it4 = arrayList4.iterator();
            while (it4.hasNext()) {
                it4.next().writeToParcel(dest, flags);
            }
        }
        // Blacklist elements use their own writeToParcel, and createFromParcel reads them back
        // through Blacklist.CREATOR.
        ArrayList<Blacklist> arrayList5 = this.blacklist;
        if (arrayList5 == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(arrayList5.size());
            Iterator<Blacklist> it5 = arrayList5.iterator();
            while (it5.hasNext()) {
                it5.next().writeToParcel(dest, flags);
            }
        }
        dest.writeInt(this.verify ? 1 : 0);
    }

    public static final class Creator implements android.os.Parcelable.Creator<LLMResourceVerify> {
        @Override // android.os.Parcelable.Creator
        public final LLMResourceVerify createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The scalars are read in the order they were written: ver, then modelZipUrl, then
            // modelZipMd5.
            long readLong = parcel.readLong();
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            // Holds the blacklist result; it is declared early and stays null unless the blacklist
            // flag read below is nonzero.
            ArrayList arrayList = null;
            // Each list is written as a presence flag, then its size, then its elements.
            ArrayList arrayList2;
            // Any nonzero flag counts as present, although writeToParcel only writes 0 or 1.
            if (parcel.readInt() == 0) {
                arrayList2 = null;
            } else {
                int size = parcel.readInt();
                // Presizing to the read count avoids regrowth, and the loop reads exactly size
                // elements, so the stream stays aligned for the next list.
                arrayList2 = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    arrayList2.add(LLMResource.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList arrayList3;
            // The three LLMChat lists are read as chatList, choiceChatList, briefChatList,
            // matching writeToParcel. All three use LLMChat.CREATOR, so swapping two of these
            // blocks would place items in the wrong list without any error.
            if (parcel.readInt() == 0) {
                arrayList3 = null;
            } else {
                int size2 = parcel.readInt();
                arrayList3 = new ArrayList(size2);
                for (int i2 = 0; i2 != size2; i2++) {
                    arrayList3.add(LLMChat.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList arrayList4;
            if (parcel.readInt() == 0) {
                arrayList4 = null;
            } else {
                int size3 = parcel.readInt();
                arrayList4 = new ArrayList(size3);
                for (int i3 = 0; i3 != size3; i3++) {
                    arrayList4.add(LLMChat.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList arrayList5;
            if (parcel.readInt() == 0) {
                arrayList5 = null;
            } else {
                int size4 = parcel.readInt();
                arrayList5 = new ArrayList(size4);
                for (int i4 = 0; i4 != size4; i4++) {
                    arrayList5.add(LLMChat.CREATOR.createFromParcel(parcel));
                }
            }
            // The blacklist is read last among the lists, into the arrayList declared above.
            if (parcel.readInt() != 0) {
                int size5 = parcel.readInt();
                arrayList = new ArrayList(size5);
                for (int i5 = 0; i5 != size5; i5++) {
                    arrayList.add(Blacklist.CREATOR.createFromParcel(parcel));
                }
            }
            // The readInt for verify is the final argument and runs after all lists, so it reads
            // the last int writeToParcel wrote.
            return new LLMResourceVerify(readLong, readString, readString2, arrayList2, arrayList3, arrayList4, arrayList5, arrayList, parcel.readInt() != 0);
        }

        @Override // android.os.Parcelable.Creator
        public final LLMResourceVerify[] newArray(int size) {
            return new LLMResourceVerify[size];
        }
    }
}
