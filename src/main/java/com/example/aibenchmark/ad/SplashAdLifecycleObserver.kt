/*
 * Runs a splash ad for SplashADActivity from GDT or KS, tied to the activity's lifecycle. onCreate
 * calls showSplashAd, which either ends the splash at once through DestroyCallback or loads one
 * network into its own container. A failure callback from either SDK hands over to showAdOfType in
 * the companion, which tries the other network once or ends the splash. Both loaders share one
 * main-thread timeoutHandler, so only the latest 9-second deadline is pending. Each load resets
 * the activity's isAdHandled and isKsAdClicked flags, and SDK events raise them again.
 */
package com.example.aibenchmark.ad

import ai.AdHelper
import ai.AdLog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import java.util.Locale

class SplashAdLifecycleObserver(
    private val activity: SplashADActivity,
    private val callback: DestroyCallback,
    private val gdtContainer: ViewGroup?,
    private val ksContainer: ViewGroup?
) : DefaultLifecycleObserver, SplashADListener, KsLoadManager.SplashScreenAdListener,
    KsSplashScreenAd.SplashScreenAdInteractionListener {

    companion object {
        private val TAG = SplashAdLifecycleObserver::class.java.simpleName

        /**
         * Runs from the 9-second timer posted in loadGdtAd and ends the splash whatever state the
         * ad is in.
         */
        private fun onGdtTimeout(observer: SplashAdLifecycleObserver) {
            observer.callback.destroy()
        }

        private fun onKsTimeout(observer: SplashAdLifecycleObserver) {
            observer.callback.destroy()
        }

        /**
         * Picks the fallback after a failed load, in the order set by AdHelper.isAltAdRound. When
         * it is false, GDT went first, so a GDT failure moves on to KS and a KS failure ends the
         * splash. When it is true, KS went first, so a KS failure moves on to GDT and a GDT
         * failure ends it. Any other adType string matches neither branch and does nothing.
         */
        private fun showAdOfType(adType: String, observer: SplashAdLifecycleObserver) {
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
     * loadGdtAd and loadKsAd each clear this handler before posting, so a fallback load replaces
     * the earlier deadline instead of adding a second one.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * delayed is true only from the failure callbacks. There the fallback is posted to the main
     * looper, so it starts after the SDK callback has returned. With delayed false, adType is
     * ignored and AdHelper.canShowAd decides whether any ad is loaded.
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

    fun loadGdtAd() {
        AdLog.info(TAG, "load GDT Splash Ad...")
        // Only the container of the network being loaded is visible, which hides anything left in
        // the other one.
        gdtContainer?.visibility = View.VISIBLE
        ksContainer?.visibility = View.GONE
        // Both flags start false for each attempt and are raised by the SDK callbacks below.
        activity.isAdHandled = false
        activity.isKsAdClicked = false
        val gdtAd = SplashAD(
            activity,
            "GDT_SPLASH_POS_ID", this, 3000
        )
        gdtAd.fetchAndShowIn(gdtContainer)

        // Finish the splash 9 seconds after the request, whatever the ad does
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed({
            onGdtTimeout(this)
        }, 9 * 1000L)
    }

    fun loadKsAd() {
        AdLog.info(TAG, "load ks Splash Ad...")
        gdtContainer?.visibility = View.GONE
        ksContainer?.visibility = View.VISIBLE
        activity.isAdHandled = false
        activity.isKsAdClicked = false
        val mLoadManager = KsAdSDK.getLoadManager()
        // If there is no load manager, no request is made, and only the 9-second timer below ends
        // the splash.
        mLoadManager?.loadSplashScreenAd(
            KsScene.Builder("0000000000".toLong()).build(), this
        )
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed({
            onKsTimeout(this)
        }, 9 * 1000L)
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onADClicked() {
        AdLog.info(TAG, "GDT onADClicked()")
        activity.isAdHandled = true
    }

    override fun onADDismissed() {
        AdLog.info(TAG, "GDT onADDismissed()")
        callback.destroy()
    }

    override fun onADExposure() {
        AdLog.info(TAG, "GDT onADExposure()")
    }

    override fun onADLoaded(expireTimestamp: Long) {
        AdLog.info(TAG, "GDT onADLoaded")
    }

    /**
     * Adds one to AdHelper's stored show count, so 4 becomes 5. onAdShowStart does the same for
     * KS.
     */
    override fun onADPresent() {
        activity.isAdHandled = true
        AdLog.info(TAG, "GDT onADPresent")
        AdHelper.setShowCount(activity, AdHelper.getShowCount(activity) + 1)
    }

    override fun onADTick(millisUntilFinished: Long) {
        AdLog.info(TAG, String.format(Locale.US, "GDT onADTick()... %d", millisUntilFinished))
    }

    /**
     * A failed GDT load is marked handled and passed to the fallback as "GDT".
     */
    override fun onNoAD(adError: AdError) {
        activity.isAdHandled = true
        AdLog.info(
            TAG,
            String.format(
                Locale.US,
                "GDT onNoAD()... error code: %d, error msg: %s",
                adError.errorCode,
                adError.errorMsg
            )
        )
        showSplashAd(true, "GDT")
    }

    override fun onAdClicked() {
        AdLog.info(TAG, "KS onAdClicked()")
        activity.isKsAdClicked = true
    }

    override fun onAdShowEnd() {
        AdLog.info(TAG, "KS onAdShowEnd()")
        callback.destroy()
    }

    /**
     * This callback only logs, so the splash waits for show end, skip or the timeout.
     */
    override fun onAdShowError(code: Int, msg: String?) {
        AdLog.infoFormat(TAG, "KS onAdShowError()...code: %d, msg: %s", code, msg)
    }

    override fun onAdShowStart() {
        AdLog.info(TAG, "KS onAdShowStart()")
        activity.isAdHandled = true
        AdHelper.setShowCount(activity, AdHelper.getShowCount(activity) + 1)
    }

    override fun onDownloadTipsDialogCancel() {
        AdLog.info(TAG, "KS onDownloadTipsDialogCancel()")
    }

    override fun onDownloadTipsDialogDismiss() {
        AdLog.info(TAG, "KS onDownloadTipsDialogDismiss()")
    }

    override fun onDownloadTipsDialogShow() {
        AdLog.info(TAG, "KS onDownloadTipsDialogShow()")
    }

    /**
     * A failed KS load, including a null ad from onSplashScreenAdLoad, is marked handled and
     * passed to the fallback as "KS".
     */
    override fun onError(code: Int, msg: String?) {
        AdLog.infoFormat(TAG, "KS onError()...code: %d, msg: %s", code, msg)
        activity.isAdHandled = true
        showSplashAd(true, "KS")
    }

    override fun onRequestResult(adNum: Int) {
        AdLog.infoFormat(TAG, "KS onRequestResult()...adNum: %d", adNum)
    }

    override fun onSkippedAd() {
        AdLog.info(TAG, "KS onSkippedAd()")
        callback.destroy()
    }

    /**
     * A null ad is turned into error code 0, so it takes the same fallback path as onError.
     */
    override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
        if (ksSplashScreenAd == null) {
            onError(0, "NO AD")
            return
        }
        // getView receives this as the interaction listener, which routes KS click, skip and
        // show-end events to the callbacks above.
        ksContainer?.addView(ksSplashScreenAd.getView(activity, this))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AdLog.info(TAG, "onCreate...")
        // Both containers stay hidden until a loader picks one.
        gdtContainer?.visibility = View.GONE
        ksContainer?.visibility = View.GONE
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
