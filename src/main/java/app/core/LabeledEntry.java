package app.core;

/**
 * Labeled entry with an optional description.
 */
public abstract class LabeledEntry {

    @NonNull2
    public String label;

    @NonNull2
    public String getDescription2() {
        return getDetail().getDescription();
    }

    @NonNull2
    public EntryDetail detail;

    @NonNull2
    public EntryDetail getDetail() {
        return detail;
    }

    @Override
    @NonNull2
    public String toString() {
        // Gives "label (description)", or the label alone when the description is empty; detail
        // must be set first.
        String sdetail = getDescription2();
        if (sdetail.length() > 0) {
            return label + " ("+ sdetail + ")";
        } else {
            return label;
        }
    }
}
