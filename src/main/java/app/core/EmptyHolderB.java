/*
 * Declares a final subclass of BaseHolder that adds no members of its own.
 */
package app.core;

public final class EmptyHolderB extends BaseHolder {
}
