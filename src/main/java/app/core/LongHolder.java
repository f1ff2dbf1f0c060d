/*
 * Mutable box for a single long that starts at 0.
 */
package app.core;

public class LongHolder {
    public long value = 0L;

    public long getValue() {
        return value;
    }

    public void setValue(long newvalue) {
        value = newvalue;
    }
}
