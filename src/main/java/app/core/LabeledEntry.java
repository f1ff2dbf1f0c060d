/*
 * Builds a display string from a label and the description of its EntryDetail. toString turns
 * label "Save" with description "draft" into "Save (draft)", and gives the bare label when the
 * description is empty; detail must be set first.
 */
package app.core;
import androidx.annotation.NonNull;

/**
 * Labeled entry with an optional description.
 */
public abstract class LabeledEntry {

    @NonNull
    public String label;

    @NonNull
    public String getDescription2() {
        return getDetail().getDescription();
    }

    @NonNull
    public EntryDetail detail;

    @NonNull
    public EntryDetail getDetail() {
        return detail;
    }

    @Override
    @NonNull
    public String toString() {
        String sdetail = getDescription2();
        if (sdetail.length() > 0) {
            return label + " ("+ sdetail + ")";
        } else {
            return label;
        }
    }
}
