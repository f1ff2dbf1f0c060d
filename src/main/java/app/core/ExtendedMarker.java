/*
 * Declares an interface that extends BaseMarker and adds no members.
 */
package app.core;

public interface ExtendedMarker extends BaseMarker {
}
