package app.core;

/**
 * Empty final class declaring no fields, methods or constructors.
 */
public final class EmptyMarker30 {
}
