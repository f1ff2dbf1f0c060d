/*
 * Binds a style image row. It applies the image's alpha to the view, then loads the image with
 * Glide from its path, or from its resource id when the path is null or blank.
 */
package com.example.aibenchmark.ui.adapter.viewholder

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.ai.entity.Image
import com.example.aibenchmark.databinding.ItemStyleImageBinding
import unnamed.vi
import unnamed.wc

class StyleImageViewHolder(val binding: ItemStyleImageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindStyleImage(image: Image) {
        // The fraction is scaled to imageAlpha's 0..255 range and truncated, so 0.5 gives 127;
        // values outside 0..1 are not clamped here.
        binding.image.imageAlpha = (255 * image.alpha).toInt()
        binding.root.context.let { context ->
            Glide.with(context)
                .`as`(Drawable::class.java)
                .load(
                    if (image.path.isNullOrBlank()) {
                        image.resId
                    } else {
                        image.path
                    }
                )
                .j()
                .e()
                .d(wc.b)
                .n(vi.b, true)
                .into(binding.image)
        }
    }
}
