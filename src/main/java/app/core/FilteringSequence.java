/*
 * Lazily filters a Flow2, yielding in source order only the elements whose predicate result equals
 * sendWhen, so one class serves both keep-matching and drop-matching filters. Each iterator() call
 * wraps a new iterator of the source and looks ahead at most one element: hasNext computes and
 * caches the next match, and next hands it out and clears the cache. The static access methods let
 * the inner iterator read the outer fields. Example: source 1, 2, 3, 4 with an is-even predicate
 * and sendWhen false yields 1 then 3.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringSequence<T> implements Flow2<T> {

    @NonNull
    public final Flow2<T> sequence;
    /**
     * When true, elements the predicate accepts are kept; when false, they are skipped.
     */
    public final boolean sendWhen;

    @NonNull
    public final Filter<T, Boolean> predicate;

    public FilteringSequence(@NonNull Flow2<? extends T> sequence, boolean sendWhen, @NonNull Filter<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        this.sequence = (Flow2<T>) sequence;
        this.sendWhen = sendWhen;
        this.predicate = (Filter<T, Boolean>) predicate;
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        final class FilteringIterator implements Iterator<T>, MappedMarker {
            public T nextItem;
            /**
             * Obtained once, when this iterator is built, and every later read goes through it.
             */
            public final Iterator<T> iterator = FilteringSequence.access$getSequence$p(FilteringSequence.this).iterator();
            // -1: next item not computed yet, 0: no more items, 1: nextItem is ready
            public int state = -1;

            /**
             * Advances the source until the predicate result equals sendWhen, caching that element
             * with state 1. Running out of elements sets state 0, and from then on hasNext is
             * false and next throws.
             */
            public final void computeNext() {
                while (this.iterator.hasNext()) {
                    T next = this.iterator.next();
                    if (((Boolean) FilteringSequence.access$getPredicate$p(FilteringSequence.this).invoke(next)).booleanValue() == FilteringSequence.access$getSendWhen$p(FilteringSequence.this)) {
                        this.nextItem = next;
                        this.state = 1;
                        return;
                    }
                }
                this.state = 0;
            }

            public final Iterator<T> getIterator() {
                return this.iterator;
            }

            public final T getNextItem() {
                return this.nextItem;
            }

            public final int getState() {
                return this.state;
            }

            @Override
            public boolean hasNext() {
                // Repeated hasNext calls consume nothing, because computeNext runs only while
                // state is -1.
                if (this.state == -1) {
                    computeNext();
                }
                return this.state == 1;
            }

            public final void setNextItem(T item) {
                this.nextItem = item;
            }

            public final void setState(int state) {
                this.state = state;
            }

            @Override
            public T next() {
                // Calling next without a preceding hasNext still works, since it computes the
                // lookahead itself.
                if (this.state == -1) {
                    computeNext();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                T item = this.nextItem;
                // Resetting state to -1 makes the following call fetch a new element, and clearing
                // nextItem drops the reference to the item being returned.
                this.nextItem = null;
                this.state = -1;
                return item;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new FilteringIterator();
    }

    public FilteringSequence(Flow2 sequence, boolean sendWhen, Filter predicate, int mask, DefaultConstructorMarker marker) {
        // Bit value 2 in mask marks sendWhen as omitted and replaces it with true; the marker
        // argument is never read.
        this(sequence, (mask & 2) != 0 ? true : sendWhen, predicate);
    }

    public static final Filter access$getPredicate$p(FilteringSequence filteringSequence) {
        return filteringSequence.predicate;
    }

    public static final boolean access$getSendWhen$p(FilteringSequence filteringSequence) {
        return filteringSequence.sendWhen;
    }

    public static final Flow2 access$getSequence$p(FilteringSequence filteringSequence) {
        return filteringSequence.sequence;
    }
}
