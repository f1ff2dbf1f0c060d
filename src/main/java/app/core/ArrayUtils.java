/*
 * Returns a new zero-length Object array cast to the requested element type.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayUtils {
    public static final <T> T[] emptyArray() {
        Intrinsics.reifiedOperationMarker(0, "T?");
        return (T[]) (new Object[0]);
    }
}
