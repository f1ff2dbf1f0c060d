/*
 * Declares one static method that does nothing when called.
 */
package app.core;

public final class EmptyInit {

    public static void noOp(){

    }
}
