/*
 * Gathers static one-line helpers for RandomAccessFile and NIO buffer access and for treating
 * signed Java integers as unsigned. The unsigned converters mask to the source width (0xff,
 * 0xffff, 0xffffffffL) and widen, going through unsignedLongToBigInteger when a double, float or
 * string of a full 64-bit value is needed. The narrowing helpers cast in two steps. Buffer and
 * file methods only forward to the standard calls, so position, byte order and exceptions follow
 * the JDK.
 */
package app.core;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public final class ByteBufferIo {
    /**
     * Throws on construction so the class serves only as a holder of static methods.
     */
    public ByteBufferIo() {
        throw new Error("Do not instantiate");
    }

    /**
     * Absolute put: writes at index and leaves the position alone, unlike putShort below, which
     * advances it by two.
     */
    public static ByteBuffer putShortAt(ByteBuffer buffer, int index, short value) {
        return buffer.putShort(index, value);
    }

    public static ByteBuffer putShort(ByteBuffer buffer, short value) {
        return buffer.putShort(value);
    }

    /**
     * Throws EOFException if the file ends before bytes is filled, whereas read below returns the
     * count actually read or -1 at end of file.
     */
    public static void readFully(RandomAccessFile file, byte[] bytes) throws IOException {
        file.readFully(bytes);
    }

    public static int read(RandomAccessFile file, byte[] bytes, int offset, int length) throws IOException {
        return file.read(bytes, offset, length);
    }

    public static byte readByte(RandomAccessFile file) throws IOException {
        return file.readByte();
    }

    public static char readChar(RandomAccessFile file) throws IOException {
        return file.readChar();
    }

    public static int readInt(RandomAccessFile file) throws IOException {
        return file.readInt();
    }

    public static long readLong(RandomAccessFile file) throws IOException {
        return file.readLong();
    }

    public static short readShort(RandomAccessFile file) throws IOException {
        return file.readShort();
    }

    /**
     * Casts to int first, then keeps the low 16 bits. Example: 70000.0 becomes 70000, minus 65536
     * gives 4464; NaN gives 0 and values beyond the int range clamp to its limits first.
     */
    public static short doubleToShort(double value) {
        return (short) (int) value;
    }

    public static short floatToShort(float value) {
        return (short) (int) value;
    }

    /**
     * Example: byte -1 masks to 255L and converts to 255.0.
     */
    public static double unsignedByteToDouble(byte value) {
        return unsignedLongToBigInteger(unsignedByteToLong(value)).doubleValue();
    }

    public static double unsignedIntToDouble(int value) {
        return unsignedLongToBigInteger(unsignedIntToLong(value)).doubleValue();
    }

    public static double unsignedLongToDouble(long value) {
        return unsignedLongToBigInteger(value).doubleValue();
    }

    public static double unsignedShortToDouble(short value) {
        return unsignedLongToBigInteger(unsignedShortToLong(value)).doubleValue();
    }

    public static float unsignedByteToFloat(byte value) {
        return unsignedLongToBigInteger(unsignedByteToLong(value)).floatValue();
    }

    public static float unsignedIntToFloat(int value) {
        return unsignedLongToBigInteger(unsignedIntToLong(value)).floatValue();
    }

    /**
     * Large values round to the nearest float, so distinct longs above 2^24 can map to the same
     * result.
     */
    public static float unsignedLongToFloat(long value) {
        return unsignedLongToBigInteger(value).floatValue();
    }

    public static float unsignedShortToFloat(short value) {
        return unsignedLongToBigInteger(unsignedShortToLong(value)).floatValue();
    }

    public static BigInteger unsignedLongToBigInteger(long value) {
        // Example: -1L splits into two halves of 4294967295 each, giving 4294967295 times 2^32
        // plus 4294967295, which is 18446744073709551615.
        if (value >= 0L) {
            return BigInteger.valueOf(value);
        }
        // Rebuild from the two unsigned 32-bit halves so the result stays positive.
        return BigInteger.valueOf(unsignedIntToLong((int) (value >>> 32))).shiftLeft(32).add(BigInteger.valueOf(unsignedIntToLong((int) value)));
    }

    public static int unsignedByteToInt(byte value) {
        return value & 0xff;
    }

    /**
     * Keeps only the low 8 bits of the 16-bit char: char 0x141 yields 0x41, which is 65.
     */
    public static int charLowByteToInt(char value) {
        return value & 0xff;
    }

    public static int unsignedShortToInt(short value) {
        return value & 0xffff;
    }

    public static long unsignedByteToLong(byte value) {
        return value & 0xffL;
    }

    public static long charLowByteToLong(char value) {
        return value & 0xffL;
    }

    /**
     * Example: -1 becomes 4294967295 and Integer.MIN_VALUE becomes 2147483648.
     */
    public static long unsignedIntToLong(int value) {
        return value & 0xffffffffL;
    }

    /**
     * Truncates toward zero to int, then keeps the low 8 bits: 300.7 gives 300, stored as 44.
     */
    public static byte doubleToByte(double value) {
        return (byte) (int) value;
    }

    public static long unsignedShortToLong(short value) {
        return value & 0xffffL;
    }

    public static byte floatToByte(float value) {
        return (byte) (int) value;
    }

    public static short unsignedByteToShort(byte value) {
        return (short) (value & 0xff);
    }

    /**
     * Both bytes widen to 0..255 before comparing, so byte -1 (255) ranks above byte 1.
     */
    public static int compareUnsignedBytes(byte first, byte second) {
        return compareUnsignedInts(unsignedByteToInt(first), unsignedByteToInt(second));
    }

    public static short charLowByteToShort(char value) {
        return (short) (value & 0xff);
    }

    // Flipping the sign bit turns unsigned order into signed order.
    public static int compareUnsignedInts(int first, int second) {
        return Integer.compare(first + Integer.MIN_VALUE, second + Integer.MIN_VALUE);
    }

    public static String unsignedByteToString(byte value) {
        return Long.toString(unsignedByteToLong(value));
    }

    /**
     * Same sign-bit shift as compareUnsignedInts: -1L is the largest unsigned value, so
     * compareUnsignedLongs(-1L, 1L) is positive.
     */
    public static int compareUnsignedLongs(long first, long second) {
        return Long.compare(first + Long.MIN_VALUE, second + Long.MIN_VALUE);
    }

    public static String unsignedByteToStringRadix(byte value, int radix) {
        return Long.toString(unsignedByteToLong(value), radix);
    }

    public static int compareUnsignedShorts(short first, short second) {
        return compareUnsignedInts(unsignedShortToInt(first), unsignedShortToInt(second));
    }

    public static String unsignedIntToString(int value) {
        return Long.toString(unsignedIntToLong(value));
    }

    /**
     * Relative get: reads at the position and advances it, throwing BufferUnderflowException when
     * nothing remains; getByteAt reads by index without moving it.
     */
    public static byte getByte(ByteBuffer buffer) {
        return buffer.get();
    }

    public static String unsignedIntToStringRadix(int value, int radix) {
        return Long.toString(unsignedIntToLong(value), radix);
    }

    public static byte getByteAt(ByteBuffer buffer, int index) {
        return buffer.get(index);
    }

    public static String unsignedLongToString(long value) {
        return unsignedLongToBigInteger(value).toString();
    }

    public static int getIntValueAt(IntBuffer buffer, int index) {
        return buffer.get(index);
    }

    public static String unsignedLongToStringRadix(long value, int radix) {
        return unsignedLongToBigInteger(value).toString(radix);
    }

    /**
     * Copies length bytes into bytes starting at offset and advances the buffer position by the
     * same amount.
     */
    public static ByteBuffer getBytes(ByteBuffer buffer, byte[] bytes, int offset, int length) {
        return buffer.get(bytes, offset, length);
    }

    public static String unsignedShortToString(short value) {
        return Long.toString(unsignedShortToLong(value));
    }

    public static void fillBytes(ByteBuffer buffer, byte[] bytes) {
        buffer.get(bytes);
    }

    public static String unsignedShortToStringRadix(short value, int radix) {
        return Long.toString(unsignedShortToLong(value), radix);
    }

    public static int getInt(ByteBuffer buffer) {
        return buffer.getInt();
    }

    /**
     * The buffer is backed by the given array, so writes through either are seen by the other;
     * byte order starts big-endian.
     */
    public static ByteBuffer wrap(byte[] bytes) {
        return ByteBuffer.wrap(bytes);
    }

    public static short getShort(ByteBuffer buffer) {
        return buffer.getShort();
    }

    /**
     * Position starts at offset and limit at offset plus length, while capacity still spans the
     * whole array.
     */
    public static ByteBuffer wrapRange(byte[] bytes, int offset, int length) {
        return ByteBuffer.wrap(bytes, offset, length);
    }

    /**
     * The cast gives 0 for NaN and clamps out-of-range values to Integer.MIN_VALUE or
     * Integer.MAX_VALUE.
     */
    public static int doubleToInt(double value) {
        return (int) value;
    }

    public static void write(RandomAccessFile file, byte[] bytes, int offset, int length) throws IOException {
        file.write(bytes, offset, length);
    }

    public static int floatToInt(float value) {
        return (int) value;
    }

    /**
     * writeByte keeps only the low 8 bits, so masking first still writes the same byte.
     */
    public static void writeUnsignedByte(RandomAccessFile file, byte value) throws IOException {
        file.writeByte(unsignedByteToInt(value));
    }

    public static long doubleToLong(double value) {
        return (long) value;
    }

    /**
     * writeChar writes two bytes, high byte first, and after masking the high byte is always zero:
     * char 0x141 writes 0x00 then 0x41.
     */
    public static void writeCharLowByte(RandomAccessFile file, char value) throws IOException {
        file.writeChar(charLowByteToInt(value));
    }

    public static long floatToLong(float value) {
        return (long) value;
    }

    public static void writeInt(RandomAccessFile file, int value) throws IOException {
        file.writeInt(value);
    }

    public static ByteBuffer putByte(ByteBuffer buffer, byte value) {
        return buffer.put(value);
    }

    public static void writeLong(RandomAccessFile file, long value) throws IOException {
        file.writeLong(value);
    }

    public static ByteBuffer putByteAt(ByteBuffer buffer, int index, byte value) {
        return buffer.put(index, value);
    }

    public static void writeUnsignedShort(RandomAccessFile file, short value) throws IOException {
        file.writeShort(unsignedShortToInt(value));
    }

    public static IntBuffer putIntValue(IntBuffer buffer, int value) {
        return buffer.put(value);
    }

    public static IntBuffer putIntValueAt(IntBuffer buffer, int index, int value) {
        return buffer.put(index, value);
    }

    /**
     * Copies the whole array at the buffer position and advances it; throws
     * BufferOverflowException if fewer slots remain than values.
     */
    public static IntBuffer putIntArray(IntBuffer buffer, int[] values) {
        return buffer.put(values);
    }

    public static IntBuffer putIntArrayRange(IntBuffer buffer, int[] values, int offset, int length) {
        return buffer.put(values, offset, length);
    }

    public static ByteBuffer putInt(ByteBuffer buffer, int value) {
        return buffer.putInt(value);
    }

    public static ByteBuffer putIntAt(ByteBuffer buffer, int index, int value) {
        return buffer.putInt(index, value);
    }

    public static ByteBuffer putLongAt(ByteBuffer buffer, int index, long value) {
        return buffer.putLong(index, value);
    }
}
