/*
 * Holds mutable display state for one item. Every field is public and also exposed through getters
 * and setters that only read or assign it.
 */
package app.core;

public class ItemState {
    public byte type=0;

    /**
     * Alpha and scale start at 0 rather than 1, so callers set them before use.
     */
    public float alpha=0;
    public float scale=0;
    public boolean visible = false;
    /**
     * Enabled is the only flag that starts true; visible and selected start false.
     */
    public boolean enabled = true;
    public boolean selected =false;

    public boolean isSelected() {
        return selected;
    }

    public float getAlpha() {
        return alpha;
    }

    public byte getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getScale() {
        return scale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
