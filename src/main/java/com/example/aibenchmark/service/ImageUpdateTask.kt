/*
 * Runnable that waits for delay through service.sleepFor, then posts the image and its label as an
 * Event on updateImageLiveData and raises the shared classifyProgress by one. A zero or negative
 * delay skips the wait.
 */
package com.example.aibenchmark.service

import app.core.Event
import com.example.ai.entity.Image
import com.example.ai.entity.ObjectLabel
import com.example.ai.entity.UpdateImage

class ImageUpdateTask(
    private val delay: Long,
    private val service: BenchmarkService,
    private val image: Image,
    private val label: ObjectLabel
) : Runnable {

    override fun run() {
        if (delay > 0) {
            service.sleepFor(delay)
        }
        BenchmarkService.updateImageLiveData.postValue(Event(UpdateImage(image, label)))
        BenchmarkService.classifyProgress += 1
    }

}
