/*
 * Holds one detected object together with what it is checked against: the detector's label, score
 * and box, the group the test put it in and the expected group, and a reference box as a list of
 * floats. Instances travel as a Parcel, where writeToParcel and the nested creator must keep the
 * same field order, and as JSON under the Gson key names. The shorter constructors and copyDefault
 * both use bit masks that choose, for each parameter, either a default or a value taken from
 * another instance. equals, hashCode and toString use all eight fields, so two instances are equal
 * only when every field matches.
 */
package com.example.ai.entity;

import kotlinx.parcelize.Parcelize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmOverloads;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

@Parcelize
public final class ObjectVerify implements Parcelable {

    /**
     * Set to -1 by the shorter constructors that leave it out; labelIndex, testGroupId and
     * realGroupId get the same -1 default.
     */
    @SerializedName("originalIndex")
    public int originalIndex;

    @SerializedName("labelIndex")
    public int labelIndex;

    /**
     * Defaults to an empty string through the shorter constructors, but the main constructor and
     * the setter accept null, and writeString and readString carry that null through a Parcel.
     */
    @SerializedName("labelName")
    @Nullable
    public String labelName;

    @SerializedName("score")
    public float score;

    /**
     * Null when there is no box; writeParcelable and readParcelable carry the null through a
     * Parcel.
     */
    @SerializedName("rect")
    @Nullable
    public RectF rect;

    @SerializedName("testGroupId")
    public int testGroupId;

    @SerializedName("realGroupId")
    public int realGroupId;

    /**
     * Never null after construction: the main constructor and the setter reject null, and the
     * parcel reader always builds a list. Gson builds this class through its public no-arg
     * constructor, so a JSON record without a key keeps that field's default from there.
     */
    @SerializedName("location")
    @NonNull
    public ArrayList<Float> location;

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    @NonNull
    public static final Creator<ObjectVerify> CREATOR = new ObjectVerifyCreator();

    public static final class ObjectVerifyCreator implements Creator<ObjectVerify> {
        @Override // android.os.Parcelable.Creator
        public final ObjectVerify createFromParcel(Parcel parcel) {
            // Reads the fields in exactly the order writeToParcel writes them; moving any read or
            // write shifts every later value.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int originalIndex = parcel.readInt();
            int labelIndex = parcel.readInt();
            String labelName = parcel.readString();
            float confidence = parcel.readFloat();
            // The class loader of this class resolves the class name written ahead of the rect; a
            // null rect that was written comes back as null.
            RectF location = (RectF) parcel.readParcelable(ObjectVerify.class.getClassLoader());
            int testGroupId = parcel.readInt();
            int realGroupId = parcel.readInt();
            // The float count written ahead of the reference box; for example, 4 means the next
            // four floats form the list.
            int size = parcel.readInt();
            ArrayList truthLocation = new ArrayList(size);
            int i = 0;
            // An empty box returns at once, so the loop below runs only when at least one float
            // follows.
            if (0 == size) {
                return new ObjectVerify(originalIndex, labelIndex, labelName, confidence, location, testGroupId, realGroupId, truthLocation);
            }
            // Reads one float on each pass and returns once i reaches size.
            while (true) {
                truthLocation.add(Float.valueOf(parcel.readFloat()));
                i++;
                if (i == size) {
                    return new ObjectVerify(originalIndex, labelIndex, labelName, confidence, location, testGroupId, realGroupId, truthLocation);
                }
            }
        }

        @Override // android.os.Parcelable.Creator
        public final ObjectVerify[] newArray(int size) {
            // Required by the Creator interface to build typed arrays; every element starts as
            // null.
            return new ObjectVerify[size];
        }
    }

    /**
     * Main constructor; every other constructor ends up here. The list is stored as given, not
     * copied, so later changes made through the caller's reference show up in this object.
     */
    @JvmOverloads
    public ObjectVerify(int originalIndex, int labelIndex, @Nullable String labelName, float confidence, @Nullable RectF location, int testGroupId, int realGroupId, @NonNull ArrayList<Float> truthLocation) {
        Intrinsics.checkNotNullParameter(truthLocation, "truthLocation");
        this.originalIndex = originalIndex;
        this.labelIndex = labelIndex;
        this.labelName = labelName;
        this.score = confidence;
        this.rect = location;
        this.testGroupId = testGroupId;
        this.realGroupId = realGroupId;
        this.location = truthLocation;
    }

