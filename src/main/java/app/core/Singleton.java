/*
 * Exposes a shared static instance whose perform method takes no arguments and has an empty body.
 */
package app.core;
import androidx.annotation.NonNull;

public final class Singleton {
    @NonNull
    public static final Singleton INSTANCE = new Singleton();

    public final void perform() {
    }
}
