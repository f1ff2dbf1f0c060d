/*
 * Carries the detection results for one video frame: a frame key, the list of object results and a
 * progress value. One constructor builds it straight from a test result: it copies that frame's
 * objects with boxes scaled to pixel size and stores the scaled frame in a frame cache. In a
 * Parcel it is written as the key, a count, each object inline and the progress last, and the
 * creator reads in that order.
 */
package com.example.ai.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.BitmapTransform;
import app.core.ObjectDetectionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

@Parcelize
public final class UpdateObject implements Parcelable {
    public final int bitmapKey;

    /**
     * Stored as given by the main constructor, so the caller's reference and this message share
     * the list.
     */
    @NonNull
    public final ArrayList<ObjectVerify> videoObjectList;
    public final int progress;

    @NonNull
    public static final Creator<UpdateObject> CREATOR = new UpdateObjectCreator();

    public static final class UpdateObjectCreator implements Creator<UpdateObject> {
        @Override
        public final UpdateObject createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int bitmapKey = parcel.readInt();
            int size = parcel.readInt();
            ArrayList videoObjectList = new ArrayList(size);
            int i = 0;
            if (0 != size) {
                while (true) {
                    // Each object is read inline with ObjectVerify's creator, matching
                    // writeToParcel, which writes no class name ahead of it.
                    videoObjectList.add(ObjectVerify.CREATOR.createFromParcel(parcel));
                    i++;
                    if (i == size) {
                        break;
                    }
                }
            }
            // progress is read only after every object, because it sits after the list in the
            // Parcel.
            return new UpdateObject(bitmapKey, videoObjectList, parcel.readInt());
        }

        @Override
        public final UpdateObject[] newArray(int size) {
            return new UpdateObject[size];
        }
    }

    public UpdateObject(int bitmapKey, @NonNull ArrayList<ObjectVerify> videoObjectList, int progress) {
        Intrinsics.checkNotNullParameter(videoObjectList, "videoObjectList");
        this.bitmapKey = bitmapKey;
        this.videoObjectList = videoObjectList;
        this.progress = progress;
    }

    /**
     * Builds the update for one decoded video frame: the detections recorded for frame index in
     * result, with their normalized boxes mapped onto the frame scaled by scale, and the progress
     * index * 100 / total. The scaled frame goes into the shared frame cache under index, where
     * the detection screen picks it up.
     */
    public UpdateObject(int index, int total, @NonNull Bitmap bitmap, float scale, @NonNull TestResult result) {
        // scaleObjects is static because the this(...) call must come first and cannot use the
        // instance. Progress uses integer division, so index 3 of total 8 gives 37, and a total of
        // 0 throws ArithmeticException. The width and height passed are the scaled frame size; for
        // example, 1920 by 1080 at scale 0.5 gives 960 by 540.
        this(index, scaleObjects(result, index, bitmap.getWidth() * scale, bitmap.getHeight() * scale), index * 100 / total);
        // Runs after the delegated constructor, so the cache entry is added only once the object
        // list has been built.
        ObjectDetectionData.getFrameCache().put(index, BitmapTransform.INSTANCE.scale(bitmap, scale, scale));
    }

    /**
     * Copies the frame's objects, so the frames kept in result are not changed. A box holds
     * top-left-bottom-right of the detector in its left, top, right and bottom fields.
     */
    private static ArrayList<ObjectVerify> scaleObjects(TestResult result, int index, float width, float height) {
        ArrayList<ObjectVerify> objects = new ArrayList<>();
        CopyOnWriteArrayList<FramesVerify> frames = result.readFrames();
        // A null frame list or an index outside the list gives an empty object list instead of an
        // exception.
        if (frames == null || index < 0 || index >= frames.size()) {
            return objects;
        }
        for (ObjectVerify object : frames.get(index).getObjects()) {
            RectF rect = object.getRect();
            // Multiplies top and bottom by width and left and right by height. For example, top
            // 0.1, left 0.2, bottom 0.5 and right 0.6 on 960 by 540 give left 96, top 108, right
            // 480 and bottom 324. A null rect stays null.
            RectF scaled = rect == null ? null : new RectF(rect.top * width, rect.left * height, rect.bottom * width, rect.right * height);
            // Passes a new list holding the same floats, so a later change to either object's box
            // list does not reach the other.
            objects.add(object.copy(object.originalIndex, object.labelIndex, object.labelName, object.score, scaled, object.testGroupId, object.realGroupId, new ArrayList<>(object.location)));
        }
        return objects;
    }

    /**
     * Bits 1, 2 and 4 take the key, the object list and the progress from source.
     */
    public static UpdateObject copyDefault(UpdateObject source, int bitmapKey, ArrayList videoObjectList, int progress, int mask, Object unused) {
        if ((mask & 1) != 0) {
            bitmapKey = source.bitmapKey;
        }
        if ((mask & 2) != 0) {
            videoObjectList = source.videoObjectList;
        }
        if ((mask & 4) != 0) {
            progress = source.progress;
        }
        return source.copy(bitmapKey, videoObjectList, progress);
    }

    public final int getBitmapKey() {
        return this.bitmapKey;
    }

    public final int getProgress() {
        return this.progress;
    }

    @NonNull
    public final ArrayList<ObjectVerify> getVideoObjectList() {
        return this.videoObjectList;
    }

    /**
     * Same value as getBitmapKey.
     */
    public final int getIndex() {
        return this.bitmapKey;
    }

    @NonNull
    public final ArrayList<ObjectVerify> getVerifyList() {
        return this.videoObjectList;
    }

    public final int component1() {
        return this.bitmapKey;
    }

    @NonNull
    public final ArrayList<ObjectVerify> component2() {
        return this.videoObjectList;
    }

    public final int component3() {
        return this.progress;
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
        if (!(other instanceof UpdateObject)) {
            return false;
        }
        UpdateObject updateObject = (UpdateObject) other;
        if (this.bitmapKey != updateObject.bitmapKey) {
            return false;
        }
        // List equality calls ObjectVerify.equals on each pair in order, so the lists must match
        // in length and order.
        if (!Intrinsics.areEqual(this.videoObjectList, updateObject.videoObjectList)) {
            return false;
        }
        return this.progress == updateObject.progress;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.progress) + ((this.videoObjectList.hashCode() + (Integer.hashCode(this.bitmapKey) * 31)) * 31);
    }

    @NonNull
    public final UpdateObject copy(int bitmapKey, @NonNull ArrayList<ObjectVerify> videoObjectList, int progress) {
        Intrinsics.checkNotNullParameter(videoObjectList, "videoObjectList");
        return new UpdateObject(bitmapKey, videoObjectList, progress);
    }

    @Override
    @NonNull
    public String toString() {
        return "UpdateObject(bitmapKey=" + this.bitmapKey + ", videoObjectList=" + this.videoObjectList + ", progress=" + this.progress + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.bitmapKey);
        ArrayList<ObjectVerify> videoObjectList = this.videoObjectList;
        dest.writeInt(videoObjectList.size());
        Iterator<ObjectVerify> iterator = videoObjectList.iterator();
        while (iterator.hasNext()) {
            ObjectVerify objectVerify = iterator.next();
            objectVerify.writeToParcel(dest, flags);
        }
        // Written after every object, so a reader has to consume the whole list before it reaches
        // the progress.
        dest.writeInt(this.progress);
    }
}
