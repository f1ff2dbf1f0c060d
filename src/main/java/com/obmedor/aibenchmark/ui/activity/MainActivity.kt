/*
 * Hosts the main screen, swapping either a start fragment or a result fragment into one container
 * based on the score ScoreUtil reports and on an action code. onCreate sets up a full-screen
 * layout, binds the user-centre icon and the view model, and registers a local broadcast receiver.
 * It then shows the first fragment with code 0 and runs one-off setup. A fragment callback
 * re-renders with code 1 and a test broadcast with code 2, and both go through loadContent. The
 * receiver lives until onDestroy, and the back key is intercepted for a double-press exit.
 */
package com.obmedor.aibenchmark.ui.activity

import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import com.obmedor.aibenchmark.R
import com.obmedor.aibenchmark.ui.model.viewmodel.ImageClassificationViewModel
import com.obmedor.aibenchmark.ui.model.viewmodel.MainViewModel
import com.obmedor.aibenchmark.ui.renderer.GLInfoActivity
import com.obmedor.commonutils.Logger
import com.obmedor.commonutils.ToastUtil
import com.obmedor.commonutils.hardware.GpuInfoUtil
import com.obmedor.commonutils.shortcut.ShortcutUtil

import unnamed.BaseActivity
import unnamed.ScoreUtil
import unnamed.TestResultFragment
import unnamed.TestStartFragment

class MainActivity : BaseActivity(), View.OnClickListener, TestStartFragment.OnTestStartFragmentListener,
    TestResultFragment.OnTestResultFragmentListener {

    private lateinit var viewModel: MainViewModel
    private var testingReceiver: BroadcastReceiver? = null
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always toast, since now minus 0 exceeds 2000.
     */
    private var exitTime: Long = 0

    companion object ActionIntentFactory {
        private val LOG_TAG = MainActivity::class.java.simpleName

        const val ACTION_PUSH = "main_action_push"

        @JvmStatic
        fun getActionIntent(context: Context, action: String): Intent {
            return Intent().apply {
                setClass(context, MainActivity::class.java)
                this.action = action
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.transparent)
        // Layout-fullscreen with layout-stable lets content draw behind the transparent status bar
        // set just above, without the layout shifting when system bars change.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        setContentView(R.layout.activity_main)

        dealWithIntent()

        initView(savedInstanceState)
        initData()
        registerTestingReceiver()
        loadContent(0)
        initOther()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here so exitApp can decide between toasting and finishing; every
        // other key gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Null only if onCreate never reached registration; unregistering stops broadcasts from
        // replacing fragments on a destroyed activity.
        testingReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        Logger.d(TestResultFragment.TAG, "onDestroy :: I am recycled")
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.main_userCenter ->
                startActivity(
                    AboutUsActivity.getAboutUsIntent(
                        this
                    )
                )
        }
    }

    override fun onDownload() {

    }

    /**
     * Code 1 forces the result fragment regardless of score and tags it with arg_action 1.
     */
    override fun onTestStart() {
        loadContent(1)
    }

    override fun onRetest() {

    }

    private fun dealWithIntent() {
        intent?.let {
            when (it.action) {
                ACTION_PUSH -> {

                }
            }
        }
    }

    private fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.main_userCenter).setOnClickListener(this)
    }

    private fun initData() {
        viewModel =
                ViewModelProviders.of(this).get(MainViewModel::class.java)
    }

    private fun registerTestingReceiver() {
        testingReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The filter already limits delivery to the three test actions, so any non-null
                // action triggers a reload with code 2 on the UI thread.
                if (null != intent && intent.action != null) {
                    runOnUiThread { loadContent(2) }
                }
            }
        }
        // The non-null assertion holds because the field was assigned on the previous statement.
        LocalBroadcastManager.getInstance(this).registerReceiver(testingReceiver!!, IntentFilter().also {
            it.addAction("com.obmedor.aibenchmark.action.test.stop")
            it.addAction("com.obmedor.aibenchmark.action.test.finished")
            it.addAction("com.obmedor.aibenchmark.action.bench.stop")
        })
    }

    private fun loadContent(actionType: Int) {
        Logger.d(LOG_TAG, "loadContent: $actionType begin")
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val score = ScoreUtil.getScore(this)
        Logger.i(LOG_TAG, "score : $score")
        // For example, a score of 120 with code 0 or 2 shows the start fragment, while a score of
        // 0 or code 1 shows the result fragment.
        if (score > 0 && actionType != 1) {
            fragmentTransaction.replace(
                R.id.main_container,
                TestStartFragment.newInstance(),
                TestStartFragment.TAG
            )
        } else {
            // arg_action is put only for code 1, so codes 0 and 2 pass an empty bundle.
            val fragment = TestResultFragment.newInstance(Bundle().apply {
                if (actionType == 1)
                    putInt("arg_action", 1)
            })
            fragmentTransaction.replace(
                R.id.main_container,
                fragment, TestResultFragment.TAG
            )
        }
        // Code 2 comes from a broadcast that may arrive after state is saved, where commit() would
        // throw IllegalStateException; commitAllowingStateLoss avoids that at the cost of the
        // change possibly being lost on restore.
        when (actionType) {
            0 -> fragmentTransaction.commit()
            1 -> fragmentTransaction.commit()
            2 -> fragmentTransaction.commitAllowingStateLoss()
        }
        Logger.d(LOG_TAG, "loadContent: $actionType end")
    }

    private fun initOther() {
        ImageClassificationViewModel.getImageList(this, true)
        ShortcutUtil.createShortcut(
            this,
            AIBenchmarkStart::class.java,
            R.mipmap.ic_launcher,
            R.string.app_name
        )
        // The GL info screen opens on top of this one only when GpuInfoUtil reports it is needed.
        if (GpuInfoUtil.needsGLInfo(this))
            startActivity(Intent(this, GLInfoActivity::class.java))
        Logger.d(LOG_TAG, ScoreUtil.getSummary(this))
    }

    private fun exitApp() {
        // For example, a press at 10,000 ms toasts; a press at 11,500 is within 2000 ms and
        // finishes, but one at 12,500 toasts again and resets the timer.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show(
                this,
                R.string.tap_twice_to_exit
            )
            exitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }
}
