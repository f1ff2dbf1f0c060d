/*
 * Flattens a MenuBuilder into one list in which each submenu group is its parent item followed by
 * its children, with StubMenuItem placeholders between groups, and counts leaf items. The
 * constructor runs rebuild once; the list and counts are snapshots, so rebuild must run again
 * after the menu changes. invokeItem passes a chosen item back to the menu to perform its action.
 */
package app.core;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MenuItemCollector {

    public final List<MenuItem> items;
    public final MenuBuilder menu;

    public int itemCount = 0, visibleCount = 0, visibleLeafCount = 0;

    public MenuItemCollector(MenuBuilder menu) {
        this.menu = menu;
        this.items = new ArrayList<>();
        rebuild();
    }

    /** 获取菜单项总数，不包括带二级菜单的一级菜单项和占位 item */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The index runs over the flattened list, stubs and submenu parents included, so the valid
     * range is 0 to getSize() - 1, not getItemCount().
     */
    @NonNull
    public MenuItem getItem(int index) {
        return items.get(index);
    }

    /** 获取可见菜单项总数，统计范围同 {@link #getItemCount()} */
    public int getVisibleCount() {
        return visibleCount;
    }

    /** 获取可见且不带二级菜单的一级菜单项总数 */
    public int getVisibleLeafCount() {
        return visibleLeafCount;
    }

    public boolean invokeItem(
            @NonNull MenuItem item, @NonNull MenuPresenter presenter, int flags) {
        return menu.performItemAction(item, presenter, flags);
    }

    /** 重新构建菜单集合 */
    public void rebuild() {
        items.clear();
        itemCount = 0;
        visibleCount = 0;
        visibleLeafCount = 0;

        // Example: plain A, visible group G with children x and y, then plain B gives A, stub, G,
        // x, y, stub, B, with itemCount 4 and, if all are visible, visibleLeafCount 2.
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            if (item.hasSubMenu()) {
                // A leading stub is added only when something comes before the group and that item
                // is not already a stub, so two groups in a row share the first group's trailing
                // stub; a hidden group gets no leading stub.
                if (!items.isEmpty() && !(items.get(items.size() - 1) instanceof StubMenuItem)) {
                    boolean visible = item.isVisible();
                    if (visible) {
                        // 若不是第一个 item，则插入占位 item
                        // (也有可能是开头的菜单不可见，所以要进一步判断一下是否是可见菜单)
                        items.add(new StubMenuItem());
                    }
                }
                // 一级菜单插入集合
                items.add(item);

                Menu subMenu = item.getSubMenu();
                for (int subIndex = 0; subIndex < subMenu.size(); subIndex++) {
                    MenuItem subItem = subMenu.getItem(subIndex);
                    // Children of a hidden parent are hidden too, which changes the real menu
                    // items and not just the counts.
                    if (!item.isVisible()) subItem.setVisible(false);
                    items.add(subItem);
                    itemCount++;
                    if (subItem.isVisible()) visibleCount++;
                }
                // 每组 items 后都插入一个 ghost item
                items.add(new StubMenuItem());
            } else {
                items.add(item);
                itemCount++;
                if (item.isVisible()) {
                    visibleCount++;
                    visibleLeafCount++;
                }
            }
        }
        // 如果末尾是 ghost item ,则移除
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof StubMenuItem) {
            items.remove(items.size() - 1);
        }
    }

    /**
     * Size of the flattened list, counting submenu parents and stubs.
     */
    public int getSize() {
        return items.size();
    }
}
