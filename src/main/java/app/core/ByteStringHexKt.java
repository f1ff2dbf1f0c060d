/*
 * Turns a hexadecimal string into an okio ByteString, two characters per byte, accepting digits
 * and both letter cases.
 */
package app.core;
import kotlin.jvm.internal.SourceDebugExtension;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import okio.ByteString;

/**
 * Basically a copy of okio's internal one.
 */
@SourceDebugExtension({"SMAP\n" +
        "ByteStringNonJs.kt\n" +
        "Kotlin\n" +
        "*S Kotlin\n" +
        "*F\n" +
        "+ 1 ByteStringNonJs.kt\n" +
        "okio/internal/-ByteStringNonJs\n" +
        "+ 2 fake.kt\n" +
        "kotlin/jvm/internal/FakeKt\n" +
        "*L\n" +
        "1#1,44:1\n" +
        "1#2:45\n" +
        "*E\n"})
public final class ByteStringHexKt {
    public static final int hexValue(char c) {
        return hexDigitValue(c);
    }

    @NonNull
    public static final ByteString decodeHex(@NonNull String hex) {
        Intrinsics.checkNotNullParameter(hex, "<this>");
        // Odd lengths are rejected before any work; an empty string passes and yields an empty
        // ByteString.
        if (hex.length() % 2 != 0) {
            String message = "Unexpected hex string: " + hex;
            throw new IllegalArgumentException(message.toString());
        } else {
            int byteCount = hex.length() / 2;
            byte[] bytes = new byte[byteCount];

            for(int i = 0; i < byteCount; ++i) {
                int hi = i * 2;
                // The first character gives the high nibble and the second the low one: "4f" gives
                // (4 << 4) + 15 = 79, and "ff" gives 255, which the byte cast stores as -1.
                bytes[i] = (byte)((hexValue(hex.charAt(hi)) << 4) + hexValue(hex.charAt(hi + 1)));
            }

            return new ByteString(bytes);
        }
    }

    public static final int hexDigitValue(char c) {
        // ':' follows '9', so each range is half-open; subtracting 48, 87 and 55 maps '0', 'a' and
        // 'A' to 0, 10 and 10.
        if ('0' <= c && c < ':') {
            return c - 48;
        } else if ('a' <= c && c < 'g') {
            return c - 87;
        } else if ('A' <= c && c < 'G') {
            return c - 55;
        } else {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
    }
}
