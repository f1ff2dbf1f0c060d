/*
 * Adds selection handling to a clickable view holder. A click, long press or state change first
 * checks the adapter at the item's position, may then select and scroll or toggle the item, and
 * always passes the event on to the superclass afterwards. Subclasses tune the behavior by
 * overriding the four boolean hooks.
 */
package app.core;

import android.view.View;

import androidx.annotation.CallSuper;

public abstract class SelectableViewHolder extends ClickableScoreViewHolder {
    public SelectableViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        super(view, adapter);
    }

    public SelectableViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean flag) {
        super(view, adapter, flag);
    }

    public boolean isToggleable() {
        return true;
    }

    public boolean isClickSelectable() {
        return true;
    }

    public boolean isLongPressSelectable() {
        return true;
    }

    public boolean hasSelectionPayload() {
        return false;
    }

    /**
     * Calls the adapter with the payload hook's value. It scrolls to the position only when the
     * item view's x or y is negative, meaning it starts beyond its parent's left or top edge.
     */
    public void selectAndScroll(int i) {
        this.adapter.k1(i, hasSelectionPayload());
        if (this.itemView.getX() < 0.0f || this.itemView.getY() < 0.0f) {
            this.adapter.q().scrollToPosition(i);
        }
    }

    public void toggleSelection(int i) {
        this.adapter.w1(i, hasSelectionPayload());
    }

    @Override
    @CallSuper
    public void onStateChanged(int i, int i2) {
        if (this.adapter.V2(getItemPosition())) {
            selectAndScroll(i);
        }
        super.onStateChanged(i, i2);
    }

    @Override
    @CallSuper
    public boolean onLongClick(View view) {
        int i = getItemPosition();
        if (this.adapter.a3(i) && isLongPressSelectable()) {
            selectAndScroll(i);
        }
        return super.onLongClick(view);
    }

    @Override
    @CallSuper
    public void onClick(View view) {
        if (this.adapter.a3(getItemPosition())) {
            onItemClick();
        }
        super.onClick(view);
    }

    /**
     * The toggle branch is tried only when the click-select branch is not taken.
     */
    public void onItemClick() {
        int i = getItemPosition();
        if (isClickSelectable() && this.adapter.V2(i)) {
            selectAndScroll(i);
        } else if (isToggleable() && !this.adapter.y(i)) {
            toggleSelection(i);
        }
    }
}
