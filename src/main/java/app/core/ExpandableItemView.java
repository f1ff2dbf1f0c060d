/*
 * Menu item view contract adding an expanded flag and a flag for showing the item only while
 * expanded.
 */
package app.core;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuView;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ExpandableItemView extends MenuView.ItemView {
    boolean isExpanded();

    boolean isOnlyShowWhenExpanded();

    void setExpanded(boolean z);

    void setOnlyShowWhenExpanded(boolean z);
}
