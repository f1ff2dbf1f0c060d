/*
 * Mutable holder of five fields, each with a plain getter and setter and no validation. Every
 * field starts at zero or false, so a new Style is disabled, with mode 0 and scale 0.
 */
package app.core;

public class Style {

    public byte mode = 0;
    public float scale = 0;
    public float offset = 0;

    public byte level = 0;
    public boolean enabled = false;

    public boolean getEnabled() { return enabled; }
    public float getScale() { return scale; }
    public byte getMode() { return mode; }
    public byte getLevel() { return level;}
    public float getOffset() { return offset; }

    public void setEnabled(boolean _enabled) { enabled = _enabled; }
    public void setScale(float _scale) { scale = _scale; }
    public void setMode(byte _mode) { mode = _mode; }
    public void setLevel(byte _level) { level = _level; }
    public void setOffset(float _offset) { offset = _offset; }


}
