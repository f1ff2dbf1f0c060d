/*
 * Shows a fixed list of groups, each bound through ImageGroupViewHolder, and grows one group at a
 * time as images are sorted in. The group list is held by reference and never resized here;
 * addImage appends to the chosen group's own image list and asks the grid to redraw just that row.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ai.entity.Image;
import com.example.ai.entity.ImageGroup;
import com.example.ai.entity.ObjectLabel;
import com.example.aibenchmark.databinding.ItemImageGroupBinding;
import com.example.aibenchmark.ui.adapter.viewholder.ImageGroupViewHolder;

import java.util.ArrayList;

/**
 * Grid of the groups the classified images are sorted into; the label's index names the group.
 */
public final class ImageGroupAdapter extends RecyclerView.Adapter<ImageGroupViewHolder> {
    @NonNull
    public final ArrayList<ImageGroup> groups;

    public ImageGroupAdapter(@NonNull ArrayList<ImageGroup> groups) {
        this.groups = groups;
    }

    /**
     * A label whose index names no group, or a group without an image list, adds nothing.
     */
    public final void addImage(@NonNull Image image, @NonNull ObjectLabel label) {
        // Example: with four groups, a label index of 2 adds to the third group, while -1 or 4
        // returns before any change.
        int position = label.getIndex();
        if (position < 0 || position >= this.groups.size()) {
            return;
        }
        ImageGroup group = this.groups.get(position);
        ArrayList<Image> images = group.getGroup();
        if (images != null) {
            images.add(image);
            // Only the changed position is rebound, so the other groups keep their views.
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ImageGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageGroupViewHolder(ItemImageGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageGroupViewHolder holder, int position) {
        holder.bindGroup(this.groups.get(position));
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }
}
