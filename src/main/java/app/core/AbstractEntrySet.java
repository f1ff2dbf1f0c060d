/*
 * Adapts a mutable set of map entries so that membership and removal accept any object but act
 * only on Map.Entry values. contains and remove are final, so subclasses decide membership in
 * matchesEntry and may change removal by overriding removeEntry.
 */
package app.core;
import kotlin.collections.AbstractMutableSet;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Base for entry sets whose {@code contains} and {@code remove} only accept {@link Map.Entry} arguments.
 */
public abstract class AbstractEntrySet<E extends Map.Entry<? extends K, ? extends V>, K, V> extends AbstractMutableSet<E> {

    @Override
    public final boolean contains(Object o) {
        // Non-entry arguments answer false at once, so matchesEntry never sees them.
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        // The cast is unchecked, so an entry whose key or value has another type still reaches
        // matchesEntry.
        return containsEntry((E) (Map.Entry) o);
    }
    public final boolean containsEntry(@NonNull E element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return matchesEntry(element);
    }

    public abstract boolean matchesEntry(@NonNull Map.Entry<? extends K, ? extends V> entry);

    @Override
    public final boolean remove(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        return removeEntry((Map.Entry<K, V>)o);
    }


    public boolean removeEntry(Map.Entry<?,?> entry) {
        return super.remove(entry);
    }

}
