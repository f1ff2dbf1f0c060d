/*
 * Orders ObjectVerify entries by descending getScore; evaluateVideoTest sorts each paired entry's
 * reference objects with it before matching boxes.
 */
package app.core;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.SourceDebugExtension;

import com.example.ai.entity.ObjectVerify;

import java.util.Comparator;

@SourceDebugExtension({"SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareByDescending$1\n+ 2 AITestUtil.kt\ncom/example/ai/util/AITestUtil\n*L\n1#1,328:1\n273#2:329\n*E\n"})
public final class ObjectsByScoreDescAltComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // Passing t2 before t reverses the order: scores 0.3 and 0.9 sort as 0.9, then 0.3.
        return ComparisonsKt.compareValues(((ObjectVerify) t2).getScore(), ((ObjectVerify) t).getScore());
    }
}
