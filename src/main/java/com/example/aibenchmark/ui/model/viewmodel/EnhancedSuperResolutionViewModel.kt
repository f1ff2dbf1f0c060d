/*
 * Lists the images in AiManager's ESRGAN image directory and keeps two static bitmap caches.
 * listImages sorts the directory entries by the integer before the first dot in each name. It
 * wraps each regular file in an Image and can queue Glide disk preloads on the main thread.
 * loadImageList runs that listing on the IO dispatcher and hands a non-null list to a listener.
 * The caches sit in the companion object, so every instance shares the same maps.
 */
package com.example.aibenchmark.ui.model.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AiManager.INSTANCE as AiManager
import app.core.ResultListener
import app.core.TagOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.ai.entity.Image
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnhancedSuperResolutionViewModel: ViewModel()
{
    companion object
    {
        val TAG =
            TagOwner::
            class.java.simpleName
        const val MODE_IDLE =
            0
        const val MODE_RUNNING =
            1
        const val GRID_SPAN =
            3
        const val PAGE_SIZE =
            20
        // Concurrent maps let frames be put and read from different threads without extra locking;
        // they are not cleared along with any ViewModel.
        val
                BITMAP_CACHE =
            ConcurrentHashMap<
                    Int,
                    Bitmap
                    >()
        val
                PREVIEW_CACHE =
            ConcurrentHashMap<
                    Int,
                    Bitmap
                    >()

        // Input frames by index, as the benchmark service fills them and the test screen shows them.
        fun getBitmapCache(): ConcurrentHashMap<Int, Bitmap> = BITMAP_CACHE

        // Enhanced frames by index.
        fun getPreviewCache(): ConcurrentHashMap<Int, Bitmap> = PREVIEW_CACHE

        fun listImages(
            context: Context,
            loadThumbnails: Boolean =
                false
        ): ArrayList<Image>?
        {
            // Returns null when listFiles does, as for a missing directory or an I/O error.
            return File(
                AiManager
                    .getEsrganImagesDir(context)
            )
                .listFiles()
                ?.let()
                {
                    list ->

                    // Files are named by number, sort them numerically
                    list.sortWith(
                        Comparator
                        {
                            a, b ->
                            (a.name.split(".")[0].toInt()
                                    -
                                    b.name.split(".")[0].toInt())
                        })

                    arrayListOf<Image>()
                        .apply()
                        {
                            list.forEach()
                            {
                                file ->

                                if (file.isFile)
                                {
                                    this.add(
                                        Image(
                                            file.name,
                                            file.absolutePath))

                                    if (loadThumbnails)
                                    {
                                        // Glide is started on the main looper; the preloads are
                                        // only queued, so the list returns before any thumbnail is
                                        // cached.
                                        Handler(
                                            Looper.getMainLooper()
                                        ).post()
                                        {
                                            Glide.with(context)
                                                .load(file.absolutePath)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .preload()
                                        }
                                    }
                                }
                            }
                        }
                }
        }
    }

    fun loadImageList(
        context: Context,
        listener: ResultListener<ArrayList<Image>>
    )
    {
        // Listing runs on IO with thumbnails off. The listener is called on the main thread
        // through viewModelScope and is never called if the ViewModel is cleared first. A null
        // listing becomes an empty list.
        viewModelScope.launch()
        {
            listener.onResult(
                withContext(
                    Dispatchers.IO
                )
                {
                    listImages(context)
                        ?: arrayListOf()
                }
            )
        }
    }
}
