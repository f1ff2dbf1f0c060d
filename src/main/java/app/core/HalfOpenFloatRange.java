/*
 * Float interval that includes start and excludes endExclusive, exposed through the OpenEndRange
 * interface. A range is empty whenever start < endExclusive is false, so 2..<2, 3..<1 and any
 * range with a NaN bound are all empty. Every empty range equals every other empty range and
 * hashes to -1.
 */
package app.core;
import kotlin.ranges.OpenEndRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HalfOpenFloatRange implements OpenEndRange {
    public final float start;
    public final float endExclusive;

    public HalfOpenFloatRange(float start, float endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }


    private final boolean isLessOrEqual(float a, float b) {
        return a <= b;
    }

    public boolean containsValue(float value) {
        // For example, in 1..<2 the value 1 is inside and 2 is not; NaN fails both comparisons and
        // is never contained.
        return value >= this.start && value < this.endExclusive;
    }

    @Override
    public boolean contains(Comparable value) {
        // The argument must be a Number; any other Comparable throws ClassCastException before the
        // range check runs.
        return this.containsValue(((Number) value).floatValue());
    }

    @Override
    @NonNull
    public Float getStart() {
        return this.start;
    }

    @Override
    @NonNull
    public Float getEndExclusive() {
        return this.endExclusive;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof HalfOpenFloatRange)) {
            return false;
        } else {
            if (!this.isEmpty() || !((HalfOpenFloatRange) other).isEmpty()) {
                if (this.start != ((HalfOpenFloatRange) other).start) {
                    return false;
                }

                if (this.endExclusive != ((HalfOpenFloatRange) other).endExclusive) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        if (this.isEmpty()) {
            return -1;
        } else {
            int startHash = Float.hashCode(this.start);
            return startHash * 31 + Float.hashCode(this.endExclusive);
        }
    }

    @Override
    public boolean isEmpty() {
        return !(this.start < this.endExclusive);
    }

    @Override
    @NonNull
    public String toString() {
        // Prints as start..<end, for example 1.0..<2.5.
        return this.start + ".." + '<' + this.endExclusive;
    }
}
