/*
 * Collects the names of serial fields that are required but not seen, and throws a
 * MissingFieldException carrying those names and the descriptor's serial name. Bits mark fields.
 * One method scans arrays of 32-bit masks, where array slot i covers elements i*32 to i*32+31; the
 * other scans a single mask. Both throw unconditionally, even when the list of names ends up
 * empty.
 */
package app.core;
import kotlinx.serialization.descriptors.SerialDescriptor;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.MissingFieldException;

public final class MissingFields {
    @ErrorLevelOptIn
    public static final void throwMissingFieldsFromMasks(@NonNull int[] seenArray, @NonNull int[] goldenMaskArray, @NonNull SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(seenArray, "seenArray");
        Intrinsics.checkNotNullParameter(goldenMaskArray, "goldenMaskArray");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        List missingFields = new ArrayList();
        // The loop is bounded by the golden array's length, so seenArray must be at least that
        // long.
        int length = goldenMaskArray.length;
        for (int i = 0; i < length; i++) {
            // Keeps bits that are required but not seen. For example, golden 0b1011 and seen
            // 0b0001 give 0b1010, which reports elements i*32+1 and i*32+3.
            int notSeenMask = goldenMaskArray[i] & (~seenArray[i]);
            if (notSeenMask != 0) {
                for (int index = 0; index < 32; index++) {
                    if ((notSeenMask & 1) != 0) {
                        missingFields.add(descriptor.getElementName((i * 32) + index));
                    }
                    // The unsigned shift brings in zeros, so bit 31 is not copied into lower
                    // positions and reported again.
                    notSeenMask >>>= 1;
                }
            }
        }
        throw new MissingFieldException(missingFields, descriptor.getSerialName());
    }

    @ErrorLevelOptIn
    public static final void throwMissingFieldsFromMask(int pos, int lastMask, @NonNull SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        List missingFields = new ArrayList();
        // pos is the seen mask here. For example, pos 0b0101 with lastMask 0b0111 leaves 0b0010,
        // which reports element 1.
        int notSeenMask = (~pos) & lastMask;
        for (int i = 0; i < 32; i++) {
            if ((notSeenMask & 1) != 0) {
                missingFields.add(descriptor.getElementName(i));
            }
            notSeenMask >>>= 1;
        }
        throw new MissingFieldException(missingFields, descriptor.getSerialName());
    }
}
