/*
 * Returns the Unicode NFC form of a non-null string, so differently composed text, such as e
 * followed by a combining acute accent versus é, compares equal afterwards.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.text.Normalizer;

public final class TextNormalizer {
    @NotNull
    public static final String normalizeNfc(@NotNull String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        String normalized = Normalizer.normalize(string, Normalizer.Form.NFC);
        Intrinsics.checkNotNullExpressionValue(normalized, "normalize(...)");
        return normalized;
    }
}
