/*
 * Holds a reply with an integer code, an optional nested Result and a message, which Gson fills
 * from the JSON keys code, data and msg, and which Android can pass between components as a
 * Parcelable. The nested Result carries an id, a status and a result string that must not be null.
 * Both types give Kotlin-style value behaviour over all their fields: componentN, copy with masked
 * defaults, equals, hashCode and toString. Each type has a Creator that rebuilds an instance by
 * reading a Parcel in exactly the order its writeToParcel wrote it. The outer layout is the code,
 * a presence int, the Result's three strings when present, then the message.
 */
package com.example.network.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlinx.parcelize.Parcelize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Parcelize
public final class ReportResult implements Parcelable {
    /**
     * Android's unmarshalling finds this public static field by its name, so it must stay named
     * CREATOR.
     */
    @NonNull
    public static final Parcelable.Creator<ReportResult> CREATOR = new ReportResultCreator();
    /**
     * The fields are public and mutable, and equals and hashCode read their current values, so
     * changing a field of an instance held in a hash-based collection changes its hash while it is
     * stored.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    @Nullable
    public Result data;
    @SerializedName("msg")
    @Nullable
    public String msg;

    /**
     * Goes through the mask constructor with mask 7, which has bits 1, 2 and 4 set, so code
     * becomes 0, data null, and msg the empty string rather than null.
     */
    public ReportResult() {
        this(0, null, null, 7, null);
    }

