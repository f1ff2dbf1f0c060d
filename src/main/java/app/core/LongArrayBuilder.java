/*
 * Growable long buffer that starts from the caller's array, counting every element as content. add
 * appends to it and toArray returns a copy trimmed to size. The caller's array is used directly
 * until the first growth replaces data with a larger copy.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

@InternalApi
public final class LongArrayBuilder extends PrimitiveArrayBuilder<long[]> {
    @NonNull
    public long[] data;
    public int size;

    public LongArrayBuilder(@NonNull long[] bufferWithData) {
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.data = bufferWithData;
        this.size = bufferWithData.length;
        // A 4-element buffer gives size 4 and is copied to length max(10, 8) = 10; buffers of 10
        // or more elements are kept as they are.
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int desiredCapacity) {
        if (this.data.length < desiredCapacity) {
            // Grows to the larger of the request and double the current length; length 10 asked
            // for 11 becomes 20.
            long[] copyOf = Arrays.copyOf(this.data, RangesKt.coerceAtLeast(desiredCapacity, this.data.length * 2));
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.data = copyOf;
        }
    }

    @Override
    @NonNull
    public long[] toArray() {
        long[] copyOf = Arrays.copyOf(this.data, size());
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return copyOf;
    }

    @Override
    public int size() {
        return this.size;
    }

    public final void add(long value) {
        // Make room for one more element
        ensureCapacity$default(this, 0, 1, null);
        long[] buffer = this.data;
        int position = this.size;
        this.size = position + 1;
        buffer[position] = value;
    }
}
