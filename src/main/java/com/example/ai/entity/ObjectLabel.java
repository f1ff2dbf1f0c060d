package com.example.ai.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelable, Gson-mapped label of the label files: its name, the index of the group it belongs
 * to, and its hash type, the id the classifiers record as the predicted and the expected group.
 */
@Parcelize
public final class ObjectLabel implements Parcelable {

    @SerializedName("name")
    @Nullable
    public String name;

    @SerializedName("index")
    public int index;

    @SerializedName("hashType")
    public int hashType;

    @NonNull
    public static final Creator<ObjectLabel> CREATOR = new ObjectLabelCreator();

    public static final class ObjectLabelCreator implements Creator<ObjectLabel> {
        @Override // android.os.Parcelable.Creator
        public final ObjectLabel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads name, index and hashType in the order writeToParcel writes them.
            return new ObjectLabel(parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final ObjectLabel[] newArray(int size) {
            return new ObjectLabel[size];
        }
    }

    public ObjectLabel(@Nullable String name, int index, int hashType) {
        this.name = name;
        this.index = index;
        this.hashType = hashType;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getHashType() {
        return this.hashType;
    }

    /**
     * A separate label with the same values, so changing the copy's index leaves the shared label
     * lists alone.
     */
    @NonNull
    public final ObjectLabel copy() {
        return new ObjectLabel(this.name, this.index, this.hashType);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectLabel)) {
            return false;
        }
        ObjectLabel objectLabel = (ObjectLabel) other;
        return Intrinsics.areEqual(this.name, objectLabel.name) && this.index == objectLabel.index && this.hashType == objectLabel.hashType;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        return ((name == null ? 0 : name.hashCode()) * 31 + Integer.hashCode(this.index)) * 31 + Integer.hashCode(this.hashType);
    }

    @Override
    @NonNull
    public String toString() {
        return "ObjectLabel(name=" + this.name + ", index=" + this.index + ", hashType=" + this.hashType + ")";
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.name);
        dest.writeInt(this.index);
        dest.writeInt(this.hashType);
    }
}