    public ReportResult(int code, @Nullable Result data, @Nullable String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    // Each bit set in mask takes that argument from the source instance instead.
    public static ReportResult copy$default(ReportResult reportResult, int code, Result data, String msg, int mask, Object obj) {
        // Example: mask 6 keeps the given code but takes data and msg from reportResult, and mask
        // 0 acts like a plain copy call.
        if ((mask & 1) != 0) {
            code = reportResult.code;
        }
        if ((mask & 2) != 0) {
            data = reportResult.data;
        }
        if ((mask & 4) != 0) {
            msg = reportResult.msg;
        }
        return reportResult.copy(code, data, msg);
    }

    /**
     * component1 to component3 return the fields in constructor order, which Kotlin destructuring
     * relies on.
     */
    public final int component1() {
        return this.code;
    }

    @Nullable
    public final Result component2() {
        return this.data;
    }

    @Nullable
    public final String component3() {
        return this.msg;
    }

    @NonNull
    public final ReportResult copy(int code, @Nullable Result data, @Nullable String msg) {
        // The new instance holds the same Result reference, so mutating data through either
        // instance shows in both.
        return new ReportResult(code, data, msg);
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
        if (!(obj instanceof ReportResult)) {
            return false;
        }
        ReportResult reportResult = (ReportResult) obj;
        if (this.code != reportResult.code) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so nested
        // results are compared field by field through Result.equals.
        if (!Intrinsics.areEqual(this.data, reportResult.data)) {
            return false;
        }
        return Intrinsics.areEqual(this.msg, reportResult.msg);
    }

    /**
     * Returns the same field as getCodeValue, so the two are interchangeable.
     */
    public final int getCode() {
        return this.code;
    }

    /** The answer's code, 0 when the report was taken. */
    public final int getCodeValue() {
        return this.code;
    }

    @Nullable
    public final Result getData() {
        return this.data;
    }

    @Nullable
    public final String getMsg() {
        return this.msg;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, counting null as 0, so it agrees with equals; for
        // example code 1 with data and msg null gives (1*31+0)*31+0 = 961.
        int codeHash = Integer.hashCode(this.code) * 31;
        Result data = this.data;
        int dataHash = (codeHash + (data == null ? 0 : data.hashCode())) * 31;
        String msg = this.msg;
        return dataHash + (msg != null ? msg.hashCode() : 0);
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(@Nullable Result data) {
        this.data = data;
    }

    public final void setMsg(@Nullable String msg) {
        this.msg = msg;
    }

    @Override
    @NonNull
    public String toString() {
        int code = this.code;
        Result data = this.data;
        String msg = this.msg;
        return "ReportResult(code=" + code + ", data=" + data + ", msg=" + msg + ")";
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The write order here is the wire format, and ReportResultCreator must read the code,
        // marker, Result and msg in this exact sequence or every later value is misread.
        dest.writeInt(this.code);
        Result data = this.data;
        // A leading 0/1 marks whether the nested result is present.
        if (data == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // The nested result writes its three strings inline into the same parcel, with no
            // length prefix of its own.
            data.writeToParcel(dest, flags);
        }
        // Parcel.writeString accepts null, and readString returns it as null, so msg needs no
        // presence marker.
        dest.writeString(this.msg);
    }

    public static final class ReportResultCreator implements Parcelable.Creator<ReportResult> {
        @Override
        public final ReportResult createFromParcel(Parcel parcel) {
            Result result;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int code = parcel.readInt();
            // Only a marker of 0 means absent; any other value makes the reader expect three
            // Result strings next.
            if (parcel.readInt() == 0) {
                result = null;
            } else {
                // The nested creator consumes exactly the three strings Result.writeToParcel
                // wrote, which leaves the parcel positioned at msg.
                result = Result.CREATOR.createFromParcel(parcel);
            }
            return new ReportResult(code, result, parcel.readString());
        }

        @Override
        public final ReportResult[] newArray(int size) {
            // Parcel uses this to size typed arrays; the elements start as null.
            return new ReportResult[size];
        }
    }

    @Parcelize
    public static final class Result implements Parcelable {
        /**
         * ReportResultCreator reads nested results through this field.
         */
        @NonNull
        public static final Parcelable.Creator<ReportResult.Result> CREATOR = new ReportResult.Result.ResultCreator();
        @SerializedName("id")
        @Nullable
        public String id;
        @SerializedName("status")
        @Nullable
        public String status;
        /**
         * The constructor, copy and setResult each check that this value is not null.
         */
        @SerializedName("result")
        @NonNull
        public String result;

        public Result() {
            // Mask 7 replaces all three arguments with the empty string, so the non-null check on
            // result passes and id and status also start as "" rather than null.
            this(null, null, null, 7, null);
        }

        public Result(@Nullable String id, @Nullable String status, @NonNull String result) {
            // Throws before any field is assigned, so a rejected call leaves no partial object
            // behind.
            Intrinsics.checkNotNullParameter(result, "result");
            this.id = id;
            this.status = status;
            this.result = result;
        }

        // Each bit set in mask takes that argument from the source instance instead.
        public static ReportResult.Result copy$default(ReportResult.Result source, String id, String status, String result, int mask, Object obj) {
            // Setting bit 4 lets a caller pass null for result, because the source's value is
            // substituted before copy checks it.
            if ((mask & 1) != 0) {
                id = source.id;
            }
            if ((mask & 2) != 0) {
                status = source.status;
            }
            if ((mask & 4) != 0) {
                result = source.result;
            }
            return source.copy(id, status, result);
        }

        @Nullable
        public final String component1() {
            return this.id;
        }

        @Nullable
        public final String component2() {
            return this.status;
        }

        @NonNull
        public final String component3() {
            return this.result;
        }

        @NonNull
        public final ReportResult.Result copy(@Nullable String id, @Nullable String status, @NonNull String result) {
            Intrinsics.checkNotNullParameter(result, "result");
            return new ReportResult.Result(id, status, result);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ReportResult.Result)) {
                return false;
            }
            ReportResult.Result result = (ReportResult.Result) obj;
            // Compares id, then status, then result, using null-safe equality for the two nullable
            // fields.
            if (!Intrinsics.areEqual(this.id, result.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.status, result.status)) {
                return false;
            }
            return Intrinsics.areEqual(this.result, result.result);
        }

        @Nullable
        public final String getId() {
            return this.id;
        }

        @NonNull
        public final String getResult() {
            return this.result;
        }

        @Nullable
        public final String getStatus() {
            return this.status;
        }

        @Override
        public int hashCode() {
            String id = this.id;
            int statusHash = 0;
            // For example, id "a" with null status and result "" gives idHash 97*31 = 3007, then
            // (3007+0)*31 + 0 = 93217.
            int idHash = (id == null ? 0 : id.hashCode()) * 31;
            String status = this.status;
            if (status != null) {
                statusHash = status.hashCode();
            }
            return ((idHash + statusHash) * 31) + this.result.hashCode();
        }

        public final void setId(@Nullable String id) {
            this.id = id;
        }

        public final void setResult(@NonNull String result) {
            Intrinsics.checkNotNullParameter(result, "<set-?>");
            this.result = result;
        }

        public final void setStatus(@Nullable String status) {
            this.status = status;
        }

        @Override
        @NonNull
        public String toString() {
            String id = this.id;
            String status = this.status;
            String result = this.result;
            return "Result(id=" + id + ", status=" + status + ", result=" + result + ")";
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // The order id, status, result must match ResultCreator; null id or status survives
            // because writeString and readString carry null.
            dest.writeString(this.id);
            dest.writeString(this.status);
            dest.writeString(this.result);
        }

        // Arguments whose bit is set in mask fall back to an empty string.
        public Result(String id, String status, String result, int mask, DefaultConstructorMarker marker) {
            // Unlike the outer class, every set bit here gives "" rather than null, so mask 7
            // leaves id, status and result all empty.
            this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : status, (mask & 4) != 0 ? "" : result);
        }

        public static final class ResultCreator implements Parcelable.Creator<ReportResult.Result> {
            @Override
            public final ReportResult.Result createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates the arguments left to right, so the three reads map to id, status
                // and result in write order; a null third string makes the constructor throw.
                return new ReportResult.Result(parcel.readString(), parcel.readString(), parcel.readString());
            }

            @Override
            public final ReportResult.Result[] newArray(int size) {
                return new ReportResult.Result[size];
            }
        }
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public ReportResult(int code, Result data, String msg, int mask, DefaultConstructorMarker marker) {
        // Bit 1 gives code 0, bit 2 gives data null and bit 4 gives msg ""; for example, mask 5
        // keeps only the given data.
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? "" : msg);
    }
}
