/*
 * Supplies images for a style-transfer screen: a companion object holds two process-wide bitmap
 * caches keyed by index, lists numbered image files from a directory, and turns three bundled
 * style bitmaps into model input bytes. getStyleImages runs each decoded drawable through toBytes,
 * which crops it to 256x256, reads its pixels and hands them to the tensor converter.
 * getSourceImageList builds the content list on the IO dispatcher, padding the directory files
 * with placeholder entries, and then passes it to the listener.
 */
package com.example.aibenchmark.ui.model.viewmodel

import app.core.AITestUtil.INSTANCE as AITestUtil
import app.core.AiManager.INSTANCE as AiManager
import app.core.BitmapTransform.INSTANCE as BitmapTransform
import app.core.ResultListener
import app.core.TensorConverter.INSTANCE as TensorConverter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.example.ai.InputData
import com.example.aibenchmark.R
import com.example.ai.entity.Image
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StyleTransferViewModel : ViewModel() {
    companion object {
        const val MODE_FIRST = 0
        const val MODE_SECOND = 1
        /**
         * Because it lives in the companion object, every ViewModel instance shares this map and
         * it outlives each of them; ConcurrentHashMap allows filling and reading from different
         * threads.
         */
        val sourceCache = ConcurrentHashMap<Int, Bitmap>()
        /**
         * Used by toBytes both as the crop size and as the width and height written into the model
         * input descriptor.
         */
        val targetSize = Size(256, 256)
        val resultCache = ConcurrentHashMap<Int, Bitmap>()

        // Content images by index: the benchmark service fills the cache and the test screen
        // shows each one as the next image to transfer.
        fun getBitmapCache() = sourceCache
        /**
         * Returns the same map as getBitmapCache, so a write through either name is seen through
         * both.
         */
        fun getTransferBitmaps() = sourceCache

        // Stylized results by style position.
        fun getPreviewCache() = resultCache
        /**
         * Returns the same map as getPreviewCache.
         */
        fun getDetailBitmaps() = resultCache

        // Orders files by the number before the first dot of their names
        private fun compareByNumber(a: File, b: File) =
            a.name.split(".")[0].toInt() - b.name.split(".")[0].toInt()

        /**
         * Preloads with DiskCacheStrategy.ALL so that later Glide loads of the same path can be
         * served from cache; loadImages calls it through a main-thread Handler.
         */
        private fun preloadImage(context: Context, file: File) {
            Glide.with(context).load(file.absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL).preload()
        }

        /**
         * Returns null when listFiles gives null, such as for a missing directory; subdirectories
         * are skipped, and each entry carries no bitmap.
         */
        fun loadImages(context: Context, preview: Boolean = false): ArrayList<Image>? {
            val files = File(AiManager.getStyleTransferImagesDir(context)).listFiles() ?: return null
            // Sorts numerically, so "9.jpg" comes before "10.jpg"; plain string order would put
            // "10" first.
            files.sortWith { f0: File, f1: File -> compareByNumber(f0, f1) }
            val images = ArrayList<Image>()
            for (file in files) {
                if (file.isFile) {
                    images.add(Image(file.name, file.absolutePath, null, 0.3f))
                    if (preview) {
                        // Each file is posted as its own main-looper message, so preloads start
                        // only after this method has returned on a background thread.
                        Handler(Looper.getMainLooper()).post { preloadImage(context, file) }
                    }
                }
            }

            return images
        }

        fun toBytes(context: Context, bitmap: Bitmap): ByteArray {
            val croppedBitmap = BitmapTransform.centerCropSquare(bitmap, targetSize.width, targetSize.height)
            val intValues = IntArray(croppedBitmap.width * croppedBitmap.height)
            // A stride equal to the width packs the rows back to back, so a 256x256 crop fills all
            // 65536 ints.
            croppedBitmap.getPixels(
                intValues,
                0,
                croppedBitmap.width,
                0,
                0,
                croppedBitmap.width,
                croppedBitmap.height
            )
            // Only intValues is needed from the crop, so it is released here; the uncropped bitmap
            // is still passed to the converter.
            BitmapTransform.recycle(croppedBitmap)
            val data = InputData(context, AiManager.getAiDir(context), InputData.Model.STYLE_TRANSFER.getName())
            data.width = targetSize.width
            data.height = targetSize.height
            AITestUtil.fillInputData(context, data)
            // A null result becomes a zero-capacity buffer, so the method then returns an empty
            // array.
            val input = TensorConverter.toModelBuffer(data, intValues, bitmap) ?: ByteBuffer.allocate(0)

            // Rewind sets the position to 0, so the copy takes every byte from the start up to the
            // limit.
            input.rewind()
            val bytesInput = ByteArray(input.remaining())
            input[bytesInput, 0, bytesInput.size]
            return bytesInput
        }

        /**
         * Decodes on the calling thread; each Image keeps both the full bitmap and its converted
         * bytes, in the order of the three drawables.
         */
        fun getStyleImages(context: Context): ArrayList<Image> {
            val images = ArrayList<Image>()
            val bitmapOne = BitmapFactory.decodeResource(context.resources, R.drawable.b)
            val bytesOne = toBytes(context, bitmapOne)
            images.add(Image("style_transfer_one", "" , bitmapOne, 1.0f, bytesOne))

            val bitmapTwo = BitmapFactory.decodeResource(context.resources, R.drawable.d)
            val bytesTwo = toBytes(context, bitmapTwo)
            images.add(Image("style_transfer_two", "" , bitmapTwo, 1.0f, bytesTwo))

            val bitmapThree = BitmapFactory.decodeResource(context.resources,R.drawable.c)
            val bytesThree = toBytes(context, bitmapThree)
            images.add(Image("style_transfer_three", "" , bitmapThree, 1.0f, bytesThree))
            return images
        }
    }

    fun getSourceImageList(context: Context, listener: ResultListener<ArrayList<Image>>) {
        // viewModelScope resumes on the main dispatcher, so the listener runs there; if the
        // ViewModel is cleared first, the listener is never called.
        viewModelScope.launch {
            val images = withContext(Dispatchers.IO) {
                val images = ArrayList<Image>()

                // A single decoded bitmap is shared by all ten placeholder entries.
                val cut = BitmapFactory.decodeResource(context.resources, com.example.aibenchmark.R.mipmap.n)
                for (i in 0 until 5) {
                    images.add(
                        Image("style_input$i", "", cut, 0.3f)
                    )
                }

                loadImages(context)?.let { images.addAll(it) }
                // With 3 files the list holds 8 entries, so this loop adds style_input8 through
                // style_input12, making 13 in total.
                var size = images.size
                val end = images.size + 5
                while (size < end) {
                    images.add(Image("style_input$size", "", cut, 0.3f))
                    ++size
                }
                images
            }

            listener.onResult(images)
        }
    }
}
