/*
 * Runs a fixed series of on-device AI inference tests inside an Android foreground service and
 * feeds their progress and results to the UI. An ACTION_BENCH_START intent starts a
 * BenchmarkThread, which calls executeBenchmark to run each enabled test in turn. Each test opens
 * its activity, initializes an engine chosen from the string RunTypeUtil.detectPlatform returns,
 * waits for its INITIALIZED intent, then feeds frames to the engine and gathers timings and
 * outputs in a TestResult for ResultEvaluator. The per-test STOP intents clear running flags that
 * the loops poll, and ACTION_BENCH_STOP sets forceStop, which ends every wait loop and makes
 * checkForceStop end the series. The UI observes the companion's LiveData objects, which the
 * benchmark thread, engine callbacks and four single-thread executors post to; errorCode and
 * interruptedFlags collect outcomes for the final report.
 */
package com.example.aibenchmark.service

import app.core.BenchmarkSettings.INSTANCE as BenchmarkSettings
import app.core.BitmapTransform.INSTANCE as BitmapUtil
import app.core.DecodeCallback
import app.core.DisplayUtil
import app.core.Event
import app.core.ForegroundServiceHelper
import app.core.InferenceEngine
import app.core.Logger
import app.core.AsyncInferenceRunner
import app.core.ObjectDetectionData
import app.core.FileUtils
import app.core.AiManager.INSTANCE as ResourcePaths
import app.core.AITestUtil.INSTANCE as ResultEvaluator
import app.core.TensorConverter.INSTANCE as TensorConverter
import app.core.AsyncVideoDecoder as VideoFrameDecoder
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.example.ai.InputData
import com.example.ai.entity.FramesVerify
import com.example.ai.entity.Image
import com.example.ai.entity.ObjectLabel
import com.example.ai.entity.ObjectVerify
import com.example.ai.entity.TestResult
import com.example.ai.entity.UpdateBitmap
import com.example.ai.entity.UpdateImage
import com.example.ai.entity.UpdateObject
import com.example.ai.jni.AIJni.INSTANCE as AIJni
import com.example.ai.tflite.TfLiteClassifier
import com.example.ai.util.RunTypeUtil
import com.example.aibenchmark.ui.activity.EnhancedSuperResolutionActivity
import com.example.aibenchmark.ui.activity.ImageClassificationActivity
import com.example.aibenchmark.ui.activity.NormalMainActivity
import com.example.aibenchmark.ui.activity.ObjectDetectionActivity
import com.example.aibenchmark.ui.activity.StyleTransferActivity
import com.example.aibenchmark.ui.activity.SuperResolutionActivity
import com.example.aibenchmark.ui.logic.TestReportHelper
import com.example.aibenchmark.ui.model.viewmodel.EnhancedSuperResolutionViewModel
import com.example.aibenchmark.ui.model.viewmodel.ImageClassificationViewModel
import com.example.aibenchmark.ui.model.viewmodel.StyleTransferViewModel
import com.example.aibenchmark.ui.model.viewmodel.SuperResolutionViewModel
import com.module.commonutils.jni.CommonJni
import com.module.commonutils.notification.NotificationUtil
import com.module.theme.app.R
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * onBind returns null, so the service is driven only through started intents. Per-run state lives
 * in instance fields, while the thread handle, the running flag and the LiveData objects live in
 * the companion and outlast any one instance.
 */
class BenchmarkService : Service() {
    companion object {
        /**
         * NOTIFICATION_ID is reused by every startForeground call, so each call replaces the same
         * notification. REQUEST_CODE identifies the PendingIntent that the notification opens.
         */
        const val NOTIFICATION_ID = 546
        const val REQUEST_CODE = 819

        const val PACKAGE_NAME = "com.example.aibenchmark"

        /**
         * The INITIALIZED and STOP actions, plus BENCH_START and BENCH_STOP, arrive as intent
         * actions in onStartCommand. The START and FINISH actions and TEST_STOP and TEST_FINISHED
         * go out the other way, as Event payloads posted to stringLiveData.
         */
        const val ACTION_TEST_STOP = "{com.example.aibenchmark}.action.test.stop"
        const val ACTION_TEST_FINISHED = "{com.example.aibenchmark}.action.test.finished"

        const val ACTION_BENCH_START = "{com.example.aibenchmark}.action.bench.start"
        const val ACTION_BENCH_STOP = "{com.example.aibenchmark}.action.bench.stop"

        const val ACTION_IMAGE_CLASSIFICATION_INITIALIZED =
            "{com.example.aibenchmark}.action.bench.ImageClassification.initialized"
        const val ACTION_IMAGE_CLASSIFICATION_START =
            "{com.example.aibenchmark}.action.bench.ImageClassification.start"
        const val ACTION_IMAGE_CLASSIFICATION_STOP =
            "{com.example.aibenchmark}.action.bench.ImageClassification.stop"
        const val ACTION_IMAGE_CLASSIFICATION_FINISH =
            "{com.example.aibenchmark}.action.bench.ImageClassification.finish"

        const val ACTION_OBJECT_DETECTION_INITIALIZED =
            "{com.example.aibenchmark}.action.bench.ObjectDetection.initialized"
        const val ACTION_OBJECT_DETECTION_START = "{com.example.aibenchmark}.action.bench.ObjectDetection.start"
        const val ACTION_OBJECT_DETECTION_STOP = "{com.example.aibenchmark}.action.bench.ObjectDetection.stop"
        const val ACTION_OBJECT_DETECTION_FINISH = "{com.example.aibenchmark}.action.bench.ObjectDetection.finish"

        const val ACTION_SUPER_RESOLUTION_INITIALIZED =
            "{com.example.aibenchmark}.action.bench.SuperResolution.initialized"
        const val ACTION_SUPER_RESOLUTION_START = "{com.example.aibenchmark}.action.bench.SuperResolution.start"
        const val ACTION_SUPER_RESOLUTION_STOP = "{com.example.aibenchmark}.action.bench.SuperResolution.stop"
        const val ACTION_SUPER_RESOLUTION_FINISH = "{com.example.aibenchmark}.action.bench.SuperResolution.finish"

        const val ACTION_ENHANCED_SUPER_RESOLUTION_INITIALIZED =
            "{com.example.aibenchmark}.action.bench.EnhancedSuperResolution.initialized"
        const val ACTION_ENHANCED_SUPER_RESOLUTION_START =
            "{com.example.aibenchmark}.action.bench.EnhancedSuperResolution.start"
        const val ACTION_ENHANCED_SUPER_RESOLUTION_STOP =
            "{com.example.aibenchmark}.action.bench.EnhancedSuperResolution.stop"
        const val ACTION_ENHANCED_SUPER_RESOLUTION_FINISH =
            "{com.example.aibenchmark}.action.bench.EnhancedSuperResolution.finish"

        const val ACTION_STYLE_TRANSFER_INITIALIZED =
            "{com.example.aibenchmark}.action.bench.StyleTransfer.initialized"
        const val ACTION_STYLE_TRANSFER_START = "{com.example.aibenchmark}.action.bench.StyleTransfer.start"
        const val ACTION_STYLE_TRANSFER_STOP = "{com.example.aibenchmark}.action.bench.StyleTransfer.stop"
        const val ACTION_STYLE_TRANSFER_FINISH = "{com.example.aibenchmark}.action.bench.StyleTransfer.finish"

        /**
         * onStartCommand reads EXTRA_TEST_INTERRUPTED with a default of false, so a STOP intent
         * without the extra ends the test early, and the partial result is still evaluated.
         */
        const val EXTRA_TEST_INTERRUPTED = "extra_test_interrupted"
        const val EXTRA_TEST_SCORE = "extra_test_score"
        const val DEFAULT_WAIT_MS = 20
        const val COOL_DOWN_MS = 2000
        /**
         * The thread and the running flag live in the companion, so they outlast a single service
         * instance. A start is refused while a thread exists and running is true or it is still alive.
         */
        private var benchmarkThread: BenchmarkThread? = null
        /**
         * The running flag is written from onStartCommand on the main thread and from
         * shutdownAndStop and onDestroy. The flag alone does not block a new start: the isAlive
         * check in onStartCommand also refuses one while the old thread still runs.
         */
        @Volatile
        private var running = false
        // 图像分类完成帧数
        @Volatile
        private var classifyProgress = 0
        // 增强超分完成帧数
        @Volatile
        private var enhancedProgress = 0
        private val TAG: String = BenchmarkService::class.java.simpleName
        /**
         * An empty array used only as a monitor. recordClassification and recordDetection both
         * lock on it, so engine callbacks never append to a frames list at the same time. Because
         * it lives in the companion, one lock covers every service instance.
         */
        private val LOCK = ByteArray(0)

        /**
         * Each LiveData is created on first access. Kotlin's default lazy is synchronized, so the
         * benchmark thread and the main thread always get the same instance even when they ask at
         * the same moment.
         */
        private val stringLiveData: Lazy<MutableLiveData<Event<String>>> = lazy {
            MutableLiveData<Event<String>>()
        }

        /**
         * Carries the action-name strings. Values are posted from background threads, and
         * LiveData.postValue delivers only the latest value when several posts arrive before the
         * main thread dispatches. For that reason most posts here are followed by a wait.
         */
        fun getStringLiveData(): MutableLiveData<Event<String>> {
            return stringLiveData.value
        }

        private val progressLiveData: Lazy<MutableLiveData<Event<Int>>> = lazy {
            MutableLiveData<Event<Int>>()
        }

        /**
         * Receives two kinds of values: the 0 to 99 ramp that three tests post after engine init,
         * and the completion percentage that recordClassification and recordDetection compute from
         * engine callbacks.
         */
        fun getProgressLiveData(): MutableLiveData<Event<Int>> {
            return progressLiveData.value
        }

        private val imageLiveData: Lazy<MutableLiveData<Event<UpdateImage>>> = lazy {
            MutableLiveData<Event<UpdateImage>>()
        }

        /**
         * Fed only by postImageUpdate, one UpdateImage per classified image.
         */
        fun getImageLiveData(): MutableLiveData<Event<UpdateImage>> {
            return imageLiveData.value
        }

        private val objectLiveData: Lazy<MutableLiveData<Event<UpdateObject>>> = lazy {
            MutableLiveData<Event<UpdateObject>>()
        }

        /**
         * Fed only by postObjectUpdate, one UpdateObject per decoded video frame.
         */
        fun getObjectLiveData(): MutableLiveData<Event<UpdateObject>> {
            return objectLiveData.value
        }

        private val bitmapLiveData: Lazy<MutableLiveData<Event<UpdateBitmap>>> = lazy {
            MutableLiveData<Event<UpdateBitmap>>()
        }

        /**
         * Fed by scheduleFrameProgress during the enhanced super-resolution test and directly by
         * runSuperResolution. The first UpdateBitmap argument is 0 before a frame is processed and
         * 1 after.
         */
        fun getBitmapLiveData(): MutableLiveData<Event<UpdateBitmap>> {
            return bitmapLiveData.value
        }

        private val frameBitmapLiveData: Lazy<MutableLiveData<Event<UpdateBitmap>>> = lazy {
            MutableLiveData<Event<UpdateBitmap>>()
        }

        /**
         * Fed only by scheduleBitmapProgress during the style transfer test, using the same
         * 0-before and 1-after convention as bitmapLiveData.
         */
        fun getFrameBitmapLiveData(): MutableLiveData<Event<UpdateBitmap>> {
            return frameBitmapLiveData.value
        }

        /**
         * Reports the flag only. A thread that is still winding down after shutdownAndStop cleared
         * the flag is not reflected here.
         */
        fun isRunning(): Boolean {
            return running
        }

        /**
         * Clearing the flag from outside does not stop a live BenchmarkThread. Only requestStop
         * sets forceStop.
         */
        fun setRunning(value: Boolean) {
            running = value
        }

        /**
         * Builds an explicit intent for this service with the given action and hands it to
         * ForegroundServiceHelper.startServiceCompat. onStartCommand dispatches on the action.
         */
        fun sendAction(pContext: Context, pAction: String) {
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = pAction
            ForegroundServiceHelper.startServiceCompat(pContext, intent)
        }

        /**
         * Each of the five stop helpers sends its test's STOP action with the interrupted extra.
         * onStartCommand acts on it only while that test's running flag is true, so a stop sent
         * before the test starts or after it ends is ignored.
         */
        fun sendEnhancedStop(pContext: Context, interrupted: Boolean) {
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = ACTION_ENHANCED_SUPER_RESOLUTION_STOP
            intent.putExtra(EXTRA_TEST_INTERRUPTED, interrupted)
            ForegroundServiceHelper.startServiceCompat(pContext, intent)
        }

        /**
         * With interrupted true, the finished test skips evaluation and sets interruptedFlags[0].
         * With false, the classification loop just ends at its next running check, and
         * ResultEvaluator scores whatever frames were gathered.
         */
        fun sendImageClassificationStop(pContext: Context, interrupted: Boolean) {
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = ACTION_IMAGE_CLASSIFICATION_STOP
            intent.putExtra(EXTRA_TEST_INTERRUPTED, interrupted)
            ForegroundServiceHelper.startServiceCompat(pContext, intent)
        }

        fun sendObjectDetectionStop(pContext: Context, interrupted: Boolean) {
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = ACTION_OBJECT_DETECTION_STOP
            intent.putExtra(EXTRA_TEST_INTERRUPTED, interrupted)
            ForegroundServiceHelper.startServiceCompat(pContext, intent)
        }

        fun sendStyleTransferStop(pContext: Context, interrupted: Boolean) {
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = ACTION_STYLE_TRANSFER_STOP
            intent.putExtra(EXTRA_TEST_INTERRUPTED, interrupted)
            ForegroundServiceHelper.startServiceCompat(pContext, intent)
        }

        fun sendSuperResolutionStop(pContext: Context, interrupted: Boolean) {
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = ACTION_SUPER_RESOLUTION_STOP
            intent.putExtra(EXTRA_TEST_INTERRUPTED, interrupted)
            ForegroundServiceHelper.startServiceCompat(pContext, intent)
        }
    }

