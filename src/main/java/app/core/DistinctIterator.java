/*
 * Wraps a source iterator and yields an element only if keySelector maps it to a key not seen
 * before, so the first element per key wins and order is kept. Keys stay in the observed HashSet
 * for the iterator's lifetime, so memory grows with the number of distinct keys.
 */
package app.core;
import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Iterator;

public final class DistinctIterator<T, K> extends ComputingIterator<T> {

    @NonNull
    public final Iterator<T> source;

    @NonNull
    public final Filter<T, K> keySelector;

    @NonNull
    public final HashSet<K> observed;

    public DistinctIterator(@NonNull Iterator<? extends T> source, @NonNull Filter<? super T, ? extends K> keySelector) {
        this.source = (Iterator<T>) source;
        this.keySelector = (Filter<T, K>) keySelector;
        this.observed = new HashSet<>();
    }

    // Emits the next element whose key has not been seen before.
    @Override
    public void computeNext() {
        while (this.source.hasNext()) {
            T obj = this.source.next();
            K key = this.keySelector.invoke(obj);
            if (this.observed.add(key)) {
                setNext(obj);
                return;
            }
        }
        done();
    }
}
