/*
 * Shows the benchmark's start-test screen and drives the download of the AI model resources needed
 * before a test can run. The view model loads and checks the resources. Its resourceState flow is
 * collected here, and each status code sets the button text, the attach label, the spinning layers
 * and the keep-screen-on flag. When a download is needed, the fragment binds the download service
 * as its own ServiceConnection. onServiceConnected then decrypts a stored resource record, finds
 * or creates a download task and starts it with the view model's listener. The bound flag, the
 * service handle and the resource URL all live in the view model, and binding and unbinding
 * consult that state before acting.
 */
package com.example.aibenchmark.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.obmedor.aibenchmark.R
import com.example.ai.InputData
import com.example.aibenchmark.databinding.FragmentTestStartBinding
import com.example.aibenchmark.ui.model.viewmodel.MainViewModel
import com.example.network.entity.VerifyResource
import com.module.commonutils.downloader.DownloadInfo
import com.module.commonutils.downloader.DownloadService
import com.module.commonutils.downloader.DownloadStopActivity
import com.module.commonutils.jni.CommonJni
import com.module.commonutils.widget.image.ImageViewAspectRatio
import com.module.db.DBHelper
import com.module.theme.base.BaseFragment
import com.module.theme.util.flow.collectOn

import java.io.File

import unnamed.AppLog
import unnamed.BinderHelper
import unnamed.BrowserUtils
import unnamed.DeviceUtils
import unnamed.JsonHelper
import unnamed.Notifications
import unnamed.SharedPrefs
import unnamed.TestStartCallback

/**
 * Acts as its own click listener and service connection, so bindService and unbindService pass
 * this same instance and both service callbacks arrive here.
 */
