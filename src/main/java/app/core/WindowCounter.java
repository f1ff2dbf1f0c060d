/*
 * Synchronized tally of total and acknowledged amounts for one stream id. add raises both counts
 * under the object's lock. It rejects negative amounts, and an acknowledged count above the total,
 * with IllegalStateException. getUnacknowledged reports the difference between the two counts.
 */
package app.core;
import androidx.annotation.NonNull;

public final class WindowCounter {
    public final int streamId;
    public long total;
    public long acknowledged;

    public WindowCounter(int i) {
        this.streamId = i;
    }

    /**
     * Example: with total 10 and acknowledged 8, add(5, 3) leaves 15 and 11, so 4 is
     * unacknowledged; add(-1, 0) throws before either field changes.
     */
    public final synchronized void add(long j, long j2) {
        boolean z = false;
        if (j >= 0) {
            if (j2 >= 0) {
                this.total += j;
                this.acknowledged += j2;
                if (this.acknowledged <= this.total) {
                    z = true;
                }
                if (!z) {
                    throw new IllegalStateException("Check failed.");
                }
            } else {
                throw new IllegalStateException("Check failed.");
            }
        } else {
            throw new IllegalStateException("Check failed.");
        }
    }

    public final long getAcknowledged() {
        return this.acknowledged;
    }

    public final int getStreamId() {
        return this.streamId;
    }

    public final long getTotal() {
        return this.total;
    }

    /**
     * Synchronized so that the subtraction reads both fields as left by one complete add.
     */
    public final synchronized long getUnacknowledged() {
        return this.total - this.acknowledged;
    }

    @Override
    @NonNull
    public String toString() {
        return "WindowCounter(streamId=" + this.streamId + ", total=" + this.total + ", acknowledged=" + this.acknowledged + ", unacknowledged=" + getUnacknowledged() + ")";
    }

    // Bits 1 and 2 of the mask replace the matching argument with 0.
    public static void add$default(WindowCounter windowCounter, long j, long j2, int i, Object obj) {
        if ((i & 1) != 0) {
            j = 0;
        }
        if ((i & 2) != 0) {
            j2 = 0;
        }
        // Example: add$default(c, 7, 9, 2, null) zeroes the second amount and calls add(7, 0).
        windowCounter.add(j, j2);
    }
}
