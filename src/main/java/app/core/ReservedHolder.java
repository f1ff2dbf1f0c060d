/*
 * Empty final class; it holds no state and defines no behavior.
 */
package app.core;

public final class ReservedHolder {
}
