/*
 * Exposes one process-wide ConcurrentHashMap, shared by every instance and visible to Java as a
 * static field.
 */
package com.example.aibenchmark.ui.model.viewmodel

import androidx.lifecycle.ViewModel
import app.core.ObjectDetectionData

import java.util.concurrent.ConcurrentHashMap

class ObjectDetectionViewModel : ViewModel() {

    companion object {
        @JvmField
        val detectionCache = ConcurrentHashMap<Any?, Any?>()

        /** The frames ObjectDetectionActivity shows, by frame index: the service's frame cache. */
        fun getBitmaps() = ObjectDetectionData.getFrameCache()
    }
}
