package app.core;

import java.text.Normalizer;

/**
 * NFC turns "e" followed by a combining acute accent (U+0065 U+0301) into the single character
 * U+00E9, so visually equal text compares equal.
 */
public final class TextNormalizer {
    @NotNull
    public static final String normalizeNfc(@NotNull String string) {
        Intrinsics.p(string, "string");
        String normalized = Normalizer.normalize(string, Normalizer.Form.NFC);
        Intrinsics.o(normalized, "normalize(...)");
        return normalized;
    }
}