    /**
     * Takes copy's argument from source wherever that parameter's mask bit is set, and the given
     * value otherwise. Bit 1 is originalIndex and each later parameter takes the next power of
     * two, up to 128 for the box list. For example, mask 254 takes everything from source except
     * originalIndex.
     */
    public static ObjectVerify copyDefault(ObjectVerify source, int originalIndex, int labelIndex, String labelName, float confidence, RectF location, int testGroupId, int realGroupId, ArrayList truthLocation, int mask, Object unused) {
        return source.copy((mask & 1) != 0 ? source.originalIndex : originalIndex, (mask & 2) != 0 ? source.labelIndex : labelIndex, (mask & 4) != 0 ? source.labelName : labelName, (mask & 8) != 0 ? source.score : confidence, (mask & 16) != 0 ? source.rect : location, (mask & 32) != 0 ? source.testGroupId : testGroupId, (mask & 64) != 0 ? source.realGroupId : realGroupId, (mask & 128) != 0 ? source.location : truthLocation);
    }

    public final int getLabelIndex() {
        return this.labelIndex;
    }

    @Nullable
    public final String getLabelName() {
        return this.labelName;
    }

    public final int getOriginalIndex() {
        return this.originalIndex;
    }

    @NonNull
    public final ArrayList<Float> getLocation() {
        return this.location;
    }

    public final int getRealGroupId() {
        return this.realGroupId;
    }

    @Nullable
    public final RectF getRect() {
        return this.rect;
    }

    public final float getScore() {
        return this.score;
    }

    public final int getTestGroupId() {
        return this.testGroupId;
    }

    /**
     * Position of the object's label in the label list, which for detections is the class id.
     */
    public final int getLabelId() {
        return this.labelIndex;
    }

    /**
     * Same value as getLabelIndex and getLabelId.
     */
    public final int getClassId() {
        return this.labelIndex;
    }

    /**
     * Group the classifier put the object in.
     */
    public final int getResultLabel() {
        return this.testGroupId;
    }

    /**
     * Group the object belongs to by the reference data; negative when there is none.
     */
    public final int getExpectedLabel() {
        return this.realGroupId;
    }

    /**
     * Same value as getRealGroupId and getExpectedLabel.
     */
    public final int getVerifyIndex() {
        return this.realGroupId;
    }

    /**
     * Reference box the object's rect is compared with.
     */
    @NonNull
    public final ArrayList<Float> getBox() {
        return this.location;
    }

    public final void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    public final void setLabelName(@Nullable String labelName) {
        this.labelName = labelName;
    }

    public final void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public final void setLocation(@NonNull ArrayList<Float> location) {
        // Rejects null, so location keeps its non-null rule.
        Intrinsics.checkNotNullParameter(location, "<set-?>");
        this.location = location;
    }

    public final void setRealGroupId(int realGroupId) {
        this.realGroupId = realGroupId;
    }

    public final void setRect(@Nullable RectF rect) {
        this.rect = rect;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    public final void setTestGroupId(int testGroupId) {
        this.testGroupId = testGroupId;
    }

    /**
     * Positional accessors in constructor order, used by Kotlin destructuring.
     */
    public final int component1() {
        return this.originalIndex;
    }

    public final int component2() {
        return this.labelIndex;
    }

    @Nullable
    public final String component3() {
        return this.labelName;
    }

    public final float component4() {
        return this.score;
    }

    @Nullable
    public final RectF component5() {
        return this.rect;
    }

    public final int component6() {
        return this.testGroupId;
    }

    public final int component7() {
        return this.realGroupId;
    }

    @NonNull
    public final ArrayList<Float> component8() {
        return this.location;
    }

    /**
     * Compares the fields in constructor order and returns false at the first difference.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectVerify)) {
            return false;
        }
        ObjectVerify objectVerify = (ObjectVerify) other;
        if (this.originalIndex != objectVerify.originalIndex) {
            return false;
        }
        if (this.labelIndex != objectVerify.labelIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.labelName, objectVerify.labelName)) {
            return false;
        }
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
        // matches Float.hashCode, so equal objects hash alike.
        Float thisScore = Float.valueOf(this.score);
        Float otherScore = Float.valueOf(objectVerify.score);
        if (thisScore.compareTo(otherScore) != 0) {
            return false;
        }
        // RectF equality compares its four coordinates; two null rects count as equal.
        if (!Intrinsics.areEqual(this.rect, objectVerify.rect)) {
            return false;
        }
        if (this.testGroupId != objectVerify.testGroupId) {
            return false;
        }
        if (this.realGroupId != objectVerify.realGroupId) {
            return false;
        }
        // List equality compares the floats pairwise in order, so the same values in a different
        // order are not equal.
        return Intrinsics.areEqual(this.location, objectVerify.location);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order as equals; a null labelName or
        // rect adds 0.
        int result = (Integer.hashCode(this.originalIndex) * 31 + Integer.hashCode(this.labelIndex)) * 31;
        String labelName = this.labelName;
        result = ((result + (labelName == null ? 0 : labelName.hashCode())) * 31 + Float.hashCode(this.score)) * 31;
        RectF rect = this.rect;
        return (((result + (rect != null ? rect.hashCode() : 0)) * 31 + Integer.hashCode(this.testGroupId)) * 31 + Integer.hashCode(this.realGroupId)) * 31 + this.location.hashCode();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        // The labels use the constructor parameter names, so score prints as confidence, rect as
        // location and location as truthLocation.
        return "ObjectVerify(originalIndex=" + this.originalIndex + ", labelIndex=" + this.labelIndex + ", labelName=" + this.labelName + ", confidence=" + this.score + ", location=" + this.rect + ", testGroupId=" + this.testGroupId + ", realGroupId=" + this.realGroupId + ", truthLocation=" + this.location + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.originalIndex);
        dest.writeInt(this.labelIndex);
        dest.writeString(this.labelName);
        dest.writeFloat(this.score);
        // writeParcelable writes the class name ahead of the rect so the reader can find its
        // creator; a null rect is written as a marker that the reader turns back into null.
        dest.writeParcelable(this.rect, flags);
        dest.writeInt(this.testGroupId);
        dest.writeInt(this.realGroupId);
        ArrayList<Float> location = this.location;
        // Writes the count first, then each float unboxed; a null element would throw on
        // floatValue.
        dest.writeInt(location.size());
        Iterator<Float> iterator = location.iterator();
        while (iterator.hasNext()) {
            Float value = iterator.next();
            dest.writeFloat(value.floatValue());
        }
    }

    /**
     * Default-filling constructor: each set mask bit replaces that argument with its default,
     * which is -1 for indexes and groups, an empty string, 0.0f, a null rect or a new empty list.
     * constructorMarker is not read.
     */
    public ObjectVerify(int originalIndex, int labelIndex, String labelName, float confidence, RectF location, int testGroupId, int realGroupId, ArrayList truthLocation, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? -1 : originalIndex, (mask & 2) != 0 ? -1 : labelIndex, (mask & 4) != 0 ? "" : labelName, (mask & 8) != 0 ? 0.0f : confidence, (mask & 16) != 0 ? null : location, (mask & 32) != 0 ? -1 : testGroupId, (mask & 64) != 0 ? -1 : realGroupId, (mask & 128) != 0 ? new ArrayList() : truthLocation);
    }

