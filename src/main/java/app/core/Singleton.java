package app.core;

public final class Singleton {
    @r42
    public static final Singleton INSTANCE = new Singleton();

    /**
     * Empty body; calling it has no effect.
     */
    public final void perform() {
    }
}
