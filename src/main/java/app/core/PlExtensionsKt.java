/*
 * Extension on PlContract.Companion that returns a new DefaultPlContract on each call; the
 * companion is only null-checked.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class PlExtensionsKt {
    @NonNull
    public static final PlContract createDefault(@NonNull PlContract.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return new DefaultPlContract(null, 1, null);
    }
}
