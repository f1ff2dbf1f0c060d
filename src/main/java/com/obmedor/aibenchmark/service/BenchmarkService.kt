/*
 * Runs an on-device AI benchmark as a foreground service. Image classification runs first, then
 * object detection, both on a background thread. A START command spawns BenchmarkTask, whose
 * bench() runs each selected test. Each test opens its activity, loads a model through AiRunner,
 * waits for the activity to report INITIALIZED through another start command, runs inference and
 * sends local broadcasts with progress and the end of the test. The activities stop a test through
 * the companion STOP helpers, which flip volatile flags that the worker thread polls. Interrupted
 * or failed tests are marked in skipTest, which finishBenchmark reads to save placeholder results
 * before scoring.
 */
package com.obmedor.aibenchmark.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.support.v4.content.LocalBroadcastManager

import com.obmedor.ai.InputData
import com.obmedor.ai.OutputData
import com.obmedor.ai.entity.ImageTestResult
import com.obmedor.ai.entity.ImageTestResultSet
import com.obmedor.ai.util.AiRunner
import com.obmedor.aibenchmark.R
import com.obmedor.aibenchmark.ui.activity.ImageClassificationActivity
import com.obmedor.aibenchmark.ui.activity.MainActivity
import com.obmedor.aibenchmark.ui.activity.ObjectDetectionActivity
import com.obmedor.aibenchmark.ui.model.viewmodel.ImageClassificationViewModel
import com.obmedor.aibenchmark.ui.model.viewmodel.ObjectDetectionViewModel
import com.obmedor.commonutils.LogUtil
import com.obmedor.commonutils.hardware.HardwareMonitor
import com.obmedor.commonutils.jni.CommonJni
import com.obmedor.commonutils.notification.NotificationUtil

import unnamed.BitmapHelper
import unnamed.FrameSource
import unnamed.ServiceHelper
import unnamed.TestDataHelper
import unnamed.TestProgressHelper
import unnamed.TestSelection

/**
 * Runs as a started-only service whose benchmark work runs on a BenchmarkTask thread; its flags
 * are written by command handlers on the main thread and read by that worker.
 */
class BenchmarkService : Service() {
    /**
     * Holds the last notification built by startForeground2.
     */
    private var notification: Notification? = null
    /**
     * Set by cancelIt and reset at the start of each bench(); the worker checks it in the UI wait
     * loops and in onFinishTest.
     */
    @Volatile private var forceStop = false
    /**
     * Copied from the STOP command's extra; the running test method reads it once after its loop,
     * then clears it.
     */
    private var testInterrupted = false//测试是否被中断
    /**
     * Index 0 is image classification, index 1 object detection; 1 marks the test as skipped so
     * finishBenchmark saves a placeholder result for it.
     */
    private var skipTest = arrayOf(0, 0) //测试是否跳过 0 false 1 true [ImageClassification,ObjectDetection]
    /**
     * Set only by the INITIALIZED command; the worker waits on it after model setup before it
     * feeds images.
     */
    @Volatile private var imageClassificationUiInitialized = false
    /**
     * True while the classification loop may run; a STOP command clears it, and the loop stops
     * before its next broadcast.
     */
    @Volatile private var imageClassificationTesting = false
    @Volatile private var objectDetectionUiInitialized = false
    @Volatile private var objectDetectionTesting = false
    private var testScore = 0.0

