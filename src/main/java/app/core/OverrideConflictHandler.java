/*
 * Routes both kinds of override conflict reported by OverridingStrategy to one abstract
 * handleConflict. Each callback first rejects null descriptors and then passes them in the order
 * received, so the inherited or super member comes first and the other member second.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.resolve.OverridingStrategy;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public abstract class OverrideConflictHandler extends OverridingStrategy {


    @Override
    public void inheritanceConflict(@NonNull CallableMemberDescriptor first, @NonNull CallableMemberDescriptor second) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        handleConflict(first, second);
    }

    public abstract void handleConflict(@NonNull CallableMemberDescriptor i, @NonNull CallableMemberDescriptor intruder);

    @Override
    public void overrideConflict(@NonNull CallableMemberDescriptor fromSuper, @NonNull CallableMemberDescriptor fromCurrent) {
        Intrinsics.checkNotNullParameter(fromSuper, "fromSuper");
        Intrinsics.checkNotNullParameter(fromCurrent, "fromCurrent");
        handleConflict(fromSuper, fromCurrent);
    }
}
