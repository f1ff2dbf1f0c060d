package app.core;

/**
 * Device facts the start-up code reads.
 */
public final class SystemInfo {

    /**
     * 1 lets AppInitializer.requestOaid ask for the advertising id (OAID); any other value skips
     * the request.
     */
    public static int oaidFlag = 1;

    private SystemInfo() {
    }
}
