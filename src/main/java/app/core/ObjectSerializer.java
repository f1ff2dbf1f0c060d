package app.core;

/**
 * Pairs a descriptor of type T with the routine that writes T values.
 */
public interface ObjectSerializer<T> {
    @NonNull2
    TypeDescriptor getDescriptor();

    void serialize(@NonNull2 ValueEncoder encoder, T value);
}
