/*
 * Converts five primitive or String array types to JSON text and back for storage in single
 * columns, each pair using the one Gson instance held in the field. Encoding and decoding mirror
 * each other, so an int array [1, 2] becomes the text [1,2] and reads back as the same two values,
 * and an empty array round-trips as [].
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;

/**
 * Room converters for the array columns of the kv table: each array is stored as its JSON text,
 * and a null array as SQL NULL.
 */
public final class KeyValueConverters {
    /**
     * Gson instances are thread-safe, so one shared instance serves every converter call.
     */
    public final Gson gson = new Gson();

    @TypeConverter
    @Nullable
    public String encodeStringArray(@Nullable String[] value) {
        return value == null ? null : gson.toJson(value);
    }

    @TypeConverter
    @Nullable
    public String[] decodeStringArray(@Nullable String value) {
        // Text that is not valid JSON for the array type makes Gson throw a JsonSyntaxException
        // rather than return null.
        return value == null ? null : gson.fromJson(value, String[].class);
    }

    @TypeConverter
    @Nullable
    public String encodeDoubleArray(@Nullable double[] value) {
        return value == null ? null : gson.toJson(value);
    }

    @TypeConverter
    @Nullable
    public double[] decodeDoubleArray(@Nullable String value) {
        return value == null ? null : gson.fromJson(value, double[].class);
    }

    @TypeConverter
    @Nullable
    public String encodeFloatArray(@Nullable float[] value) {
        return value == null ? null : gson.toJson(value);
    }

    @TypeConverter
    @Nullable
    public float[] decodeFloatArray(@Nullable String value) {
        return value == null ? null : gson.fromJson(value, float[].class);
    }

    @TypeConverter
    @Nullable
    public String encodeLongArray(@Nullable long[] value) {
        return value == null ? null : gson.toJson(value);
    }

    @TypeConverter
    @Nullable
    public long[] decodeLongArray(@Nullable String value) {
        return value == null ? null : gson.fromJson(value, long[].class);
    }

    @TypeConverter
    @Nullable
    public String encodeIntArray(@Nullable int[] value) {
        return value == null ? null : gson.toJson(value);
    }

    @TypeConverter
    @Nullable
    public int[] decodeIntArray(@Nullable String value) {
        return value == null ? null : gson.fromJson(value, int[].class);
    }
}
