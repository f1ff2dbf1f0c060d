/*
 * Marker interface that adds nothing beyond what Node declares.
 */
package app.core;

public interface ExtendedInterface extends Node {
}
