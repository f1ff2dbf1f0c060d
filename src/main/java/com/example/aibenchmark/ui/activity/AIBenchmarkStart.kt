package com.example.aibenchmark.ui.activity

import app.core.AIBenchmarkStartBinding
import app.core.AiManager
import app.core.AppVersion
import app.core.BaseActivity
import app.core.BenchmarkHandler
import androidx.core.content.ContextCompat
import app.core.GpuInfo
import androidx.lifecycle.Observer
import app.core.Logger
import app.core.NetworkUtil
import app.core.PrivacyPolicyDialog
import app.core.ProgressDialogHelper
import app.core.ResultCallback
import androidx.lifecycle.lifecycleScope
import app.core.TaskRunner
import app.core.ThemeViewModel
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.opengl.GLES10
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import com.example.aibenchmark.AIBenchmarkApplication
import com.example.aibenchmark.ui.logic.TestReportHelper
import com.example.aibenchmark.ui.model.viewmodel.MainViewModel
import com.example.llm.ui.logic.LLMTestResultHelper
import com.example.llm.ui.model.viewmodel.LLMMainViewModel
import com.module.theme.R
import com.module.theme.permission.FeatureType
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * AIBenchmarkStart
 *
 * Start screen. It sets up a GLSurfaceView to read GPU information and,
 * once both the GL surface and the resources are ready, signals the handler
 * no sooner than three seconds after start.
 *
 * @Rule 1. It implements GLSurfaceView.Renderer
 * @Rule 2. It contains handler for delaying navigation
 * @Rule 3. The handler is signalled when both GL setup AND resource loading are complete
 */
