/*
 * Runs the image-classification benchmark screen: it inflates and checks the layout, sets up two
 * grids, then subscribes to benchmark progress, status and service events and to the view model's
 * results and status. The base class drives setup through createBinding, setupViews, setupData and
 * setupListeners, and setupViews must run before setupListeners because it creates mViewModel. One
 * second after the listeners are attached, a DelayedStart is posted on the main-thread handler,
 * and onDestroy clears that handler and the observers. Back presses and touches are swallowed, and
 * a pause while isAlive is false sends a stop request to BenchmarkService and finishes the screen.
 */
package com.example.aibenchmark.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.obmedor.aibenchmark.R
import com.example.aibenchmark.databinding.ActivityImageClassificationBinding
import com.example.aibenchmark.service.BenchmarkService
import com.example.aibenchmark.ui.model.viewmodel.ImageClassificationViewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.module.theme.base.BaseActivity
import com.module.theme.util.livedata.EventObserver

import unnamed.BenchmarkLiveData
import unnamed.ConfigHelper
import unnamed.DelayedStart
import unnamed.DensityUtils
import unnamed.ErrorReporter
import unnamed.Logger
import unnamed.ProgressAction
import unnamed.ResultObserver
import unnamed.StatusObserver

class ImageClassificationActivity : BaseActivity<ActivityImageClassificationBinding>() {
    /**
     * Created in setupViews; reading it before that throws, because it is lateinit.
     */
    lateinit var mViewModel: ImageClassificationViewModel

    override fun isSplashAdActivity(): Boolean {
        return true
    }

