/*
 * Wraps a possibly null Flow2 serializer in an immutable field that Java callers read directly.
 */
package app.core;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmField;

public final class SerializerHolder<T> {
    @JvmField
    @Nullable
    public final Flow2<T> serializer;

    public SerializerHolder(@Nullable Flow2<T> serializer) {
        super();
        this.serializer = serializer;
    }
}
