package app.core;

import java.util.Calendar;

/**
 * Date checks on millisecond timestamps, in the device's time zone.
 */
public final class DateUtil {
    public static final DateUtil INSTANCE = new DateUtil();

    /**
     * True when both times fall on the same calendar day.
     */
    public static boolean isSameDay(long firstMillis, long secondMillis) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMillis);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMillis);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
