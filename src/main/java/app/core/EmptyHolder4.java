/*
 * Declares a final class with no members or state.
 */
package app.core;

public final class EmptyHolder4 {
}
