/*
 * Relays one classification run's callbacks to BenchmarkService. onStart stamps the start time on
 * the shared TestResult. Each onCallback hands the frame data to handleClassificationResult and
 * stores the returned value in the caller's score ref. onStop stamps the finish time and derives
 * runTime. Because k is a Ref, k.element is read fresh on each callback, so changes the caller
 * makes between callbacks take effect.
 */
package com.example.aibenchmark.service

import app.core.Logger
import com.example.ai.entity.Image
import com.example.ai.entity.ObjectLabel
import com.example.ai.entity.TestResult
import com.example.ai.listener.IResultListener
import kotlin.jvm.internal.Ref

class ImageClassificationListener1(
    private val score: Ref.IntRef,
    private val service: BenchmarkService,
    private val result: TestResult,
    private val images: ArrayList<Image>,
    private val labels: ArrayList<ObjectLabel>,
    private val labels2: ArrayList<ObjectLabel>,
    private val labelsSize: Int,
    private val k: Ref.IntRef
) : IResultListener<TestResult> {

    override fun onStart() {
        result.startTime = System.nanoTime()
        Logger.log(BenchmarkService.TAG, "runImageClassification async onCallback start ->  startTime : ${result.startTime}")
    }

    override fun onCallback(
        ptr: Int,
        callbackIndex: Int,
        frameCount: Int,
        data: FloatArray,
        width: Int
    ) {
        score.element = service.handleClassificationResult(
            result,
            images,
            labels,
            labels2,
            labelsSize,
            k.element,
            ptr,
            callbackIndex,
            frameCount,
            data,
            width
        )
    }

    override fun onStop(time: Long) {
        result.finishTime = System.nanoTime()
        // This relies on onStart having set startTime; for example, start 1000 ns, finish 5000 ns
        // and time 500 give runTime 3500.
        result.runTime = result.finishTime - result.startTime - time
        Logger.log(
            BenchmarkService.TAG,
            "runImageClassification async onCallback finish -> finishTime : ${result.finishTime}  runTime : ${result.runTime}"
        )
    }
}
