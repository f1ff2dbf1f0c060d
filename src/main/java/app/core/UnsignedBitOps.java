/*
 * Bit-counting, bit-isolating and rotation helpers that treat byte and short values as unsigned by
 * masking them before widening to int.
 */
package app.core;

import kotlin.SinceKotlin;
import app.core.j62;
import app.core.o11;

public class UnsignedBitOps extends j62 {
    @SinceKotlin(version = "1.4")
    @o11
    public static final int countLeadingZeroBits(byte b) {
        // Masking to 0..255 stops sign extension, and the 24 high zero bits of the int are
        // subtracted: 16 gives 27 - 24 = 3.
        return Integer.numberOfLeadingZeros(b & 255) - 24;
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final int countOneBits(byte b) {
        return Integer.bitCount(b & 255);
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final int countTrailingZeroBits(byte b) {
        // Setting bit 8 caps the count at 8, so 0 yields 8 instead of 32, while any non-zero byte
        // keeps its true count.
        return Integer.numberOfTrailingZeros(b | 256);
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final byte takeHighestOneBit(byte b) {
        return (byte) Integer.highestOneBit(b & 255);
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final byte takeLowestOneBit(byte b) {
        // Sign extension sets only bits above bit 7, so the lowest set bit of a non-zero byte is
        // unchanged and the cast keeps it; 0 yields 0.
        return (byte) Integer.lowestOneBit(b);
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final int countLeadingZeroBits(short s) {
        return Integer.numberOfLeadingZeros(65535 & s) - 16;
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final int countOneBits(short s) {
        return Integer.bitCount(65535 & s);
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final int countTrailingZeroBits(short s) {
        // Bit 16 plays the role that bit 8 plays in the byte overload, so 0 yields 16.
        return Integer.numberOfTrailingZeros(s | 65536);
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final short takeHighestOneBit(short s) {
        return (short) Integer.highestOneBit(65535 & s);
    }

    @SinceKotlin(version = "1.4")
    @o11
    public static final short takeLowestOneBit(short s) {
        return (short) Integer.lowestOneBit(s);
    }

    @SinceKotlin(version = "1.6")
    public static final byte rotateLeft(byte b, int i) {
        // i & 7 folds any count, negative included, into 0..7. For 0x81 and i = 1, 129 >>> 7 is 1
        // and b << 1 ends in 0x02, giving 0x03. With a count of 0 the first term is 0 and b comes
        // back unchanged.
        int i2 = i & 7;
        return (byte) (((b & 255) >>> (8 - i2)) | (b << i2));
    }

    @SinceKotlin(version = "1.6")
    public static final byte rotateRight(byte b, int i) {
        int i2 = i & 7;
        // With a count of 0, the shift by 8 moves b out of the low byte, so the cast returns b
        // itself.
        return (byte) (((b & 255) >>> i2) | (b << (8 - i2)));
    }

    @SinceKotlin(version = "1.6")
    public static final short rotateLeft(short s, int i) {
        int i2 = i & 15;
        // Uses the same scheme over 16 bits; i & 15 keeps the count in 0..15.
        return (short) (((s & 65535) >>> (16 - i2)) | (s << i2));
    }

    @SinceKotlin(version = "1.6")
    public static final short rotateRight(short s, int i) {
        int i2 = i & 15;
        return (short) (((s & 65535) >>> i2) | (s << (16 - i2)));
    }
}
