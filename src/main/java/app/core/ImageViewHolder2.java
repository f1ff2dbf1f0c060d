/*
 * Binds one Image into a RecyclerView row. It sets the row's image alpha, then has Glide load the
 * image's path or its bitmap into the same view.
 */
package app.core;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.text.StringsKt;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.ai.entity.Image;
import com.example.aibenchmark.R;

public final class ImageViewHolder2 extends RecyclerView.ViewHolder {

    @NonNull
    public final ImageItemBinding binding;

    public ImageViewHolder2(@NonNull ImageItemBinding imageItemBinding) {
        super(imageItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(imageItemBinding, "viewBinding");
        this.binding = imageItemBinding;
    }

    public final void bind(@NonNull Image image) {
        Intrinsics.checkNotNullParameter(image, "image");
        // The 0–1 alpha is scaled to 0–255 and truncated by the cast, e.g. 0.5 gives 127.5 and
        // then 127.
        this.binding.imageView.setImageAlpha((int) (image.getAlpha() * 255));
        // The path is loaded when it has non-whitespace text; a null or blank path falls back to
        // the bitmap. One resource serves as both placeholder and error image, results are cached
        // on disk, and the image is center-cropped.
        RequestBuilder transform = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.binding.getRoot().getContext())
                .load(image.getPath() == null || StringsKt.isBlank(image.getPath())?image.getBitmap():image.getPath())
                .placeholder(R.mipmap.n))
                .error(R.mipmap.n))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .centerCrop());
        transform.into(this.binding.imageView);
    }
}
