package app.core;
import androidx.annotation.NonNull;
import kotlin.Unit;

/**
 * Adds a setter and set on top of the readable receiver property.
 */
public interface MutableProperty<T, V> extends ReceiverProperty<T, V>, MutableValueProperty<V> {
    @NonNull
    Setter<T, V> getSetter();

    void set(T t, V v);

    public interface Setter<T, V> extends MutableValueProperty.ValueSetter<V>, Function2<T, V, Unit> {
    }
}