    private var notification: Notification? = null
    /**
     * Set through BenchmarkThread.requestStop on the main thread and read by the benchmark thread
     * in every wait loop and in checkForceStop. It is volatile so the benchmark thread sees the
     * change without locking, and executeBenchmark resets it at the start of each run.
     */
    @Volatile private var forceStop = false
    /**
     * Each INITIALIZED flag is set by its intent in onStartCommand. This class only ever sets them
     * to true, so in the same service instance a later run of that test does not wait for the
     * screen again.
     */
    @Volatile private var imageClassificationInitialized = false
    /**
     * Each test shares one pattern: its run method sets running to true and interrupted to false
     * before working, a STOP intent clears running and records interrupted, the loop leaves at its
     * next running check, and afterwards the method reads interrupted to choose between flagging
     * and evaluating.
     */
    private var imageClassificationRunning = false
    private var imageClassificationInterrupted = false
    private var objectDetectionRunning = false
    @Volatile private var objectDetectionInitialized = false
    private var objectDetectionInterrupted = false
    @Volatile private var superResolutionInitialized = false
    private var superResolutionRunning = false
    private var superResolutionInterrupted = false
    @Volatile private var enhancedInitialized = false
    private var enhancedRunning = false
    private var enhancedInterrupted = false
    @Volatile private var styleTransferInitialized = false
    private var styleTransferRunning = false
    private var styleTransferInterrupted = false
    private var score = 0.0
    /**
     * Records the first failed engine init of the series. Each test writes its own code (6, 7, 1,
     * 3 or 5) only while errorCode is still 0, so a later failure never overwrites an earlier one.
     */
    private var errorCode = 0
    // 1 at a position marks that test as interrupted
    private var interruptedFlags: Array<Int> = Array(5) { 0 }
    /**
     * Each executor runs its tasks one at a time in submission order on its own thread. A sleep
     * inside a task therefore delays later tasks on that executor, not the benchmark thread.
     * shutdownAndStop shuts all four down, and any later execute call then throws
     * RejectedExecutionException.
     */
    private val imageUpdateExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val objectUpdateExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val frameUpdateExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val bitmapUpdateExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The interrupted flags for the two tests reset here are also reset by their run methods
     * before use. The native side gets the absolute path of filesDir before any test calls it.
     */
    override fun onCreate() {
        super.onCreate()
        Logger.info(TAG, "onCreate")
        startForegroundNotification()
        CommonJni.initPaths(filesDir.absolutePath)
        imageClassificationInterrupted = false
        objectDetectionInterrupted = false
    }

