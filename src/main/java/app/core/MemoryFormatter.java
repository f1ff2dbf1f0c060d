package app.core;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Byte counts as short text, such as "1.50 GB".
 */
public final class MemoryFormatter {
    @NonNull
    public static final MemoryFormatter INSTANCE = new MemoryFormatter();

    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * si true steps units by 1000, false by 1024. Bytes are shown whole, larger units with two
     * decimals: format(1536, false) is "1.50 KB". A negative size is shown by its magnitude.
     */
    @NonNull
    public String format(long size, boolean si) {
        double value = Math.abs((double) size);
        int base = si ? 1000 : 1024;
        int unit = 0;
        while (value >= base && unit < UNITS.length - 1) {
            value /= base;
            unit++;
        }
        if (unit == 0) {
            return (long) value + " " + UNITS[0];
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }

    /**
     * "downloaded/total", as in "1.50 MB/3.00 MB".
     */
    @NonNull
    public static String formatProgress(long downloaded, long total) {
        return INSTANCE.format(downloaded, false) + "/" + INSTANCE.format(total, false);
    }
}
