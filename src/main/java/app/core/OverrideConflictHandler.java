package app.core;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

/**
 * Routes both inherited and override conflicts into one handler.
 */
public abstract class OverrideConflictHandler extends OverridingUtilBase {


    @Override
    public void inheritanceConflict(@NonNull2 CallableMemberDescriptor first, @NonNull2 CallableMemberDescriptor second) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        // The first descriptor is passed as i and the second as intruder.
        handleConflict(first, second);
    }

    public abstract void handleConflict(@NonNull2 CallableMemberDescriptor i, @NonNull2 CallableMemberDescriptor intruder);

    @Override
    public void overrideConflict(@NonNull2 CallableMemberDescriptor fromSuper, @NonNull2 CallableMemberDescriptor fromCurrent) {
        Intrinsics.checkNotNullParameter(fromSuper, "fromSuper");
        Intrinsics.checkNotNullParameter(fromCurrent, "fromCurrent");
        // The super member goes first and the current member second, as intruder.
        handleConflict(fromSuper, fromCurrent);
    }
}
