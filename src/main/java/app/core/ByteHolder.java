/*
 * Holds one mutable byte, initially 0, readable and writable directly or through accessors.
 */
package app.core;

public class ByteHolder {

    public byte value = 0;

    public byte getValue() {
        return this.value;
    }

    public void setValue(byte value) {
        this.value = value;
    }
}
