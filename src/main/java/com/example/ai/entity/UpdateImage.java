package com.example.ai.entity;

import app.core.Parcelize;
import app.core.Intrinsics;
import app.core.NonNull2;
import app.core.Nullable2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable Parcelable pairing an Image with its ObjectLabel; both are required.
 */
@Parcelize
public final class UpdateImage implements Parcelable {

    @NonNull2
    public final Image image;

    @NonNull2
    public final ObjectLabel imageLabel;

    @NonNull2
    public static final Creator<UpdateImage> CREATOR = new UpdateImageCreator();

    public static final class UpdateImageCreator implements Creator<UpdateImage> {
        @Override // android.os.Parcelable.Creator
        public final UpdateImage createFromParcel(Parcel parcel) {
            Intrinsics.p(parcel, "parcel");
            // Both parts are read inline through their own CREATORs, with no class name or null
            // marker, so the order must match writeToParcel: image first, then label.
            return new UpdateImage(Image.CREATOR.createFromParcel(parcel), ObjectLabel.CREATOR.createFromParcel(parcel));
        }

        @Override // android.os.Parcelable.Creator
        public final UpdateImage[] newArray(int size) {
            return new UpdateImage[size];
        }
    }

    public UpdateImage(@NonNull2 Image image, @NonNull2 ObjectLabel imageLabel) {
        Intrinsics.p(image, "image");
        Intrinsics.p(imageLabel, "imageLabel");
        this.image = image;
        this.imageLabel = imageLabel;
    }

    /**
     * Copy helper: mask bit 1 keeps the source's image, bit 2 its label. Objects are shared, not
     * copied.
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

    @NonNull2
    public final Image getImage() {
        return this.image;
    }

    @NonNull2
    public final ObjectLabel getImageLabel() {
        return this.imageLabel;
    }

    @NonNull2
    public final Image component1() {
        return this.image;
    }

    @NonNull2
    public final ObjectLabel component2() {
        return this.imageLabel;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable2 Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateImage)) {
            return false;
        }
        UpdateImage updateImage = (UpdateImage) other;
        if (!Intrinsics.g(this.image, updateImage.image)) {
            return false;
        }
        return Intrinsics.g(this.imageLabel, updateImage.imageLabel);
    }

    @Override
    public int hashCode() {
        return this.image.hashCode() * 31 + this.imageLabel.hashCode();
    }

    @NonNull2
    public final UpdateImage copy(@NonNull2 Image image, @NonNull2 ObjectLabel imageLabel) {
        Intrinsics.p(image, "image");
        Intrinsics.p(imageLabel, "imageLabel");
        return new UpdateImage(image, imageLabel);
    }

    @Override
    @NonNull2
    public String toString() {
        return "UpdateImage(image=" + this.image + ", imageLabel=" + this.imageLabel + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull2 Parcel dest, int flags) {
        Intrinsics.p(dest, "dest");
        // Written with no null marker, so neither part may be null, and the reader expects image
        // before label.
        this.image.writeToParcel(dest, flags);
        this.imageLabel.writeToParcel(dest, flags);
    }
}
