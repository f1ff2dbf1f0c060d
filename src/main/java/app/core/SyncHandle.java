/*
 * Subtype of BaseHandle that declares no members of its own.
 */
package app.core;

public interface SyncHandle extends BaseHandle {
}
