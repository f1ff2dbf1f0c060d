/*
 * RecyclerView holder that keeps an ImageRatioBinding and loads an Image's path into its
 * ratioImage view with Glide.
 */
package app.core;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.ai.entity.Image;
import com.example.aibenchmark.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final ImageRatioBinding binding;

    public ImageViewHolder(@NonNull ImageRatioBinding viewBinding) {
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        this.binding = viewBinding;
    }

    public final void bind(@NonNull Image image) {
        Intrinsics.checkNotNullParameter(image, "image");
        // Glide ties the request to the root view's context and shows the same mipmap while
        // loading and on failure. DiskCacheStrategy.ALL stores both the source data and the
        // transformed result on disk, and centerCrop scales the image to fill the view.
        Glide.with(this.binding.getRoot().getContext()).load(image.getPath()).placeholder(R.mipmap.n).error(R.mipmap.n).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(this.binding.ratioImage);
    }
}
