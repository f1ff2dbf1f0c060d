/*
 * Runnable that shows one detected frame. After an optional delay, it scales the frame bitmap and
 * stores it in BitmapCache under its index. It then posts an UpdateObject event on
 * updateObjectLiveData. The event carries that frame's detected objects, with their rects mapped
 * onto the scaled bitmap, and a progress percentage.
 */
package com.example.aibenchmark.service

import app.core.BitmapCache
import app.core.BitmapTransform
import app.core.Event
import android.graphics.Bitmap
import android.graphics.RectF
import com.example.ai.entity.TestResult
import com.example.ai.entity.UpdateObject

class ObjectDetectionUpdateTask(
    private val delay: Long,
    private val service: BenchmarkService,
    private val index: Int,
    private val bitmap: Bitmap,
    private val scale: Float,
    private val result: TestResult,
    private val count: Int
) : Runnable {

    override fun run() {
        if (delay > 0) {
            service.sleepFor(delay)
        }
        val scaleBitmap = BitmapTransform.scale(bitmap, scale, scale)
        BitmapCache.bitmaps[index] = scaleBitmap
        // Progress uses integer division: index 3 of count 8 gives 37, and a count of 0 throws
        // ArithmeticException.
        BenchmarkService.updateObjectLiveData.postValue(Event(UpdateObject(index,
            result.frames?.get(index)?.objects?.map { it.copy() }?.let {
                // Rect edges are multiplied by bitmap size and scale with axes swapped, so top
                // feeds left: top 0.5 on a 200-wide bitmap at scale 2 gives left 200. A null rect
                // throws through the non-null assertion.
                ArrayList(it).also { objects ->
                    objects.forEach { visionObject ->
                        visionObject.rect = RectF(
                                visionObject.rect!!.top * bitmap.width * scale,
                                visionObject.rect!!.left * bitmap.height * scale,
                                visionObject.rect!!.bottom * bitmap.width * scale,
                                visionObject.rect!!.right * bitmap.height * scale
                            )
                    }
                }
            } ?: ArrayList(), index * 100 / count
        )))
    }
}
