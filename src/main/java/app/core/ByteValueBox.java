/*
 * Holds one mutable byte, starting at zero, behind a getter and setter.
 */
package app.core;

/** byte 装箱。 */
public class ByteValueBox {

    public byte value = 0;

    public byte getValue() {
        return this.value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

}
