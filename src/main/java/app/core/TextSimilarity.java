package app.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Cosine similarity of two texts over their token counts. A run of ASCII letters or digits is one token (case
 * folded); any other character that is a letter or digit (a CJK character, say) is a token of its own; spaces and
 * punctuation are skipped.
 */
public final class TextSimilarity {
    @NonNull
    public static final TextSimilarity INSTANCE = new TextSimilarity();

    private TextSimilarity() {
    }

    /**
     * 0 when either text has no token, 1 for texts with the same token counts.
     */
    public final double similarity(@NonNull String first, @NonNull String second) {
        Map<String, Integer> a = countTokens(first);
        Map<String, Integer> b = countTokens(second);
        if (a.isEmpty() || b.isEmpty()) {
            return 0.0;
        }
        double dot = 0.0;
        for (Map.Entry<String, Integer> entry : a.entrySet()) {
            Integer other = b.get(entry.getKey());
            if (other != null) {
                dot += (double) entry.getValue() * other;
            }
        }
        return dot / (norm(a) * norm(b));
    }

    private static double norm(Map<String, Integer> counts) {
        double sum = 0.0;
        for (int count : counts.values()) {
            sum += (double) count * count;
        }
        return Math.sqrt(sum);
    }

    private static Map<String, Integer> countTokens(String text) {
        Map<String, Integer> counts = new HashMap<>();
        int i = 0;
        int length = text.length();
        while (i < length) {
            int c = text.codePointAt(i);
            int start = i;
            if (c < 128 && Character.isLetterOrDigit(c)) {
                while (i < length && text.charAt(i) < 128 && Character.isLetterOrDigit(text.charAt(i))) {
                    i++;
                }
            } else {
                i += Character.charCount(c);
                if (!Character.isLetterOrDigit(c)) {
                    continue;
                }
            }
            counts.merge(text.substring(start, i).toLowerCase(java.util.Locale.ROOT), 1, Integer::sum);
        }
        return counts;
    }
}
