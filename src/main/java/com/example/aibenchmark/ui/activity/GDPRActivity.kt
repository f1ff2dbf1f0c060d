/*
 * Shows the consent text with clickable links and asks the user to accept or quit. Accepting
 * stores consent as granted and finishes with RESULT_OK. Quitting finishes without setting a
 * result, so a caller started for a result receives RESULT_CANCELED. createIntent only builds the
 * launching intent.
 */
package com.example.aibenchmark.ui.activity

import ai.BaseBindingActivity
import ai.ConsentStore
import ai.GdprBinding
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import com.example.aibenchmark.R

class GDPRActivity : BaseBindingActivity<GdprBinding?>(), View.OnClickListener {
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.gdpr_next -> {
                ConsentStore.saveConsent(this, true)
                // The result is set before finish() so that it reaches the caller.
                setResult(RESULT_OK)
                finish()
            }

            R.id.gdpr_quit -> finish()
        }
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initViews() {
        super.initViews()
        // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24. Older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding?.descText?.setText(
                Html.fromHtml(
                    getString(R.string.gdpr_desc),
                    Html.FROM_HTML_MODE_LEGACY
                )
            )
        } else {
            binding?.descText?.setText(Html.fromHtml(getString(R.string.gdpr_desc)))
        }
        // Without LinkMovementMethod, links in the HTML text are shown but do not respond to taps.
        binding?.descText?.setMovementMethod(LinkMovementMethod.getInstance())
        binding?.nextButton?.setOnClickListener(this@GDPRActivity)
        binding?.quitButton?.setOnClickListener(this@GDPRActivity)
    }

    override fun inflateBinding(): GdprBinding {
        return GdprBinding.inflate(getLayoutInflater())
    }

    companion object Launcher {
        @JvmStatic
        fun createIntent(pContext: Context): Intent {
            return Intent(pContext, GDPRActivity::class.java)
        }
    }
}
