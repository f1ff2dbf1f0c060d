/*
 * Presents a menu of three entries (about, normal benchmark, LLM benchmark), all routed through
 * one click handler. Launch or new intents that carry a test action are forwarded to the matching
 * benchmark activity. Setup runs through the base class hooks: createBinding checks the layout,
 * setupViews handles the launch intent, setupData attaches the click listener, and setupListeners
 * sets the title and may open GLInfoActivity. Closing with the back key takes two presses within
 * two seconds.
 */
package com.example.aibenchmark.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.obmedor.aibenchmark.R
import com.example.aibenchmark.databinding.ActivityMainBinding
import com.example.aibenchmark.ui.renderer.GLInfoActivity
import com.example.llm.ui.activity.LLMMainActivity
import com.module.theme.base.BaseActivity

import unnamed.DeviceUtils
import unnamed.ErrorReporter
import unnamed.ToastUtils

class MainActivity : BaseActivity<ActivityMainBinding>(), View.OnClickListener {

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows it.
     */
    var lastBackPressTime = 0L

    fun handleIntent(intent: Intent?) {
        // A null intent or a null action does nothing, and actions other than the four listed are
        // ignored. The forwarded intent keeps the same action string, so the target activity can
        // act on it.
        intent?.let { cb ->
            cb.action?.let {
                when (cb.action) {
                    "main_action_test_details", "main_action_auto_test" -> {
                        startActivity(Intent(this, NormalMainActivity::class.java).apply {
                            action = it
                        })
                    }
                    "llm_main_action_test_details", "llm_main_action_auto_test" -> {
                        startActivity(Intent(this, LLMMainActivity::class.java).apply {
                            action = it
                        })
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // One listener serves all three views; any other id, or a null view, does nothing.
        when (v?.id) {
            R.id.main_userCenter -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            R.id.main_normal -> {
                startActivity(Intent(this, NormalMainActivity::class.java))
            }
            R.id.main_llm -> {
                startActivity(Intent(this, LLMMainActivity::class.java))
            }
        }
    }

    // A second back press within two seconds closes the app.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 10000 ms shows the toast and records 10000. A second press
            // at 11500 ms is only 1500 ms later, not over 2000, so the activity finishes; one at
            // 12500 ms would show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtils.showToast(this, R.string.tap_twice_to_exit)
                lastBackPressTime = System.currentTimeMillis()
            } else {
                finish()
            }
            // Back is always consumed here, so the base class never receives it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The launch intent is handled in setupViews; this covers intents delivered to an instance
        // that already exists.
        handleIntent(intent)
    }

    override fun createBinding(): ViewBinding? {
        // Uses the same fall-through check as ImageClassificationActivity: missingId is set before
        // each lookup, so the report names the first required view that is absent, and null is
        // returned. Only appName, llm, normal and userCenter are passed to the binding.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var missingId = R.id.main_appName
        val appName = ViewBindings.findChildViewById<TextView>(view, R.id.main_appName)
        if (appName != null) {
            missingId = R.id.main_llm
            val llm = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.main_llm)
            if (llm != null) {
                missingId = R.id.main_llm_des
                if (ViewBindings.findChildViewById<TextView>(view, R.id.main_llm_des) != null) {
                    missingId = R.id.main_llm_icon
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.main_llm_icon) != null) {
                        missingId = R.id.main_llm_title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.main_llm_title) != null) {
                            missingId = R.id.main_normal
                            val normal = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.main_normal)
                            if (normal != null) {
                                missingId = R.id.main_normal_des
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.main_normal_des) != null) {
                                    missingId = R.id.main_normal_icon
                                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.main_normal_icon) != null) {
                                        missingId = R.id.main_normal_title
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.main_normal_title)
                                            != null) {
                                            missingId = R.id.main_userCenter
                                            val userCenter = ViewBindings.findChildViewById<ImageView>(view,
                                                R.id.main_userCenter)
                                            if (userCenter != null) {
                                                return ActivityMainBinding(view as ConstraintLayout, appName, llm,
                                                    normal, userCenter)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorReporter.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun setupViews() {
        // Forwards the intent that started this activity, so a test action in it opens the
        // benchmark screen straight away.
        handleIntent(intent)
    }

    override fun setupData() {
        (binding as ActivityMainBinding).mainUserCenter.setOnClickListener(this)
        (binding as ActivityMainBinding).mainNormal.setOnClickListener(this)
        (binding as ActivityMainBinding).mainLlm.setOnClickListener(this)
    }

    override fun setupListeners() {
        (binding as ActivityMainBinding).mainAppName.text = getString(R.string.app_name) + "v4.0.3"
        // When DeviceUtils.isSupported returns true, GLInfoActivity is opened at once on top of
        // this screen.
        if (DeviceUtils.isSupported(this)) {
            startActivity(Intent(this, GLInfoActivity::class.java))
        }
    }
}
