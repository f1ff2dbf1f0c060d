/*
 * Wraps a RecyclerView row. Sticky headers go inside a FrameLayout, while other rows are used as
 * they are, and the holder keeps a fallback position for when the adapter position is unknown.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder {

    public int flexPosition = RecyclerView.NO_POSITION;

    public View contentView;

    public FlexibleViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean stickyHeader) {
        // For a sticky header, itemView is the new wrapper, and the adapter's RecyclerView must
        // already have a layout manager to convert the row's layout params.
        super(stickyHeader ? new FrameLayout(view.getContext()) : view);
        if (stickyHeader) {
            ViewGroup.LayoutParams originalLayoutParams = view.getLayoutParams();
            RecyclerView.LayoutManager layoutManager = adapter.getRecyclerView().getLayoutManager();
            itemView.setLayoutParams(layoutManager.generateLayoutParams(originalLayoutParams));
            ((FrameLayout) itemView).addView(view);
            float elevation = ViewCompat.getElevation(view);
            // Elevation and background are copied to the wrapper so its shadow matches the row's.
            if (elevation > 0F) {
                ViewCompat.setBackground(itemView, view.getBackground());
                ViewCompat.setElevation(itemView, elevation);
            }
            contentView = view;
        }
    }

    /**
     * contentView stays null for rows that are not sticky, so those rows get itemView back.
     */
    public final View getContentView() {
        return this.contentView != null ? this.contentView : this.itemView;
    }

    public final int getFlexPosition() {
        // The stored flexPosition is returned only while the adapter position is NO_POSITION.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return this.flexPosition;
        }
        return adapterPosition;
    }

    public final void setFlexPosition(int position) {
        this.flexPosition = position;
    }
}
