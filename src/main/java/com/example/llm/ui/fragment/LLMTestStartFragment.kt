/*
 * A fragment that runs a start-and-verify flow from one button, with four rotating rings as a busy
 * indicator. Tapping the button, or passing the test action in the arguments, calls startTest.
 * startTest checks platform support and asks the view model to verify resources, showing progress
 * on the button. When verification passes, it sends a start action to LLMService. When it fails,
 * it binds to DownloadService, and the download callbacks drive the UI until they unbind and call
 * startTest again. The flags isServiceBound and isBindRequested and the field downloadBinder are
 * shared by the binding code, the click handler and the callbacks.
 */
package com.example.llm.ui.fragment

import app.core.BaseFragment
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.core.Event
import app.core.LLMTestStartBinding
import app.core.Logger
import app.core.NetworkUtil
import app.core.ProgressCallback
import app.core.ResultCallback
import app.core.ScreenKeeper
import app.core.ToastHelper as ToastUtil
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.activityViewModels
import com.example.llm.service.LLMService
import com.example.llm.ui.logic.TestFailHelper
import com.example.llm.ui.model.viewmodel.LLMMainViewModel
import com.example.llm.util.LLMPlatformUtil.INSTANCE as LLMPlatformUtil
import com.example.network.entity.LLMResourceVerify
import com.module.commonutils.downloader.DownloadInfo
import com.module.commonutils.downloader.DownloadService
import com.module.commonutils.downloader.IDownloadService
import com.module.commonutils.downloader.IDownloadServiceCallback
import com.module.theme.app.R

/**
 * The fragment is its own ServiceConnection, so the same `this` is passed to bindService and later
 * to unbindService.
 */
class LLMTestStartFragment : BaseFragment<LLMTestStartBinding>(), View.OnClickListener, ServiceConnection {
  private val viewModel by activityViewModels<LLMMainViewModel>()
  /**
   * This is set once in initArguments. ACTION_UNKNOWN_TEST makes initData start the test without a
   * tap.
   */
  private var action: Int = ACTION_UNKNOWN
  /**
   * This is assigned in onServiceConnected and nulled on disconnect. unbindDownloadService uses it
   * to remove the download task before unbinding.
   */
  private var downloadBinder: IDownloadService? = null
  /**
   * This is true from onServiceConnected until unbindDownloadService or onServiceDisconnected.
   * While it is true, onClick opens the stop page instead of starting again, and
   * startDownloadService refuses to bind twice.
   */
  private var isServiceBound: Boolean = false
  /**
   * This holds the result of bindService. unbindDownloadService also checks it, so a bind that has
   * been requested but not yet connected is still released.
   */
  private var isBindRequested: Boolean = false

  /**
   * Each download callback posts its UI work to the main looper through a Handler before touching
   * views.
   */
  private val downloadListener = object : IDownloadServiceCallback.DownloadServiceCallbackStub() {
    override fun onProgress(pDownloadInfo: DownloadInfo) {
      Handler(Looper.getMainLooper()).post {
        updateProgressUi(this@LLMTestStartFragment, pDownloadInfo)
      }
    }

    override fun onDownloadFinished(pDownloadInfo: DownloadInfo) {
      Logger.debug(TAG, "onDownloadFinished..."+pDownloadInfo.fileName)
      Handler(Looper.getMainLooper()).post {
        finishedUi(this@LLMTestStartFragment)
      }
    }

    override fun onDownloadInterrupted() {
      Logger.debug(TAG, "onDownloadInterrupted...")
      Handler(Looper.getMainLooper()).post {
        interruptedUi(this@LLMTestStartFragment)
      }
    }

    private fun updateProgressUi(
      fragment: LLMTestStartFragment,
      info: DownloadInfo
    ) {
      // The binding is null once the view is gone, and the update is then skipped. For example, a
      // progress of 42 is formatted into string e0 as the button text.
      getFragmentBinding(fragment)?.startButton?.let {
        it.text = fragment.getString(R.string.e0, info.progress)
      }
    }

    // The download is finished, so the button shows 100 and the connection is dropped.
    private fun finishedUi(fragment: LLMTestStartFragment) {
      getFragmentBinding(fragment)?.startButton?.let {
        it.text = fragment.getString(R.string.e0, 100)
      }
      // Unbinding happens before startTest. That clears isServiceBound, so a second failed
      // verification can bind again and later taps reach startTest rather than the stop page.
      unbindDownloadServiceFor(fragment)
      getFragmentBinding(fragment)?.statusText?.text = ""
      setRotationFor(fragment, false)
      LLMMainViewModel.setTestRunning(getActivityContext(fragment), false)
      // startTest runs again so the newly downloaded resources go through verification.
      fragment.startTest()
    }

    // This resets the UI like a finished download but does not retry. The button gets string P,
    // and the running flag is cleared.
    private fun interruptedUi(fragment: LLMTestStartFragment) {
      unbindDownloadServiceFor(fragment)
      LLMMainViewModel.setTestRunning(getActivityContext(fragment), false)
      getFragmentBinding(fragment)?.startButton?.let {
        it.text = fragment.getString(R.string.P)
      }
      getFragmentBinding(fragment)?.statusText?.let {
        it.text = ""
      }
      setRotationFor(fragment, false)
    }
  }

