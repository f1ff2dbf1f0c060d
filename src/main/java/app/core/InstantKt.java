/*
 * Converts between kotlin.time.Instant and java.time.Instant by copying the epoch seconds and the
 * nanoseconds within that second, so neither direction loses precision.
 */
package app.core;
import kotlin.time.ExperimentalTime;
import androidx.annotation.NonNull;
import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;

public final class InstantKt {
    @SinceKotlin(version = "2.1")
    @ExperimentalTime
    @NonNull
    public static final Instant toJavaInstant(@NonNull kotlin.time.Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        // Example: 1.5 seconds after the epoch is passed as 1 second and 500000000 nanoseconds.
        Instant ofEpochSecond = Instant.ofEpochSecond(instant.getEpochSeconds(), instant.getNanosecondsOfSecond());
        Intrinsics.checkNotNullExpressionValue(ofEpochSecond, "ofEpochSecond(...)");
        return ofEpochSecond;
    }

    @SinceKotlin(version = "2.1")
    @ExperimentalTime
    @NonNull
    public static final kotlin.time.Instant toKotlinInstant(@NonNull Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        long epochSecond = instant.getEpochSecond();
        int nano = instant.getNano();
        // java.time.Instant keeps getNano in 0..999999999, so the pair maps directly onto
        // fromEpochSeconds.
        return kotlin.time.Instant.Companion.fromEpochSeconds(epochSecond, nano);
    }
}
