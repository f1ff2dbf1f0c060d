/*
 * A final subclass of BaseItem that declares no members of its own.
 */
package app.core;

public final class ExtendedItem extends BaseItem {
}
