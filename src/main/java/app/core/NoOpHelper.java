/*
 * Provides one static method that does nothing and returns immediately.
 */
package app.core;

public final class NoOpHelper
{
    public static void noOp() {}
}
