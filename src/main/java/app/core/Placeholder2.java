/*
 * Empty class with no fields or methods, only the implicit constructor.
 */
package app.core;

public class Placeholder2 {
}
