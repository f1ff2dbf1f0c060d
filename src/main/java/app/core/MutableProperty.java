package app.core;

/**
 * Adds a setter and set on top of the readable receiver property.
 */
public interface MutableProperty<T, V> extends ReceiverProperty<T, V>, MutableValueProperty<V> {
    @NonNull2
    Setter<T, V> getSetter();

    void set(T t, V v);

    public interface Setter<T, V> extends MutableValueProperty.ValueSetter<V>, Function2<T, V, Unit> {
    }
}
