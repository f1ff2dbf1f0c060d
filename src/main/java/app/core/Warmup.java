/*
 * Calling warmUp has no effect because its body is empty.
 */
package app.core;

public final class Warmup {
    public static void warmUp() {
    }
}
