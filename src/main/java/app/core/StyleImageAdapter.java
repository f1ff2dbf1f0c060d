package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ai.entity.Image;

import java.util.ArrayList;

/**
 * Strip of the style transfer images. The image being transferred is shown opaque, the others
 * dimmed.
 */
public final class StyleImageAdapter extends RecyclerView.Adapter<ImageViewHolder2> {
    /**
     * The alpha the style images start with.
     */
    public static final float DIMMED_ALPHA = 0.3f;
    @NonNull
    public final ArrayList<Image> images;
    public int currentPosition = -1;

    public StyleImageAdapter(@NonNull ArrayList<Image> images) {
        this.images = images;
    }

    /**
     * Dims the image shown as current so far and shows the one at position opaque. A position
     * outside the list only dims the old one.
     */
    public final void setCurrentPosition(int position) {
        int previous = this.currentPosition;
        this.currentPosition = position;
        if (previous >= 0 && previous < this.images.size()) {
            this.images.get(previous).setAlpha(DIMMED_ALPHA);
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < this.images.size()) {
            this.images.get(position).setAlpha(1.0f);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder2(ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder2 holder, int position) {
        holder.bind(this.images.get(position));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
