/*
 * Shows the benchmark detail text and copies it to the clipboard after a quick burst of taps.
 * onCreate sets up the toolbar, then the tap listener, then the text. onClick counts taps in
 * mClickCount, and a delayed reset also writes that counter, so taps spread over more than a
 * second start counting again.
 */
package com.obmedor.aibenchmark.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.obmedor.aibenchmark.R
import com.obmedor.aibenchmark.base.BaseActivity
import com.obmedor.commonutils.ClipboardUtils
import com.umeng.commonsdk.statistics.common.MLog
import unnamed.BenchmarkInfo

class HiddenTestDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Taps counted since the current one-second window began; it stays between 0 and 3.
     */
    private var mClickCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hidden_test_details)
        initToolbar()
        initView()
        initData()
    }

    override fun initToolbar() {
        super.initToolbar()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.test_result)
    }

    private fun initView() {
        findViewById<TextView>(R.id.test_result_detail).setOnClickListener(this)
    }

    private fun initData() {
        try {
            val mTestDetail = findViewById<TextView>(R.id.test_result_detail)
            // If building the text throws, the error is only logged and the view keeps its layout
            // text.
            mTestDetail.text = BenchmarkInfo.getDetailText(this, true, false)
        } catch (e: Exception) {
            MLog.e(TAG, "", e)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.test_result_detail -> {
                // Repeated quick taps copy the details; the count resets one second after the first tap
                if (mClickCount == 0) {
                    // The reset is posted to this thread's looper, which also delivers the clicks,
                    // so the counter is not touched from two threads.
                    Handler().postDelayed({ mClickCount = 0 }, 1000)
                }
                // Example: four taps within one second raise the count 0, 1, 2, 3; the fourth tap
                // sees 3, copies the text and resets the count.
                if (mClickCount == 3) {
                    mClickCount = 0
                    ClipboardUtils.getInstance(this).copyText(this, "", findViewById<TextView>(R.id.test_result_detail).text.toString(), true)
                } else {
                    mClickCount++
                }
            }
            else -> {
            }
        }
    }

    companion object {
        private val TAG: String = HiddenTestDetailsActivity::class.java.simpleName
        fun getHiddenTestDetailsActivityIntent(pContext: Context): Intent {
            val intent = Intent(pContext, HiddenTestDetailsActivity::class.java)
            return intent
        }
    }
}
