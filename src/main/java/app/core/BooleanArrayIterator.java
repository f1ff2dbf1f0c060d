/*
 * Walks a boolean array from front to back as a Kotlin BooleanIterator, returning unboxed values
 * through nextBoolean.
 */
package app.core;
import kotlin.collections.BooleanIterator;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

/**
 * A specialized implementation of an iterator for arrays of type [BooleanArray].
 */
public final class BooleanArrayIterator extends BooleanIterator {

    @NonNull
    public final boolean[] array;
    public int position;

    public BooleanArrayIterator(@NonNull final boolean[] array) {
        super();
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return position < array.length;
    }

    @Override
    public boolean nextBoolean() {
        try {
            return array[position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reading past the end undoes the post-increment, so position stays at the array
            // length, and the index error is rethrown as the NoSuchElementException that iterators
            // are expected to throw.
            position--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
