/*
 * Relays one object-detection run's callbacks to BenchmarkService. onStart stamps the start time
 * on the shared TestResult. Each onCallback hands the frame data to handleDetectionResult and
 * stores its return in the caller's count ref. onStop stamps the finish time and derives runTime.
 * Because k.element is read on each callback, the caller's changes to k between callbacks take
 * effect.
 */
package com.example.aibenchmark.service

import app.core.Logger
import com.example.ai.entity.ObjectLabel
import com.example.ai.entity.TestResult
import com.example.ai.listener.IResultListener
import kotlin.jvm.internal.Ref

class ObjectDetectionListener1(
    private val count: Ref.IntRef,
    private val service: BenchmarkService,
    private val result: TestResult,
    private val labels: ArrayList<ObjectLabel>,
    private val labelsSize: Int,
    private val k: Ref.IntRef
) : IResultListener<TestResult> {

    override fun onStart() {
        result.startTime = System.nanoTime()
        Logger.log(BenchmarkService.TAG, "runObjectDetection async onCallback start ->  startTime : ${result.startTime}")
    }

    override fun onCallback(
        ptr: Int,
        callbackIndex: Int,
        frameCount: Int,
        data: FloatArray,
        width: Int
    ) {
        count.element = service.handleDetectionResult(
            result,
            labels,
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
        // startTime must come from onStart; for example, start 1000 ns, finish 4000 ns and time
        // 200 give runTime 2800.
        result.runTime = result.finishTime - result.startTime - time
        Logger.log(
            BenchmarkService.TAG,
            "runObjectDetection async onCallback finish -> finishTime : ${result.finishTime}  runTime : ${result.runTime}"
        )
    }
}
