/*
 * Runs a GDT or KS splash ad on AIBenchmarkStart and copies every SDK event into an optional
 * on-screen TextView log as well as AdLog. onCreate hides both containers, shows or hides the log
 * view by AdSettings.isAdLogEnabled, then calls showSplashAd. showSplashAd either ends the splash
 * through DestroyCallback or loads one network. A failure callback goes through showAdOfType,
 * which tries the other network once or ends the splash. The GDT deadline is a kept Runnable that
 * loadKsAd cancels, while each KS deadline is posted on its own new Handler.
 */
package com.example.aibenchmark.ad

import ai.AdHelper
import ai.AdLog
import ai.AdSettings
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.example.aibenchmark.ui.activity.AIBenchmarkStart
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class StartAdLifecycleObserver(
    private val activity: AIBenchmarkStart,
    private val callback: DestroyCallback,
    private val gdtContainer: ViewGroup?,
    private val ksContainer: ViewGroup?,
    private val textViewAdLog: TextView?
) : DefaultLifecycleObserver, SplashADListener, KsLoadManager.SplashScreenAdListener,
    KsSplashScreenAd.SplashScreenAdInteractionListener {

    companion object {
        private val TAG = StartAdLifecycleObserver::class.java.simpleName

        /**
         * Runs from gdtTimeoutRunnable 9 seconds after a GDT request, unless loadKsAd cancels it
         * first.
         */
        private fun onGdtTimeout(observer: StartAdLifecycleObserver) {
            observer.callback.destroy()
        }

        private fun onKsTimeout(observer: StartAdLifecycleObserver) {
            observer.callback.destroy()
        }

        /**
         * Picks the fallback after a failed load, in the order set by AdHelper.isAltAdRound. When
         * it is false, GDT went first, so a GDT failure loads KS and a KS failure ends the splash.
         * When it is true, KS went first, so a KS failure loads GDT and a GDT failure ends it. Any
         * other adType does nothing.
         */
        private fun showAdOfType(adType: String, observer: StartAdLifecycleObserver) {
            when (adType) {
                "GDT" -> {
                    if (AdHelper.isAltAdRound(observer.activity)) {
                        observer.callback.destroy()
                    } else {
                        observer.loadKsAd()
                    }
                }

                "KS" -> {
                    if (AdHelper.isAltAdRound(observer.activity)) {
                        observer.loadGdtAd()
                    } else {
                        observer.callback.destroy()
                    }
                }
            }
        }
    }

    /**
     * Calls String.format only when arguments are given, so a message without arguments is
     * appended exactly as written. For example, ("KS onRequestResult()...adNum: %d", 1) appends
     * "KS onRequestResult()...adNum: 1" and a newline. Formatting uses the default locale. Lines
     * are appended even while the view is hidden.
     */
    private fun appendAdLog(format: String, vararg args: Any?) {
        val text =
            if (args.isNotEmpty())
                String.format(format, *args)
            else
                format
        textViewAdLog?.append(text + "\n")
    }

    /**
     * delayed is true only from onNoAD and onError, and posting to the main looper starts the
     * fallback after the SDK callback returns. With delayed false, adType is ignored and
     * AdHelper.canShowAd decides whether anything loads.
     */
    fun showSplashAd(delayed: Boolean = false, adType: String = "GDT") {
        if (delayed) {
            Handler(Looper.getMainLooper()).post {
                showAdOfType(adType, this)
            }
        } else {
            if (AdHelper.canShowAd(activity, true)) {
                if (AdHelper.isAltAdRound(activity)) {
                    loadKsAd()
                } else {
                    loadGdtAd()
                }
            } else {
                AdLog.info(TAG, "don't show any Splash Ad...")
                callback.destroy()
            }
        }
    }

    /**
     * The handler and its Runnable are kept as fields so that loadKsAd can remove exactly this
     * deadline.
     */
    private val gdtTimeoutHandler = Handler(Looper.getMainLooper())
    private val gdtTimeoutRunnable = Runnable { onGdtTimeout(this) }

    fun loadGdtAd() {
        AdLog.info(TAG, "load GDT Splash Ad...")
        // Only the container of the network being loaded is visible.
        gdtContainer?.visibility = View.VISIBLE
        ksContainer?.visibility = View.GONE
        // Both flags start false for each attempt and are set again by SDK events below.
        activity.isAdHandled = false
        activity.isAdClicked = false
        val gdtAd = SplashAD(activity, "GDT_SPLASH_POS_ID", this, 3000)
        gdtAd.fetchAndShowIn(gdtContainer)

        // Finish the splash 9 seconds after the request, unless the splash falls back to KS
        gdtTimeoutHandler.postDelayed(gdtTimeoutRunnable, 9 * 1000L)
    }

    fun loadKsAd() {
        AdLog.info(TAG, "load ks Splash Ad...")
        // Removes a pending GDT deadline. When KS is the fallback after onNoAD, the splash then
        // ends on the KS deadline, not 9 seconds after the GDT request.
        gdtTimeoutHandler.removeCallbacks(gdtTimeoutRunnable)
        gdtContainer?.visibility = View.GONE
        ksContainer?.visibility = View.VISIBLE
        activity.isAdHandled = false
        activity.isAdClicked = false
        val mLoadManager = KsAdSDK.getLoadManager()
        // If there is no load manager, no request is made, and only the deadline below ends the
        // splash.
        mLoadManager?.loadSplashScreenAd(
            KsScene.Builder("0000000000".toLong()).build(), this
        )
        // This timer uses a new Handler that is not stored, so removeCallbacks on
        // gdtTimeoutHandler does not affect it.
        Handler(Looper.getMainLooper()).postDelayed({
            onKsTimeout(this)
        }, 9 * 1000L)
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onADClicked() {
        AdLog.info(TAG, "GDT onADClicked()")
        appendAdLog("GDT onADClicked()")
        // A click sets isAdClicked but does not end the splash. Dismiss or show end does that.
        activity.isAdClicked = true
    }

    override fun onADDismissed() {
        AdLog.info(TAG, "GDT onADDismissed()")
        appendAdLog("GDT onADDismissed()")
        callback.destroy()
    }

    override fun onADExposure() {
        AdLog.info(TAG, "GDT onADExposure()")
        appendAdLog("GDT onADExposure()")
    }

    override fun onADLoaded(expireTimestamp: Long) {
        AdLog.info(TAG, "GDT onADLoaded")
        appendAdLog("GDT onADLoaded()")
    }

    override fun onADPresent() {
        AdLog.info(TAG, "GDT onADPresent")
        appendAdLog("GDT onADPresent()")
        activity.isAdHandled = true
        // Adds one to AdHelper's stored show count, so 4 becomes 5. onAdShowStart does the same
        // for KS.
        AdHelper.setShowCount(activity, AdHelper.getShowCount(activity) + 1)
    }

    override fun onADTick(millisUntilFinished: Long) {
        AdLog.infoFormat(TAG, "GDT onADTick()... %d", millisUntilFinished)
        appendAdLog("GDT onADTick()... %d", millisUntilFinished)
    }

    /**
     * A failed GDT load is marked handled, logged in both places, and passed to the fallback as
     * "GDT".
     */
    override fun onNoAD(adError: AdError) {
        activity.isAdHandled = true
        AdLog.infoFormat(
            TAG,
            "GDT onNoAD()... error code: %d, error msg: %s",
            adError.errorCode,
            adError.errorMsg
        )
        appendAdLog(
            "GDT onNoAD()... error code: %d, error msg: %s",
            adError.errorCode,
            adError.errorMsg
        )
        showSplashAd(true, "GDT")
    }

    override fun onAdClicked() {
        AdLog.info(TAG, "KS onAdClicked()")
        appendAdLog("KS onAdClicked()")
        activity.isAdClicked = true
    }

    override fun onAdShowEnd() {
        AdLog.info(TAG, "KS onAdShowEnd()")
        appendAdLog("KS onAdShowEnd()")
        callback.destroy()
    }

    /**
     * This callback only logs, so the splash waits for show end, skip or a deadline.
     */
    override fun onAdShowError(code: Int, msg: String?) {
        AdLog.infoFormat(TAG, "KS onAdShowError()...code: %d, msg: %s", code, msg)
        appendAdLog("KS onAdShowError()...code: %d, msg: %s", code, msg)
    }

    override fun onAdShowStart() {
        AdLog.info(TAG, "KS onAdShowStart()")
        appendAdLog("KS onAdShowStart()")
        activity.isAdHandled = true
        AdHelper.setShowCount(activity, AdHelper.getShowCount(activity) + 1)
    }

    override fun onDownloadTipsDialogCancel() {
        AdLog.info(TAG, "KS onDownloadTipsDialogCancel()")
        appendAdLog("KS onDownloadTipsDialogCancel()")
    }

    override fun onDownloadTipsDialogDismiss() {
        AdLog.info(TAG, "KS onDownloadTipsDialogDismiss()")
        appendAdLog("KS onDownloadTipsDialogDismiss()")
    }

    override fun onDownloadTipsDialogShow() {
        AdLog.info(TAG, "KS onDownloadTipsDialogShow()")
        appendAdLog("KS onDownloadTipsDialogShow()")
    }

    /**
     * A failed KS load, including a null ad from onSplashScreenAdLoad, is marked handled and
     * passed to the fallback as "KS".
     */
    override fun onError(code: Int, msg: String?) {
        AdLog.infoFormat(TAG, "KS onError()...code: %d, msg: %s", code, msg)
        appendAdLog("KS onError()...code: %d, msg: %s", code, msg)
        activity.isAdHandled = true
        showSplashAd(true, "KS")
    }

    override fun onRequestResult(adNum: Int) {
        AdLog.infoFormat(TAG, "KS onRequestResult()...adNum: %d", adNum)
        appendAdLog("KS onRequestResult()...adNum: %d", adNum)
    }

    override fun onSkippedAd() {
        AdLog.info(TAG, "KS onSkippedAd()")
        appendAdLog("KS onSkippedAd()")
        callback.destroy()
    }

    /**
     * A null ad becomes error code 0, so it takes the same fallback path as onError.
     */
    override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
        if (ksSplashScreenAd == null) {
            onError(0, "NO AD")
            return
        }
        // getView receives this as the interaction listener, routing KS click, skip and show-end
        // events to the callbacks above.
        ksContainer?.addView(ksSplashScreenAd.getView(activity, this))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AdLog.info(TAG, "onCreate...")
        gdtContainer?.visibility = View.GONE
        ksContainer?.visibility = View.GONE
        // This setting only controls whether the log view is visible. appendAdLog writes to it
        // either way.
        if (AdSettings.isAdLogEnabled()) {
            textViewAdLog?.visibility = View.VISIBLE
        } else {
            textViewAdLog?.visibility = View.GONE
        }
        showSplashAd()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This runs on every resume, including the first, so the activity's shouldSkipSplash can
        // end the splash at any point.
        if (activity.shouldSkipSplash()) {
            callback.destroy()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Leaves isAdHandled true and both containers hidden. removeAllViews is called only when a
        // container has children.
        activity.isAdHandled = true
        if ((gdtContainer?.childCount ?: 0) > 0) gdtContainer?.removeAllViews()
        if ((ksContainer?.childCount ?: 0) > 0) ksContainer?.removeAllViews()
        gdtContainer?.visibility = View.GONE
        ksContainer?.visibility = View.GONE
    }

    interface DestroyCallback {
        fun destroy()
    }
}