    override fun onCreate() {
        super.onCreate()
        LogUtil.debug(TAG, "onCreate")
        // Goes foreground before any other setup, so the service is in the foreground from its
        // first moment.
        startForeground2()
        CommonJni.initPaths(filesDir.absolutePath)
        testInterrupted = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeated on every command, so each start request posts the foreground notification
        // again.
        startForeground2()
        if (intent != null) {
            try {
                LogUtil.debug(TAG, intent.toString())
                when (intent.action) {
                    ACTION_BENCH_START -> {
                        // benchTask lives in the companion object and outlives service instances,
                        // so a repeated START is ignored while isRunning is set or the old thread
                        // is still alive.
                        if (benchTask != null && (isRunning || benchTask?.isAlive == true)) { //执行中的只执行一次
                            return super.onStartCommand(intent, flags, startId)
                        }
                        val task = BenchmarkTask()
                        task.start()
                        isRunning = true
                        HardwareMonitor.getInstance(this).setMonitoring(true)
                        benchTask = task
                    }
                    ACTION_BENCH_STOP -> {
                        // cancelIt only raises forceStop; the worker thread keeps going until it
                        // reaches a check, while stopService stops the service now.
                        benchTask?.cancelIt()
                        stopService(true)
                    }
                    ACTION_BENCH_IMAGE_CLASSIFICATION_INITIALIZED -> {
                        imageClassificationUiInitialized = true
                    }
                    ACTION_BENCH_IMAGE_CLASSIFICATION_STOP -> {
                        // Acts only while classification is running; a STOP sent at any other time
                        // falls through with no effect.
                        if (imageClassificationTesting) {
                            // A missing extra counts as interrupted, so the test result is dropped
                            // and the test is marked skipped.
                            testInterrupted = intent.getBooleanExtra(EXTRA_TEST_INTERRUPTED, true)
                            imageClassificationTesting = false//识别测试停止
                            return super.onStartCommand(intent, flags, startId)
                        }
                    }
                    ACTION_BENCH_OBJECT_DETECTION_INITIALIZED -> {
                        objectDetectionUiInitialized = true
                    }
                    ACTION_BENCH_OBJECT_DETECTION_STOP -> {
                        if (objectDetectionTesting) {
                            testInterrupted = intent.getBooleanExtra(EXTRA_TEST_INTERRUPTED, true)
                            objectDetectionTesting = false//识别测试停止
                            return super.onStartCommand(intent, flags, startId)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while handling a command stops the whole service, including
                // monitoring.
                stopService(true)
                return super.onStartCommand(intent, flags, startId)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not supported; the service is controlled only through start commands.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Clears the shared flag but does not stop benchTask; the thread only ends by finishing
        // bench() or by seeing forceStop.
        isRunning = false
        LogUtil.debug(TAG, "onDestroy")
        super.onDestroy()
    }

    /**
     * 执行全部测试
     */
    private fun bench() {
        // Runs on the BenchmarkTask thread. A test method that returns false has already called
        // onTestFinished, so bench simply returns without scoring.
        forceStop = false
        TestSelection.load(this)
        CommonJni.resetScore()
        TestProgressHelper.onTestsStart(this)
        // Uids 1 or 2 select image classification, and 3 or 4 select object detection; isWait is
        // false, so no cooling pause is taken.
        if (needTestIt(1, false) || needTestIt(2, false)) {
            if (!runImageClassification()) {
                return
            }
        }
        if (needTestIt(3, false) || needTestIt(4, false)) {
            if (!runObjectDetection()) {
                return
            }
        }
        // Reached only when no test method asked to stop; scoring happens before the final
        // FINISHED broadcast.
        TestProgressHelper.onTestsEnd(this)
        finishBenchmark()
        TestProgressHelper.onScoreUpdated(this)
        if (TestSelection.hasFollowUp()) {
            TestSelection.runFollowUp(this)
        }
        onTestFinished(false, 2)
    }

    /**
     * 根据uid判断是否测试
     */
    private fun needTestIt(uid: Int, isWait: Boolean): Boolean {
        // Example: if uid 3 is selected, the call returns true, and with isWait true it first
        // sleeps for the cooling period.
        if (TestSelection.isSelected(uid)) {
            if (isWait) {
                waitForCool()
            }
            return true
        }
        return false
    }

    /**
     * 根据类型计算得分
     */
    private fun finishBenchmark() {
        // Counts skipped tests. With [1,0], a placeholder classification result is saved and the
        // score is updated; with [1,1], both were skipped, onAllTestsSkipped runs and no score is
        // computed.
        if (skipTest.filter { it == 1 }.size < 2) {//最多跳过一项
            skipTest.forEachIndexed { index, i ->
                if (i == 1) {
                    when (index) {
                        0 -> {
                            AiRunner.saveImageClassificationResult(this, null, true)
                        }
                        1 -> {
                            AiRunner.saveObjectDetectionResult(this, null, null, true)
                        }
                    }
                }
            }
            CommonJni.updateScore(this)
        } else {
            TestDataHelper.onAllTestsSkipped(this)
        }
        // Reset so that a later run starts with no tests marked as skipped.
        skipTest = arrayOf(0, 0)
    }

    /**
     * 图像分类测试
     */
    private fun runImageClassification(): Boolean {
        try {
            // The activity is launched before the model loads; NEW_TASK is needed because the
            // launch comes from a service context.
            ImageClassificationActivity.newIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
                // Set before model init, so a STOP from the activity is honoured from this point
                // on.
                imageClassificationTesting = true//识别测试开始
                LogUtil.debug(TAG, "runImageClassification init")
                val inputData = InputData(
                    applicationContext, TestDataHelper.getModelSource(this@BenchmarkService), InputData.Model.INCEPTION_V3.getName()
                )
                val initResult = AiRunner.initModel(this@BenchmarkService, inputData)
                LogUtil.debug(TAG, "runImageClassification init-> $initResult")
                // A non-zero init result is a failure: the model is released, onTestFinished stops
                // the service, and false makes bench return.
                if (initResult != 0) {
                    AiRunner.release(this@BenchmarkService)
                    onTestFinished(true, 3)
                    return false
                }
                val testImages = ImageClassificationViewModel.getTestImages(this@BenchmarkService, false)
                val labels = ImageClassificationViewModel.getLabels(this@BenchmarkService)
                val verifys = ImageClassificationViewModel.getVerifies(this@BenchmarkService)
                val outputData = mutableListOf<OutputData>()
                val cacheBitmap = hashMapOf<String, FloatArray>()
                val testResult = mutableListOf<ImageTestResultSet>()
                // Runs the model once on a zero-filled input of width*height*channel bytes before
                // the timed images; outputData is cleared at the start of each image, so its
                // output is not kept.
                AiRunner.runBytes(
                    this@BenchmarkService, ByteArray(inputData.width * inputData.height * inputData.channel).toList(), outputData
                )
                // Polls every 300 ms until the activity sends INITIALIZED or the test is stopped.
                // There is no timeout.
                while (!imageClassificationUiInitialized && imageClassificationTesting && !forceStop) {//等待ui初始化结束
                    waiting()
                }
                LogUtil.debug(TAG, "runImageClassification begin ${testImages?.size}")
                // The label lets return@imageClassificationTest leave the whole forEach and not
                // just the current image.
                run imageClassificationTest@{
                    testImages?.forEach {
                        outputData.clear()
                        // A null path throws here; the outer catch then marks classification as
                        // skipped.
                        val bitmap = BitmapHelper.decode(it.path!!, InputData.Model.INCEPTION_V3.getWidth(), InputData.Model.INCEPTION_V3.getHeight())
                        LogUtil.debug(TAG, "bitmap:${bitmap.width},${bitmap.height}")
                        val buffer = AiRunner.bitmapToBuffer(inputData.sdk_type, bitmap, inputData.width, inputData.height, inputData.channel)
                        val testCost = AiRunner.runBuffer(this@BenchmarkService, buffer, outputData)
                        BitmapHelper.recycle(bitmap)
                        // A cost of zero or less ends the loop for all remaining images; the
                        // results gathered so far are still saved unless the test was interrupted.
                        if (testCost > 0) {
                            // Despite its name, this maps each output tensor name to its float
                            // data; only the scores tensor is read, and the !! throws if it is
                            // missing.
                            cacheBitmap.clear()
                            outputData.forEach { it ->
                                val key = it.name
                                val value = it.data
                                cacheBitmap += key to value
                            }
                            // Each pair's first value is used as the label index and its second is
                            // stored as the score; the top five are filled in rank order.
                            val topData = AiRunner.topK(5, cacheBitmap[InputData.Model.INCEPTION_V3.getTensorScores()]!!)
                            val testResultSet = ImageTestResultSet()
                            topData.forEachIndexed { index, pair ->
                                val resultItem = ImageTestResult(testCost, it.name, pair.first, labels?.get(pair.first)?.name
                                    ?: "", pair.second, if (labels == null) -1 else labels[pair.first]?.type ?: -1, verifys?.filter { item ->
                                    item.imageName == it.name
                                }?.firstOrNull()?.type ?: -1)
                                when (index) {
                                    0 -> testResultSet.top1 = resultItem
                                    1 -> testResultSet.top2 = resultItem
                                    2 -> testResultSet.top3 = resultItem
                                    3 -> testResultSet.top4 = resultItem
                                    4 -> testResultSet.top5 = resultItem
                                    5 -> testResultSet.top6 = resultItem
                                }
                            }
                            testResult += testResultSet
                            val label = labels?.get(topData[0].first)?.copy()
                            // The defaults differ (-1 against -2), so a missing label or
                            // verification always counts as a mismatch. Example: predicted type 2
                            // against expected type 5 gives the last result color.
                            if ((labels?.get(topData[0].first)?.type ?: -1) != (if (verifys == null) -2 else verifys.filter { verify ->
                                    verify.imageName == it.name
                                }.firstOrNull()?.type ?: -2)
                            ) {
                                label?.colorIndex = ImageClassificationViewModel.getResultColors(this@BenchmarkService).size - 1
                            }
                            if (label != null) {
                                LogUtil.debug(TAG, "ImageClassification test have result then update UI")
                                // Checked after inference and before the broadcast, so a STOP
                                // received during inference ends the loop without an update for
                                // that image.
                                if (!imageClassificationTesting) {//识别测试是否停止
                                    return@imageClassificationTest
                                }
                                // 功能性测试状态 发送广播 测试画面结果 更新UI数据
                                val localBroadcastManager = LocalBroadcastManager.getInstance(this@BenchmarkService)
                                val intent = Intent().apply {
                                    setPackage(packageName)
                                    action = ACTION_BENCH_IMAGE_CLASSIFICATION_UPDATE
                                    putExtra(EXTRA_IMAGE, it)
                                    putExtra(EXTRA_LABEL, label)
                                }
                                localBroadcastManager.sendBroadcast(intent)
                            }
                        } else {
                            return@imageClassificationTest
                        }
                    }
                }
                // An interrupted run drops its results and is marked skipped; otherwise the
                // collected top-k sets are saved.
                if (testInterrupted) {
                    testInterrupted = false
                    skipTest[0] = 1
                } else {
                    AiRunner.saveImageClassificationResult(this@BenchmarkService, testResult, false)
                }
                LogUtil.debug(TAG, "runImageClassification end")
                val localBroadcastManager = LocalBroadcastManager.getInstance(this@BenchmarkService)
                val intent = Intent().apply {
                    setPackage(packageName)
                    action = ACTION_BENCH_IMAGE_CLASSIFICATION_FINISH
                }
                // FINISH is broadcast whether or not the run was interrupted, so the activity is
                // told in both cases.
                localBroadcastManager.sendBroadcast(intent)
                AiRunner.release(this@BenchmarkService)
            }
        } catch (e: Exception) {
            // Any failure releases the model, marks classification as skipped and still sends
            // FINISH; bench then goes on to the next test unless forceStop is set.
            LogUtil.error(TAG, "runImageClassification ", e)
            AiRunner.release(this@BenchmarkService)
            skipTest[0] = 1
            sendAction(ACTION_BENCH_IMAGE_CLASSIFICATION_FINISH)
        }
        // Returns false only when a force stop arrived, in which case the service is already
        // stopping.
        return onFinishTest()
    }

    /**
     * 测试检测物体
     */
    private fun runObjectDetection(): Boolean {
        // Here the activity launch sits outside the try, so an exception while launching is not
        // turned into a skip.
        ObjectDetectionActivity.newIntent(this).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
            try {
                objectDetectionTesting = true//识别测试开始
                LogUtil.debug(TAG, "runImageClassification init")
                val inputData = InputData(
                    applicationContext, TestDataHelper.getModelSource(this@BenchmarkService), InputData.Model.MOBILE_NET_SSD.getName()
                )
                var initResult: Int
                var checkNum = 0
                // Retries model init: checkNum goes 1, 2, 3, 4 on successive failures, so there
                // are at most four attempts with a 300 ms pause after each failed one.
                do {
                    initResult = AiRunner.initModel(this@BenchmarkService, inputData)
                    if (initResult != 0) {
                        waiting()
                        checkNum++
                    } else {
                        break
                    }
                } while (checkNum <= 3)
                if (initResult != 0) {
                    // Init failed on every attempt; the service stops and bench returns.
                    onTestFinished(true, 4)
                    return false
                }
                LogUtil.debug(TAG, "runImageClassification init-> $initResult")
                LogUtil.debug(TAG, "runObjectDetection begin")
                val folder = TestDataHelper.getObjectDetectionFolder(this@BenchmarkService)
                // Yields the frames of the object detection folder; each list it hands to the
                // callback is appended to testResult in order.
                val newTestFolder = FrameSource(folder, this@BenchmarkService)
                val testImages = ObjectDetectionViewModel.getTestImages(this@BenchmarkService)
                val outputData = mutableListOf<OutputData>()
                val cacheBitmap = hashMapOf<String, Bitmap>()
                AiRunner.runBytes(
                    this@BenchmarkService, ByteArray(inputData.width * inputData.height * inputData.channel).toList(), outputData
                )
                // Same wait as in classification: it polls until the activity reports INITIALIZED,
                // the test is stopped or forceStop is set.
                while (!objectDetectionUiInitialized && objectDetectionTesting && !forceStop) {//等待ui初始化结束
                    waiting()
                }
                val testResult = mutableListOf<Any>()

                /**
                 * 发送测试开始的广播
                 */
                val localBroadcastManager = LocalBroadcastManager.getInstance(this@BenchmarkService)
                val intent = Intent().apply {
                    setPackage(packageName)
                    action = ACTION_BENCH_OBJECT_DETECTION_START
                }
                localBroadcastManager.sendBroadcast(intent)
                newTestFolder.forEachFrame { pList ->
                    testResult += pList
                }
                // As in classification, an interrupted run is marked skipped and its results are
                // not saved.
                if (testInterrupted) {
                    testInterrupted = false
                    skipTest[1] = 1
                } else {
                    AiRunner.saveObjectDetectionResult(this@BenchmarkService, testResult, ObjectDetectionViewModel.getLabels(this@BenchmarkService), false)
                }
                LogUtil.debug(TAG, "runObjectDetection end")
                // Pauses 300 ms between the end of the frames and the FINISH broadcast.
                waiting()
                /**
                 * 发送测试结束的广播
                 */
                val localBroadcastManager2 = LocalBroadcastManager.getInstance(this@BenchmarkService)
                val intent2 = Intent().apply {
                    setPackage(packageName)
                    action = ACTION_BENCH_OBJECT_DETECTION_FINISH
                }
                localBroadcastManager2.sendBroadcast(intent2)
                AiRunner.release(this@BenchmarkService)
                // Bitmaps in the shared view-model cache are recycled and the cache emptied after
                // the model is released.
                ObjectDetectionViewModel.bitmapCache.forEach {
                    BitmapHelper.recycle(it.value)
                }
                ObjectDetectionViewModel.bitmapCache.clear()
            } catch (e: Exception) {
                // Failures mark detection as skipped and send FINISH so the activity can close;
                // the method then returns through onFinishTest.
                LogUtil.error(TAG, "runObjectDetection ", e)
                AiRunner.release(this@BenchmarkService)
                skipTest[1] = 1
                sendAction(ACTION_BENCH_OBJECT_DETECTION_FINISH)
            }
        }
        LogUtil.debug(TAG, "runObjectDetection C release")
        return onFinishTest()
    }

    /**
     * 判断是否停止测试
     */
    private fun onFinishTest(): Boolean {
        // Called after each test; a pending force stop sends ACTION_TEST_STOP through
        // onTestFinished, stops the service and makes bench return.
        if (forceStop) {
            LogUtil.print("force stop2")
            onTestFinished(true, 1)
            return false
        }
        return true
    }

    /**
     * 当测试结束时调用的动作
     */
    private fun onTestFinished(stop: Boolean, id: Int) {
        // The id is only logged: 1 is a force stop, 2 a normal end, 3 a failed classification
        // model init and 4 a failed detection model init.
        if (stop) {
            LogUtil.debug(TAG, "stop : $id")
            sendAction(ACTION_TEST_STOP)
        } else {
            LogUtil.debug(TAG, "finish : $id")
            sendAction(ACTION_TEST_FINISHED)
        }
        // After the broadcast, a garbage collection is requested and the service stops with
        // ServiceHelper release.
        System.gc()
        stopService(true)
    }

    /**
     * 发送广播
     */
    private fun sendAction(action: String) {
        // Local broadcasts stay inside this process; receivers tell the results apart by action
        // alone.
        val localBroadcastManager = LocalBroadcastManager.getInstance(this@BenchmarkService)
        val intent = Intent().apply {
            this.action = action
            setPackage(packageName)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * An inner class, so it reads and writes the flags of the service instance that created it.
     */
    inner class BenchmarkTask : Thread() {
        /**
         * Only raises the flag; the thread ends when bench reaches a wait loop or onFinishTest.
         */
        fun cancelIt() {
            forceStop = true
        }

        override fun run() {
            bench()
        }
    }

    /**
     * 停止service
     */
    private fun stopService(destroyThis: Boolean) {
        // Stops hardware monitoring before the service stops itself; destroyThis also runs
        // ServiceHelper.release, which the startForeground2 failure path skips.
        isRunning = false
        HardwareMonitor.getInstance(this).setMonitoring(false)
        if (destroyThis) {
            ServiceHelper.release(this)
        }
        LogUtil.debug(TAG, "stopService")
        stopSelf()
    }

    /**
     * 设置前台进程
     */
    private fun startForeground2() {
        LogUtil.debug(TAG, "startForeground begin")
        try {
            // Tapping the notification opens MainActivity as single top; FLAG_UPDATE_CURRENT
            // replaces the extras of any pending intent with the same request code.
            val bundle = PendingIntent.getActivity(this, sPendingRequestCode, Intent().apply {
                setClass(
                    this@BenchmarkService, MainActivity::class.java
                )
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }, PendingIntent.FLAG_UPDATE_CURRENT)
            notification = NotificationUtil.createNotification(
                this,
                NotificationUtil.ChannelInfo.OBMEDOR_TEST,
                R.mipmap.ic_noti_small,
                R.mipmap.ic_launcher,
                getString(R.string.app_name),
                getString(R.string.Testing),
                0,
                0,
                false,
                null,
                bundle,
                false,
                false,
                true
            )
            // Every call reuses the same id, so repeated calls replace one notification.
            startForeground(sForegroundID, notification)
        } catch (e: Exception) {
            LogUtil.error(TAG, "startForeground ", e)
            // If the notification cannot be built or shown, the service stops without
            // ServiceHelper release.
            stopService(false)
        }
        LogUtil.debug(TAG, "startForeground end")
    }

    /**
     * 等待
     */
    private fun waiting() {
        // Sleeps 300 ms on the calling thread; an interruption is logged and then ignored.
        try {
            Thread.sleep(WAITING_TIME.toLong())
        } catch (e: Exception) {
            LogUtil.error(TAG, "waiting ", e)
        }
    }

    /**
     * 等待降温
     */
    private fun waitForCool() {
        // Sleeps 2 s; it is only reached through needTestIt with isWait true, and bench always
        // passes false.
        try {
            Thread.sleep(WAITING_TIME_FOR_COOLING.toLong())
        } catch (e: Exception) {
            LogUtil.error(TAG, "waitForCool ", e)
        }
    }

    companion object {
        private val TAG: String = BenchmarkService::class.java.simpleName
        const val sForegroundID = 546
        const val sPendingRequestCode = 819
        /**
         * Actions whose names start with ACTION_TEST are broadcast when the whole run ends; those
         * with ACTION_BENCH are either start commands to this service or per-test broadcasts.
         */
        const val ACTION_TEST_STOP = "com.obmedor.aibenchmark.action.test.stop"
        const val ACTION_TEST_FINISHED = "com.obmedor.aibenchmark.action.test.finished"
        const val ACTION_BENCH_START = "com.obmedor.aibenchmark.action.bench.start"
        const val ACTION_BENCH_STOP = "com.obmedor.aibenchmark.action.bench.stop"

        const val ACTION_BENCH_IMAGE_CLASSIFICATION_INITIALIZED = "com.obmedor.aibenchmark.action.bench.ImageClassification.initialized"
        const val ACTION_BENCH_IMAGE_CLASSIFICATION_START = "com.obmedor.aibenchmark.action.bench.ImageClassification.start"
        const val ACTION_BENCH_IMAGE_CLASSIFICATION_STOP = "com.obmedor.aibenchmark.action.bench.ImageClassification.stop"
        const val ACTION_BENCH_IMAGE_CLASSIFICATION_UPDATE = "com.obmedor.aibenchmark.action.bench.ImageClassification.update"
        const val ACTION_BENCH_IMAGE_CLASSIFICATION_FINISH = "com.obmedor.aibenchmark.action.bench.ImageClassification.finish"

        const val ACTION_BENCH_OBJECT_DETECTION_INITIALIZED = "com.obmedor.aibenchmark.action.bench.ObjectDetection.initialized"
        const val ACTION_BENCH_OBJECT_DETECTION_START = "com.obmedor.aibenchmark.action.bench.ObjectDetection.start"
        const val ACTION_BENCH_OBJECT_DETECTION_STOP = "com.obmedor.aibenchmark.action.bench.ObjectDetection.stop"
        const val ACTION_BENCH_OBJECT_DETECTION_UPDATE = "com.obmedor.aibenchmark.action.bench.ObjectDetection.update"
        const val ACTION_BENCH_OBJECT_DETECTION_FINISH = "com.obmedor.aibenchmark.action.bench.ObjectDetection.finish"

        private const val EXTRA_TEST_INTERRUPTED = "extra_test_interrupted"
        private const val EXTRA_TEST_SCORE = "extra_test_score"
        const val EXTRA_IMAGE = "extra_image"
        const val EXTRA_LABEL = "extra_label"
        const val EXTRA_BITMAP_KEY = "extra_bitmap_key"
        const val EXTRA_VIDEO_OBJECT = "extra_video_object"
        const val EXTRA_VIDEO_PROGRESS = "extra_video_progress"


        /**
         * 启动service
         */
        fun starService(pContext: Context, pAction: String) {
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java) //关联service
            intent.action = pAction
            ServiceHelper.start(pContext, intent)
        }

        /**
         * 发送stop命令
         */
        fun finishImageClassificationTest(pContext: Context, pInterrupted: Boolean) {
            // The activity calls this to end classification; pInterrupted decides whether the
            // results are saved or the test is marked skipped.
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = ACTION_BENCH_IMAGE_CLASSIFICATION_STOP
            intent.putExtra(EXTRA_TEST_INTERRUPTED, pInterrupted)
            ServiceHelper.start(pContext, intent)
        }

        /**
         * 发送stop命令
         */
        fun finishObjectDetectionTest(pContext: Context, pInterrupted: Boolean) {
            // Ends object detection in the same way; it has no effect unless detection is running.
            val intent = Intent()
            intent.setClass(pContext, BenchmarkService::class.java)
            intent.action = ACTION_BENCH_OBJECT_DETECTION_STOP
            intent.putExtra(EXTRA_TEST_INTERRUPTED, pInterrupted)
            ServiceHelper.start(pContext, intent)
        }

        /**
         * Kept across service instances. isRunning and the thread's liveness decide whether it is
         * still active.
         */
        private var benchTask: BenchmarkService.BenchmarkTask? = null
        @Volatile
        var isRunning = false

        /**
         * The polling and pause interval in ms used by waiting().
         */
        private const val WAITING_TIME = 300//等待时间

        private const val WAITING_TIME_FOR_COOLING = 2000//等待散热时间
    }
}
