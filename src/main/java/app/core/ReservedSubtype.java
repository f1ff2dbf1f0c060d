/*
 * Declares a final subclass of SubtypeBase that adds no members.
 */
package app.core;

public final class ReservedSubtype extends SubtypeBase {
}
