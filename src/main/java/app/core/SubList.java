/*
 * Read-only window onto another list that setRange can move. get adds offset to the index and
 * reads from the source, and getSize reports the window length. Until setRange is called, offset
 * and size are 0 and the window is empty.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.RandomAccess;

public final class SubList<E> extends AbstractList<E> implements RandomAccess
{

    @NonNull
    public final List<E> source;

    public int offset;
    public int size;

    public SubList(@NonNull List<? extends E> list)
    {
        Intrinsics.checkNotNullParameter(list, "list");
        this.source = (List<E>) list;
    }

    public final void setRange(int fromIndex, int toIndex)
    {
        // For example, setRange(2, 5) on a list of 10 gives offset 2 and size 3, so get(0) reads
        // source.get(2).
        AbstractList.Companion.checkRangeIndexes(fromIndex, toIndex, source.size());
        this.offset = fromIndex;
        this.size = toIndex - fromIndex;
    }

    @Override
    public E get(int index)
    {
        // Checks against the window size, so get(3) fails in that example even though the source
        // has the element.
        AbstractList.Companion.checkElementIndex(index, this.size);
        return (E) this.source.get(this.offset + index);
    }

    @Override
    public int getSize()
    {
        return this.size;
    }
}
