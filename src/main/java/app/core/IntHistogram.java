/*
 * Counts how often each pixel value occurs, with keys in order of first appearance; for example
 * {5,3,5} gives {5=2, 3=1}.
 */
package app.core;

import androidx.annotation.RestrictTo;

import java.util.LinkedHashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class IntHistogram implements HistogramBuilder {

    public Map<Integer, Integer> counts;

    @Override
    public Histogram buildHistogram(int[] pixels, int maxValue) {
        Map<Integer, Integer> newCounts = new LinkedHashMap<>();
        for (int color : pixels) {
            Integer current = newCounts.get(color);
            newCounts.put(color, current == null ? 1 : current + 1);
        }
        // Assigned only after counting ends, so getCounts returns null until the first build and
        // then the latest map.
        counts = newCounts;

        return new Histogram(newCounts);
    }

    public Map<Integer, Integer> getCounts() {
        return counts;
    }
}
