/*
 * Contract for a list item that owns sub-items, reports its nesting level and can be expanded or
 * collapsed.
 */
package app.core;

import java.util.List;

public interface IExpandable<VH extends SelectableViewHolder, S extends IFlexible> extends IFlexible<VH> {

    int getExpansionLevel();

    List<S> getSubItems();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