    /**
     * A notification tap opens NormalMainActivity with FLAG_ACTIVITY_SINGLE_TOP. FLAG_IMMUTABLE
     * sets the mutability that newer Android versions require for a PendingIntent.
     */
    private fun startForegroundNotification() {
        Logger.info(TAG, "startForeground begin")
        try {
            val intent = Intent()
            intent.setClass(this, NormalMainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            val activity = PendingIntent.getActivity(
                this, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val built = NotificationUtil.buildNotification(
                this,
                NotificationUtil.ChannelInfo.OBMEDOR_TEST,
                R.mipmap.d,
                R.mipmap.c,
                getString(com.example.aibenchmark.R.string.v),
                getString(R.string.j),
                activity,
                false
            )
            notification = built
            startForeground(NOTIFICATION_ID, built)
        } catch (th: Exception) {
            Logger.error(TAG, "startForeground ", th)
            // The service stops without the stopForegroundCompat step, since
            // shutdownAndStop(false) skips it.
            shutdownAndStop(false)
        }
        Logger.info(TAG, "startForeground end")
    }

    /**
     * Every intent, including a null one from a system restart, reposts the foreground
     * notification before dispatch. Each branch returns the default from super, and the early
     * returns in the STOP branches only skip the rest of the when block.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        if (intent != null) {
            try {
                Logger.info(TAG, intent.toString())
                val action: String? = intent.action
                if (action != null) {
                    when (action) {
                        ACTION_BENCH_START -> {
                            if (benchmarkThread != null && (running || benchmarkThread?.isAlive == true)) {
                                return super.onStartCommand(intent, flags, startId)
                            }
                            val thread = BenchmarkThread()
                            thread.start()
                            running = true
                            benchmarkThread = thread
                        }

                        ACTION_BENCH_STOP -> {
                            // requestStop writes forceStop on the service instance that created
                            // the thread, which, BenchmarkThread being an inner class, may be an
                            // earlier instance than this one. The thread keeps running until its
                            // next forceStop check, while this instance stops itself right away.
                            benchmarkThread?.requestStop()
                            this.shutdownAndStop(true)
                        }

                        ACTION_IMAGE_CLASSIFICATION_INITIALIZED -> {
                            this.imageClassificationInitialized = true
                        }

                        ACTION_IMAGE_CLASSIFICATION_STOP -> {
                            // The stop takes effect only while this test runs. Otherwise it falls
                            // through and is dropped, so its interrupted value is never stored.
                            if (this.imageClassificationRunning) {
                                this.imageClassificationInterrupted =
                                    intent.getBooleanExtra(EXTRA_TEST_INTERRUPTED, false)
                                this.imageClassificationRunning = false
                                return super.onStartCommand(intent, flags, startId)
                            }
                        }

                        ACTION_OBJECT_DETECTION_INITIALIZED -> {
                            this.objectDetectionInitialized = true
                        }

                        ACTION_OBJECT_DETECTION_STOP -> {
                            if (this.objectDetectionRunning) {
                                this.objectDetectionInterrupted = intent.getBooleanExtra(EXTRA_TEST_INTERRUPTED, false)
                                this.objectDetectionRunning = false
                                return super.onStartCommand(intent, flags, startId)
                            }
                        }

                        ACTION_SUPER_RESOLUTION_INITIALIZED -> {
                            this.superResolutionInitialized = true
                        }

                        ACTION_SUPER_RESOLUTION_STOP -> {
                            if (this.superResolutionRunning) {
                                this.superResolutionInterrupted = intent.getBooleanExtra(EXTRA_TEST_INTERRUPTED, false)
                                this.superResolutionRunning = false
                                return super.onStartCommand(intent, flags, startId)
                            }
                        }

                        ACTION_ENHANCED_SUPER_RESOLUTION_INITIALIZED -> {
                            this.enhancedInitialized = true
                        }

                        ACTION_ENHANCED_SUPER_RESOLUTION_STOP -> {
                            if (this.enhancedRunning) {
                                this.enhancedInterrupted = intent.getBooleanExtra(EXTRA_TEST_INTERRUPTED, false)
                                this.enhancedRunning = false
                                return super.onStartCommand(intent, flags, startId)
                            }
                        }

                        ACTION_STYLE_TRANSFER_INITIALIZED -> {
                            this.styleTransferInitialized = true
                        }

                        ACTION_STYLE_TRANSFER_STOP -> {
                            if (this.styleTransferRunning) {
                                this.styleTransferInterrupted = intent.getBooleanExtra(EXTRA_TEST_INTERRUPTED, false)
                                this.styleTransferRunning = false
                                return super.onStartCommand(intent, flags, startId)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception while handling an action, for example from the BENCH_START branch,
                // stops the whole service.
                this.shutdownAndStop(true)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Clears only the static flag. An existing BenchmarkThread is not stopped or signalled
        // here, and its forceStop is left as is.
        running = false
        Logger.info(TAG, "onDestroy")
        super.onDestroy()
    }

    /**
     * ExecutorService.shutdown lets already queued UI updates finish but refuses new ones. A run
     * method that schedules after this point gets RejectedExecutionException, which that method's
     * own catch block handles.
     */
    fun shutdownAndStop(removeForeground: Boolean) {
        running = false
        imageUpdateExecutor.shutdown()
        objectUpdateExecutor.shutdown()
        frameUpdateExecutor.shutdown()
        bitmapUpdateExecutor.shutdown()
        if (removeForeground) {
            ForegroundServiceHelper.stopForegroundCompat(this)
        }
        Logger.info(TAG, "stopService")
        stopSelf()
    }

    /**
     * Called at the end of each run method. true means the series may go on. false means a stop
     * was requested, and this call has already posted ACTION_TEST_STOP and stopped the service
     * with reason 1, so executeBenchmark only needs to return.
     */
    fun checkForceStop(): Boolean {
        if (forceStop) {
            Logger.debug("force stop2")
            finishTest(true, 1)
            return false
        }
        return true
    }

    /**
     * With waitCool true it sleeps for waitForCool's 2 seconds before returning true. A disabled
     * ability returns false at once, without any wait.
     */
    fun isAbilityEnabled(id: Int, waitCool: Boolean): Boolean {
        if (BenchmarkSettings.isAbilityEnabled(id)) {
            if (waitCool) {
                waitForCool()
            }
            return true
        }
        return false
    }

    /**
     * Runs on the engine's callback thread once per result, receives each frame's class scores,
     * and returns the completion percentage, which the caller stores in its progress variable.
     * Everything runs under LOCK, so concurrent callbacks append to result's frame list one at a
     * time.
     */
    private fun recordClassification(
        result: TestResult,
        images: ArrayList<Image>?,
        labels: ArrayList<ObjectLabel>?,
        verifyLabels: ArrayList<ObjectLabel>?,
        framesSize: Int, errorCount: Int, code: Int, type: Int, index: Int,
        values: FloatArray,
        dataSize: Int
    ): Int {
        Logger.info(
            TAG,
            "runImageClassification async onCallback -> code : " + code + "  index : " + index + " framesSize : " +
                (result.readFrames()?.size ?: 0) + " dataSize: " + dataSize
        )
        val progress = synchronized(LOCK) {
            val framesVerify = FramesVerify()
            // Only types 10, 20 and 30 add a frame record. Any other type still recomputes and
            // posts the percentage from the frames already stored.
            if (type == 10 || type == 20 || type == 30) {
                var expectIndex = -1
                if (dataSize > 0) {
                    // One ObjectVerify is added per score. For example, with dataSize 3 and values
                    // [0.1, 0.7, 0.2], it adds entries for labels 0, 1 and 2 with those scores;
                    // all three carry the same verify index, found by matching the image name at
                    // position index.
                    for (i in 0 until dataSize) {
                        val objects = framesVerify.getObjects()
                        if (objects != null) {
                            val name = labels?.get(i)?.getName() ?: ""
                            val value = values[i]
                            val labelIndex = labels?.get(i)?.getIndex() ?: -1
                            // Evaluates to -1 when verifyLabels is null or no label's name equals
                            // the image's name.
                            val verifyIndex = verifyLabels?.firstOrNull {
                                it.getName() == images?.get(index)?.name
                            }?.getIndex() ?: -1
                            objects.add(ObjectVerify(index, i, name, value, null, labelIndex, verifyIndex))
                        }
                    }
                } else {
                    // Without scores, one placeholder is added with empty name, score 0 and label
                    // index -1, so the frame still counts toward progress and keeps the expected
                    // index for evaluation.
                    val objects = framesVerify.getObjects()
                    if (objects != null) {
                        if (verifyLabels != null) {
                            val label = verifyLabels.firstOrNull {
                                it.getName() == images?.get(index)?.name
                            }
                            if (label != null) {
                                expectIndex = label.getIndex()
                            }
                        }
                        objects.add(ObjectVerify(index, 0, "", 0.0f, null, -1, expectIndex))
                    }
                }
                // If the TestResult has no frame list, nothing is stored, and the percentage below
                // stays where it was.
                val readFrames = result.readFrames()
                if (readFrames != null) {
                    framesVerify.setIndex(index)
                    framesVerify.setLabel("")
                    framesVerify.setCode(code)
                    // keep the three best results of the frame
                    val top = framesVerify.getObjects()?.let { objects ->
                        if (objects.size > 1) {
                            objects.sortWith(compareByDescending<ObjectVerify> { it.getScore() })
                        }
                        objects.take(3)
                    } ?: framesVerify.getObjects()
                    if (top != null) {
                        // take always builds a new list, so clearing the original list and
                        // refilling it from top keeps the three highest scores. In the example
                        // above, the three entries end up ordered 0.7, 0.2, 0.1.
                        framesVerify.getObjects()?.clear()
                        framesVerify.getObjects()?.addAll(top)
                    }
                    readFrames.add(framesVerify)
                }
            }
            val size = result.readFrames()?.size ?: 0
            // Counts stored frames against frames expected minus errors. With 25 stored,
            // framesSize 100 and errorCount 0, the percentage is 25. When framesSize equals
            // errorCount, the float division gives infinity and toInt turns it into Int.MAX_VALUE.
            val percent = (size.toFloat() / (framesSize - errorCount) * 100).toInt()
            getProgressLiveData().postValue(Event(percent))
            percent
        }
        return progress
    }

    /**
     * The detection counterpart of recordClassification. It is called from the engine callback
     * thread under the same LOCK and returns the same kind of percentage, but it parses bounding
     * boxes and keeps up to ten confident ones instead of three scores.
     */
    private fun recordDetection(
        result: TestResult,
        labels: ArrayList<ObjectLabel>?,
        framesSize: Int, errorCount: Int, code: Int, type: Int, index: Int,
        values: FloatArray,
        dataSize: Int
    ): Int {
        Logger.info(
            TAG,
            "runObjectDetection async onCallback -> code : " + code + "  index : " + index + "  framesSize : " +
                (result.readFrames()?.size ?: 0) + " dataSize: " + dataSize
        )
        val progress = synchronized(LOCK) {
            val framesVerify = FramesVerify()
            if (dataSize > 0) {
                // With data present, only types 11, 21 and 31 are parsed as boxes. Any other type
                // gets a single empty placeholder.
                if (type != 11 && type != 21 && type != 31) {
                    framesVerify.getObjects()?.add(ObjectVerify(index, 0, "", 0.0f, RectF()))
                } else {
                    // every detection takes 7 values: _, label, score, left, top, right, bottom
                    for (i in 0 until dataSize step 7) {
                        var labelId = values[i + 1].toInt()
                        // An id outside 0..89 is replaced with 0. For example, -1 or 95 both
                        // become 0, so labels.get never receives an index from that range.
                        if (labelId < 0 || labelId >= 90) {
                            labelId = 0
                        }
                        val objects = framesVerify.getObjects()
                        if (objects != null) {
                            val name = labels?.get(labelId)?.getName()
                            val value = values[i + 2]
                            // For the detection starting at i = 7, the box is values[10],
                            // values[11], values[12], values[13], read as left, top, right and
                            // bottom.
                            val rect = RectF(values[i + 3], values[i + 4], values[i + 5], values[i + 6])
                            objects.add(ObjectVerify(index, labelId, name, value, rect))
                        }
                    }
                }
            } else {
                // The placeholder scores 0, so the filter below removes it, and a frame with no
                // data is stored with an empty object list.
                framesVerify.getObjects()?.add(ObjectVerify(index, 0, "", 0.0f, RectF()))
            }
            val readFrames = result.readFrames()
            if (readFrames != null) {
                framesVerify.setIndex(index)
                framesVerify.setLabel("")
                framesVerify.setCode(code)
                // keep at most ten results with a score above 0.5
                val top = framesVerify.getObjects()?.let { objects ->
                    if (objects.size > 1) {
                        objects.sortWith(compareByDescending<ObjectVerify> { it.getScore() })
                    }
                    // Only scores strictly above 0.5 stay. For scores 0.9, 0.6, 0.5 and 0.3, only
                    // 0.9 and 0.6 remain.
                    objects.filter { it.getScore() > 0.5 }.take(10)
                } ?: framesVerify.getObjects()
                if (top != null) {
                    framesVerify.getObjects()?.clear()
                    framesVerify.getObjects()?.addAll(top)
                }
                readFrames.add(framesVerify)
            }
            val size = result.readFrames()?.size ?: 0
            val percent = (size.toFloat() / (framesSize - errorCount) * 100).toInt()
            getProgressLiveData().postValue(Event(percent))
            percent
        }
        return progress
    }

    /**
     * Runs on the BenchmarkThread. It resets forceStop and the native score, loads settings, runs
     * the enabled tests, then reports and ends the service. Each test method blocks until its test
     * ends.
     */
    private fun executeBenchmark() {
        forceStop = false
        BenchmarkSettings.loadSettings(this, true)
        CommonJni.resetScore()
        TestReportHelper.saveStartTemp(this)
        // Order: enhanced super resolution (ability 6), style transfer (7), image classification
        // (1 and 2), object detection (3 and 4). Because && and || short-circuit, a disabled test
        // is skipped, and a test returning false, meaning checkForceStop has already stopped the
        // service, ends the series before saving or reporting.
        if (this.isAbilityEnabled(6, false) && !this.runEnhancedSuperResolution() ||
            this.isAbilityEnabled(7, false) && !this.runStyleTransfer() ||
            this.isAbilityEnabled(1, false) && this.isAbilityEnabled(2, false) && !this.runImageClassification() ||
            this.isAbilityEnabled(3, false) && this.isAbilityEnabled(4, false) && !this.runObjectDetection()
        ) {
            return
        }
        TestReportHelper.saveFinishTemp(this)
        // Must run before sendData: it turns interruptedFlags into placeholder evaluations or a
        // model reset, then clears the flags.
        this.reportTestResults()
        var code = this.errorCode
        // When no init failed, a non-blank run-type blacklist turns the reported code into 255.
        // Any nonzero errorCode is sent unchanged.
        if (code == 0) {
            val blacklist = RunTypeUtil.getRunTypeBlacklist(this)
            if (blacklist != null && !blacklist.isBlank()) {
                code = 255
            } else {
                code = this.errorCode
            }
        }
        TestReportHelper.sendData(this, code)
        if (BenchmarkSettings.isDebugEnabled()) {
            BenchmarkSettings.saveResult(this)
        }
        // Reason 2 marks normal completion. finishTest posts ACTION_TEST_FINISHED and stops the
        // service.
        this.finishTest(false, 2)
    }

    /**
     * The task sleeps first, then posts, then counts. With total 10 and index 3 it posts
     * UpdateBitmap(0, 3, 30). total 0 posts the after-processing form (1, index, 0). Every task
     * adds one to enhancedProgress, whichever form it posts.
     */
    fun scheduleFrameProgress(index: Int, total: Int = 0, delay: Long = 300L) {
        this.frameUpdateExecutor.execute {
            if (delay > 0L) {
                waitMillis(delay)
            }
            if (total > 0) {
                getBitmapLiveData().postValue(Event(UpdateBitmap(0, index, index * 100 / total)))
            } else {
                getBitmapLiveData().postValue(Event(UpdateBitmap(1, index, 0)))
            }
            enhancedProgress++
        }
    }

    /**
     * Unlike scheduleFrameProgress, it posts first and sleeps afterwards, so the delay holds back
     * the next queued task rather than this one, and no counter is updated.
     */
    fun scheduleBitmapProgress(index: Int, total: Int = 0, delay: Long = 300L) {
        this.bitmapUpdateExecutor.execute {
            if (total > 0) {
                getFrameBitmapLiveData().postValue(Event(UpdateBitmap(0, index, index * 100 / total)))
            } else {
                getFrameBitmapLiveData().postValue(Event(UpdateBitmap(1, index, 0)))
            }
            if (delay > 0L) {
                waitMillis(delay)
            }
        }
    }

    /**
     * classifyProgress grows once per task after its post, so runImageClassification can wait
     * until every queued image update has been delivered.
     */
    fun postImageUpdate(image: Image, label: ObjectLabel, delay: Long = 45L) {
        this.imageUpdateExecutor.execute {
            if (delay > 0L) {
                waitMillis(delay)
            }
            getImageLiveData().postValue(Event(UpdateImage(image, label)))
            classifyProgress++
        }
    }

    /**
     * Every frame posts the same result instance together with the frame bitmap and scale. The
     * delay, when set, is spent on objectUpdateExecutor's thread before posting.
     */
    private fun postObjectUpdate(
        result: TestResult,
        index: Int,
        total: Int,
        bitmap: Bitmap,
        scale: Float,
        delay: Long = 0L
    ) {
        this.objectUpdateExecutor.execute {
            if (delay > 0L) {
                waitMillis(delay)
            }
            getObjectLiveData().postValue(Event(UpdateObject(index, total, bitmap, scale, result)))
        }
    }

    /**
     * Starts EnhancedSuperResolutionActivity, then works through listImages with the ESRGAN model:
     * the S_NPE platform uses AIJni synchronous calls and any other platform uses
     * TfLiteClassifier. Per image, it reads the prepared input bytes from the model-path file,
     * runs inference, and fills the view model's bitmap and preview caches that the activity
     * shows.
     */
    fun runEnhancedSuperResolution(): Boolean {
        val intent = EnhancedSuperResolutionActivity.newIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        var modelFile: RandomAccessFile? = null
        try {
            enhancedInterrupted = false
            enhancedRunning = true
            enhancedProgress = 0

            val model = InputData.Model.ESRGAN
            val inferencePlatform = RunTypeUtil.detectPlatform(this, model.getName())
            Logger.info(TAG, "runEnhancedSuperResolution prepare")
            val inputData = InputData(
                applicationContext,
                ResourcePaths.getAiDir(this),
                model.getName(),
                BenchmarkService::class.java.name
            )
            val listImages = EnhancedSuperResolutionViewModel.Companion.listImages(this, true)
            // modelFile keeps a handle so the finally block closes the file even when a later step
            // throws.
            val randomAccessFile = RandomAccessFile(ResourcePaths.getEsrganModelPath(this), "r").also { modelFile = it }
            val result = TestResult()
            val bufferSize = inputData.framesSize
            ResultEvaluator.fillInputData(this, inputData)
            val init = if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                AIJni.syncInit(inputData)
            } else {
                TfLiteClassifier.getInstance().initialize(this, inputData)
            }
            var step = 0
            // Posts 0 to 99 with 20 ms pauses, about 2 seconds in all, whatever init returned. The
            // actual init result is checked only afterwards.
            while (step < 100) {
                getProgressLiveData().postValue(Event(step))
                step++
                Logger.info(TAG, "runEnhancedSuperResolution init progress-> $step")
                waitMillis(20L)
            }
            Logger.info(TAG, "runEnhancedSuperResolution init-> $init")
            var errorCount = 0
            if (init == 0) {
                // This polls every 20 ms, with no time limit, until the screen sends the matching
                // INITIALIZED action or the run is stopped.
                while (!enhancedInitialized && !forceStop) {
                    waitMillis()
                }
                getStringLiveData().postValue(Event(ACTION_ENHANCED_SUPER_RESOLUTION_START))
                // One buffer is reused for every image's output. With width 50, height 50 and 3
                // channels, it holds 200 * 200 * 3 * 4 = 480000 bytes. ByteBuffer.allocate makes a
                // heap buffer, so array() returns the backing array the native call writes into.
                val allocateDirect = ByteBuffer.allocate(
                    inputData.width * 4 * inputData.height * 4 * inputData.channel * 4
                ).order(ByteOrder.nativeOrder())
                // return@release leaves this run block, skipping the remaining images and the
                // engine release calls at its end.
                run release@{
                    if (listImages != null) {
                        for ((index, image) in listImages.withIndex()) {
                            val decodeCenterSquare = BitmapUtil.decodeCenterSquare(
                                image.path!!,
                                inputData.width,
                                inputData.height
                            )
                            EnhancedSuperResolutionViewModel.Companion.getBitmapCache()[index] = decodeCenterSquare
                            val frameBytes =
                                inputData.width * inputData.height * inputData.channel * inputData.numBytesPerChannel
                            val inArray = ByteArray(frameBytes)
                            // Input frames lie back to back in the file. With 224x224 pixels, 3
                            // channels and 1 byte per channel, each frame is 150528 bytes, and
                            // frame 2 starts at offset 301056.
                            FileUtils.readBytesAt(randomAccessFile, index.toLong() * frameBytes, inArray)
                            // On S_NPE the progress task posts without delay while this thread
                            // sleeps 300 ms. On TfLite the 300 ms sleep runs inside the task, so
                            // inference starts at once.
                            if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                                scheduleFrameProgress(index, bufferSize, 0L)
                                waitMillis(300L)
                            } else {
                                scheduleFrameProgress(index, bufferSize)
                            }
                            val outBuffer: ByteBuffer
                            if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                                // asFloatBuffer starts at the buffer's current position, so the
                                // buffer is rewound before and after the native call to keep the
                                // float view aligned with the start of the output.
                                allocateDirect.rewind()
                                val syncRunAI = AIJni.syncRunAI(inArray, allocateDirect.array())
                                val framesVerify = FramesVerify()
                                framesVerify.setScore(1.0f)
                                framesVerify.setRunTime(syncRunAI)
                                // The value syncRunAI returns is stored as the frame's run time
                                // and added to the test total.
                                result.setRunTime(result.getRunTime() + framesVerify.getRunTime())
                                result.readFrames()?.add(framesVerify)
                                allocateDirect.rewind()
                                outBuffer = allocateDirect
                            } else {
                                outBuffer = TfLiteClassifier.getInstance()
                                    .processBuffers(index, inArray, ByteArray(0), result)
                            }
                            // Checked after inference, so a STOP intent that arrives mid-image
                            // still lets that image finish but skips its preview.
                            if (!enhancedRunning) {
                                return@release
                            }
                            // A zero-capacity buffer counts as a failed frame, and the input
                            // bitmap is shown in its place.
                            if (outBuffer.capacity() == 0) {
                                Logger.info(TAG, "runEnhancedSuperResolution run error: $index")
                                errorCount++
                                EnhancedSuperResolutionViewModel.Companion.getPreviewCache()[index] =
                                    decodeCenterSquare
                            } else {
                                EnhancedSuperResolutionViewModel.Companion.getPreviewCache()[index] =
                                    TensorConverter.floatBufferToBitmap(
                                        outBuffer.asFloatBuffer(),
                                        inputData.width,
                                        inputData.height,
                                        inputData.numBytesPerChannel
                                    )
                            }
                            // clear resets position and limit only. The next image overwrites the
                            // contents.
                            outBuffer.clear()
                            if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                                scheduleFrameProgress(index, 0, 0L)
                                waitMillis(200L)
                            } else {
                                scheduleFrameProgress(index)
                                // Each image schedules two tasks, each adding one to
                                // enhancedProgress, so this wait on the last image ends once the
                                // task count reaches the image count.
                                if (listImages.size - 1 == index) {
                                    while (enhancedProgress < listImages.size) {
                                        waitMillis()
                                    }
                                }
                            }
                        }
                    }
                    if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                        AIJni.syncRelease()
                    } else {
                        TfLiteClassifier.getInstance().release()
                    }
                }
            } else if (this.errorCode == 0) {
                this.errorCode = 6
            }
            // An interrupted run skips evaluation and sets interruptedFlags[3]. reportTestResults
            // reads those flags later.
            if (enhancedInterrupted) {
                Logger.info(TAG, "runEnhancedSuperResolution test interrupted")
                enhancedInterrupted = false
                this.interruptedFlags[3] = 1
            } else {
                ResultEvaluator.evaluateEnhancedSuperResolution(this, result, errorCount, false)
            }
            Logger.info(TAG, "runEnhancedSuperResolution end")
            getStringLiveData().postValue(Event(ACTION_ENHANCED_SUPER_RESOLUTION_FINISH))
            waitMillis()
            System.gc()
        } catch (e: Throwable) {
            Logger.error(TAG, "runEnhancedSuperResolution ", e)
        } finally {
            modelFile?.close()
        }
        // Reached after success, after a caught error, or after an early stop, so forceStop is
        // always checked before the next test.
        return this.checkForceStop()
    }

    /**
     * Classifies the images with Inception V3 in one of three ways. TfLite classifies each image
     * on this thread and shows it at once. The EDEN, S_NPE and MTK engines run the whole set
     * asynchronously, reporting each image through recordClassification, after which the stored
     * frames are replayed to the UI at a pace derived from their run times.
     */
    fun runImageClassification(): Boolean {
        var modelFile: RandomAccessFile? = null
        try {
            val intent = ImageClassificationActivity.newIntent(this)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            imageClassificationInterrupted = false
            imageClassificationRunning = true
            classifyProgress = 0
            Logger.info(TAG, "runImageClassification init")
            val model = InputData.Model.INCEPTION_V3
            val inferencePlatform = RunTypeUtil.detectPlatform(this, model.getName())
            // percentage reported by the asynchronous engine callback
            var progress = 0
            val inputData = InputData(
                applicationContext,
                ResourcePaths.getAiDir(this),
                model.getName(),
                BenchmarkService::class.java.name
            )
            val listImages = ImageClassificationViewModel.Companion.listImages(this, false, true)
            val labels = ImageClassificationViewModel.Companion.loadDefaultObjectLabels(this)
            val verifyLabels = ImageClassificationViewModel.Companion.loadCustomObjectLabels(this)
            val randomAccessFile = RandomAccessFile(ResourcePaths.getInceptionModelPath(this), "r").also { modelFile = it }
            val result = TestResult()
            val bufferSize = inputData.framesSize
            var errorCount = 0
            ResultEvaluator.fillInputData(this, inputData)
            var init: Int
            // Platform matching uses contains, so EDEN and S_NPE take AIJni, a string containing
            // MTK takes AsyncInferenceRunner, and anything else takes TfLiteClassifier.
            if (inferencePlatform.contains(InputData.Platform.EDEN.getName()) ||
                inferencePlatform.contains(InputData.Platform.S_NPE.getName())
            ) {
                init = 0
                var attempt = 0
                // At most two tries. If the first init returns -6, three device fields are cleared
                // and init is called again. If that also returns -6, the loop ends with init at
                // -6, and errorCode becomes 1 when still 0.
                while (attempt < 2) {
                    // The lambda captures errorCount as a variable, so each callback reads its
                    // current value, which stays 0 until the run call below returns and assigns
                    // it.
                    init = AIJni.asyncInit(inputData) { code: Int, type: Int, index: Int, values: FloatArray, dataSize: Int ->
                        progress = recordClassification(
                            result, listImages, labels, verifyLabels, bufferSize, errorCount,
                            code, type, index, values, dataSize
                        )
                    }
                    if (init != -6) {
                        break
                    }
                    // retry once without the device description
                    inputData.cpuHardware = ""
                    inputData.buildFingerprint = ""
                    inputData.gpuVersion = ""
                    Logger.info(TAG, "runImageClassification init try -> $init")
                    attempt++
                }
            } else if (inferencePlatform.contains(InputData.Platform.MTK.getName())) {
                init = AsyncInferenceRunner.getInstance().init(inputData) { code: Int, type: Int, index: Int, values: FloatArray, dataSize: Int ->
                    progress = recordClassification(
                        result, listImages, labels, verifyLabels, bufferSize, errorCount,
                        code, type, index, values, dataSize
                    )
                }
            } else {
                init = TfLiteClassifier.getInstance().initialize(this, inputData)
            }
            Logger.info(TAG, "runImageClassification init-> $init")
            if (init == 0) {
                Logger.info(TAG, "runImageClassification begin " + listImages?.size.toString())
                run done@{
                    if (inferencePlatform.contains(InputData.Platform.EDEN.getName()) ||
                        inferencePlatform.contains(InputData.Platform.S_NPE.getName())
                    ) {
                        // The run call's return value becomes errorCount, which the replay log
                        // below reports.
                        errorCount = AIJni.asyncRunAI().toInt()
                    } else if (inferencePlatform.contains(InputData.Platform.MTK.getName())) {
                        errorCount = AsyncInferenceRunner.getInstance().run().toInt()
                    } else {
                        // Only the TfLite path waits for the activity before inferring. The async
                        // paths wait later, before the replay.
                        while (!imageClassificationInitialized && !forceStop) {
                            waitMillis()
                        }
                        getStringLiveData().postValue(Event(ACTION_IMAGE_CLASSIFICATION_START))
                        // A null listImages throws here. The catch block then logs it, skips
                        // evaluation and the FINISH post, and still closes the file.
                        for ((index, image) in listImages!!.withIndex()) {
                            val frameBytes =
                                inputData.width * inputData.height * inputData.channel * inputData.numBytesPerChannel
                            val inArray = ByteArray(frameBytes)
                            FileUtils.readBytesAt(randomAccessFile, index.toLong() * frameBytes, inArray)
                            val classified = TfLiteClassifier.getInstance().classify(
                                index, image.name, inArray, labels, verifyLabels, result
                            )
                            // A negative classify result ends the test at once, leaving the done
                            // block before TfLiteClassifier.release.
                            if (classified <= -1) {
                                return@done
                            }
                            var labelId: Int
                            var failed: Int
                            // If classify stored no frame or object at this index, the lookup
                            // throws, and label 0 is shown instead.
                            try {
                                labelId = result.readFrames()?.get(index)?.getObjects()?.get(0)?.getLabelId() ?: -1
                                failed = 0
                            } catch (e: Exception) {
                                labelId = 0
                                failed = -1
                            }
                            if (failed < 0 && index > 0) {
                                // A failed lookup adds the current average per image to the total.
                                // For example, a total of 900 at index 3 becomes 1200.
                                result.setRunTime(result.getRunTime() + result.getRunTime() / index)
                            }
                            val label = labels?.get(labelId)?.copy()
                            val labelIndex = labels?.get(labelId)?.getIndex() ?: -1
                            val expectIndex = verifyLabels?.firstOrNull {
                                it.getName() == image.name
                            }?.getIndex() ?: -2
                            // When the predicted label's index differs from the expected one, -2
                            // if the image name has no verify label, the copy gets the last
                            // image-group index so the UI files the image in the final group.
                            if (labelIndex != expectIndex && label != null) {
                                label.setIndex(ImageClassificationViewModel.Companion.loadImageGroupsFormRes(this).size - 1)
                            }
                            if (label != null) {
                                if (!imageClassificationRunning) {
                                    return@done
                                }
                                postImageUpdate(image, label)
                                // On the last image this thread waits until postImageUpdate has
                                // delivered every image before releasing the engine.
                                if (listImages.size - 1 == index) {
                                    while (classifyProgress < listImages.size) {
                                        waitMillis()
                                    }
                                }
                            }
                        }
                    }
                    // The TfLite path releases its engine and leaves here. Only the async engines
                    // continue to the replay.
                    if (!inferencePlatform.contains(InputData.Platform.EDEN.getName()) &&
                        !inferencePlatform.contains(InputData.Platform.S_NPE.getName()) &&
                        !inferencePlatform.contains(InputData.Platform.MTK.getName())
                    ) {
                        TfLiteClassifier.getInstance().release()
                        return@done
                    }
                    val frames = result.readFrames()
                    if (frames != null) {
                        // Waits until the callbacks report 100 percent. Once the result holds a
                        // nonzero run time, it waits one more second and stops polling, even if
                        // progress is still below 100.
                        while (progress < 100) {
                            waitMillis(30L)
                            if (result.getRunTime() > 0L) {
                                Logger.info(TAG, "ImageClassification ui update waiting break")
                                waitMillis(1000L)
                                break
                            }
                        }
                        // Callbacks append frames in arrival order. Sorting by frame index puts
                        // frame i at position i to match listImages.
                        if (frames.size > 1) {
                            frames.sortWith(compareBy<FramesVerify> { it.getIndex() })
                        }
                        while (!imageClassificationInitialized && !forceStop) {
                            waitMillis()
                        }
                        getStringLiveData().postValue(Event(ACTION_IMAGE_CLASSIFICATION_START))
                        Logger.info(
                            TAG,
                            "ImageClassification ui update  start test::" + frames.size +
                                " framesSize:: " + bufferSize + " runErrorCount:: " + errorCount
                        )
                        for ((index, frame) in frames.withIndex()) {
                            // A negative frame code ends the replay and skips the engine release
                            // below.
                            if (frame.getCode() <= -1) {
                                return@done
                            }
                            val verifyIndex =
                                result.readFrames()?.get(index)?.getObjects()?.get(0)?.getVerifyIndex() ?: -1
                            if (verifyIndex < 0) {
                                // A frame with no valid verify index adds the average per frame to
                                // the total. For example, a total of 1000 over 50 frames becomes
                                // 1020.
                                result.setRunTime(result.getRunTime() + result.getRunTime() / frames.size)
                            }
                            val labelId = result.readFrames()?.get(index)?.getObjects()?.get(0)?.getLabelId() ?: -1
                            val label = labels?.get(labelId)?.copy()
                            val labelIndex = labels?.get(labelId)?.getIndex() ?: -1
                            val expectIndex = verifyLabels?.firstOrNull {
                                it.getName() == listImages?.get(index)?.name
                            }?.getIndex() ?: -2
                            if (labelIndex != expectIndex && label != null) {
                                label.setIndex(ImageClassificationViewModel.Companion.loadImageGroupsFormRes(this).size - 1)
                            }
                            if (label != null) {
                                if (!imageClassificationRunning) {
                                    return@done
                                }
                                Logger.info(
                                    TAG,
                                    "runtime:: " + result.getRunTime() + " ||  size: " + (result.readFrames()?.size ?: 1)
                                )
                                postImageUpdate(listImages!![index], label, 0L)
                                val runTime = result.getRunTime()
                                val size = result.readFrames()?.size ?: inputData.framesSize
                                // The pause is the average run time divided by 1000000, plus 60. A
                                // total of 500000000 over 50 frames gives 10 + 60 = 70 ms between
                                // images.
                                waitMillis(abs(runTime / size) / 1000000 + 60)
                            }
                        }
                    }
                    // Only an exact match with the MTK name releases AsyncInferenceRunner. Any
                    // other platform string reaching here releases through AIJni.
                    if (inferencePlatform == InputData.Platform.MTK.getName()) {
                        AsyncInferenceRunner.getInstance().release()
                    } else {
                        AIJni.asyncRelease()
                    }
                }
            } else if (this.errorCode == 0) {
                this.errorCode = 1
            }
            if (imageClassificationInterrupted) {
                Logger.info(TAG, "runImageClassification test interrupted")
                imageClassificationInterrupted = false
                this.interruptedFlags[0] = 1
            } else {
                ResultEvaluator.evaluateImageTest(this, result, false)
            }
            Logger.info(TAG, "runImageClassification end")
            getStringLiveData().postValue(Event(ACTION_IMAGE_CLASSIFICATION_FINISH))
            waitMillis()
            System.gc()
        } catch (e: Exception) {
            Logger.error(TAG, "runImageClassification ", e)
        } finally {
            modelFile?.close()
        }
        return this.checkForceStop()
    }

    /**
     * Runs MobileNet SSD over the video's frames. TfLite detects frame by frame inside the decoder
     * callback. The async engines run all frames first through recordDetection, then the video is
     * decoded again so each stored frame's boxes are shown in step with its picture.
     */
    fun runObjectDetection(): Boolean {
        val intent = ObjectDetectionActivity.newIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        var modelFile: RandomAccessFile? = null
        try {
            objectDetectionInterrupted = false
            objectDetectionRunning = true
            val model = InputData.Model.MOBILE_NET_SSD
            val inferencePlatform = RunTypeUtil.detectPlatform(this, model.getName())
            // percentage reported by the asynchronous engine callback
            var progress = 0
            Logger.info(TAG, "runObjectDetection prepare")
            val inputData = InputData(
                applicationContext,
                ResourcePaths.getAiDir(this),
                model.getName(),
                BenchmarkService::class.java.name
            )
            // The decoder is created before engine init and released directly here only when init
            // fails. Otherwise it is released from a decode callback's onFinish.
            val decoder = VideoFrameDecoder(Uri.parse(ResourcePaths.getVideoPath(this)), this)
            val labels = ObjectDetectionData.loadLabels(this)
            val screenHeight = DisplayUtil.getScreenHeight(this)
            val screenWidth = DisplayUtil.getScreenWidth(this)
            val randomAccessFile = RandomAccessFile(ResourcePaths.getMobileNetModelPath(this), "r").also { modelFile = it }
            val result = TestResult()
            val bufferSize = inputData.framesSize
            var errorCount = 0
            ResultEvaluator.fillInputData(this, inputData)
            Logger.info(TAG, "runObjectDetection init")
            val init = if (inferencePlatform.contains(InputData.Platform.EDEN.getName()) ||
                inferencePlatform.contains(InputData.Platform.S_NPE.getName())
            ) {
                AIJni.asyncInit(inputData) { code: Int, type: Int, index: Int, values: FloatArray, dataSize: Int ->
                    progress = recordDetection(
                        result, labels, bufferSize, errorCount, code, type, index, values, dataSize
                    )
                }
            } else if (inferencePlatform.contains(InputData.Platform.MTK.getName())) {
                // MTK calls the same recordDetection callback as the AIJni path.
                AsyncInferenceRunner.getInstance().init(inputData) { code: Int, type: Int, index: Int, values: FloatArray, dataSize: Int ->
                    progress = recordDetection(
                        result, labels, bufferSize, errorCount, code, type, index, values, dataSize
                    )
                }
            } else {
                TfLiteClassifier.getInstance().initialize(this, inputData)
            }
            Logger.info(TAG, "runObjectDetection init-> $init")
            if (init != 0) {
                decoder.release()
                if (this.errorCode == 0) {
                    this.errorCode = 3
                }
            } else {
                // Every platform waits here for the activity before running, unlike image
                // classification.
                while (!this.objectDetectionInitialized && !forceStop) {
                    waitMillis()
                }
                Logger.info(TAG, "runObjectDetection run")
                if (inferencePlatform.contains(InputData.Platform.EDEN.getName())) {
                    errorCount = AIJni.asyncRunAI().toInt()
                } else if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                    errorCount = AIJni.asyncRunAI().toInt()
                } else if (inferencePlatform.contains(InputData.Platform.MTK.getName())) {
                    errorCount = AsyncInferenceRunner.getInstance().run().toInt()
                } else {
                    getStringLiveData().postValue(Event(ACTION_OBJECT_DETECTION_START))
                    var finished = false
                    // Decoding goes through callbacks. This thread only sets up the callbacks,
                    // then polls finished.
                    decoder.startDecode(object : DecodeCallback {
                        override fun onFrame(index: Int, total: Int, frameBitmap: Bitmap) {
                            // A cleared running flag stops the decoder, but the current frame is
                            // still processed and posted.
                            if (!objectDetectionRunning) {
                                decoder.stop(true)
                                Logger.info(TAG, "runObjectDetection interrupted")
                            }
                            Logger.info(TAG, "runObjectDetection:DecodeFrame: $index")
                            val frameBytes =
                                inputData.width * inputData.height * inputData.channel * inputData.numBytesPerChannel
                            val inArray = ByteArray(frameBytes)
                            FileUtils.readBytesAt(randomAccessFile, index.toLong() * frameBytes, inArray)
                            // Scale fits the frame's short side to the matching screen side. A
                            // 1280x720 frame on a 1080-wide screen gives 1080 / 720 = 1.5.
                            val scale = if (frameBitmap.width > frameBitmap.height) {
                                screenWidth / frameBitmap.height
                            } else {
                                screenHeight / frameBitmap.width
                            }
                            // A result above -1 posts the frame and returns. Any other result
                            // stops decoding.
                            if (TfLiteClassifier.getInstance().detect(index, inArray, labels, result, scale) > -1) {
                                postObjectUpdate(result, index, total, frameBitmap, scale)
                                return
                            }
                            decoder.stop(true)
                        }

                        override fun onFinish() {
                            Logger.info(TAG, "runObjectDetection Decode Finish")
                            decoder.release()
                            finished = true
                        }

                        override fun onError(e: Throwable) {
                            Logger.error(TAG, "runObjectDetection Decode ", e)
                        }

                        override fun onTrackNotFound(filePath: String) {
                            Logger.info(TAG, "runObjectDetection Decode NotFoundTrack")
                        }
                    })
                    // Only onFinish sets finished. onError and onTrackNotFound only log, so this
                    // loop keeps polling until onFinish runs.
                    while (!finished) {
                        Thread.sleep(200L)
                    }
                }
                if (!inferencePlatform.contains(InputData.Platform.EDEN.getName()) &&
                    !inferencePlatform.contains(InputData.Platform.S_NPE.getName()) &&
                    !inferencePlatform.contains(InputData.Platform.MTK.getName())
                ) {
                    Logger.info(TAG, "runObjectDetection Release begin")
                    TfLiteClassifier.getInstance().release()
                    Logger.info(TAG, "runObjectDetection Release end")
                } else {
                    val frames = result.readFrames()
                    if (frames != null) {
                        // Same wait as in image classification: until progress reaches 100, or one
                        // second after a nonzero total run time appears.
                        while (progress < 100) {
                            waitMillis(30L)
                            if (result.getRunTime() > 0L) {
                                Logger.info(TAG, "runObjectDetection ui update waiting break")
                                waitMillis(1000L)
                                break
                            }
                        }
                        Logger.info(TAG, "runObjectDetection ui update waiting end")
                        getStringLiveData().postValue(Event(ACTION_OBJECT_DETECTION_START))
                        Logger.info(
                            TAG,
                            "runObjectDetection ui update  start::" + frames.size + "  " + bufferSize + " ::: " + errorCount
                        )
                        var finished = false
                        // A second pass over the video pairs each decoded frame with the stored
                        // detection result at the same index.
                        decoder.startDecode(object : DecodeCallback {
                            override fun onFrame(index: Int, total: Int, frameBitmap: Bitmap) {
                                if (!objectDetectionRunning) {
                                    decoder.stop(true)
                                    Logger.info(TAG, "runObjectDetection interrupted")
                                }
                                Logger.info(TAG, "runObjectDetection:DecodeFrame: $index")
                                val scale = if (frameBitmap.width > frameBitmap.height) {
                                    screenWidth / frameBitmap.height
                                } else {
                                    screenHeight / frameBitmap.width
                                }
                                // An index with no stored frame gets a new empty FramesVerify, so
                                // the replay continues.
                                val framesVerify = try {
                                    frames[index]
                                } catch (e: Throwable) {
                                    FramesVerify()
                                }
                                if (framesVerify.getCode() > -1) {
                                    val objects = framesVerify.getObjects()
                                    // a single empty box means nothing was detected in this frame
                                    val hasObjects = objects != null &&
                                        (objects.size != 1 || objects[0].getRect()?.isEmpty == false)
                                    // Frames with detections add the average per frame to their
                                    // own run time. The check is true when the list size is not
                                    // one, empty lists included, or when the single box is
                                    // non-empty.
                                    if (hasObjects) {
                                        framesVerify.setRunTime(
                                            framesVerify.getRunTime() + framesVerify.getRunTime() / frames.size
                                        )
                                    }
                                    Logger.info(
                                        TAG,
                                        "runtime:: " + result.getRunTime() + " ||  size: " +
                                            (result.readFrames()?.size ?: 1)
                                    )
                                    postObjectUpdate(result, index, total, frameBitmap, scale, 0L)
                                    val runTime = result.getRunTime()
                                    // Paced like the classification replay but without the extra
                                    // 60 ms. A total of 500000000 over 50 frames gives 10 ms.
                                    waitMillis(
                                        abs(runTime / (result.readFrames()?.size ?: inputData.framesSize)) / 1000000
                                    )
                                } else {
                                    decoder.stop(true)
                                }
                            }

                            override fun onFinish() {
                                Logger.info(TAG, "runObjectDetection Decode Finish")
                                decoder.release()
                                finished = true
                            }

                            override fun onError(e: Throwable) {
                                Logger.error(TAG, "runObjectDetection Decode ", e)
                            }

                            override fun onTrackNotFound(filePath: String) {
                                Logger.info(TAG, "runObjectDetection Decode NotFoundTrack")
                            }
                        })
                        while (!finished) {
                            waitMillis(200L)
                        }
                    }
                    Logger.info(TAG, "runObjectDetection Release begin")
                    if (inferencePlatform == InputData.Platform.MTK.getName()) {
                        AsyncInferenceRunner.getInstance().release()
                    } else {
                        AIJni.asyncRelease()
                    }
                    Logger.info(TAG, "runObjectDetection Release end")
                }
            }
            if (this.objectDetectionInterrupted) {
                Logger.info(TAG, "runObjectDetection test interrupted")
                this.objectDetectionInterrupted = false
                this.interruptedFlags[1] = 1
            } else {
                Logger.info(TAG, "runObjectDetection test evaluation")
                ResultEvaluator.evaluateVideoTest(this, result, ObjectDetectionData.loadVerifyData(this), false)
            }
            // A fixed 2 second pause runs before FINISH is posted and the frame cache is cleared.
            waitMillis(2000L)
            Logger.info(TAG, "runObjectDetection end")
            getStringLiveData().postValue(Event(ACTION_OBJECT_DETECTION_FINISH))
            // Every cached frame bitmap is recycled before the cache is cleared, and nothing may
            // use them afterwards.
            for (entry in ObjectDetectionData.getFrameCache().entries) {
                BitmapUtil.recycle(entry.value)
            }
            ObjectDetectionData.getFrameCache().clear()
            System.gc()
        } catch (e: Exception) {
            Logger.error(TAG, "runObjectDetection ", e)
        } finally {
            modelFile?.close()
        }
        Logger.info(TAG, "runObjectDetection C release")
        return this.checkForceStop()
    }

    /**
     * Runs each content image against every style image. The S_NPE platform uses AIJni's
     * multi-input call and any other platform uses TfLiteClassifier. Outputs go into the view
     * model's preview cache, and progress goes through scheduleBitmapProgress.
     */
    fun runStyleTransfer(): Boolean {
        val intent = StyleTransferActivity.newIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)

        var modelFile: RandomAccessFile? = null
        try {
            styleTransferInterrupted = false
            styleTransferRunning = true
            val model = InputData.Model.STYLE_TRANSFER
            val inferencePlatform = RunTypeUtil.detectPlatform(this, model.getName())
            Logger.info(TAG, "runStyleTransfer prepare")
            val inputData = InputData(
                applicationContext,
                ResourcePaths.getAiDir(this),
                model.getName(),
                BenchmarkService::class.java.name
            )
            val listImages = StyleTransferViewModel.Companion.loadImages(this, true)
            val loadStyleList = StyleTransferViewModel.Companion.getStyleImages(this)
            val randomAccessFile = RandomAccessFile(ResourcePaths.getStyleTransferModelPath(this), "r").also { modelFile = it }
            val result = TestResult()
            val bufferSize = inputData.framesSize
            ResultEvaluator.fillInputData(this, inputData)
            val init = if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                AIJni.syncInit(inputData)
            } else {
                TfLiteClassifier.getInstance().initialize(this, inputData)
            }
            var step = 0
            while (step < 100) {
                getProgressLiveData().postValue(Event(step))
                step++
                Logger.info(TAG, "runStyleTransfer init progress-> $step")
                waitMillis(20L)
            }
            Logger.info(TAG, "runStyleTransfer init-> $init")
            var errorCount = 0
            if (init == 0) {
                while (!styleTransferInitialized && !forceStop) {
                    waitMillis()
                }
                getStringLiveData().postValue(Event(ACTION_STYLE_TRANSFER_START))
                run release@{
                    if (listImages != null) {
                        for ((index, image) in listImages.withIndex()) {
                            val decodeCenterSquare = BitmapUtil.decodeCenterSquare(
                                image.path!!,
                                inputData.width,
                                inputData.height
                            )
                            StyleTransferViewModel.Companion.getBitmapCache()[index] = decodeCenterSquare
                            scheduleBitmapProgress(index, bufferSize)
                            val frameBytes =
                                inputData.width * inputData.height * inputData.channel * inputData.numBytesPerChannel
                            val bArr = ByteArray(frameBytes)
                            FileUtils.readBytesAt(randomAccessFile, index.toLong() * frameBytes, bArr)
                            // A new output buffer is allocated for each content image, with the
                            // same byte size as that image's input frame.
                            val allocateDirect = ByteBuffer.allocate(
                                inputData.width * inputData.height * inputData.channel * inputData.numBytesPerChannel
                            ).order(ByteOrder.nativeOrder())
                            for ((styleIndex, styleImage) in loadStyleList.withIndex()) {
                                val styleNumber = styleIndex + 1
                                val byteBuffer: ByteBuffer
                                if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                                    allocateDirect.rewind()
                                    // Inputs are the content frame and a copy of the style pixels,
                                    // so the native call never receives styleImage's own array.
                                    val inputs = arrayListOf(bArr, styleImage.pixels.copyOf())
                                    val syncRunAIForMultipleInputsOutputs =
                                        AIJni.syncRunAIForMultipleInputsOutputs(
                                            inputs,
                                            arrayListOf(allocateDirect.array())
                                        )
                                    inputs.clear()
                                    val framesVerify = FramesVerify()
                                    // The frame index multiplies the content index by the 1-based
                                    // style number. Content 2 with the third style gives 6.
                                    framesVerify.setIndex(index * styleNumber)
                                    framesVerify.setScore(1.0f)
                                    framesVerify.setRunTime(syncRunAIForMultipleInputsOutputs)
                                    result.setRunTime(result.getRunTime() + framesVerify.getRunTime())
                                    result.readFrames()?.add(framesVerify)
                                    allocateDirect.rewind()
                                    byteBuffer = allocateDirect
                                } else {
                                    byteBuffer = TfLiteClassifier.getInstance().processBuffers(
                                        index * styleNumber,
                                        bArr,
                                        styleImage.pixels.copyOf(),
                                        result
                                    )
                                }
                                if (!styleTransferRunning) {
                                    return@release
                                }
                                // A zero-capacity buffer is counted as an error, but its preview
                                // is still built below.
                                if (byteBuffer.capacity() == 0) {
                                    Logger.info(
                                        TAG,
                                        "runStyleTransfer run error: index = " + index + " indexStyle = " + styleIndex
                                    )
                                    errorCount++
                                }
                                if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                                    // The preview cache is keyed by style index, so each content
                                    // image overwrites the previous image's previews. toBitmap's
                                    // !! throws when it returns null, and the catch block ends the
                                    // test.
                                    StyleTransferViewModel.Companion.getPreviewCache()[styleIndex] =
                                        TensorConverter.floatBufferToBitmapUnitRange(
                                            byteBuffer.asFloatBuffer(),
                                            inputData.width,
                                            inputData.height
                                        )
                                } else {
                                    StyleTransferViewModel.Companion.getPreviewCache()[styleIndex] =
                                        TfLiteClassifier.getInstance().toBitmap(byteBuffer)!!
                                }
                                // The last style posts at once and this thread waits 700 ms.
                                // Earlier styles post, then hold their executor for 200 ms.
                                if (styleIndex == loadStyleList.size - 1) {
                                    this.scheduleBitmapProgress(styleIndex, 0, 0L)
                                    waitMillis(700L)
                                } else {
                                    this.scheduleBitmapProgress(styleIndex, 0, 200L)
                                }
                                allocateDirect.clear()
                            }
                            allocateDirect.clear()
                        }
                    }
                    if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                        AIJni.syncRelease()
                    } else {
                        TfLiteClassifier.getInstance().release()
                    }
                }
            } else if (this.errorCode == 0) {
                this.errorCode = 7
            }
            if (styleTransferInterrupted) {
                Logger.info(TAG, "runStyleTransfer test interrupted")
                styleTransferInterrupted = false
                this.interruptedFlags[4] = 1
            } else {
                ResultEvaluator.evaluateStyleTransfer(this, result, errorCount, false)
            }
            Logger.info(TAG, "runStyleTransfer end")
            getStringLiveData().postValue(Event(ACTION_STYLE_TRANSFER_FINISH))
            waitMillis()
            System.gc()
        } catch (th: Throwable) {
            Logger.error(TAG, "runStyleTransfer ", th)
        } finally {
            modelFile?.close()
        }

        return this.checkForceStop()
    }

    /**
     * Upscales the listed images with VDSR. Each image's pixels are converted by TensorConverter,
     * then run on EDEN or S_NPE through AIJni, on MTK through InferenceEngine, or on TfLite. No
     * model-path file is read here, and the loop posts progress to bitmapLiveData itself.
     */
    fun runSuperResolution(): Boolean {
        val intent = SuperResolutionActivity.newIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        try {
            superResolutionInterrupted = false
            superResolutionRunning = true
            val model = InputData.Model.VDSR
            val inferencePlatform = RunTypeUtil.detectPlatform(this, model.getName())
            Logger.info(TAG, "runSuperResolution prepare")
            val inputData = InputData(
                applicationContext,
                ResourcePaths.getAiDir(this),
                model.getName(),
                BenchmarkService::class.java.name
            )
            val listImages = SuperResolutionViewModel.Companion.listImages(this, true)
            val result = TestResult()
            val bufferSize = inputData.framesSize
            ResultEvaluator.fillInputData(this, inputData)
            // EDEN and S_NPE both use AIJni.syncInit. Only the other platforms check for MTK.
            val init = if (!inferencePlatform.contains(InputData.Platform.EDEN.getName())) {
                if (!inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                    if (inferencePlatform.contains(InputData.Platform.MTK.getName())) {
                        InferenceEngine.getInstance().loadModel(inputData)
                    } else {
                        TfLiteClassifier.getInstance().initialize(this, inputData)
                    }
                } else {
                    AIJni.syncInit(inputData)
                }
            } else {
                AIJni.syncInit(inputData)
            }
            var step = 0
            while (step < 100) {
                getProgressLiveData().postValue(Event(step))
                step++
                Logger.info(TAG, "runSuperResolution init progress-> $step")
                waitMillis(20L)
            }
            Logger.info(TAG, "runSuperResolution init-> $init")
            var errorCount = 0
            if (init == 0) {
                while (!superResolutionInitialized && !forceStop) {
                    waitMillis()
                }
                getStringLiveData().postValue(Event(ACTION_SUPER_RESOLUTION_START))
                val width = inputData.width
                val height = inputData.height
                // One pixel array is reused for every image: it takes the input pixels and is then
                // handed to yccToBitmapInPlace.
                val iArr = IntArray(width * height)
                // A heap buffer of width * height * channel * 4 bytes, reused for every image,
                // which the native calls write into through array().
                val allocateDirect = ByteBuffer.allocate(width * height * inputData.channel * 4)
                    .order(ByteOrder.nativeOrder())
                run release@{
                    if (listImages != null) {
                        for ((idx, image) in listImages.withIndex()) {
                            val decodeCenterSquare = BitmapUtil.decodeCenterSquare(
                                image.path!!,
                                inputData.width,
                                inputData.height
                            )
                            SuperResolutionViewModel.Companion.getBitmapCache()[idx] = decodeCenterSquare
                            // With idx 3 and bufferSize 10, both posts for this image carry 300 /
                            // 10 = 30, marked 0 before inference and 1 after.
                            val percent = idx * 100
                            getBitmapLiveData().postValue(Event(UpdateBitmap(0, idx, percent / bufferSize)))
                            waitMillis(300L)
                            decodeCenterSquare.getPixels(
                                iArr, 0, decodeCenterSquare.width, 0, 0,
                                inputData.width, inputData.height
                            )
                            val inputBuffer = TensorConverter.buildTfLiteBuffer(inputData, iArr)
                            var fArr: FloatArray?
                            if (inputBuffer != null) {
                                if (inferencePlatform.contains(InputData.Platform.EDEN.getName())) {
                                    allocateDirect.rewind()
                                    val syncRunAI = AIJni.syncRunAI(inputBuffer.array(), allocateDirect.array())
                                    val framesVerify = FramesVerify()
                                    framesVerify.setScore(1.0f)
                                    framesVerify.setRunTime(syncRunAI)
                                    result.setRunTime(result.getRunTime() + framesVerify.getRunTime())
                                    result.readFrames()?.add(framesVerify)
                                    val pixelCount = inputData.width * inputData.height
                                    fArr = FloatArray(pixelCount)
                                    for (i in 0 until pixelCount) {
                                        // EDEN output is read as raw floats from position 0, one
                                        // per pixel, advancing the buffer position with each read.
                                        fArr[i] = allocateDirect.getFloat()
                                    }
                                } else if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                                    allocateDirect.rewind()
                                    val syncRunAI = AIJni.syncRunAI(inputBuffer.array(), allocateDirect.array())
                                    val framesVerify = FramesVerify()
                                    framesVerify.setScore(1.0f)
                                    framesVerify.setRunTime(syncRunAI)
                                    result.setRunTime(result.getRunTime() + framesVerify.getRunTime())
                                    result.readFrames()?.add(framesVerify)
                                    val pixelCount = inputData.width * inputData.height
                                    fArr = FloatArray(pixelCount)
                                    for (i in 0 until pixelCount) {
                                        // S_NPE output is scaled by 255, truncated, and clamped to
                                        // 0..255. For example, 0.5 becomes 127, 1.2 becomes 255,
                                        // and -0.1 becomes 0.
                                        fArr[i] = min(
                                            max((allocateDirect.getFloat() * 255.0f).toInt().toFloat(), 0.0f),
                                            255.0f
                                        )
                                    }
                                } else if (inferencePlatform.contains(InputData.Platform.MTK.getName())) {
                                    fArr = InferenceEngine.getInstance().runInference(inputBuffer, result)
                                } else {
                                    fArr = TfLiteClassifier.getInstance().processToFloats(
                                        idx,
                                        inputBuffer.array(),
                                        result
                                    )
                                }
                                // A null engine result or a null input buffer becomes an empty
                                // array, which the checks below count as a failed image.
                                if (fArr == null) {
                                    fArr = FloatArray(0)
                                }
                            } else {
                                fArr = FloatArray(0)
                            }
                            if (!superResolutionRunning) {
                                return@release
                            }
                            if (fArr.isEmpty()) {
                                Logger.info(TAG, "runSuperResolution run error: $idx")
                                errorCount++
                            }
                            // A failed image shows its input bitmap. Otherwise the floats and the
                            // reused pixel array become the scaled bitmap.
                            SuperResolutionViewModel.Companion.getScaledBitmapCache()[idx] =
                                if (fArr.isEmpty()) decodeCenterSquare else TensorConverter.yccToBitmapInPlace(
                                    fArr,
                                    inputData.width,
                                    inputData.height,
                                    iArr
                                )
                            getBitmapLiveData().postValue(Event(UpdateBitmap(1, idx, percent / bufferSize)))
                            // Holds 500 ms after each image before starting the next.
                            waitMillis(500L)
                        }
                    }
                    // The engine is released by the same platform tests that chose it at init.
                    if (inferencePlatform.contains(InputData.Platform.EDEN.getName())) {
                        AIJni.syncRelease()
                    } else if (inferencePlatform.contains(InputData.Platform.S_NPE.getName())) {
                        AIJni.syncRelease()
                    } else if (inferencePlatform.contains(InputData.Platform.MTK.getName())) {
                        InferenceEngine.getInstance().release()
                    } else {
                        TfLiteClassifier.getInstance().release()
                    }
                }
            } else if (this.errorCode == 0) {
                this.errorCode = 5
            }
            if (superResolutionInterrupted) {
                Logger.info(TAG, "runSuperResolution test interrupted")
                superResolutionInterrupted = false
                this.interruptedFlags[2] = 1
            } else {
                ResultEvaluator.evaluateSuperResolution(this, result, errorCount, false)
            }
            Logger.info(TAG, "runSuperResolution end")
            getStringLiveData().postValue(Event(ACTION_SUPER_RESOLUTION_FINISH))
            waitMillis()
            System.gc()
        } catch (e: Throwable) {
            Logger.error(TAG, "runSuperResolution ", e)
        }
        return this.checkForceStop()
    }

    /**
     * The 500 ms wait runs on the calling thread before the post.
     */
    private fun broadcastAction(str: String) {
        waitMillis(500L)
        getStringLiveData().postValue(Event(str))
    }

    /**
     * reason only appears in the log. 1 comes from checkForceStop and 2 from executeBenchmark.
     * Both paths end in shutdownAndStop(true), which also removes the foreground notification.
     */
    fun finishTest(stopped: Boolean, reason: Int) {
        if (stopped) {
            Logger.info(TAG, "stop : $reason")
            this.broadcastAction(ACTION_TEST_STOP)
        } else {
            Logger.info(TAG, "finish : $reason")
            broadcastAction(ACTION_TEST_FINISHED)
        }
        System.gc()
        shutdownAndStop(true)
    }

    private fun waitForCool() {
        try {
            Thread.sleep(2000L)
        } catch (ex: Exception) {
            Logger.error(TAG, "waitForCool ", ex)
        }
    }

    /**
     * Thread.sleep clears the interrupt status when it throws, and the exception is only logged,
     * so interrupting the benchmark thread does not end any wait loop. forceStop is the only stop
     * signal these loops check.
     */
    private fun waitMillis(n: Long = 20L) {
        try {
            Thread.sleep(n)
        } catch (ex: Exception) {
            Logger.error(TAG, "waiting ", ex)
        }
    }

    /**
     * Counts interrupted tests first. When fewer than five were interrupted, each interrupted one,
     * except index 3, is evaluated again with an empty TestResult and the interrupted argument
     * true before the native score is updated. When all five were interrupted, the models' ready
     * state is reset instead.
     */
    private fun reportTestResults() {
        val interrupted = ArrayList<Int>()
        for (flag in this.interruptedFlags) {
            if (flag == 1) {
                interrupted.add(flag)
            }
        }
        // For example, flags [1, 0, 0, 1, 0] give a count of 2, so indexes 0 and 3 are handled:
        // index 0 gets an empty image evaluation and index 3 falls to the empty branch.
        if (interrupted.size < 5) {
            for ((index, flag) in this.interruptedFlags.withIndex()) {
                if (flag == 1) {
                    when (index) {
                        0 -> ResultEvaluator.evaluateImageTest(this, TestResult(), true)
                        1 -> ResultEvaluator.evaluateVideoTest(this, TestResult(), null, true)
                        2 -> ResultEvaluator.evaluateSuperResolution(this, TestResult(), 0, true)
                        4 -> ResultEvaluator.evaluateStyleTransfer(this, TestResult(), 0, true)
                        else -> {}
                    }
                }
            }
            CommonJni.updateScore(this)
        } else {
            ResourcePaths.resetModelReady(this)
        }
        // The flags are cleared so a later series in the same instance starts with no
        // interruptions.
        this.interruptedFlags = Array(5) { 0 }
    }

    /**
     * As an inner class, each thread holds the service instance that created it, so
     * executeBenchmark and requestStop act on that instance's fields.
     */
    inner class BenchmarkThread : Thread() {
        fun requestStop() {
            forceStop = true
        }

        override fun run() {
            executeBenchmark()
        }
    }
}
