/*
 * Pairs an image with its label in one update message. Neither part can be null: the constructor
 * and copy both check them. In a Parcel they are written inline one after the other, and the
 * creator reads them back in the same order through their own creators.
 */
package com.example.ai.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Parcel;
import android.os.Parcelable;

@Parcelize
public final class UpdateImage implements Parcelable {

    /**
     * Final and checked for null at construction, so equals and hashCode need no null branch.
     */
    @NonNull
    public final Image image;

    @NonNull
    public final ObjectLabel imageLabel;

    @NonNull
    public static final Creator<UpdateImage> CREATOR = new UpdateImageCreator();

    public static final class UpdateImageCreator implements Creator<UpdateImage> {
        @Override // android.os.Parcelable.Creator
        public final UpdateImage createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The image is read first because writeToParcel writes it first; each creator reads
            // the raw fields directly, with no class name ahead of them.
            return new UpdateImage(Image.CREATOR.createFromParcel(parcel), ObjectLabel.CREATOR.createFromParcel(parcel));
        }

        @Override // android.os.Parcelable.Creator
        public final UpdateImage[] newArray(int size) {
            return new UpdateImage[size];
        }
    }

    public UpdateImage(@NonNull Image image, @NonNull ObjectLabel imageLabel) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(imageLabel, "imageLabel");
        this.image = image;
        this.imageLabel = imageLabel;
    }

    /**
     * Bits 1 and 2 take the image and the label from source.
     */
    public static UpdateImage copyDefault(UpdateImage source, Image image, ObjectLabel imageLabel, int mask, Object unused) {
        if ((mask & 1) != 0) {
            image = source.image;
        }
        if ((mask & 2) != 0) {
            imageLabel = source.imageLabel;
        }
        return source.copy(image, imageLabel);
    }

    @NonNull
    public final Image getImage() {
        return this.image;
    }

    @NonNull
    public final ObjectLabel getImageLabel() {
        return this.imageLabel;
    }

    @NonNull
    public final Image readImage() {
        return this.image;
    }

    @NonNull
    public final ObjectLabel readImageLabel() {
        return this.imageLabel;
    }

    @NonNull
    public final Image component1() {
        return this.image;
    }

    @NonNull
    public final ObjectLabel component2() {
        return this.imageLabel;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateImage)) {
            return false;
        }
        UpdateImage updateImage = (UpdateImage) other;
        if (!Intrinsics.areEqual(this.image, updateImage.image)) {
            return false;
        }
        return Intrinsics.areEqual(this.imageLabel, updateImage.imageLabel);
    }

    @Override
    public int hashCode() {
        // Multiplies the image hash by 31 and adds the label hash, matching the field order in
        // equals.
        return this.image.hashCode() * 31 + this.imageLabel.hashCode();
    }

    @NonNull
    public final UpdateImage copy(@NonNull Image image, @NonNull ObjectLabel imageLabel) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(imageLabel, "imageLabel");
        return new UpdateImage(image, imageLabel);
    }

    @Override
    @NonNull
    public String toString() {
        return "UpdateImage(image=" + this.image + ", imageLabel=" + this.imageLabel + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Calls each part's own writeToParcel instead of writeParcelable, so no class name goes
        // ahead of the data and the reader must already know the types, which createFromParcel
        // does.
        this.image.writeToParcel(dest, flags);
        this.imageLabel.writeToParcel(dest, flags);
    }
}
