/*
 * Lists the numbered images in the VDSR images directory and hands them to a caller, and drives a
 * test loop that puts a drawable into a source and target view. The companion holds the directory
 * listing and two bitmap maps that every instance shares. getImageList runs listImages on the IO
 * dispatcher and gives the result back through a ResultListener. startTest repeats its steps
 * inside viewModelScope, so both jobs are cancelled when the ViewModel is cleared.
 */
package com.example.aibenchmark.ui.model.viewmodel

import app.core.AiManager.INSTANCE as AiManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.core.ResourceHelper
import app.core.ResultListener
import app.core.TagOwner
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.example.ai.InputData
import com.example.ai.entity.Image
import com.example.aibenchmark.R
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuperResolutionViewModel : ViewModel() {

    companion object {

        const val SOURCE_MODE = 0
        const val TARGET_MODE = 1

        private val TAG = TagOwner::class.java.simpleName

        /**
         * Companion-level ConcurrentHashMaps live for the whole process and are shared by all
         * instances and threads, keyed by an Int.
         */
        private val bitmapCache = ConcurrentHashMap<Int, Bitmap>()
        private val scaledBitmapCache = ConcurrentHashMap<Int, Bitmap>()

        fun getTag() = TAG
        fun getBitmapCache() = bitmapCache
        fun getScaledBitmapCache() = scaledBitmapCache
        // The same caches under the names the test screen uses: the inputs and the upscaled outputs.
        fun getInputBitmaps() = bitmapCache
        fun getOutputBitmaps() = scaledBitmapCache

        fun listImages(
            context: Context,
            preload: Boolean = false
        ): ArrayList<Image>? {
            // listFiles returns null when the path is missing or not a directory, which makes the
            // function return null instead of an empty list.
            File(AiManager.getVdsrImagesDir(context)).listFiles()?.let { files ->

                // Files are named by index, so order them numerically
                files.sortWith { o1: File, o2: File ->
                    compareByIndex(
                        o1,
                        o2
                    )
                }

                val data = ArrayList<Image>()
                for (file in files) {
                    if (file.isFile) {
                        data.add(
                            Image(
                                file.getName(),
                                file.absolutePath
                            )
                        )
                        if (preload) {
                            // Glide requests are posted to the main looper, one per file, so the
                            // thumbnail preloads start after the listing and off the caller's
                            // thread.
                            Handler(Looper.getMainLooper()).post {
                                loadThumbnail(
                                    context,
                                    file
                                )
                            }
                        }
                    }
                }

                return data
            }

            return null
        }

        private fun compareByIndex(o1: File, o2: File): Int {
            // The text before the first dot must parse as an Int, or toInt throws
            // NumberFormatException; for "10.png" against "2.png" the result is 10 - 2 = 8, so
            // 2.png sorts first, where a plain name sort would put 10.png first.
            val o1Index = o1.name.split(".")[0].toInt()
            val o2Index = o2.name.split(".")[0].toInt()
            return o1Index - o2Index
        }

        /**
         * preload only warms Glide's caches and binds to no view; AUTOMATIC lets Glide pick what
         * to keep on disk.
         */
        private fun loadThumbnail(context: Context, file: File) {
            Glide.with(context)
                .load(file.absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .preload()
        }
    }

    fun getImageList(
        context: Context,
        listener: ResultListener<ArrayList<Image>>
    ) {

        viewModelScope.launch {
            // A null listing becomes an empty list, so the listener always gets a non-null value.
            val data = withContext(Dispatchers.IO) {
                listImages(context) ?: arrayListOf()
            }

            // viewModelScope runs on the main dispatcher, so the listener is called back on the
            // main thread.
            listener.onResult(data)
        }
    }

    fun startTest(
        context: Context,
        sourceImageView: ImageView?,
        targetImageView: ImageView?,
        predictCallback: ResultListener<Bitmap>
    ) {
        viewModelScope.launch {
            // Each of the 61 rounds loads the drawable into both views, with the target decoded at
            // 32 by 32, and then builds an InputData.
            repeat(61) {
                sourceImageView?.let {
                    Glide.with(context)
                        .load(ResourceHelper.resolve(R.drawable.o))
                        .into(it)
                }

                targetImageView?.let {
                    Glide.with(context)
                        .load(ResourceHelper.resolve(R.drawable.o))
                        .override(32, 32)
                        .into(it)
                }

                // The InputData for the VDSR model is built on the Default dispatcher so this work
                // stays off the main thread.
                withContext(Dispatchers.Default) {
                    InputData(
                        context,
                        AiManager.getAiDir(context),
                        InputData.Model.VDSR.getName()
                    )
                }
            }
        }
    }
}