    /**
     * Read in onPause. It starts false and is set false again in onDestroy; whenever it is false,
     * a pause stops the benchmark.
     */
    var isAlive: Boolean = false
    /**
     * Bound to the main looper, so the delayed start runs on the UI thread; onDestroy removes
     * everything still queued on it.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun shouldApplyWindowInsets(): Boolean {
        return false
    }

    // Touches are ignored on this screen.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean =
        false

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Applies ConfigHelper's settings before the base class handles the new configuration.
        ConfigHelper.applyConfiguration(this)
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Drops a pending DelayedStart, so it cannot run against a destroyed activity if the
        // screen closes within the first second.
        handler.removeCallbacksAndMessages(null)
        BenchmarkLiveData.progress().removeObservers(this)
        BenchmarkLiveData.status().removeObservers(this)
        BenchmarkService.eventLiveData.value.removeObservers(this)
        isAlive = false
        Logger.info("ImageClassificationActivity", "onDestroy :: I am recycled")
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed and does nothing, so a run cannot be left this way; other keys
        // go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        if (!isAlive) {
            // Leaving the screen stops the test and marks it as interrupted.
            val intent = Intent()
            intent.setClass(this, BenchmarkService::class.java)
            // The stop action is sent through startForegroundService with the interruption extra
            // set to true. The activity then finishes, so the interrupted run's screen is closed.
            intent.action = "{com.obmedor.aibenchmark}.action.bench.ImageClassification.stop"
            intent.putExtra("extra_test_interrupted", true)
            startForegroundService(intent)
            finish()
        }
    }

    override fun createBinding(): ViewBinding? {
        // Checks every required child in a fixed order, setting missingId just before each lookup.
        // When a lookup returns null, the nested ifs fall through with missingId naming the first
        // absent view. For example, if image_classification_image_rv is missing, the report names
        // that id and null is returned. Some views are only checked for presence and are not
        // passed to the binding.
        val view = layoutInflater.inflate(R.layout.activity_image_classification, null, false)
        val layout = view as ConstraintLayout
        var missingId = R.id.image_classification_group_rv
        val groupRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.image_classification_group_rv)
        if (groupRv != null) {
            missingId = R.id.image_classification_group_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.image_classification_group_title) != null) {
                missingId = R.id.image_classification_image_rv
                val imageRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.image_classification_image_rv)
                if (imageRv != null) {
                    missingId = R.id.image_classification_image_title
                    val imageTitle = ViewBindings.findChildViewById<TextView>(view,
                        R.id.image_classification_image_title)
                    if (imageTitle != null) {
                        missingId = R.id.image_classification_loading
                        val loading = ViewBindings.findChildViewById<ConstraintLayout>(view,
                            R.id.image_classification_loading)
                        if (loading != null) {
                            missingId = R.id.image_classification_progress
                            val progress = ViewBindings.findChildViewById<LinearProgressIndicator>(view,
                                R.id.image_classification_progress)
                            if (progress != null) {
                                missingId = R.id.image_classification_progress_desc
                                if (ViewBindings.findChildViewById<ImageView>(view,
                                        R.id.image_classification_progress_desc) != null) {
                                    missingId = R.id.image_classification_progress_guideline
                                    if (ViewBindings.findChildViewById<Guideline>(view,
                                            R.id.image_classification_progress_guideline) != null) {
                                        missingId = R.id.image_classification_progress_mode
                                        val progressMode = ViewBindings.findChildViewById<TextView>(view,
                                            R.id.image_classification_progress_mode)
                                        if (progressMode != null) {
                                            missingId = R.id.image_classification_progress_model_guideline
                                            if (ViewBindings.findChildViewById<Guideline>(view,
                                                    R.id.image_classification_progress_model_guideline) != null) {
                                                missingId = R.id.image_classification_progress_tip
                                                if (ViewBindings.findChildViewById<TextView>(view,
                                                        R.id.image_classification_progress_tip) != null) {
                                                    missingId = R.id.image_classification_show
                                                    if (ViewBindings.findChildViewById<LinearLayout>(view,
                                                            R.id.image_classification_show) != null) {
                                                        return ActivityImageClassificationBinding(layout, groupRv,
                                                            imageRv, imageTitle, loading, progress, progressMode)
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
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its
        // resource name for the report.
        ErrorReporter.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun setupViews() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        mViewModel = ViewModelProvider(this)[ImageClassificationViewModel::class.java]
        // The three sources share the ProgressAction type and differ only by the byte argument 0,
        // 1 or 2. Each is wrapped in an EventObserver and tied to this activity's lifecycle.
        BenchmarkLiveData.progress()
            .observe(
                this,
                EventObserver(ProgressAction(this, 0.toByte()))
            )

        BenchmarkLiveData.status()
            .observe(
                this,
                EventObserver(ProgressAction(this, 1.toByte()))
            )

        BenchmarkService.eventLiveData.value.observe(
                this,
                EventObserver(ProgressAction(this, 2.toByte()))
            )
    }

    override fun setupData() {
        (binding as ActivityImageClassificationBinding).imageClassificationGroupRv.layoutManager =
            GridLayoutManager(this, 3)
        (binding as ActivityImageClassificationBinding).imageClassificationGroupRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Must match the span count of 3 given to the group grid's layout manager, or the
            // column math gives wrong offsets.
            private val spanCount = 3
            // 10 dp converted to pixels for this device; used for both the gaps between columns
            // and the gap below each row.
            private val spacing = DensityUtils.dpToPx(this@ImageClassificationActivity, 10f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // A view with no adapter position (getChildAdapterPosition returns -1) gets no
                // offset.
                if (position >= 0) {
                    val column = position % spanCount
                    // Spreads the spacing so every column gets the same total of 4/3 spacing and
                    // neighbours end up exactly one spacing apart. With spacing 30 px, columns 0,
                    // 1 and 2 get left/right 30/10, 20/20 and 10/30, and 10 + 20 gives the 30 px
                    // gap; integer division can shift a pixel.
                    outRect.left = spacing - column * spacing / spanCount
                    outRect.right = (column + 1) * spacing / spanCount
                    // Rows get no top offset; the bottom offset alone separates rows and also
                    // leaves space after the last row.
                    outRect.top = 0
                    outRect.bottom = spacing
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        })
        (binding as ActivityImageClassificationBinding).imageClassificationImageRv.layoutManager =
            GridLayoutManager(this, 4)
        (binding as ActivityImageClassificationBinding).imageClassificationImageRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Must match the span count of 4 given to the image grid's layout manager.
            private val spanCount = 4
            private val spacing = DensityUtils.dpToPx(this@ImageClassificationActivity, 8f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position >= 0) {
                    val column = position % spanCount
                    // Same scheme as the group grid, with four columns. At spacing 24 px, columns
                    // 0 to 3 get left/right 24/6, 18/12, 12/18 and 6/24; each pair sums to 30,
                    // leaving 24 px between neighbours.
                    outRect.left = spacing - column * spacing / spanCount
                    outRect.right = (column + 1) * spacing / spanCount
                    outRect.top = 0
                    outRect.bottom = spacing
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        })
    }

    override fun setupListeners() {
        // Uses mViewModel, so setupViews must already have run.
        mViewModel.observeResults(this, ResultObserver(this))
        mViewModel.observeStatus(this, StatusObserver(this))
        // The test starts one second after setup through the main-thread handler, which onDestroy
        // clears if the screen closes first.
        handler.postDelayed(DelayedStart(this, 0.toByte()), 1000L)
    }

    companion object {
        const val MODE_DEFAULT = 0
    }
}
