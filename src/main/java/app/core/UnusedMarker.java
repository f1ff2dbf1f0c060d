/*
 * Declares a final class that has no declared fields or methods.
 */
package app.core;

public final class UnusedMarker {

}