  /**
   * Both sets live as long as the fragment. setRotationAnimation stops one and starts the other,
   * and onDestroy stops both.
   */
  private val fastRotationAnimator = AnimatorSet()
  private val slowRotationAnimator = AnimatorSet()

  // 配置旋转动画组件
  private fun setRotationAnimation(fastRotation: Boolean) {
    // Each ring's animator is built anew on every call. The ring turns 0 to 360 degrees, repeats
    // without end and uses a linear interpolator, so it spins at a constant speed.
    val outerAnimator = ObjectAnimator.ofFloat(
      binding?.ringOuter, "rotation", 0f, 360f
    ).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.RESTART
      interpolator = LinearInterpolator()
    }
    // The middle ring turns from 0 to -360, the opposite way to the others.
    val middleAnimator = ObjectAnimator.ofFloat(
      binding?.ringMiddle, "rotation", 0f, -360f
    ).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.RESTART
      interpolator = LinearInterpolator()
    }
    val innerAnimator = ObjectAnimator.ofFloat(
      binding?.ringInner, "rotation", 0f, 360f
    ).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.RESTART
      interpolator = LinearInterpolator()
    }
    val coreAnimator = ObjectAnimator.ofFloat(
      binding?.ringCore, "rotation", 0f, 360f
    ).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.RESTART
      interpolator = LinearInterpolator()
    }
    // The fast set runs while work is in progress and keeps the screen on. The slow set is the
    // idle state and releases the screen. Each branch ends and cancels the other set before
    // starting its own.
    if (fastRotation) {
      ScreenKeeper.keepScreenOn(mActivity, true)
      // 快速动画组：四个环同时旋转
      slowRotationAnimator.end()
      slowRotationAnimator.cancel()
      fastRotationAnimator.run {
        playTogether(outerAnimator, middleAnimator, innerAnimator, coreAnimator)
        // A duration set on an AnimatorSet applies to each child, so each ring takes one second
        // per full turn.
        duration = 1000 // 1秒/圈
        start()
      }
    } else {
      ScreenKeeper.keepScreenOn(mActivity, false)
      fastRotationAnimator.end()
      fastRotationAnimator.cancel()
      slowRotationAnimator.run {
        // Only the outer and middle rings move when idle, at 8 seconds per turn.
        playTogether(outerAnimator, middleAnimator) // 仅外环和中环旋转
        duration = 8000 // 8秒/圈
        start()
      }
    }
  }

  override fun initArguments(savedInstanceState: Bundle?) {
    super.initArguments(savedInstanceState)
    // This falls back to ACTION_UNKNOWN when there are no arguments or ARG_ACTION is absent.
    action = arguments?.getInt(ARG_ACTION, ACTION_UNKNOWN)?: ACTION_UNKNOWN
  }

  /**
   * These helpers take the fragment as a parameter, so the anonymous callbacks and startTest's
   * local functions reach its private members through them.
   */
  companion object {
    @get:JvmName("getTag")
    val TAG: String = LLMTestStartFragment::class.java.simpleName
    private const val ACTION_UNKNOWN: Int = 0
    private const val ACTION_UNKNOWN_TEST: Int = 1
    const val ARG_ACTION: String = "arg_action"
    /**
     * The caller supplies the Bundle. For example, ARG_ACTION set to 1 makes initData call
     * startTest at once.
     */
    fun newInstance(pArgs: Bundle): LLMTestStartFragment {
      return LLMTestStartFragment().apply {
        arguments = pArgs
      }
    }

    private fun getFragmentBinding(fragment: LLMTestStartFragment): LLMTestStartBinding? {
      return fragment.binding
    }

    private fun getActivityContext(fragment: LLMTestStartFragment): Context? {
      return fragment.mContext
    }

    private fun getFragmentViewModel(fragment: LLMTestStartFragment): LLMMainViewModel {
      return fragment.viewModel
    }

    private fun startDownloadServiceFor(fragment: LLMTestStartFragment) {
      fragment.startDownloadService()
    }

    private fun setRotationFor(fragment: LLMTestStartFragment, pFastRotation: Boolean) {
      fragment.setRotationAnimation(pFastRotation)
    }

    private fun unbindDownloadServiceFor(fragment: LLMTestStartFragment) {
      fragment.unbindDownloadService()
    }

    /**
     * This is the positive handler of the first dialog in startTest. It dismisses the dialog, then
     * binds to and starts the download service.
     */
    private fun onDownloadConfirmed(
      fragment: LLMTestStartFragment,
      d: DialogInterface,
      which: Int
    ) {
      d.dismiss()
      fragment.startDownloadService()
    }

    private fun onDownloadCancelled(d: DialogInterface, which: Int) {
      d.dismiss()
    }
  }

  /**
   * The rings begin in slow rotation. On an unsupported platform, the button text is blanked, the
   * icon is shown and status string l is displayed.
   */
  override fun initView() {
    super.initView()
    binding?.startButton?.setOnClickListener(this)
    setRotationAnimation(false)
    if (LLMPlatformUtil.isPlatformSupported(requireContext())) {
      // When judgeReason returns ROMAvailable, the status shows string n before any tap. startTest
      // handles the same reason with a dialog.
      val reason = TestFailHelper.INSTANCE.judgeReason(requireContext(), -99.0)
      if (reason === TestFailHelper.ReasonTypes.ROMAvailable) {
        binding?.statusText?.text = getString(com.example.llm.R.string.n)
      }
    } else {
      binding?.startButton?.text = ""
      binding?.iconView?.visibility = View.VISIBLE
      binding?.statusText?.text = getString(com.example.llm.R.string.l)
    }
  }

  override fun initData(savedInstanceState: Bundle?) {
    super.initData(savedInstanceState)
    // The error text shows either outcome, the error message or the success value.
    viewModel.updateDeviceName(mContext!!, object : ResultCallback<String> {
      override fun onError(errorMessage: String) {
        getFragmentBinding(this@LLMTestStartFragment)?.errorText?.text = errorMessage
      }

      override fun onSuccess(message: String) {
        getFragmentBinding(this@LLMTestStartFragment)?.errorText?.text = message
      }

    })
    if (action == ACTION_UNKNOWN_TEST) {
      startTest()
    }
  }

  override fun onClick(v: View?) {
    // A tap on view m0 while the download service is bound opens the stop page instead of starting
    // another run.
    if (v?.id == com.example.llm.R.id.m0) {
      if (isServiceBound) {
        viewModel.openDownloadStopPage(mActivity!!)
      } else {
        startTest()
      }
    }
  }

  private fun startDownloadService() {
    // The guard stops a second bind while connected. A bind that is requested but not yet
    // connected does not block this.
    if(!isServiceBound){
      val intent = Intent().apply {
          setClass(mActivity!!, DownloadService::class.java)
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }
      // The connection result arrives later in onServiceConnected. Calling startService after the
      // bind keeps the service started independently of this binding.
      isBindRequested = mActivity!!.bindService(intent,this@LLMTestStartFragment,Context.BIND_AUTO_CREATE)
      mActivity!!.startService(intent)
    }
  }

  private fun unbindDownloadService() {
    if (isServiceBound || isBindRequested) {
      // Removing the task first detaches downloadListener. A RemoteException is only printed, and
      // unbinding still goes ahead.
      try {
        downloadBinder?.removeTask(viewModel.downloadUrl,downloadListener)
      } catch (e: RemoteException) {
        e.printStackTrace()
      }
      mActivity?.unbindService(this)
      // Both flags are cleared so that a later startDownloadService can bind again.
      isServiceBound = false
      isBindRequested = false
    }
  }

  override fun onDestroy() {
    // The service is released and both animator sets are stopped before the superclass teardown.
    this.unbindDownloadService()
    fastRotationAnimator.run {
      end()
      cancel()
    }
    slowRotationAnimator.run {
      end()
      cancel()
    }
    Logger.info(TAG, "onDestroy :: I am recycled")
    super.onDestroy()
  }

  /**
   * The local functions below capture this call. The progress callbacks use them to move between
   * the starting, progress, finished and stopped UI states.
   */
  fun startTest() {

    fun confirmDownload(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
      startDownloadService()
    }

    fun cancelDownload(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
    }


    fun startingUi(fragment: LLMTestStartFragment) {
      getFragmentBinding(fragment)?.statusText?.let {
        it.text = fragment.getString(com.example.llm.R.string.x)
      }
      // The button is not clickable while verification runs. finishedUi, stoppedUi or a successful
      // result makes it clickable again.
      getFragmentBinding(fragment)?.startButton?.isClickable = false
      setRotationFor(fragment, true)
    }


    fun finishedUi(fragment: LLMTestStartFragment) {
      getFragmentBinding(fragment)?.startButton?.let {
        it.text = fragment.getString(R.string.e0, 100)
      }
      getFragmentBinding(fragment)?.startButton?.isClickable = true
      getFragmentBinding(fragment)?.statusText?.text = ""
      setRotationFor(fragment,false)
    }

    fun progressUi(fragment: LLMTestStartFragment, progress: Int) {
      getFragmentBinding(fragment)?.startButton?.let {
        it.text = fragment.getString(R.string.e0, progress)
      }
    }

    fun stoppedUi(fragment: LLMTestStartFragment) {
      getFragmentBinding(fragment)?.startButton?.let {
        it.text = fragment.getString(R.string.P)
      }
      getFragmentBinding(fragment)?.startButton?.isClickable = true
      getFragmentBinding(fragment)?.statusText?.text = ""
      setRotationFor(fragment, false)
    }

    if (LLMPlatformUtil.isPlatformSupported(requireContext())) {
      val reason = TestFailHelper.INSTANCE.judgeReason(requireContext(), -99.0)
      // With this reason, the user is asked to confirm a download, and the return skips
      // verification entirely.
      if (reason === TestFailHelper.ReasonTypes.ROMAvailable) {
        val dialog = DialogBuilder(requireContext()).setTitle(requireContext().getString(com.example.llm.R.string.p))
          .setMessage(requireContext().getString(com.example.llm.R.string.o))
          .setPositiveButton(
            mContext!!.getString(com.module.theme.app.R.string.c)
          ) { d, which ->
             onDownloadConfirmed(this@LLMTestStartFragment, d, which)
          }
          .setNegativeButton(
            mContext!!.getString(com.module.theme.app.R.string.b)
          ) { d, which ->
            onDownloadCancelled(d, which)
          }
          .show()
       // The dialog stays open when touched outside, so the user has to choose a button.
       dialog.run {
          setCanceledOnTouchOutside(false)
          show()
        }
        return
      }
      // Two callbacks are passed. The ProgressCallback only drives the UI, and the ResultCallback
      // decides between starting the test and downloading.
      viewModel.verifyResourceIntegrity(
        mContext!!,object : ProgressCallback{
          override fun onProgress(progress: Any) {
              // Progress arrives as Any and is cast to Number, then truncated. For example, 37.8
              // becomes 37. A value that is not a Number throws ClassCastException.
              updateProgress((progress as Number).toInt())
          }
          fun updateProgress(progress: Int){
            Handler(Looper.getMainLooper()).post {
              progressUi(this@LLMTestStartFragment,progress)
            }
          }
          override fun onStart() {
            Handler(Looper.getMainLooper()).post {
              startingUi(this@LLMTestStartFragment)
            }
          }
          override fun onError() {
            Handler(Looper.getMainLooper()).post {
              stoppedUi(this@LLMTestStartFragment)
            }
          }

          override fun onComplete() {
            Handler(Looper.getMainLooper()).post {
              finishedUi(this@LLMTestStartFragment)
            }
          }
        },object : ResultCallback<LLMResourceVerify>{

          override fun onError(errorMessage: String) {
          }
          override fun onSuccess(message: LLMResourceVerify) {
            // When verification passes, the rings slow down, the button is re-enabled with string
            // P, and the test starts.
            if (message.verify) {
              setRotationFor(this@LLMTestStartFragment, false)
              Logger.debug(TAG,"start test ...")
              getFragmentBinding(this@LLMTestStartFragment)?.startButton?.let {
                it.text = getString(R.string.P)
              }
              getFragmentBinding(this@LLMTestStartFragment)?.startButton?.isClickable = true
              // The verification result goes to LLMService with the start action string, and then
              // verifyLiveData receives Event(true).
              LLMService.controller.sendAction(requireContext(),"com.example.aibenchmark.action.llm.bench.start",message)
              getFragmentViewModel(this@LLMTestStartFragment).verifyLiveData.postValue(Event(true))
            } else { //如果资源校验失败，则重新下载
              Logger.debug(TAG,"download")
              // The download path needs the INTERNET permission and a passing network check. On
              // Wi-Fi it binds directly, and on any other network it asks first. Without the
              // permission, the view model's prepare runs instead.
              if(NetworkUtil.hasPermission(requireContext(), "android.permission.INTERNET")){
                if(NetworkUtil.checkNetworkOrToast(requireContext())){
                  if(NetworkUtil.isWifiConnected(requireContext())){
                    startDownloadServiceFor(this@LLMTestStartFragment)
                  }else{
                    //非 Wi-Fi 网络时，提示用户确认下载
                    val dialog = DialogBuilder(requireContext())
                      .setTitle(getActivityContext(this@LLMTestStartFragment)!!.getString(R.string.I))
                      .setMessage(getActivityContext(this@LLMTestStartFragment)!!.getString(
                        R.string.D))
                      .setPositiveButton(getActivityContext(this@LLMTestStartFragment)!!.getString(
                        com.module.theme.app.R.string.c)
                      ) { d, which ->
                        // 如果用户确认下载
                        confirmDownload(d, which)
                      }
                      .setNegativeButton(
                        getActivityContext(this@LLMTestStartFragment)!!
                          .getString(com.module.theme.app.R.string.b)
                      ) { d, which ->
                        cancelDownload(d, which)
                      }
                      .show() // 显示确认下载的对话框
                    dialog.run {
                      setCanceledOnTouchOutside(false) // 设置点击对话框外部区域不关闭对话框
                      show() // 显示对话框
                    }
                  }
                }
              }else{
                getFragmentViewModel(this@LLMTestStartFragment).prepare(requireContext())
              }
            }
          }
      })
    } else {
      // An unsupported platform gets only a toast, and nothing else happens.
      ToastUtil.show(requireContext(), com.example.llm.R.string.l)
    }
  }

  override fun onServiceConnected(name: ComponentName, service: IBinder) {
       Logger.debug(TAG,"onServiceConnected()")
       Logger.debug(TAG,name.className)
        // The binder is wrapped as IDownloadService, and the fragment is marked bound before the
        // download starts.
        downloadBinder = IDownloadService.DownloadServiceStub.asInterface(service)
        isServiceBound = true
      downloadBinder?.run {
         // The download starts through the view model, with downloadListener receiving progress,
         // finish and interruption. The button starts at 0, and the rings switch to fast rotation.
         viewModel.downloadResourceZip(mContext!!,this,downloadListener)
        binding?.statusText?.text = getString(R.string.x)
        binding?.startButton?.text = getString(R.string.e0,0)
        // The button stays clickable so that a tap during the download reaches onClick and opens
        // the stop page.
        binding?.startButton?.isClickable = true
        setRotationAnimation(true)
        LLMMainViewModel.setTestRunning(mContext,true)
      }
        // deviceNameLiveData receives Event(true) whether or not the binder conversion produced an
        // interface.
        viewModel.deviceNameLiveData.postValue(Event(true))
      return
  }

  /**
   * This clears the binder and flag and returns the rings to slow rotation. The connection stays
   * registered, so unbindDownloadService still calls unbindService.
   */
  override fun onServiceDisconnected(name: ComponentName) {
    Logger.debug(TAG,"onServiceDisconnected()")
    Logger.debug(TAG,name.className)
    downloadBinder = null
    isServiceBound = false
    binding?.startButton?.text = getString(R.string.P)
    binding?.statusText?.text = ""
    setRotationAnimation(false)
  }

  override fun inflateBinding(
    pInflater: LayoutInflater,
    container: ViewGroup?
  ): LLMTestStartBinding {
    // The third argument is false, so the root is not attached to the container here.
    return LLMTestStartBinding.inflate(
      pInflater, container, false
    )
  }


}
