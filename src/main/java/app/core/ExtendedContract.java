/*
 * Adds no members of its own; implementing it means implementing LifecycleOwnerBase.
 */
package app.core;

public interface ExtendedContract extends LifecycleOwnerBase {

}
