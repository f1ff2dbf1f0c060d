/*
 * Orders items by deprecation level, then ranks a non-experimental item after an experimental one
 * of the same level.
 */
package app.core;

import androidx.annotation.NonNull;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

public abstract class DeprecatableItem implements Comparable<DeprecatableItem> {
    @NonNull
    public abstract DeprecationLevelValue getLevel();

    public abstract boolean isExperimental();

    @Override
    public int compareTo(@NonNull DeprecatableItem other) {
        int cmp = getLevel().compareTo(other.getLevel());
        // Only this one-sided tie gives 1; every other tie keeps 0.
        return cmp == 0 && !this.isExperimental() && other.isExperimental() ? 1 : cmp;
    }
}
