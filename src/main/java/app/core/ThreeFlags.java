/*
 * Mutable holder of three independent boolean flags, each starting false, readable and writable
 * through public fields or the matching getters and setters.
 */
package app.core;

public class ThreeFlags {
    public boolean firstFlag = false;
    public boolean secondFlag = false;

    public boolean thirdFlag = false;

    public boolean getFirstFlag() { return firstFlag; }
    public boolean getSecondFlag() { return secondFlag; }
    public boolean getThirdFlag() { return thirdFlag; }

    /**
     * Each setter stores its value directly, with no checks or change notification.
     */
    public void setFirstFlag(boolean newValue) { firstFlag = newValue; }
    public void setSecondFlag(boolean newValue) { secondFlag = newValue; }
    public void setThirdFlag(boolean newValue) { thirdFlag = newValue; }
}
