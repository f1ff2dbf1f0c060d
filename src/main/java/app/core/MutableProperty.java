/*
 * Extends a Kotlin one-receiver property so it can be written: set takes the receiver and the new
 * value, and the setter is a two-argument function returning Unit.
 */
package app.core;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty1;
import androidx.annotation.NonNull;
import kotlin.Unit;

public interface MutableProperty<T, V> extends KProperty1<T, V>, KMutableProperty<V> {
    @NonNull
    Setter<T, V> getSetter();

    void set(T t, V v);

    public interface Setter<T, V> extends KMutableProperty.Setter<V>, Function2<T, V, Unit> {
    }
}
