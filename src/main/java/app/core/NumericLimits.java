/*
 * Holds constants for the Java short range and for radixes 2 and 16, plus two static methods with
 * empty bodies.
 */
package app.core;
import kotlin.SinceKotlin;
import androidx.annotation.NonNull;

public final class NumericLimits {

    public final static short SHORT_MIN_VALUE = -32768;

    public final static short SHORT_MAX_VALUE = 32767;

    public static final int BINARY_RADIX = 2;

    public static final int HEX_RADIX = 16;

    @NonNull
    public static final NumericLimits INSTANCE = new NumericLimits();

    @SinceKotlin(version = "1.3")
    public static void noopOne() {}

    @SinceKotlin(version = "1.3")
    public static void noopTwo() {}
}
