package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Writes the stored result lists as JSON, indented for reading when prettyPrint is set, and with
 * null fields written out when serializeNulls is set.
 */
public final class JsonSerializer {
    private JsonSerializer() {
    }

    @NonNull
    public static String toJson(@Nullable Object value, boolean prettyPrint, boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (prettyPrint) {
            builder.setPrettyPrinting();
        }
        if (serializeNulls) {
            builder.serializeNulls();
        }
        Gson gson = builder.create();
        return gson.toJson(value);
    }

    /**
     * Default-argument bridge: bit 2 of mask (value 2) selects prettyPrint = false and bit 3
     * (value 4) serializeNulls = false.
     */
    @NonNull
    public static String toJson$default(@Nullable Object value, boolean prettyPrint, boolean serializeNulls, int mask, @Nullable Object marker) {
        return toJson(value, (mask & 2) != 0 ? false : prettyPrint, (mask & 4) != 0 ? false : serializeNulls);
    }
}
