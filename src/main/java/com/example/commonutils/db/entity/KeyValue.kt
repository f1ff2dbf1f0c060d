/*
 * Models one row of the kv table. Each row holds a unique key with a string value, separate
 * boolean, double, float, long and int slots, a group id, an id and a modification time stored in
 * column time. With the full constructor marked @Ignore, Room can create rows through the
 * no-argument constructor and set the var properties. The typed secondary constructors fill one
 * slot and leave the rest at their defaults. The class is also Parcelable, so writeToParcel and
 * the Parcel constructor must list fields in the same order.
 */
package com.example.commonutils.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "kv", indices = [Index(value = ["key"], unique = true)])
data class KeyValue
@Ignore
@JvmOverloads
constructor(
    var key: String?,
    var values: String? = "",
    var valueBoolean: Boolean = false,
    var valueDouble: Double = 0.0,
    var valueFloat: Float = 0.0f,
    var valueLong: Long = 0,
    var valueInt: Int = 0,
    var groupId: Int = 0,
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "time") var modifyTime: Long = System.currentTimeMillis()
) : Parcelable {
    // Gives an empty key and string value; every other field keeps its default, with id 0 so Room
    // assigns a new id on insert, and modifyTime set to the current time.
    constructor() : this("", "")

    @Ignore
    constructor(key: String, valueString: String, groupId: Int) : this(
        key,
        valueString,
        false,
        0.0,
        0f,
        0L,
        0,
        groupId
    )

    @Ignore
    constructor(key: String, valueBoolean: Boolean) : this(
        key,
        values = "",
        valueBoolean = valueBoolean
    )

    @Ignore
    constructor(key: String, valueDouble: Double) : this(
        key,
        values = "",
        valueBoolean = false,
        valueDouble = valueDouble
    )

    @Ignore
    constructor(key: String, valueFloat: Float) : this(
        key,
        values = "",
        valueBoolean = false,
        valueDouble = 0.0,
        valueFloat = valueFloat
    )

    @Ignore
    constructor(key: String, valueLong: Long) : this(
        key,
        values = "",
        valueBoolean = false,
        valueDouble = 0.0,
        valueFloat = 0.0f, valueLong = valueLong
    )

    // The overload is picked by argument type. KeyValue("k", 5) lands here and stores 5 in
    // valueInt, while KeyValue("k", 5L) goes to the Long constructor instead.
    @Ignore
    constructor(key: String, valueInt: Int) : this(
        key,
        values = "",
        valueBoolean = false,
        valueDouble = 0.0,
        valueFloat = 0.0f, valueLong = 0, valueInt = valueInt
    )

    // Reads fields in exactly the order writeToParcel writes them. The boolean is rebuilt from its
    // 1 or 0 int, and modifyTime takes the stored value rather than the current time.
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt() == 1,
        source.readDouble(),
        source.readFloat(),
        source.readLong(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(values)
        dest.writeInt(if (valueBoolean) 1 else 0)
        dest.writeDouble(valueDouble)
        dest.writeFloat(valueFloat)
        dest.writeLong(valueLong)
        dest.writeInt(valueInt)
        dest.writeInt(groupId)
        dest.writeInt(id)
        dest.writeLong(modifyTime)
    }

    companion object {
        const val VERSION = 1

        @JvmField
        val CREATOR: Parcelable.Creator<KeyValue> = object : Parcelable.Creator<KeyValue> {
            override fun createFromParcel(source: Parcel): KeyValue {
                return KeyValue(source)
            }

            override fun newArray(size: Int): Array<KeyValue?> {
                return arrayOfNulls<KeyValue?>(size)
            }
        }
    }
}
