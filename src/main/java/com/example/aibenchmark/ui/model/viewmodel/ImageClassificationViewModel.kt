/*
 * Loads image groups from a string-array resource, label lists from JSON files and image files
 * from a directory, and animates a copy of one view flying onto another. Each loader that touches
 * disk runs on Dispatchers.IO inside viewModelScope, and its result reaches the listener back on
 * the main dispatcher. For the animation, a copy of the source view is made, a full-screen overlay
 * is added to the decor view and the copy is attached to it. The copy's translation and scale are
 * then animated for 250 ms, and when the animation ends the overlay is removed and the root view
 * is enabled again.
 */
package com.example.aibenchmark.ui.model.viewmodel

import app.core.AiManager.INSTANCE as AiManager
import app.core.FileUtils
import app.core.JsonUtils
import app.core.Logger
import app.core.ResultListener
import app.core.ScreenInfo
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.ai.entity.Image
import com.example.ai.entity.ImageGroup
import com.example.ai.entity.ObjectLabel
import com.example.aibenchmark.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageClassificationViewModel : ViewModel() {


    /**
     * Reads the group names off the main thread, then calls onResult on viewModelScope's main
     * dispatcher; if the ViewModel is cleared first, the job is cancelled and the listener is not
     * called.
     */
    fun loadImageGroups(context: Context, listener: ResultListener<ArrayList<ImageGroup>>) {
        viewModelScope.launch {
            val labels = withContext(Dispatchers.IO) {
                loadImageGroupsFormRes(context)
            }
            listener.onResult(labels)
        }
    }

    companion object {
        private val TAG = ImageClassificationViewModel::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        /**
         * Makes one ImageGroup per array entry, with the entry's index as the id and an empty
         * image list; entries ["x","y"] give groups (0,"x") and (1,"y"), and an empty array gives
         * an empty list.
         */
        fun loadImageGroupsFormRes(context: Context): ArrayList<ImageGroup>{
            val groups = ArrayList<ImageGroup>()
            val ss: Array<out String> = context.resources.getStringArray(R.array.a)
            var i = 0
            for (s in ss){
                groups.add(ImageGroup(i, s, ArrayList()))
                i++
            }


            return groups
        }


        /**
         * Parses the file at AiManager's Inception labels path as a list of ObjectLabel; the cast
         * is to a nullable type, so a null parse result is returned as null.
         */
        fun loadDefaultObjectLabels(context: Context): ArrayList<ObjectLabel>? {
            val json = FileUtils.readFileAsString(AiManager.getInceptionLabelsPath(context), false)
            return JsonUtils.parseList(json, ObjectLabel::class.java) as ArrayList<ObjectLabel>?
        }

        /**
         * Same parsing as loadDefaultObjectLabels, but the JSON is read from the images JSON path.
         */
        fun loadCustomObjectLabels(context: Context): ArrayList<ObjectLabel>? {
            val json = FileUtils.readFileAsString(AiManager.getImagesJsonPath(context), false)
            return JsonUtils.parseList(json, ObjectLabel::class.java) as ArrayList<ObjectLabel>?
        }

        fun listImages(context: Context, preload: Boolean = false, reserved: Boolean = false): ArrayList<Image> {
            val images = ArrayList<Image>()
            // listFiles returns null when the path is not a readable directory, and in that case
            // an empty list is returned.
            val files = File(AiManager.getIv3ImagesDir(context)).listFiles()
            // Numeric sorting puts 2.jpg before 10.jpg, where name order would not; a name whose
            // text before the first dot is not an integer makes toInt throw NumberFormatException.
            if (files != null) {
                // Image files are named "<number>.<ext>"; order them by that number
                files.sortWith { file1, file2 ->
                    file1.name.split(".")[0].toInt() - file2.name.split(".")[0].toInt()
                }
                for (file in files) {
                    // Subdirectories still take part in the sort above but are left out of the
                    // result.
                    if (file.isFile) {
                        images.add(Image(file.name, file.absolutePath))
                        // Each preload is only posted to the main looper, so the list is returned
                        // before any of these loads run.
                        if (preload) {
                            // Glide has to be driven from the main thread
                            Handler(Looper.getMainLooper()).post {
                                Glide.with(context).load(file.absolutePath)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).preload()
                            }
                        }
                    }
                }
            }
            return images
        }
    }



    override fun onCleared() {
        super.onCleared()

    }


    /**
     * Same IO-then-callback pattern as loadImageGroups, with preloading left off.
     */
    fun loadImages(context: Context, listener: ResultListener<ArrayList<Image>>) {
        viewModelScope.launch {
            val images = withContext(Dispatchers.IO) {
                listImages(context)
            }

            listener.onResult(images)
        }
    }

    /**
     * An ImageView source shares its drawable with the copy; any other view is drawn into a bitmap
     * of its current size, and createBitmap throws if the width or height is 0, so the view must
     * already be laid out.
     */
    fun captureViewAsImageView(view: View): ImageView {
        val imageView = ImageView(view.context)
        if (view is ImageView) {
            imageView.setImageDrawable(view.drawable)
        } else {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            imageView.setImageBitmap(bitmap)
        }
        return imageView
    }

    /**
     * The view is added with default layout params, so in the overlay it starts at the window's
     * top-left and the translations in animateMove act as window coordinates.
     */
    fun attachViewToGroup(parent: ViewGroup, view: View, initLocation: IntArray): View {
        parent.addView(view)
        return view
    }

    // Adds a full-screen layer on top of the window for the moving copy and disables the root view
    fun addOverlayLayout(activity: Activity): ViewGroup {
        val rootView = activity.window.decorView as ViewGroup
        val overlayLayout = LinearLayout(activity)
        overlayLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        rootView.addView(overlayLayout)
        // Only onAnimationEnd re-enables the root view.
        rootView.isEnabled = false
        return overlayLayout
    }

    fun animateMove(
        pActivity: Activity,
        pMoveBeginView: View,
        pMoveEndView: View,
    ) {
        // viewModelScope runs on the main dispatcher, so the view measurements and view-tree
        // changes below happen on the UI thread.
        viewModelScope.launch {
            val beginLoc = IntArray(2)
            pMoveBeginView.getLocationInWindow(beginLoc)
            val endLoc = IntArray(2)
            pMoveEndView.getLocationInWindow(endLoc)

            // Scaling the copy by target size over source size makes it end at the target's size;
            // a 200 px wide source and a 100 px wide target give scaleXTo 0.5.
            val scaleXTo = 1.0f * pMoveEndView.width / (1.0f * pMoveBeginView.width)
            val scaleYTo = 1.0f * pMoveEndView.height / (1.0f * pMoveBeginView.height)

            Logger.d(TAG, "moveAnimate start:" + beginLoc[0] + "," + beginLoc[1] + " to:" + endLoc[0] + "," + endLoc[1])
            val initLocation = IntArray(2)


            val moveView: View = withContext(Dispatchers.Main) {
                captureViewAsImageView(pMoveBeginView)
            }
            moveView.getLocationInWindow(initLocation)

            val overlayLayout: ViewGroup = addOverlayLayout(pActivity)
            val moveViewOnWindow: View = attachViewToGroup(overlayLayout, moveView, initLocation)


            // The x movement ends 10 dp to the right of the target's window x, while the y
            // movement ends exactly at the target's y.
            val animatorX: ObjectAnimator = ObjectAnimator.ofFloat(
                moveViewOnWindow,
                "translationX",
                beginLoc[0].toFloat(),
                endLoc[0] + ScreenInfo.dpToPx(
                    pActivity, 10f
                ).toFloat()
            )
            val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(
                moveViewOnWindow,
                "translationY",
                beginLoc[1].toFloat(),
                endLoc[1].toFloat()
            )
            val animatorSX: ObjectAnimator =
                ObjectAnimator.ofFloat(moveViewOnWindow, "scaleX", 1.0f, scaleXTo)
            val animatorSY: ObjectAnimator =
                ObjectAnimator.ofFloat(moveViewOnWindow, "scaleY", 1.0f, scaleYTo)

            val set = AnimatorSet()
            set.playTogether(animatorX, animatorY, animatorSX, animatorSY)
            // The duration applies to all four animators, so position and size reach their end
            // values together.
            set.duration = 250L
            set.start()
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The moving copy is hidden, the overlay is detached and the root view is
                    // enabled again.
                    moveViewOnWindow.visibility = View.GONE
                    // The decor view is the same parent addOverlayLayout added to, so removeView
                    // detaches exactly that overlay along with the copy inside it.
                    val rootView = pActivity.window.decorView as ViewGroup
                    rootView.removeView(overlayLayout)
                    rootView.isEnabled = true
                }
            })
        }
    }


}
