/*
 * Mutable holder for a frame's width, height, bit depth, color type and horizontal and vertical
 * scale. Every field starts at zero except the two scales, which start at 1. The getters and
 * setters read and write the public fields directly and apply no checks, so both ways of access
 * see the same values.
 */
package app.core;

public class FrameHeader {
    public byte bitDepth = 0;
    public int width = 0;
    public int height = 0;
    public byte colorType = 0;
    public int scaleX = 1;
    public int scaleY = 1;

    public int getScaleY() {
        return this.scaleY;
    }

    public int getScaleX() {
        return this.scaleX;
    }

    public byte getColorType() {
        return this.colorType;
    }

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setScaleY(int scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleX(int scaleX) {
        this.scaleX = scaleX;
    }

    public void setColorType(byte colorType) {
        this.colorType = colorType;
    }

    public void setBitDepth(byte bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