    @NonNull
    public final ObjectVerify copy(int originalIndex, int labelIndex, @Nullable String labelName, float confidence, @Nullable RectF location, int testGroupId, int realGroupId, @NonNull ArrayList<Float> truthLocation) {
        Intrinsics.checkNotNullParameter(truthLocation, "truthLocation");
        return new ObjectVerify(originalIndex, labelIndex, labelName, confidence, location, testGroupId, realGroupId, truthLocation);
    }

    @JvmOverloads
    public ObjectVerify() {
        // Mask 255 sets all eight bits, so every field takes its default: -1 indexes, an empty
        // label, zero score, null rect, -1 groups and an empty list.
        this(0, 0, null, 0.0f, null, 0, 0, null, 255, null);
    }

    @JvmOverloads
    public ObjectVerify(int originalIndex) {
        // Mask 254 clears only bit 1, so originalIndex is kept; each longer overload clears one
        // more low bit, down to 128, where only the box list takes its default.
        this(originalIndex, 0, null, 0.0f, null, 0, 0, null, 254, null);
    }

    @JvmOverloads
    public ObjectVerify(int originalIndex, int labelIndex) {
        this(originalIndex, labelIndex, null, 0.0f, null, 0, 0, null, 252, null);
    }

    @JvmOverloads
    public ObjectVerify(int originalIndex, int labelIndex, @Nullable String labelName) {
        this(originalIndex, labelIndex, labelName, 0.0f, null, 0, 0, null, 248, null);
    }

    @JvmOverloads
    public ObjectVerify(int originalIndex, int labelIndex, @Nullable String labelName, float confidence) {
        this(originalIndex, labelIndex, labelName, confidence, null, 0, 0, null, 240, null);
    }

    @JvmOverloads
    public ObjectVerify(int originalIndex, int labelIndex, @Nullable String labelName, float confidence, @Nullable RectF location) {
        this(originalIndex, labelIndex, labelName, confidence, location, 0, 0, null, 224, null);
    }

    @JvmOverloads
    public ObjectVerify(int originalIndex, int labelIndex, @Nullable String labelName, float confidence, @Nullable RectF location, int testGroupId) {
        this(originalIndex, labelIndex, labelName, confidence, location, testGroupId, 0, null, 192, null);
    }

    @JvmOverloads
    public ObjectVerify(int originalIndex, int labelIndex, @Nullable String labelName, float confidence, @Nullable RectF location, int testGroupId, int realGroupId) {
        this(originalIndex, labelIndex, labelName, confidence, location, testGroupId, realGroupId, null, 128, null);
    }
}