class TestStartFragment : BaseFragment<FragmentTestStartBinding>(), View.OnClickListener,
    ServiceConnection {

    /**
     * Set in loadData. onClick, bindDownloadService, unbindDownloadService and the service
     * callbacks all read it, so they require loadData to have run first.
     */
    private lateinit var mViewModel: MainViewModel
    /**
     * Read from arg_action in initFragment. A value of 1 makes loadData check the resources at
     * once; any other value, including 0 when the argument is absent, waits for a tap.
     */
    private var action: Int = 0
    private var bindRequested = false
    /**
     * The fast set spins three layers at 800 ms per turn during a download, and the slow set spins
     * two layers at 5000 ms per turn while idle. setSpinning ends one set before starting the
     * other.
     */
    private val fastSpinSet = AnimatorSet()
    private val slowSpinSet = AnimatorSet()

    /**
     * Inflates the layout and looks up each required child in a fixed order, returning the binding
     * only when every lookup succeeds. Layer 1 is checked for presence but is not passed to the
     * binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestStartBinding {
        val view = inflater.inflate(R.layout.fragment_test_start, container, false)
        // Tracks the id of the first required child view that is missing
        var missingId = R.id.test_start_attach
        val attach = ViewBindings.findChildViewById<TextView>(view, R.id.test_start_attach)
        if (attach != null) {
            missingId = R.id.test_start_device_model
            val deviceModel = ViewBindings.findChildViewById<TextView>(view, R.id.test_start_device_model)
            if (deviceModel != null) {
                missingId = R.id.test_start_layer_1
                if (ViewBindings.findChildViewById<ImageViewAspectRatio>(view, R.id.test_start_layer_1) != null) {
                    missingId = R.id.test_start_layer_2
                    val layer2 = ViewBindings.findChildViewById<ImageViewAspectRatio>(view, R.id.test_start_layer_2)
                    if (layer2 != null) {
                        missingId = R.id.test_start_layer_3
                        val layer3 = ViewBindings.findChildViewById<ImageViewAspectRatio>(view, R.id.test_start_layer_3)
                        if (layer3 != null) {
                            missingId = R.id.test_start_layer_4
                            val layer4 = ViewBindings.findChildViewById<ImageViewAspectRatio>(view, R.id.test_start_layer_4)
                            if (layer4 != null) {
                                missingId = R.id.test_start_test
                                val test = ViewBindings.findChildViewById<TextView>(view, R.id.test_start_test)
                                if (test != null) {
                                    return FragmentTestStartBinding(view as LinearLayout, attach, deviceModel,
                                        layer2, layer3, layer4, test)
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is advanced just before each lookup, so here it holds the id of the first
        // lookup that returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initFragment() {
        // A missing bundle or a missing key both give 0.
        action = arguments?.getInt("arg_action", 0) ?: 0
    }

    override fun initViews() {
        binding?.testStartTest?.setOnClickListener(this)
        // Starts the idle slow spin and clears keep-screen-on before any resource state arrives.
        setSpinning(false)
    }

    override fun loadData() {
        // Scoped to this fragment, so the bound flag and service handle it holds outlive
        // configuration changes.
        mViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // 加载资源状态
        mViewModel.loadResources(requireContext(), TestStartCallback(this, 0))
        // Collected on the view lifecycle. Every branch checks isAdded and a non-null context
        // before touching the binding or resources.
        viewLifecycleOwner.collectOn(mViewModel.resourceState) { state ->
            try {
                // Status 0 resets to the start label, and 1 shows download progress. Status 2
                // finishes the download and checks again. Statuses 3 and 4 unbind and reset; any
                // other value is ignored.
                when (state.status) {
                    0 -> if (isAdded) context?.let {
                        binding?.testStartTest?.text = it.getString(R.string.start_test)
                        binding?.testStartAttach?.text = ""
                        setSpinning(false)
                    }
                    // A null info or progress shows 0, while a progress of 37 is formatted through
                    // unit_percent as 37.
                    1 -> if (isAdded) context?.let { context ->
                        binding?.testStartTest?.text = context.getString(R.string.unit_percent, state.info?.progress ?: 0)
                    }
                    // Unbinds, forces the label to 100, and clears the ai_res_downloading flag
                    // that onServiceConnected set. It then calls checkResourceState so the
                    // downloaded resources go through the check again.
                    2 -> if (isAdded) context?.let {
                        unbindDownloadService()
                        binding?.testStartTest?.text = it.getString(R.string.unit_percent, 100)
                        Notifications.update(it, 4)
                        binding?.testStartAttach?.text = ""
                        setSpinning(false)
                        SharedPrefs.get(it).putBoolean("ai_res_downloading", false)
                        checkResourceState()
                    }
                    3 -> if (isAdded) context?.let {
                        unbindDownloadService()
                        binding?.testStartTest?.text = it.getString(R.string.start_test)
                        binding?.testStartAttach?.text = ""
                        setSpinning(false)
                    }
                    4 -> if (isAdded) context?.let {
                        unbindDownloadService()
                        binding?.testStartTest?.text = it.getString(R.string.start_test)
                        binding?.testStartAttach?.text = ""
                        setSpinning(false)
                    }
                    else -> {}
                }
            } catch (e : Exception) {
                // Any exception thrown while updating the UI for a state is logged, and the
                // collector keeps running.
                AppLog.error("LLMTestStartFragment", "onServiceConnected()", e)
            }
        }
        // The check runs only after the collector is set up, and only for action 1.
        if (action == 1) {
            checkResourceState()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * On the test button, the TRT platform opens a web page instead. While the service is bound, a
     * tap opens DownloadStopActivity for the current resource URL; otherwise it checks the
     * resources.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        val id = view.id
        if (R.id.test_start_test == id) {
            if (DeviceUtils.platform(view.context) == InputData.Platform.TRT.getName()) {
                BrowserUtils.openUrl(view.context,
                    "http://soft.aibench.example/nvidia.html")
            } else if (mViewModel.serviceBound) {
                val context = view.context
                val intent = Intent()
                intent.setClass(context, DownloadStopActivity::class.java)
                // NEW_TASK allows starting from a context that may not be an activity. CLEAR_TOP
                // brings an existing DownloadStopActivity forward instead of stacking another one.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("url", mViewModel.resourceUrl)
                context.startActivity(intent)
            } else {
                checkResourceState()
            }
        }
    }

    /**
     * Passes callbacks with codes 1 and 2 to the view model. It is also called from the status-2
     * branch and from onClick.
     */
    fun checkResourceState() {
        mViewModel.checkResources(requireContext(), TestStartCallback(this, 1), TestStartCallback(this, 2))
    }

    /**
     * Unbinds first, then stops both spin sets. end jumps each animator to its final value, and
     * cancel follows.
     */
    override fun onDestroy() {
        unbindDownloadService()
        fastSpinSet.end()
        fastSpinSet.cancel()
        slowSpinSet.end()
        slowSpinSet.cancel()
        AppLog.info("TestStartFragment", "onDestroy :: I am recycled")
        super.onDestroy()
    }

    /**
     * Returns early when already bound, when detached, or when the host activity is finishing or
     * destroyed. The bind goes through the activity, so the connection is tied to it.
     */
    fun bindDownloadService() {
        if (mViewModel.serviceBound || !isAdded) {
            return
        }
        val activity = this.activity as? AppCompatActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val intent = Intent().apply {
            setClass(activity, DownloadService::class.java)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Binding and then starting means the service stays running after unbind until it is
        // stopped. serviceBound is set only later, in onServiceConnected.
        bindRequested = activity.bindService(intent, this, Context.BIND_AUTO_CREATE)
        activity.startService(intent)
    }

    /**
     * Once the flag is set, every path clears it. The task is cancelled and unbindService is
     * called only when the fragment is added and the activity is not destroyed; a finishing
     * activity still unbinds.
     */
    fun unbindDownloadService() {
        if (!mViewModel.serviceBound && !bindRequested) {
            return
        }
        bindRequested = false
        if (!isAdded) {
            mViewModel.serviceBound = false
            return
        }
        val activity = this.activity as? AppCompatActivity
        if (activity == null || activity.isDestroyed) {
            mViewModel.serviceBound = false
            return
        }
        try {
            // The task for resourceUrl is cancelled before unbinding. A RemoteException is only
            // printed, and unbinding still proceeds.
            mViewModel.downloadService?.cancelTask(mViewModel.resourceUrl, mViewModel.downloadListener)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        activity.unbindService(this)
        mViewModel.serviceBound = false
    }

    /**
     * Stores the handle and marks the service bound even when the binder converts to null, in
     * which case it stops there. Otherwise, when attached, it decrypts the first record from
     * queryList(1), parses it as a VerifyResource and starts that resource's download task.
     */
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        AppLog.debug("TestStartFragment", "onServiceConnected()")
        AppLog.debug("TestStartFragment", componentName.className)
        mViewModel.downloadService = BinderHelper.asService(iBinder)
        mViewModel.serviceBound = true
        if (mViewModel.downloadService == null) {
            return
        }
        if (isAdded) context?.let { context ->
            try {
                val service = mViewModel.downloadService ?: return
                val dao = DBHelper.getDatabase(context).keyValueDao()
                val keyValueList = dao.queryList(1)
                // An empty or null list skips decryption, and only the first record is ever used.
                val response = if (keyValueList.isNullOrEmpty()) "" else CommonJni.aesDecryptionString(keyValueList[0].value)
                val resource = JsonHelper.fromJson(response ?: "", VerifyResource::class.java)
                resource?.let {
                    // Reuses an existing task for the same URL rather than creating a second one.
                    var downloadInfo = service.findTask(resource.url)
                    if (downloadInfo == null) {
                        downloadInfo = DownloadInfo().apply {
                            setDeviceId(AppLog.appInfo(context).deviceId())
                            setTitle(context.getString(R.string.ai_model_resources))
                            setUrl(resource.url)
                            setType(1010)
                            // Uses the external files dir, falling back to the internal files dir
                            // when that is null. Both paths end with a separator so the file name
                            // can be appended.
                            setSavePath(context.getExternalFilesDir(null)?.let { dir -> dir.absolutePath + File.separator }
                                ?: (context.filesDir.absolutePath + File.separator))
                            enableResume()
                            setFileName("aitutupack.zip")
                            enableUnzip()
                            enableOverwrite()
                        }
                    }
                    service.startTask(downloadInfo, mViewModel.downloadListener)
                    mViewModel.resourceUrl = resource.url
                    AppLog.debug("MainViewModel", "downloadResourceZip " + mViewModel.resourceUrl)
                }
            } catch (e: Exception) {
                AppLog.error("MainViewModel", "downloadResourceZip", e)
                return
            }
            // The UI switches to the downloading state only when the task setup did not throw,
            // because the catch above returns.
            binding?.testStartAttach?.text = getString(R.string.downloading)
            binding?.testStartTest?.text = getString(R.string.unit_percent, 0)
            binding?.testStartTest?.isClickable = true
            setSpinning(true)
            SharedPrefs.get(context).putBoolean("ai_res_downloading", true)
        }
    }

    /**
     * Clears the service handle and bound flag without calling unbindService, then resets the
     * label and returns to the idle spin.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        AppLog.debug("TestStartFragment", "onServiceDisconnected()")
        AppLog.debug("TestStartFragment", name.className)
        mViewModel.downloadService = null
        mViewModel.serviceBound = false
        binding?.testStartTest?.text = getString(R.string.start_test)
        binding?.testStartAttach?.text = ""
        setSpinning(false)
    }

    /**
     * Builds fresh rotators on every call: layers 2 and 4 turn clockwise and layer 3
     * counter-clockwise, all linear and repeating forever. Turning spin on keeps the screen awake,
     * and turning it off lets the screen sleep.
     */
    fun setSpinning(isSpinning: Boolean) {
        val rotation1 = ObjectAnimator.ofFloat(binding?.testStartLayer2, "rotation", 0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        val rotation2 = ObjectAnimator.ofFloat(binding?.testStartLayer3, "rotation", 0f, -360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        val rotation3 = ObjectAnimator.ofFloat(binding?.testStartLayer4, "rotation", 0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        if (isSpinning) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The slow set is stopped first so that two sets never rotate the same layers at once.
            slowSpinSet.end()
            slowSpinSet.cancel()
            fastSpinSet.playTogether(rotation1, rotation2, rotation3)
            fastSpinSet.duration = 800
            fastSpinSet.start()
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The fast set is stopped before the slow one starts on layers 2 and 3, leaving layer
            // 4 still.
            fastSpinSet.end()
            fastSpinSet.cancel()
            slowSpinSet.playTogether(rotation1, rotation2)
            slowSpinSet.duration = 5000
            slowSpinSet.start()
        }
    }
}
