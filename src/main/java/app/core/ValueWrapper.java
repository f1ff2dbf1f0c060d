/*
 * Abstract generic subclass that passes its initial value straight to the ValueHolder constructor.
 */
package app.core;

public abstract class ValueWrapper<T> extends ValueHolder<T> {
    public ValueWrapper(T t) {
        super(t);
    }
}
