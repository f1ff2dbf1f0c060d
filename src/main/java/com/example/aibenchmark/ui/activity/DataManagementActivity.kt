/*
 * Offers two data choices: opening a web page for deleting the user's data, or withdrawing consent
 * and going back to the start screen. initData fills the title and url fields from string
 * resources, setupActionBar shows that title, and initViews routes both buttons to onClick.
 */
package com.example.aibenchmark.ui.activity

import ai.BaseBindingActivity
import ai.ConsentStore
import ai.DataManagementBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.aibenchmark.R

class DataManagementActivity : BaseBindingActivity<DataManagementBinding?>(), View.OnClickListener {
    @JvmField
    var title: String = ""
    @JvmField
    var url: String = ""

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.delete_my_data -> {
                WebBrowserActivity.open(
                    this,
                    url,
                    title
                )
            }

            R.id.do_not_collect_data -> {
                // Consent is stored as withdrawn before the start screen opens, and finish()
                // removes this screen from the back stack.
                ConsentStore.saveConsent(this, false)
                val intent = Intent(this, AIBenchmarkStart::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun setupActionBar() {
        super.setupActionBar()
        getSupportActionBar()?.setDisplayShowTitleEnabled(true)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setTitle(title)
    }

    override fun initViews() {
        super.initViews()
        binding?.deleteMyData?.setOnClickListener(this)
        binding?.doNotCollectData?.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Until this runs, title and url are empty strings, so the action bar title and the opened
        // page both depend on it.
        title = getString(R.string.data_management)
        url = getString(R.string.obmedor_data_management_url)
    }

    override fun inflateBinding(): DataManagementBinding {
        return DataManagementBinding.inflate(getLayoutInflater())
    }

    /**
     * Builds an explicit intent with no extras; the screen reads nothing from its intent.
     */
    companion object Launcher {
        fun createIntent(pContext: Context): Intent {
            return Intent(pContext, DataManagementActivity::class.java)
        }
    }
}
