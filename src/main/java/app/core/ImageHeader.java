/*
 * Mutable record of six header values: kind and flags as bytes, and offset, length, width and
 * height as ints, all zero after construction.
 */
package app.core;

public class ImageHeader {
    public byte flags;
    public int height;
    /**
     * kind and flags are signed Java bytes, so a stored 0xFF reads back as -1; mask the value with
     * 0xFF to get it unsigned.
     */
    public byte kind;
    public int length;
    public int offset;
    public int width;

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public byte getFlags() {
        return this.flags;
    }

    public byte getKind() {
        return this.kind;
    }

    public int getLength() {
        return this.length;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public ImageHeader() {
        this.kind = (byte) 0;
        this.offset = 0;
        this.length = 0;
        this.width = 0;
        this.height = 0;
        this.flags = (byte) 0;
    }
}
