/*
 * Offers two data choices: opening a web page for deleting the user's data, or turning ad use off
 * and restarting the app at AIBenchmarkStart. onCreate calls init before initToolbar because the
 * toolbar title reads dataManagementTitle; swapping them would set the title before it is loaded.
 */
package com.obmedor.aibenchmark.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.obmedor.aibenchmark.R

import unnamed.AdSettings
import unnamed.BaseActivity

class DataManagementActivity : BaseActivity(), View.OnClickListener {

    private var dataManagementTitle:String = ""
    private var cmcmDataManagementUrl:String = ""

    companion object {
        fun getDataManagementIntent(pContext: Context) = Intent(pContext, DataManagementActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_management)
        init()
        initToolbar()
        initView()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.delete_my_data -> {
                // Unlike the About screen, no network check is made before opening the page.
                WebBrowserActivity.openWebBrowser(this, cmcmDataManagementUrl, dataManagementTitle)
            }
            R.id.do_not_collect_data -> {
                // Records that ads may not be used, then starts AIBenchmarkStart and finishes this
                // screen, so Back does not return here.
                AdSettings.setCanUseAd(this, false)
                startActivity(Intent(this, AIBenchmarkStart::class.java))
                finish()
            }
        }
    }

    private fun init() {
        dataManagementTitle = getString(R.string.data_management)
        cmcmDataManagementUrl = getString(R.string.cmcm_data_management_url)
    }

    override fun initToolbar() {
        super.initToolbar()
        getToolbarActionBar()?.setDisplayShowTitleEnabled(true)
        getToolbarActionBar()?.setDisplayHomeAsUpEnabled(true)
        getToolbarActionBar()?.setTitle(dataManagementTitle)
    }

    /**
     * Both options use this activity as their listener, so onClick tells them apart by view id.
     */
    private fun initView() {
        findViewById<View>(R.id.delete_my_data).setOnClickListener(this)
        findViewById<View>(R.id.do_not_collect_data).setOnClickListener(this)
    }

}
