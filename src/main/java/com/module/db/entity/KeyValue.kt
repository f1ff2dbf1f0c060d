package com.module.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 键值对实体类
 *
 * @property key key需要设置为唯一键
 */
@Entity(
    tableName = "kv",
    indices = [Index("key", unique = true)]
)
data class KeyValue @Ignore @JvmOverloads constructor(
    var key: String?,
    var values: String? = "",
    var valueBoolean: Boolean = false,
    var valueDouble: Double = 0.0,
    var valueFloat: Float = 0.0f,
    var valueLong: Long = 0,
    var valueInt: Int = 0,
    var valueStringArray: Array<String>? = null,
    var valueDoubleArray: DoubleArray? = null,
    var valueFloatArray: FloatArray? = null,
    var valueLongArray: LongArray? = null,
    var valueIntArray: IntArray? = null,
    var valueByteArray: ByteArray? = null,
    var groupId: Int = 0,
    /**
     * 主键
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "time")
    var modifyTime: Long = System.currentTimeMillis()
) : Parcelable {

    // Room 创建实例时使用的构造函数
    constructor() : this("", "")

    /**
     * Each single-value constructor passes the key, an empty string for values and only its own
     * slot, e.g. KeyValue("k", true) yields valueBoolean true, valueInt 0 and every array null; id
     * stays 0, which autoGenerate treats as unset so a new id is assigned on insert.
     */
    @Ignore
    constructor(key: String, valueBoolean: Boolean) : this(key, "", valueBoolean)

    @Ignore
    constructor(key: String, valueDouble: Double) : this(key, "", false, valueDouble)

    @Ignore
    constructor(key: String, valueFloat: Float) : this(key, "", false, 0.0, valueFloat)

    /**
     * Kotlin picks between this and the Int overload by literal type: KeyValue("k", 5L) sets
     * valueLong, while KeyValue("k", 5) sets valueInt.
     */
    @Ignore
    constructor(key: String, valueLong: Long) : this(key, "", false, 0.0, 0.0f, valueLong)

    @Ignore
    constructor(key: String, valueInt: Int) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        valueInt
    )

    /**
     * All array overloads take nullable types, so a bare null literal as the second argument
     * matches several of them and the caller has to give it a type.
     */
    @Ignore
    constructor(key: String, valueStringArray: Array<String>?) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        0,
        valueStringArray
    )

    @Ignore
    constructor(key: String, valueDoubleArray: DoubleArray?) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        0,
        null,
        valueDoubleArray
    )

    @Ignore
    constructor(key: String, valueFloatArray: FloatArray?) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        0,
        null,
        null,
        valueFloatArray
    )

    @Ignore
    constructor(key: String, valueLongArray: LongArray?) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        0,
        null,
        null,
        null,
        valueLongArray
    )

    @Ignore
    constructor(key: String, valueIntArray: IntArray?) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        0,
        null,
        null,
        null,
        null,
        valueIntArray
    )

    @Ignore
    constructor(key: String, valueByteArray: ByteArray?) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        0,
        null,
        null,
        null,
        null,
        null,
        valueByteArray
    )

    /**
     * Besides the text, this is one of only two secondary constructors that can set groupId;
     * omitting it leaves the row in group 0.
     */
    @Ignore
    constructor(key: String, valueString: String, groupId: Int = 0) : this(
        key,
        valueString,
        false,
        0.0,
        0.0f,
        0,
        0,
        null,
        null,
        null,
        null,
        null,
        null,
        groupId
    )

    /**
     * KeyValue("k", bytes) resolves to the two-argument byte-array constructor, since Kotlin
     * prefers a candidate that needs no default arguments; this one is chosen only when a groupId
     * is passed.
     */
    @Ignore
    constructor(key: String, valueByteArray: ByteArray?, groupId: Int = 0) : this(
        key,
        "",
        false,
        0.0,
        0.0f,
        0,
        0,
        null,
        null,
        null,
        null,
        null,
        valueByteArray,
        groupId
    )

    /**
     * The names KeyValueDaoImpl binds and reads the columns by; each is the property of the same
     * column above.
     */
    val keyText get() = key
    /**
     * Each getter reads its var at access time, so it reflects later assignments, and the array
     * getters hand out the same array instance the entity holds.
     */
    val valueText get() = values
    val isValueFlag get() = valueBoolean
    val doubleValue get() = valueDouble
    val floatValue get() = valueFloat
    val longValue get() = valueLong
    val intValue get() = valueInt
    val stringArrayValue get() = valueStringArray
    val floatArrayValue get() = valueFloatArray
    val longArrayValue get() = valueLongArray
    val intArrayValue get() = valueIntArray
    val byteArrayValue get() = valueByteArray
    val groupIdValue get() = groupId
    val idValue get() = id
    val modifyTimeValue get() = modifyTime

    // 数组字段按内容比较
    override fun equals(other: Any?): Boolean {
        // Every column takes part, including id and modifyTime, so two rows with the same key and
        // value but saved at different times are not equal.
        if (this === other) return true
        // An exact class match is required, so an instance of any other class, even a subclass, is
        // never equal.
        if (KeyValue::class.java != other?.javaClass) return false

        other as KeyValue

        if (key != other.key) return false
        if (values != other.values) return false
        if (valueBoolean != other.valueBoolean) return false
        if (valueDouble != other.valueDouble) return false
        if (valueFloat != other.valueFloat) return false
        if (valueLong != other.valueLong) return false
        if (valueInt != other.valueInt) return false
        val stringArray = valueStringArray
        // For each array pair, both null counts as equal, exactly one null as unequal, and
        // otherwise elements are compared in order by contentEquals.
        if (stringArray != null) {
            val otherStringArray = other.valueStringArray ?: return false
            if (!stringArray.contentEquals(otherStringArray)) return false
        } else if (other.valueStringArray != null) return false
        val doubleArray = valueDoubleArray
        if (doubleArray != null) {
            val otherDoubleArray = other.valueDoubleArray ?: return false
            if (!doubleArray.contentEquals(otherDoubleArray)) return false
        } else if (other.valueDoubleArray != null) return false
        val floatArray = valueFloatArray
        if (floatArray != null) {
            val otherFloatArray = other.valueFloatArray ?: return false
            if (!floatArray.contentEquals(otherFloatArray)) return false
        } else if (other.valueFloatArray != null) return false
        val longArray = valueLongArray
        if (longArray != null) {
            val otherLongArray = other.valueLongArray ?: return false
            if (!longArray.contentEquals(otherLongArray)) return false
        } else if (other.valueLongArray != null) return false
        val intArray = valueIntArray
        if (intArray != null) {
            val otherIntArray = other.valueIntArray ?: return false
            if (!intArray.contentEquals(otherIntArray)) return false
        } else if (other.valueIntArray != null) return false
        val byteArray = valueByteArray
        if (byteArray != null) {
            val otherByteArray = other.valueByteArray ?: return false
            if (!byteArray.contentEquals(otherByteArray)) return false
        } else if (other.valueByteArray != null) return false
        if (groupId != other.groupId) return false
        if (id != other.id) return false
        return modifyTime == other.modifyTime
    }

    override fun hashCode(): Int {
        // Folds every column with the multiplier 31, using 0 for null fields and contentHashCode
        // for arrays so that objects equal under equals hash alike; for example null key and null
        // values give 0, then the boolean step adds its own hash.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (values?.hashCode() ?: 0)
        result = 31 * result + valueBoolean.hashCode()
        result = 31 * result + valueDouble.hashCode()
        result = 31 * result + valueFloat.hashCode()
        result = 31 * result + valueLong.hashCode()
        result = 31 * result + valueInt
        result = 31 * result + (valueStringArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueDoubleArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueFloatArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueLongArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueIntArray?.contentHashCode() ?: 0)
        result = 31 * result + (valueByteArray?.contentHashCode() ?: 0)
        result = 31 * result + groupId
        result = 31 * result + id
        result = 31 * result + modifyTime.hashCode()
        return result
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is a contract: the Parcel constructor and CREATOR read the same types
     * in the same positions, and adding or reordering a field means changing all three together.
     * The boolean travels as 1 or 0; null strings and arrays are written as markers that the
     * matching read and create calls turn back into null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.values)
        dest.writeInt((if (this.valueBoolean) 1 else 0))
        dest.writeDouble(this.valueDouble)
        dest.writeFloat(this.valueFloat)
        dest.writeLong(this.valueLong)
        dest.writeInt(this.valueInt)
        dest.writeStringArray(this.valueStringArray)
        dest.writeDoubleArray(this.valueDoubleArray)
        dest.writeFloatArray(this.valueFloatArray)
        dest.writeLongArray(this.valueLongArray)
        dest.writeIntArray(this.valueIntArray)
        dest.writeByteArray(this.valueByteArray)
        dest.writeInt(this.groupId)
        dest.writeInt(this.id)
        dest.writeLong(this.modifyTime)
    }

    /**
     * Reads in the order writeToParcel writes; the boolean is true only when the stored int is 1.
     */
    constructor(source: Parcel) : this(
        key = source.readString(),
        values = source.readString(),
        valueBoolean = 1 == source.readInt(),
        valueDouble = source.readDouble(),
        valueFloat = source.readFloat(),
        valueLong = source.readLong(),
        valueInt = source.readInt(),
        valueStringArray = source.createStringArray(),
        valueDoubleArray = source.createDoubleArray(),
        valueFloatArray = source.createFloatArray(),
        valueLongArray = source.createLongArray(),
        valueIntArray = source.createIntArray(),
        valueByteArray = source.createByteArray(),
        groupId = source.readInt(),
        id = source.readInt(),
        modifyTime = source.readLong()
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android looks for it when
        // unparceling this type.
        @JvmField
        val CREATOR: Parcelable.Creator<KeyValue> = object : Parcelable.Creator<KeyValue> {
            // Same read order as the Parcel constructor, passed positionally; here any nonzero int
            // counts as true, which gives the same result for the 0 or 1 that writeToParcel emits.
            override fun createFromParcel(parcel: Parcel): KeyValue {
                return KeyValue(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readDouble(),
                    parcel.readFloat(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.createStringArray(),
                    parcel.createDoubleArray(),
                    parcel.createFloatArray(),
                    parcel.createLongArray(),
                    parcel.createIntArray(),
                    parcel.createByteArray(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong()
                )
            }

            // Returns an all-null array of the requested size for the Parcel machinery to fill.
            override fun newArray(size: Int): Array<KeyValue?> {
                return arrayOfNulls(size)
            }
        }
        const val KIND_ONE = 1
        const val KIND_TWO = 2
    }
}
