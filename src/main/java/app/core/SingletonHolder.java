package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * Holds one instance built on the first getInstance call from its argument; later calls return
 * that instance whatever they pass.
 */
public class SingletonHolder<T, A> {
    @Nullable
    private Function1<? super A, ? extends T> creator;
    @Nullable
    private volatile T instance;

    public SingletonHolder(@NonNull Function1<? super A, ? extends T> creator) {
        this.creator = creator;
    }

    public T getInstance(A arg) {
        T current = instance;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            current = instance;
            if (current == null) {
                current = creator.invoke(arg);
                instance = current;
                // The creator is needed once; dropping it frees what it captured.
                creator = null;
            }
            return current;
        }
    }
}
