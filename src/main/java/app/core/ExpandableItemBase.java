/*
 * Base for expandable list items; its constructor makes each item visible and expanded from the
 * start.
 */
package app.core;

public abstract class ExpandableItemBase<VH extends SelectableViewHolder, S extends IFlexibleItem>
        extends ExpandableScoreItem<VH, S>
        implements IExpandableItem<VH> {

    public ExpandableItemBase() {
        setHidden(false);
        setExpanded(true);
        setSelectable(false);  // Disabled by default
    }
}
