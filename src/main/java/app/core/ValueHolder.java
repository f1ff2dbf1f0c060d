/*
 * Holder variant that exposes one value, which may be null.
 */
package app.core;
import androidx.annotation.Nullable;

public interface ValueHolder extends Holder {
    @Nullable
    Object getValue();
}
