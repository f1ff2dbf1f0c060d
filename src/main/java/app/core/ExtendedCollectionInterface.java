/*
 * Marker interface that adds nothing beyond what CollectionBase declares.
 */
package app.core;

public interface ExtendedCollectionInterface extends CollectionBase {
}
