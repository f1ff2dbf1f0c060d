/*
 * Binds one image row by loading the image's path with Glide into its image view, through the same
 * request chain the other image holders use.
 */
package com.example.aibenchmark.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.ai.entity.Image
import com.example.aibenchmark.databinding.ItemImageBinding
import unnamed.vi
import unnamed.wc

class ImageViewHolder(val binding: ItemImageBinding): RecyclerView.ViewHolder(binding.root) {

    fun bindImage(image: Image) {
        Glide.with(binding.root.context).load(image.path).j().e().d(wc.b).n(vi.b, true).into(binding.image)
    }
}
