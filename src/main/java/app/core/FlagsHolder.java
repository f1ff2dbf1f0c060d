/*
 * Declares an empty final class with no members at all.
 */
package app.core;

public final class FlagsHolder {
}
