/*
 * Contract for writing a value of type T to a kotlinx.serialization Encoder, described by its
 * SerialDescriptor.
 */
package app.core;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import androidx.annotation.NonNull;

public interface ObjectSerializer<T> {
    @NonNull
    SerialDescriptor getDescriptor();

    void serialize(@NonNull Encoder encoder, T value);
}
