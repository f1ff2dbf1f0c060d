/*
 * Shows a list of images one cell each, binding every cell through ImageViewHolder; the adapter
 * keeps the caller's list itself rather than a copy, so the caller and the grid see the same
 * items.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ai.entity.Image;

import java.util.ArrayList;

/**
 * Grid of the images still waiting to be classified. Each classified image is taken out of it.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    @NonNull
    public final ArrayList<Image> images;

    public ImageAdapter(@NonNull ArrayList<Image> images) {
        this.images = images;
    }

    @NonNull
    public final ArrayList<Image> getImages() {
        return this.images;
    }

    /**
     * Removing before notifying keeps the item count in step with the animation; later items shift
     * down by one, and a position outside 0..size-1 throws.
     */
    public final void removeImage(int position) {
        this.images.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(ImageRatioBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(this.images.get(position));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
