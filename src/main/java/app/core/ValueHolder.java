package app.core;

/**
 * Holder that exposes one value, which may be null.
 */
public interface ValueHolder extends Holder {
    @Nullable2
    Object getValue();
}
