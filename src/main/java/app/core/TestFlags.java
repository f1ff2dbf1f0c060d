/*
 * Deprecated process-wide static switch that stays false until setEnabled(true) is called.
 */
package app.core;

@Deprecated
public class TestFlags {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        TestFlags.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
