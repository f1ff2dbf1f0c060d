/*
 * Shows the GDPR consent text and lets the user either accept it or leave. Accepting stores the
 * flag through AppSettings, sets RESULT_OK and finishes. Pressing back or the quit button opens a
 * confirmation dialog, and its quit button finishes with RESULT_CANCELED, so a caller starting
 * this screen from getGDPRIntent can tell the outcomes apart by result code.
 */
package com.obmedor.aibenchmark.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.obmedor.aibenchmark.R
import com.obmedor.aibenchmark.base.BaseActivity
import com.obmedor.aibenchmark.widget.QuitDialog
import unnamed.AppSettings
import unnamed.WindowUtils

class GDPRActivity : BaseActivity(), View.OnClickListener {
    private var mDialog: QuitDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupWindow(this)
        setContentView(R.layout.activity_gdpr)
        initView()
    }

    /**
     * Back does not close the screen directly; the user has to confirm leaving in the dialog.
     */
    override fun onBackPressed() {
        showConfirmDialog()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.gdpr_next -> {
                // The flag is stored before finishing, so acceptance is kept apart from the result
                // code.
                AppSettings.setGdprAccepted(this, true)
                setResult(RESULT_OK)
                finish()
            }
            R.id.gdpr_quit -> showConfirmDialog()
            else -> {
            }
        }
    }

    private fun initView() {
        val descTV = findViewById<TextView>(R.id.gdpr_desc)
        // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the one-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descTV.text = Html.fromHtml(getString(R.string.gdpr_desc), Html.FROM_HTML_MODE_LEGACY)
        } else {
            descTV.text = Html.fromHtml(getString(R.string.gdpr_desc))
        }
        // Without this, links in the HTML text do not respond to taps.
        descTV.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.gdpr_next).setOnClickListener(this)
        findViewById<View>(R.id.gdpr_quit).setOnClickListener(this)
    }

    private fun showConfirmDialog() {
        // Each call builds a new dialog with setCancelable(false), so only its buttons are meant
        // to close it.
        mDialog = QuitDialog.Builder(this)
                .setStyle(R.style.QuitDialog)
                .setCancelable(false)
                .setContentView(R.layout.dialog_quit)
                .setOnClickListener(R.id.quit_quit, View.OnClickListener {
                    mDialog?.dismiss()
                    setResult(RESULT_CANCELED)
                    finish()
                })
                .setOnClickListener(R.id.quit_ok, View.OnClickListener {
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                    }
                })
                .create()
        if (mDialog != null) {
            mDialog!!.show()
        }
    }

    companion object {
        private val TAG = GDPRActivity::class.java.simpleName
        fun getGDPRIntent(pContext: Context): Intent {
            val intent = Intent(pContext, GDPRActivity::class.java)
            return intent
        }
    }
}
