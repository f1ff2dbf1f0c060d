package app.core;

/**
 * Holds a serializer that may be null.
 */
public final class SerializerHolder<T> {
    @JvmField
    @Nullable2
    public final Flow2<T> serializer;

    public SerializerHolder(@Nullable2 Flow2<T> serializer) {
        super();
        this.serializer = serializer;
    }
}
