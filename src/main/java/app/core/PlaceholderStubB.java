/*
 * Empty final class with no fields, methods or behaviour of its own.
 */
package app.core;

public final class PlaceholderStubB {
}
