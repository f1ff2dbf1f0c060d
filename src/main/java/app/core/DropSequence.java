/*
 * Lazy sequence that skips the first count elements of another sequence. Chained drop and take
 * calls fold into a single DropSequence or SliceSequence by adding counts, and fall back to
 * wrapping this sequence when the sum overflows. Iteration goes through DropIterator, which does
 * the skipping on first use.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

@SourceDebugInfo("SMAP\nSequences.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Sequences.kt\nkotlin/sequences/DropSequence\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,731:1\n1#2:732\n*E\n")
/* compiled from: Sequences.kt */
public final class DropSequence<T> implements Flow2<T>, DroppableSequence<T> {
    public final int count;
    @NonNull
    public final Flow2<T> sequence;

    public DropSequence(@NonNull Flow2<? extends T> sequence, int count) {
        Intrinsics.checkNotNullParameter((Object) sequence, "sequence");
        this.sequence = (Flow2<T>) sequence;
        this.count = count;
        // Rejects a negative count; drop reaches this when it wraps with a negative n.
        if (!(this.count >= 0)) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + this.count + ".").toString());
        }
    }

    /**
     * These static accessors let DropIterator read the fields of the DropSequence passed to its
     * constructor.
     */
    public static final int getCount(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Flow2 getSequence(DropSequence dropSequence) {
        return dropSequence.sequence;
    }

    @Override
    @NonNull
    public Flow2<T> drop(int n) {
        // Counts add, so dropping 2 then 3 gives one DropSequence over the original with count 5.
        // If the sum overflows to a negative value, this sequence is wrapped instead and the drops
        // still apply in turn.
        int newCount = this.count + n;
        return newCount < 0 ? new DropSequence<>(this, n) : new DropSequence<>(this.sequence, newCount);
    }

    @Override
    @NonNull
    public Flow2<T> take(int n) {
        // takeCount is the end index: with count 2, take(3) yields a SliceSequence of the elements
        // at 2, 3 and 4. On overflow a TakeSequence wraps this one instead.
        int takeCount = this.count + n;
        return takeCount < 0 ? new TakeSequence<>(this, n) : new SliceSequence<>(this.sequence, this.count, takeCount);
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        return new DropIterator(this);
    }

    public final class DropIterator implements Iterator<T>, Marker {
        public final Iterator<T> iterator;
        /**
         * Starts at the sequence's count and falls to zero as elements are skipped; at zero,
         * drop() does nothing.
         */
        public int remaining;

        public DropIterator(DropSequence<T> dropSequence) {
            this.iterator = DropSequence.getSequence(dropSequence).iterator();
            this.remaining = DropSequence.getCount(dropSequence);
        }

        public final Iterator<T> getIterator() {
            return this.iterator;
        }

        public final int getRemaining() {
            return this.remaining;
        }

        public final void setRemaining(int i) {
            this.remaining = i;
        }

        // Skips the first elements until the drop count is used up.
        public final void drop() {
            // Stops early if the source runs out, so a source shorter than count gives an empty
            // iteration.
            while (this.remaining > 0 && this.iterator.hasNext()) {
                this.iterator.next();
                this.remaining--;
            }
        }

        @Override
        public boolean hasNext() {
            drop();
            return this.iterator.hasNext();
        }

        @Override
        public T next() {
            drop();
            return this.iterator.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
