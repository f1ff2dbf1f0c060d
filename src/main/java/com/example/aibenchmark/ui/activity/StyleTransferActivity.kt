/*
 * Runs the screen shown while the benchmark service performs a style-transfer run: it shows source
 * images in a horizontal strip, then reacts to three LiveData streams from BenchmarkService.
 * String events hide the content layout or close the screen, progress events set the progress
 * indicator, and frame events move bitmaps held by StyleTransferViewModel into three image pairs
 * with short slide animations. Every UI change from those streams is posted through one
 * main-thread Handler, whose pending work is dropped in onDestroy. The screen ignores touches and
 * the back key, and leaving it without a service-sent finish tells the service to stop with the
 * pause flag set.
 */
package com.example.aibenchmark.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import androidx.lifecycle.Observer
import com.module.theme.util.livedata.EventObserver
import app.core.Logger
import app.core.ResultCallback
import app.core.ResultItemBinding2
import app.core.ScreenInfo
import app.core.StyleImageAdapter
import app.core.TitleProvider
import com.example.ai.entity.Image
import com.example.aibenchmark.R
import com.example.aibenchmark.service.BenchmarkService
import com.example.aibenchmark.ui.model.viewmodel.StyleTransferViewModel
import com.module.commonutils.widget.image.ImageViewAspectRatio
import java.util.ArrayList

class StyleTransferActivity : BaseActivity<ResultItemBinding2>(){
    /**
     * The action strings are shared with BenchmarkService: START_ACTION and FINISH_ACTION are
     * matched against incoming string events, while INITIALIZED_ACTION is sent out once the screen
     * is set up.
     */
    companion object Launcher {
        private const val START_ACTION = "{com.example.aibenchmark}.action.bench.StyleTransfer.start"
        private const val FINISH_ACTION = "{com.example.aibenchmark}.action.bench.StyleTransfer.finish"
        private const val INITIALIZED_ACTION = "{com.example.aibenchmark}.action.bench.StyleTransfer.initialized"

        /**
         * Builds an explicit intent for this activity with no action and no extras.
         */
        fun createIntent(context: Context): Intent {
            val i = Intent()
            i.setClass(context, StyleTransferActivity::class.java)
            return i
        }

        // The intent the benchmark service starts this screen with.
        fun newIntent(context: Context): Intent = createIntent(context)
    }

    /**
     * Assigned in onBundleReady; loadImageList reads it, so that setup must run before the data
     * step.
     */
    private lateinit var viewModel: StyleTransferViewModel
    /**
     * Observer callbacks post their work here, so view changes run on the main thread in the order
     * the events arrived; onDestroy clears anything still queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field because both loadImageList and postBitmapUpdate scroll through it directly
     * rather than through the RecyclerView.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Becomes true only when a FINISH_ACTION from the service is handled; onPause reads it to tell
     * a service-driven close apart from the screen being left.
     */
    private var finishRequested: Boolean = false

    override fun onBundleReady(bundle: Bundle?) {
        super.onBundleReady(bundle)

        // The observers use this activity as lifecycle owner, so they stop delivering once it is
        // destroyed; onDestroy also removes them explicitly.
        viewModel = ViewModelProvider(this).get(StyleTransferViewModel::class.java)
        observeBenchmarkStatus()
    }

    override fun initToolbar() {
        super.initToolbar()

        // The bar is fully configured and then hidden, so none of these settings is visible while
        // the activity is fullscreen.
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setIcon(com.module.theme.app.R.mipmap.b)
        supportActionBar?.setTitle(resources.getString(R.string.q1))
        supportActionBar?.hide()
    }

