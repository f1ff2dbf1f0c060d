/*
 * Builds the About screen and routes each tap on it to another screen or to the app market.
 * onCreate runs in a fixed order: it sets the layout, then the toolbar, then registers this
 * activity as the click listener for the logo and each row, then loads titles and URLs from string
 * resources and shows the version code. onClick then sends each tap by view id. Legal rows open
 * WebBrowserActivity with a region-chosen URL, check-update goes to the market, and the data row
 * opens DataManagementActivity. Logo taps are counted in a timed window to reach a hidden screen,
 * and the fields filled in initData are read later by onClick.
 */
package com.obmedor.aibenchmark.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.constraint.Group
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obmedor.aibenchmark.R
import com.obmedor.commonutils.RegionUtils

import unnamed.AppInfo
import unnamed.BaseActivity
import unnamed.GamePermission
import unnamed.MarketUtils
import unnamed.NetworkUtils
import unnamed.PermissionHelper

class AboutUsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Taps on the logo in the current window; it is set back to 0 by the delayed reset or when it
     * reaches 8.
     */
    private var logoClickCount = 0
    private var tosPrivacy:String = ""
    private var adChoice:String = ""
    private var privacyPolicy:String = ""

    /**
     * The URL and title fields below are filled from string resources in initData and read when a
     * row is tapped.
     */
    private var webSiteUrl:String = ""
    private var tosPrivacyUrl:String = ""
    private var tosPrivacyUrlCn:String = ""
    private var cmcmAdChoiceUrl:String = ""
    private var privacyPolicyUrl:String = ""
    private var privacyPolicyUrlCn:String = ""

    companion object {
        private val className = AboutUsActivity::class.java.simpleName
        /**
         * Builds an explicit Intent for this screen; callers still start it themselves.
         */
        fun getAboutUsActivityIntent(pContext:Context):Intent = Intent(pContext, AboutUsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initToolbar()
        initView()
        initData()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.about_us_logo -> {
                // eight taps on the logo within five seconds open the hidden test details
                if(logoClickCount==0){
                    // Only the first tap of a window schedules the reset, 5000 ms later on this
                    // thread's looper. For example, with 8 taps between 0 s and 4 s the count
                    // reaches 8. With only 7 taps by 5 s, the count drops to 0 and the next tap
                    // opens a new window.
                    Handler().postDelayed({ logoClickCount=0 }, 5000)
                }
                logoClickCount++
                if(logoClickCount==8){
                    logoClickCount=0
                    // Both checks must pass to open the hidden screen; otherwise the user is sent
                    // to grant permission. The count is already 0, so eight more taps are needed
                    // after that.
                    if(PermissionHelper.isPermissionGranted() && GamePermission.hasGamePermission(this)){
                        startActivity(HiddenTestDetailsActivity.getHiddenTestDetailsActivityIntent(this))
                    }else{
                        PermissionHelper.gotoAllowPermission(this)
                    }
                }
            }
            R.id.about_us_support -> {
            }
            R.id.about_us_business -> {
            }
            R.id.about_us_TOS_Privacy -> {
                // Without a network the tap does nothing, and the same holds for the two rows
                // below.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // RegionUtils.isOverseas picks the overseas URL, otherwise the CN one;
                    // tosPrivacy becomes the browser's title.
                    WebBrowserActivity.openWebBrowser(this, if(RegionUtils.isOverseas(this)) tosPrivacyUrl else tosPrivacyUrlCn, tosPrivacy)
                }
            }
            R.id.about_us_AdChoice -> {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    WebBrowserActivity.openWebBrowser(this, cmcmAdChoiceUrl , adChoice)
                }
            }
            R.id.about_us_PrivacyPolicy -> {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    WebBrowserActivity.openWebBrowser(this, if(RegionUtils.isOverseas(this)) privacyPolicyUrl else privacyPolicyUrlCn , privacyPolicy)
                }
            }
            R.id.about_us_check_update -> {
                // Channel 1 only launches the market; other channels also pass the package name
                // and website URL.
                if(AppInfo.getChannel()==1){
                    MarketUtils.launchMarketSupport(this)
                }else{
                    MarketUtils.launchMarketSupportOrWeb(this, packageName, webSiteUrl)
                }

            }
            R.id.about_us_DataManagement -> {
                startActivity(DataManagementActivity.getDataManagementIntent(this))
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        // Each call is skipped when no action bar is present.
        getToolbarActionBar()?.setDisplayShowTitleEnabled(true)
        getToolbarActionBar()?.setDisplayHomeAsUpEnabled(true)
        getToolbarActionBar()?.setTitle(R.string.About)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.about_us_logo).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.about_us_check_update).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.about_us_support).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.about_us_business).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.about_us_TOS_Privacy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.about_us_AdChoice).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.about_us_PrivacyPolicy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.about_us_DataManagement).setOnClickListener(this)
    }

    private fun initData() {
        tosPrivacy = getString(R.string.tos_privacy)
        adChoice = getString(R.string.ad_choice)
        privacyPolicy = getString(R.string.privacy_policy)
        webSiteUrl = getString(R.string.obmedor_web_site_url)
        tosPrivacyUrl = getString(R.string.obmedor_tos_privacy_url)
        tosPrivacyUrlCn = getString(R.string.obmedor_tos_privacy_url_cn)
        cmcmAdChoiceUrl = getString(R.string.cmcm_ad_choice_url)
        privacyPolicyUrl = getString(R.string.obmedor_privacy_policy_url)
        privacyPolicyUrlCn = getString(R.string.obmedor_privacy_policy_url_cn)
        // Shows the numeric version code as text.
        findViewById<TextView>(R.id.about_us_version_code).text = AppInfo.getVersionCode().toString()
        // The ad and data group is visible only on channel 1, the same channel test the
        // check-update row uses.
        if(AppInfo.getChannel()==1){
            findViewById<Group>(R.id.about_us_group_ADData).visibility = View.VISIBLE
        }else {
            findViewById<Group>(R.id.about_us_group_ADData).visibility = View.GONE
        }
    }
}
