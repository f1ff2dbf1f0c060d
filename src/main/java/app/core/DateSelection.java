/*
 * Immutable pair of an optional instant in epoch milliseconds and an optional time zone, turned
 * into a Calendar on demand. Either part may be null, and EMPTY, which has both null, is the
 * shared instance returned by empty().
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;

public class DateSelection {
    public static final DateSelection EMPTY = new DateSelection(null, null);
    @Nullable
    public final Long timeMillis;
    @Nullable
    public final TimeZone timeZone;

    public DateSelection(@Nullable Long timeMillis, @Nullable TimeZone timeZone) {
        this.timeMillis = timeMillis;
        this.timeZone = timeZone;
    }

    public static DateSelection fromMillis(long millis) {
        return new DateSelection(Long.valueOf(millis), null);
    }

    public static DateSelection fromMillisInZone(long millis, @Nullable TimeZone timeZone) {
        return new DateSelection(Long.valueOf(millis), timeZone);
    }

    public static DateSelection empty() {
        return EMPTY;
    }

    public Calendar toCalendar() {
        return toCalendarIn(this.timeZone);
    }

    public Calendar toCalendarIn(@Nullable TimeZone timeZone) {
        // A null zone gives a Calendar in the default zone, and a null timeMillis leaves it at the
        // current time, so EMPTY.toCalendar() reads as now in the default zone.
        Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
        Long millis = this.timeMillis;
        if (millis != null) {
            calendar.setTimeInMillis(millis.longValue());
        }
        return calendar;
    }
}
