/*
 * Defines the int constants zero and one as binary literals.
 */
package app.core;

public interface IntConstants {

    int VALUE_ZERO = 0b0;

    int VALUE_ONE = 0b1;
}