    override fun onViewReady() {
        super.onViewReady()

        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        layoutManager.also { lm ->
            binding?.resultList?.layoutManager = lm
        }

        binding?.resultList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The 15 dp spacing is converted to pixels once per decoration; at density 2 it is 30
            // px, so each half spacing is 15 px.
            val SPACING: Int = ScreenInfo.dip2px(this@StyleTransferActivity, 15f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)

                when {
                    // The first item gets full spacing on its left and half on its right, and
                    // every later item gets half on each side, so neighbours sit one full SPACING
                    // apart (15 + 15 = 30 px in the density-2 example).
                    position == 0 -> {
                        outRect.set(SPACING, 0, SPACING / 2, 0)
                    }

                    position > 0 -> {
                        outRect.set(SPACING / 2, 0, SPACING / 2, 0)
                    }

                    position == parent.childCount - 1 -> {
                        outRect.set(0, 0, SPACING, 0)
                    }

                    else -> {
                        outRect.set(SPACING / 2, 0, 0, 0)
                    }
                }
            }
        })
    }

    override fun onDataReady(bundle: Bundle?) {
        super.onDataReady(bundle)

        loadImageList()
        initTitleAndReport()
    }

    override fun inflateBinding(): ResultItemBinding2 {
        return ResultItemBinding2.inflate(layoutInflater)
    }

    /**
     * Returning false without calling super means no touch event reaches any view here, so the
     * strip moves only when the code scrolls it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onDestroy() {
        // Dropping the queued runnables keeps posted updates from touching the binding after the
        // activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
        BenchmarkService.getStringLiveData().removeObservers(this)
        BenchmarkService.getProgressLiveData().removeObservers(this)
        BenchmarkService.getFrameBitmapLiveData().removeObservers(this)

        System.gc()

        finishRequested = false

        Logger.log(tagName, "onDestroy :: I am recycled")
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed without action; the screen can still be left by other means, and
        // onPause handles those cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()

        // On any pause that did not come from a service finish, the service is told to stop with
        // pause set to true and the activity finishes itself. After scheduleFinish the flag is
        // already true, so no stop is sent.
        if (!finishRequested) {
            finishBenchmark(true)
        }
    }

    private fun initTitleAndReport() {
        binding?.let { vb ->
            vb.titleText?.let { tv ->
                tv.text = getString(TitleProvider.getTitleRes(this))
            }
        }

        // Reports readiness to the service only after the title has been set.
        BenchmarkService.sendAction(this, INITIALIZED_ACTION)
    }

    private fun loadImageList() {
        viewModel.getSourceImageList(this, object : ResultCallback<ArrayList<Image>> {
            override fun onSuccess(message: ArrayList<Image>) {
                // Sets item 5's alpha to 1 before building the adapter, so the list must hold at
                // least six images. It then scrolls so that item 3 starts 10 dp before the list's
                // start edge, because the offset is negative.
                binding?.resultList?.also { rv ->
                    message[5].alpha = 1F
                    rv.adapter = StyleImageAdapter(message)
                    layoutManager.scrollToPositionWithOffset(3 , ScreenInfo.dip2px(this@StyleTransferActivity, -10f))
                }

                // The counter starts at 1 of size minus 10; with 40 images it shows 1 and 30.
                binding?.unitText?.let { tv ->
                    tv.text = getString(R.string.t1, 1, message.size - 10)
                }
            }

            override fun onError(errorMessage: String) {
                // Errors are logged
                Logger.log(tagName, "getSourceImageList :: $errorMessage")
            }
        })
    }

    /**
     * Each of the six listeners holds one view and only changes that view's visibility when its
     * animation ends: SlideIn variants make it VISIBLE and SlideOut variants make it INVISIBLE.
     */
    class ThirdImageSlideInListener(private val ratio: ImageViewAspectRatio) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            ratio.visibility = View.VISIBLE
        }
    }

    class ThirdImageSlideOutListener(private val ratio: ImageViewAspectRatio) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            ratio.visibility = View.INVISIBLE
        }
    }

    class SecondImageSlideInListener(private val ratio: ImageViewAspectRatio) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            ratio.visibility = View.VISIBLE
        }
    }

    class SecondImageSlideOutListener(private val ratio: ImageViewAspectRatio) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            ratio.visibility = View.INVISIBLE
        }
    }

    class FirstImageSlideInListener(private val ratio: ImageViewAspectRatio) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            ratio.visibility = View.VISIBLE
        }
    }

    class FirstImageSlideOutListener(private val ratio: ImageViewAspectRatio) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            ratio.visibility = View.INVISIBLE
        }
    }

    /**
     * Sends the pause flag to the service and then closes the screen; onPause calls this with
     * true.
     */
    private fun finishBenchmark(pause: Boolean) {
        BenchmarkService.sendStyleTransferStop(this, pause)
        finish()
    }

    /**
     * 订阅 BenchmarkService LiveData，驱动进度、帧图、Loading 与完成流程。
     */
    private fun observeBenchmarkStatus() {
        // Only START_ACTION and FINISH_ACTION are acted on; any other string is ignored.
        BenchmarkService.getStringLiveData().observe(this, EventObserver { content ->
            when (content) {
                START_ACTION -> scheduleHideLoading()

                FINISH_ACTION -> scheduleFinish()
            }
        })

        BenchmarkService.getProgressLiveData().observe(this, EventObserver { progress ->
            scheduleProgressUpdate(progress)
        })

        // Each frame event is reduced to its type and key, which are passed on to
        // postBitmapUpdate.
        BenchmarkService.getFrameBitmapLiveData().observe(this, EventObserver { updateBitmap ->
            postBitmapUpdate(updateBitmap.readBitmapType(), updateBitmap.readBitmapKey())
        })
    }

    /**
     * The flag is set before finish() so that onPause, which runs while the activity finishes,
     * does not send a stop to the service.
     */
    private fun scheduleFinish() {
        mainHandler.post {
            finishRequested = true
            finish()
        }
    }

    private fun scheduleProgressUpdate(progress: Int = 0) {
        mainHandler.post {
            binding?.progressIndicator?.let { pi ->
                pi.progress = progress
            }
        }
    }

    /**
     * Type 1 shows a detail bitmap and type 0 shows a transfer bitmap. Both are read from
     * StyleTransferViewModel's static collections by bitmapIndex and dropped from them once
     * applied.
     */
    private fun postBitmapUpdate(bitmapType: Int, bitmapIndex: Int) {
        Logger.log(tagName, "bitmapType = $bitmapType  bitmapKey = $bitmapIndex")
        mainHandler.post {
            when (bitmapType) {
                // For indexes 0 to 2, the first view of a pair gets the detail bitmap and the
                // second view slides right by its own width over 200 ms, then turns invisible. A
                // ViewPropertyAnimator starts by itself without start(). Any other index only
                // removes the entry.
                1 -> {
                    when (bitmapIndex) {
                        0 -> {
                            binding?.thumbnailOne?.let { tv ->
                                tv.setImageBitmap(StyleTransferViewModel.getDetailBitmaps()[bitmapIndex])
                            }

                            binding?.thumbnailTwo?.also { tv ->
                                tv.animate()
                                    .translationX(tv.width.toFloat())
                                    .setDuration(200)
                                    .setListener(FirstImageSlideOutListener(tv))
                            }
                        }

                        1 -> {
                            binding?.detailImageOne?.let { ratio ->
                                ratio.setImageBitmap(StyleTransferViewModel.getDetailBitmaps()[bitmapIndex])
                            }

                            binding?.detailImageTwo?.also { ratio ->
                                ratio.animate()
                                    .translationX(ratio.width.toFloat())
                                    .setDuration(200)
                                    .setListener(SecondImageSlideOutListener(ratio))
                            }
                        }

                        2 -> {
                            binding?.imageViewOne?.let { tv ->
                                tv.setImageBitmap(StyleTransferViewModel.getDetailBitmaps()[bitmapIndex])
                            }

                            binding?.imageViewTwo?.also { tv ->
                                tv.animate()
                                    .translationX(tv.width.toFloat())
                                    .setDuration(200)
                                    .setListener(ThirdImageSlideOutListener(tv))
                            }
                        }
                    }

                    // Drops the consumed detail bitmap for this index from the view model's shared
                    // collection.
                    StyleTransferViewModel.getDetailBitmaps().remove(bitmapIndex)
                }

                // Type 0 advances the step counter and the strip, then puts the transfer bitmap
                // back on the second view of each pair.
                0 -> {
                    // 更新步数
                    binding?.unitText?.let { tv ->
                        val index = bitmapIndex + 1
                        // Falls back to 30 items when no adapter is set. For bitmapIndex 2 with 40
                        // items the text shows 3 and 30; with no adapter it shows 3 and 20.
                        val total = binding?.resultList?.adapter?.itemCount ?: 30

                        tv.text = getString(R.string.t1, index, total - 10)
                    }

                    // Frame 0 keeps the initial scroll from loadImageList. A later frame scrolls
                    // item bitmapIndex+4 to 60 dp from the start and marks item bitmapIndex+5, so
                    // bitmapIndex 3 scrolls to item 7 and marks item 8. Frame 0 thus lines up with
                    // item 5, whose alpha loadImageList set.
                    if (bitmapIndex > 0) {
                        binding?.resultList?.also { rv ->
                            val index = bitmapIndex + 5 - 1

                            layoutManager.scrollToPositionWithOffset(index, ScreenInfo.dip2px(this, 60f))

                            (rv.adapter as? StyleImageAdapter)?.setCurrentPosition(bitmapIndex + 5)
                        }
                    }

                    binding?.thumbnailTwo?.also { tv ->
                        tv.setImageBitmap(StyleTransferViewModel.getTransferBitmaps()[bitmapIndex])

                        // skip first frame
                        if (bitmapIndex > 0) {
                            // A zero-length animation moves the view back to x = 0, and the
                            // listener makes it visible when that ends; for frame 0 the view was
                            // never slid out, so it is simply shown.
                            tv.animate()
                                .translationX(0F)
                                .setDuration(0)
                                .setListener(FirstImageSlideInListener(tv))
                        } else {
                            tv.visibility = View.VISIBLE
                        }
                    }

                    binding?.detailImageTwo?.also { ratio ->
                        ratio.setImageBitmap(StyleTransferViewModel.getTransferBitmaps()[bitmapIndex])

                        // skip first frame
                        if (bitmapIndex > 0) {
                            ratio.animate()
                                .translationX(0F)
                                .setDuration(0)
                                .setListener(SecondImageSlideInListener(ratio))
                        } else {
                            ratio.visibility = View.VISIBLE
                        }
                    }

                    binding?.imageViewTwo?.also { tv ->
                        tv.setImageBitmap(StyleTransferViewModel.getTransferBitmaps()[bitmapIndex])

                        // skip first frame
                        if (bitmapIndex > 0) {
                            tv.animate()
                                .translationX(0F)
                                .setDuration(0)
                                .setListener(ThirdImageSlideInListener(tv))
                        } else {
                            tv.visibility = View.VISIBLE
                        }
                    }

                    // Drops the consumed transfer bitmap for this index from the view model's
                    // shared collection.
                    StyleTransferViewModel.getTransferBitmaps().remove(bitmapIndex)
                }
            }
        }
    }

    private fun hideLoadingView() {
        // GONE removes contentLayout from the layout, so it takes up no space.
        binding?.contentLayout?.let { container -> container.visibility = View.GONE }
    }

    private fun scheduleHideLoading() {
        mainHandler.post {
            hideLoadingView()
        }
    }
}
