/*
 * Callback contract for reporting progress: a mode, a range with a maximum and a category, labels
 * with an error string resource, and progress increments. The two nested annotations are
 * source-only and have no members.
 */
package app.core;

import androidx.annotation.IntRange;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ProgressSink {
    @Retention(RetentionPolicy.SOURCE)
    @interface ModeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RangeDef {
    }

    void setMode(int mode);

    /**
     * category is marked as non-negative, which lint checks but the runtime does not.
     */
    void setRange(int range,
                  int maxValue,
                  @IntRange(from = 0) int category);

    void setLabels(String[] labels, @StringRes int error);

    void setProgress(float increment);
}
