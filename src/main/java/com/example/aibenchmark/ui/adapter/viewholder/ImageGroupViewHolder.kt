/*
 * Binds one image group row. It sets the group name, loads the last and second-to-last images of
 * the group into the two preview views with Glide, and shows how many images the group holds.
 */
package com.example.aibenchmark.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.ai.entity.ImageGroup
import com.example.aibenchmark.databinding.ItemImageGroupBinding
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.gif.GifOptions

class ImageGroupViewHolder(val binding: ItemImageGroupBinding): RecyclerView.ViewHolder(binding.root) {

    fun bindGroup(imageGroup: ImageGroup) {
        binding.groupName.text = imageGroup.name
        // When images is null the previews and count are cleared, so a reused holder shows
        // nothing from its previous group.
        imageGroup.group?.let { images ->
            val firstImage = if (images.isEmpty()) null else images.last()
            // With three images the first preview gets images[2] and the second gets images[1];
            // with one image the second preview is loaded with a null path.
            val secondImage = if (images.isEmpty() || images.size <= 1) null else images[images.size - 2]

            binding.root.context.let { context ->
                Glide.with(context).load(firstImage?.path).centerCrop().dontAnimate().set(GifOptions.DISABLE_ANIMATION, true).format(DecodeFormat.PREFER_RGB_565).into(binding.firstImage)
                Glide.with(context).load(secondImage?.path).centerCrop().dontAnimate().set(GifOptions.DISABLE_ANIMATION, true).format(DecodeFormat.PREFER_RGB_565).into(binding.secondImage)
                binding.countText.text = images.size.toString()
            }
        } ?: run {
            Glide.with(binding.root.context).clear(binding.firstImage)
            Glide.with(binding.root.context).clear(binding.secondImage)
            binding.countText.text = ""
        }

    }
}
