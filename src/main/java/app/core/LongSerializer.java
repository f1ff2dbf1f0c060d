/*
 * Shared serializer for long values with a primitive descriptor named "kotlin.Long". deserialize
 * reads a long straight from the decoder. serialize converts any Number to long and writes it
 * through encode.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

@InternalSerialApi
public final class LongSerializer implements Flow2 {
    @NonNull
    public static final LongSerializer INSTANCE = new LongSerializer();
    @NonNull
    public static final SerialDescriptor descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LongKind.INSTANCE);

    @Override
    public
    @NonNull
    Long deserialize(@NonNull Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeLong();
    }

    public void encode(
    @NonNull Encoder encoder,
    long value
)
    {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeLong(value);
    }

    @Override
    @NonNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // A value that is not a Number throws ClassCastException. longValue truncates, so a Double
        // of 2.9 is written as 2.
        encode(encoder, ((Number) value).longValue());
    }
}
