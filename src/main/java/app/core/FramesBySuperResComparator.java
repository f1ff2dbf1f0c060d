/*
 * Orders FramesVerify entries by ascending getTime; evaluateSuperResolution uses it to sort the
 * TestResult's frames in place before scoring.
 */
package app.core;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.SourceDebugExtension;

import com.example.ai.entity.FramesVerify;

import java.util.Comparator;

@SourceDebugExtension({"SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt$compareBy$2\n+ 2 AITestUtil.kt\ncom/example/ai/util/AITestUtil\n*L\n1#1,328:1\n380#2:329\n*E\n"})
public final class FramesBySuperResComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // Both arguments are cast unchecked; compareValues sorts a null time before any non-null
        // one.
        return ComparisonsKt.compareValues(((FramesVerify) t).getTime(), ((FramesVerify) t2).getTime());
    }
}