class AIBenchmarkStart :
    BaseActivity<AIBenchmarkStartBinding>(),
    GLSurfaceView.Renderer
{

    // TAG is shared by the activity and its nested callback classes.
    companion object {
        /** Log tag for this activity. */
        private val TAG: String = AIBenchmarkStart::class.java.simpleName
    }

    /** Main ViewModel for app state management. */
    private lateinit var mViewModel: MainViewModel

    /** LLM-specific main ViewModel. */
    private lateinit var mLLMMainViewModel: LLMMainViewModel

    /** Tracks whether initialization has started to prevent duplicate calls. */
    private var initStarted = false

    /** Lifecycle registry for AIBenchmarkStart. */
    private var lifeCollector: LifecycleRegistry? = null

    /** Handler that receives the message to move on. */
    private var mHandler: BenchmarkHandler? = null

    /** OpenGL surface view for rendering. */
    private var glView: GLSurfaceView? = null

    /** Timestamp when the activity started (for the 3-second timer). */
    private var startTime: Long = 0

    /** Tracks if the GL initialization has finished. */
    private var isInitFinished: Boolean = false

    /** Flag to track if resources are ready. */
    private var isResourceAsset: Boolean = false

    /** When true, touch events are dispatched normally; otherwise they are consumed. */
    private var isTouchBlocked: Boolean = true

    /** Privacy-in-safe-area flag, set and read by other components. */
    private var showPrivacyInSafeArea = false

    /**
     * Called when resources are ready to load.
     * Schedules transition IF initialization is also complete.
     */
    @Synchronized
    private fun onResourcesReady() {
        // Rendezvous with onInitDone(): whichever of the two runs second sends the message,
        // because each one checks the other's flag before setting its own. Both are synchronized
        // because onInitDone() arrives from the GL render thread, while this method runs on the
        // calling thread.
        if (isInitFinished) {
            val curTime = System.currentTimeMillis()
            // Minimum splash duration
            val scanDelay: Long = 3 * 1000
            val spentTime = curTime - startTime
            // The minimum splash time counts from startTime in onBundleReady(). For example, ready
            // at 1200 ms gives 3000 - 1200 = 1800 ms delay, and ready at 3500 ms gives -500, so
            // the message is sent at once.
            val remainTime = scanDelay - spentTime

            if (remainTime > 0) {
                mHandler?.sendEmptyMessageDelayed(0, remainTime)
            } else {
                mHandler?.sendEmptyMessage(0)
            } // end if
        } // end if
        // Mark resources as ready
        isResourceAsset = true
    }

    /** Called after the binding is ready and views can be accessed. */
    override fun onBundleReady(savedInstanceState: Bundle?) {
        super.onBundleReady(savedInstanceState)

        // Check for external intents (deep links)
        if (handleExternalIntent()) {
            // Return before the handler, start time and view models are set. Those fields stay
            // unset, so later callbacks must tolerate null values and must not touch the lateinit
            // view models.
            finish()
            return
        } // end if

        // Get ViewModel for theme management
        viewModel = ViewModelProvider(this)[ThemeViewModel::class.java]

        // Get Lifecycle registry
        lifeCollector = LifecycleRegistry(this)

        // Get the main handler
        mHandler = BenchmarkHandler()

        // Record the start time for the minimum splash duration
        startTime = System.currentTimeMillis()

        // Get ViewModels
        mViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        mLLMMainViewModel = ViewModelProvider(this)[LLMMainViewModel::class.java]
    }

    /**
     * Called when the view is ready to be customized.
     * Sets up the splash screen and GLSurfaceView.
     */
    override fun onViewReady() {
        super.onViewReady()

        // Hide the splash image
        if (AppVersion.getVersionCode() != 1301) {
            // The splash image stays visible only when versionCode equals 1301.
            binding?.splashImage?.visibility = View.GONE
        } // end if

        // Setup the GLSurfaceView
        glView = GLSurfaceView(this).apply {
            // Set background color
            setBackgroundColor(ContextCompat.getColor(this@AIBenchmarkStart, R.color.color_7f060036))
            // Keep a reference for pause and resume
            glView = this
            // Use OpenGL ES 2.0
            setEGLContextClientVersion(2)
            // Use this activity as renderer
            setRenderer(this@AIBenchmarkStart)
            // Render only when requested
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            // Define Layout for Content View
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Add GLSurfaceView to the content container
        binding?.contentContainer?.addView(glView)
    }

    /** Always true for this activity. */
    override fun handlesBackPress(): Boolean = true

    /** Checks permissions and shows privacy dialog if needed. */
    fun checkPermissions(flag: Int) {
        val appPref = NetworkUtil.permissionGate
        Logger.verboseTagged(tagName, "checkPermissions -> showPrivacyPolicyDialog")
        // While the privacy dialog is up, the user's choice calls back here: agree with 1,
        // decline (preview mode) with 2.
        if (PrivacyPolicyDialog.INSTANCE.showPrivacyDialog(this)) return
        // When the gate is already granted, initialization starts at once, without the tips.
        if (!appPref.isGranted(this)) {
            Logger.verboseTagged(tagName, "checkPermissions -> showPermissions")
            viewModel?.requestFeature(this, binding!!.root, FeatureType.START)
            // The observer calls initAll on every emission of permissionData, so initAll can run
            // more than once.
            viewModel?.permissionData()?.observe(this, Observer { v -> initAll(flag) })
        } else {
            initAll(flag)
        } // end if
    }

    /** Returns the current privacy dialog show state. */
    fun getShowPrivacyInSafeArea(): Boolean = showPrivacyInSafeArea

    /** Returns the current touch dispatch state. */
    fun getIsTouchBlocked(): Boolean = isTouchBlocked

    /** Gets the activity launcher for external activity results. */
    fun getActivityResultLauncher(): ActivityResultLauncher<Intent> = activityLauncher

    /** Asks both view models to verify their resources. */
    fun initViewModels() {
        mViewModel.downloadVerifyResourceJson(this, ResourceVerifyCallbackOne())
        mLLMMainViewModel.getVerifyResourceJson(this, ResourceVerifyCallbackTwo())
    }

    /** Activity launcher for handling external intent results. */
    private val activityLauncher = registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // Initialize local libraries
                checkPermissions(1)
            } // end ok
            Activity.RESULT_CANCELED -> finish()
            else -> {}
        }
    }

    /** Callback for first model verification API response. */
    class ResourceVerifyCallbackOne : ResultCallback<Boolean> {
        override fun onSuccess(value: Boolean?) {
            // This throws if value is null or not a Boolean.
            val isNeed = value as Boolean
            logUpdateResult(isNeed)
        }

        override fun onFailure(errorMessage: String) {
            Logger.infoTagged(TAG, "get verify resource fail: $errorMessage ")
        }

        fun logUpdateResult(isNeed: Boolean) {
            if (isNeed) {
                Logger.infoTagged(TAG, "resource need update")
            } else {
                Logger.infoTagged(TAG, "resource don't update")
            } // end if
        }
    }

    /** Callback for second model verification API response. */
    class ResourceVerifyCallbackTwo : ResultCallback<Boolean> {
        override fun onSuccess(value: Boolean?) {
            val isNeed = value as Boolean
            logUpdateResult(isNeed)
        }

        override fun onFailure(errorMessage: String) {
            Logger.infoTagged(TAG, "get verify resource fail: $errorMessage ")
        }

        fun logUpdateResult(isNeed: Boolean) {
            if (isNeed) {
                Logger.infoTagged(TAG, "resource need update")
            } else {
                Logger.infoTagged(TAG, "resource don't update")
            } // end if
        }
    }

    /** Initializes SDKs, helpers and view models, then continues loading. */
    fun initAll(flag: Int) {
        // Flag 1, from the launcher result, always initializes the SDKs. Flag 0, from first focus,
        // does so only while adShown is false.
        if (flag == 1) {
            Logger.verboseTagged(TAG, "initAll() initLocal : 1")
            // Initiate Local Libraries
            (application as AIBenchmarkApplication).initSdks(NetworkUtil.isNetworkAvailable(this))
        } else {
            if (!AIBenchmarkApplication.adShown) {
                Logger.verboseTagged(TAG, "initAll() initLocal : 2")
                // Initiate Local Libraries
                (application as AIBenchmarkApplication).initSdks(NetworkUtil.isNetworkAvailable(this))
            } // end if
        } // end if
        // Initialize All functions
        Logger.verboseTagged(TAG, "initAll() begin")
        TaskRunner.start(lifecycleScope)
        initViewModels()
        TestReportHelper.sendDataIfFailed(this)
        LLMTestResultHelper.retryFailedSend(this)
        // Continue loading
        checkPermissionAndLoad()
        AiManager.setActive(true)
    }

    /** Inflates and returns the view binding for this activity. */
    override fun inflateBinding(): AIBenchmarkStartBinding {
        // Record background time.
        AIBenchmarkApplication.backgroundTime = System.currentTimeMillis()
        // backgroundTime is stamped at inflation, before the view exists.
        return AIBenchmarkStartBinding.inflate(layoutInflater)
    }

    /** Loads resources when allowed, then reports readiness through onResourcesReady(). */
    fun checkPermissionAndLoad() {
        // Is Internet Connected
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Every branch ends in onResourcesReady(). Offline, a pending update and a missing
            // INTERNET permission report at once, while the progress path reports only when the
            // helper calls destroy().
            onResourcesReady()
            return
        } // end if
        // When an update is pending, hide the loading view and continue.
        if (AppVersion.needsUpdate(this)) {
            // Hiding loading View
            binding?.loadingView?.visibility = View.GONE
            onResourcesReady()
            return
        } else {
            if (NetworkUtil.hasPermission(this@AIBenchmarkStart, Manifest.permission.INTERNET)) {
                // Load with progress views; continues when the helper is destroyed
                ProgressDialogHelper(
                    this,
                    object : ProgressDialogHelper.DismissCallback {
                        override fun destroy() {
                            // Readiness is deferred until the progress helper finishes, so the
                            // splash waits at least this long.
                            onResourcesReady()
                        } // end function
                    },
                    binding?.progressView,
                    binding?.loadingView
                ).attach(lifecycle)
                // Move the local lifecycle to CREATED
                lifeCollector?.currentState = Lifecycle.State.CREATED
            } else {
                onResourcesReady()
            } // end if
        } // end if
    } // end checkPermissionAndLoad

    /** Called when GL initialization is complete, schedules transition if resources are ready. */
    @Synchronized
    fun onInitDone() {
        // Only schedule the transition to main page if resources are ready.
        // If resources are NOT ready yet, just wait. onResourcesReady() will handle the transition.
        if (isResourceAsset) {
            // This is the same countdown as in onResourcesReady(). It sends only when resources
            // already reported in, and it sends once more on every later call, so the handler can
            // receive more than one message.
            val curTime = System.currentTimeMillis()
            val spentTime = curTime - startTime
            val remainTime = (3 * 1000) - spentTime
            if (remainTime > 0) {
                mHandler?.sendEmptyMessageDelayed(0, remainTime)
            } else {
                mHandler?.sendEmptyMessage(0)
            } // end if
        } // end if
        // Mark init as finished
        isInitFinished = true
    } // end onInitDone

    /** Checks for external intent and navigates to the specified screen. */
    fun handleExternalIntent(): Boolean {
        val intent = intent
        if (intent != null) {
            // Get Boolean Extra from Deep Link
            val isFromExternal = intent.getBooleanExtra("isExternal", false)
            Logger.verboseTagged(this.tagName, "isExternal = $isFromExternal")
            if (isFromExternal) {
                // This returns true only for the four known targets. A missing or unknown whereTo
                // returns false even when isExternal is set.
                val whereTo = intent.getStringExtra("whereTo")
                when (whereTo) {
                    "test" -> { startActivity(MainActivity.launcher.intentFor(this, "main_action_auto_test")) }
                    "llm_test" -> { startActivity(MainActivity.launcher.intentFor(this, "llm_main_action_auto_test")) }
                    "detail" -> { startActivity(MainActivity.launcher.intentFor(this, "main_action_test_details")) }
                    "llm_detail" -> { startActivity(MainActivity.launcher.intentFor(this, "llm_main_action_test_details")) }
                    else -> return false
                }
                return true
            } // end if
        } // end
        return false
    } // end handleExternalIntent

    /** Sets the privacy dialog show state. */
    fun setShowPrivacyInSafeArea(state: Boolean) {
        this.showPrivacyInSafeArea = state
    }

    /** Sets whether touch events are dispatched. */
    fun setIsTouchBlocked(state: Boolean) {
        this.isTouchBlocked = state
    }

    /** Consumes all touch events unless touch dispatch is enabled. */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = if (isTouchBlocked) {
        // When isTouchBlocked is true, events reach the views. When it is false, every touch is
        // swallowed. It starts as true.
        super.dispatchTouchEvent(ev)
    } else {
        // Consume all touches to prevent user interaction
        true
    }

    /** Launches MainActivity and updates application state. */
    fun launchMain() {
        // Set It to foreground mode
        AIBenchmarkApplication.inForeground = true
        // Open MainActivity unless an external target was handled
        if (!handleExternalIntent()) {
            // An external target, when present, replaces MainActivity. The activity finishes
            // either way.
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /** Cleans up resources and removes observers. */
    override fun onDestroy() {
        PrivacyPolicyDialog.privacyDialog?.dismiss()
        PrivacyPolicyDialog.bottomSheetDialog?.dismiss()
        // Remove Lifecycle
        lifeCollector?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Remove all Callbacks and Messages from the handler
        mHandler?.removeCallbacksAndMessages(null)
        // Remove Observers
        viewModel?.permissionData()?.removeObservers(this)
        super.onDestroy()
    }

    /** Clears the color and depth buffers. */
    override fun onDrawFrame(gl: GL10?) {
        // With RENDERMODE_WHEN_DIRTY this runs only on request or on a surface change, and it
        // draws nothing but the clear color.
        gl?.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    /** Intercepts the back button. */
    override fun onKeyDown(keyCode: Int, pKeyEvent: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The back key is always consumed, so it never reaches super and the splash cannot
                // be left with it.
                return true
            } // end of Back key
        } // end when
        return super.onKeyDown(keyCode, pKeyEvent)
    } // end onKeyDown

    /** Handles intents arriving while the activity is already running. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (handleExternalIntent()) {
            finish()
        } // end if
    }

    /** Pauses GLSurfaceView when the activity goes to background. */
    override fun onPause() {
        // The following call pauses the rendering thread.
        glView?.onPause()
        // Should pause the handler.
        mHandler?.pause()
        // Pause lifecycle.
        lifeCollector?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    /** Resumes GLSurfaceView when the activity returns to foreground. */
    override fun onResume() {
        super.onResume()
        // The following call resumes a paused rendering thread.
        glView?.onResume()
        // Resume handler.
        mHandler?.resume(this)
        // Resume lifecycle.
        lifeCollector?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /** Sets the viewport to the new surface size. */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        gl?.glViewport(0, 0, width, height)
    }

    /** Sets up GL state, stores GPU information and marks GL initialization as done. */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        gl?.apply {
            Logger.verboseTagged(TAG, "onSurfaceCreated()")
            // Disable dithering
            glDisable(GLES10.GL_DITHER)
            // Prefer speed for perspective correction
            glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_FASTEST)
            // Set it to transparent
            glClearColor(1.0f, 1.0f, 1.0f, 0f)
            // Store GPU information
            GpuInfo.saveRenderer(this@AIBenchmarkStart, glGetString(GL10.GL_RENDERER))
            // glGetString needs a current GL context, which exists only inside these renderer
            // callbacks.
            GpuInfo.saveVendor(this@AIBenchmarkStart, glGetString(GL10.GL_VENDOR))
            GpuInfo.saveVersion(this@AIBenchmarkStart, glGetString(GL10.GL_VERSION))
            GpuInfo.saveExtensions(this@AIBenchmarkStart, glGetString(GL10.GL_EXTENSIONS))
            // Set the init finished
            this@AIBenchmarkStart.onInitDone()

        }
    }

    /** Detects when the window gains focus for the first time. */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Initialize only when the window gains focus for the first time and not yet initialized
        if (hasFocus && !initStarted) {
            Logger.verboseTagged(TAG, "onWindowFocusChanged() init:")
            initStarted = true
            // Start initialization
            checkPermissions(0)
        }
    }

    /** Enables fullscreen mode for this activity. */
    override fun isFullscreen(): Boolean = true

    /** Enables immersive mode for this activity. */
    override fun isImmersive(): Boolean = true
}
