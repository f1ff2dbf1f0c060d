package app.core;

/**
 * Empty non-final class declaring no fields, methods or constructors.
 */
public class EmptyMarker03 {
}
