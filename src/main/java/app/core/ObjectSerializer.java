package app.core;
import androidx.annotation.NonNull;

/**
 * Pairs a descriptor of type T with the routine that writes T values.
 */
public interface ObjectSerializer<T> {
    @NonNull
    TypeDescriptor getDescriptor();

    void serialize(@NonNull ValueEncoder encoder, T value);
}
