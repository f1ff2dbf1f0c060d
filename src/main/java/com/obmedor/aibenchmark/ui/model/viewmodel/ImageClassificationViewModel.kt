/*
 * Loads image-classification data for the UI and animates a copy of a view flying from one view to
 * another. The companion object builds groups from a string resource, parses verify and label
 * lists from JSON text files, and lists image files from a directory sorted by the number in each
 * name. The ViewModel's load methods run these loaders on a background scheduler and hand results
 * to a caller's Consumer on the main thread. Every subscription goes into one CompositeDisposable,
 * which is disposed when the ViewModel is cleared. moveAnimate puts an ImageView copy in an
 * overlay on the window's decor view and removes the overlay when the animation ends.
 */
package com.obmedor.aibenchmark.ui.model.viewmodel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.obmedor.aibenchmark.R
import com.obmedor.aibenchmark.ui.model.entity.Image
import com.obmedor.aibenchmark.ui.model.entity.ImageGroup
import com.obmedor.aibenchmark.ui.model.entity.ImageLabel
import com.obmedor.aibenchmark.ui.model.entity.ImageVerify
import com.obmedor.commonutils.Logger
import com.obmedor.commonutils.json.JsonUtils
import com.bumptech.glide.load.engine.h
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import unnamed.DataPaths
import unnamed.DisplayUtils
import unnamed.ImageLoader
import unnamed.TextFiles
import unnamed.UiSchedulers
import unnamed.WorkSchedulers

class ImageClassificationViewModel : ViewModel() {

    companion object ImageDataLoader {
        val TAG: String = ImageClassificationViewModel::class.java.simpleName

        /**
         * Group ids are positions in the resource array: entries ["a", "b"] give ImageGroup(0,
         * "a") and ImageGroup(1, "b"), each starting with an empty image list.
         */
        fun getImageGroupList(context: Context): ArrayList<ImageGroup> {
            val list = ArrayList<ImageGroup>()
            context.resources.getStringArray(R.array.image_group_list).forEachIndexed { index, s ->
                list.add(ImageGroup(index, s, ArrayList()))
            }
            return list
        }

        /**
         * Reads the verify file as text and parses it into a list typed as nullable, so callers
         * must handle null.
         */
        fun getImageVerifyList(context: Context): ArrayList<ImageVerify>? {
            val jsonMap = TextFiles.read(DataPaths.getImageVerifyPath(context), false)
            return JsonUtils.parseList(jsonMap, ImageVerify::class.java) as ArrayList<ImageVerify>?
        }

        fun getImageLabelList(context: Context): ArrayList<ImageLabel>? {
            val jsonMap = TextFiles.read(DataPaths.getImageLabelPath(context), false)
            return JsonUtils.parseList(jsonMap, ImageLabel::class.java) as ArrayList<ImageLabel>?
        }

        fun getImageList(context: Context, preload: Boolean): ArrayList<Image>? {
            val file = File(DataPaths.getImageDir(context))
            // listFiles returns null when the path is not a readable directory, and then this
            // method returns null rather than an empty list.
            val files = file.listFiles()
            if (files != null) {
                // The sort covers every entry, directories included, so each name must begin with
                // an integer before its first dot, or toInt throws and the listing fails.
                files.sortWith(FileNameComparator)

                var imageList: ArrayList<Image>? = ArrayList()
                for (itemFile in files) {
                    if (itemFile.isFile) {
                        imageList!!.add(Image(itemFile.name, itemFile.absolutePath))
                        // Each preload is posted on its own to the main looper, so it runs later
                        // and the list is built and returned without waiting for it.
                        if (preload) {
                            // Warm the image cache on the main thread
                            Handler(Looper.getMainLooper()).post {
                                val itemFilePath = itemFile.absolutePath
                                ImageLoader.with(context).load(itemFilePath).diskCacheStrategy(h.a).preload()
                            }
                        }
                    }
                }
                return imageList
            } else {
                return null
            }
        }

        // Orders files by the number before the first dot of their names
        private object FileNameComparator : Comparator<File> {
            override fun compare(o1: File, o2: File): Int {
                return compareByNumber(o1, o2)
            }

            private fun compareByNumber(o1: File, o2: File): Int {
                val s1 = o1.name
                val number1 = s1.split(".").get(0).toInt()
                val s2 = o2.name
                val number2 = s2.split(".").get(0).toInt()
                // split(".") treats the dot literally, so "10.jpg" and "2.png" give 10 and 2; 10 -
                // 2 = 8, and 2.png sorts first, unlike plain text order.
                return number1 - number2
            }
        }
    }

    private val disposable = CompositeDisposable()

    fun loadImageGroups(context: Context, observer: Consumer<ArrayList<ImageGroup>>) {
        // The local name shadows the field, so the subscription is added through this.disposable
        // below.
        val disposable = Observable.create<ArrayList<ImageGroup>> { emitter ->
            val imageList = ImageDataLoader.getImageGroupList(context)
            emitter.onNext(imageList)
        }.subscribeOn(WorkSchedulers.background()).observeOn(UiSchedulers.mainThread()).subscribe(observer)
        this.disposable.add(disposable)
    }

    fun loadImages(context: Context, observer: Consumer<ArrayList<Image>>) {
        val disposable = Observable.create<ArrayList<Image>> { emitter ->
            val imageList = ImageDataLoader.getImageList(context, false)
            // A missing image directory reaches the observer as an empty list, never as null.
            emitter.onNext(imageList ?: ArrayList())
        }.subscribeOn(WorkSchedulers.background()).observeOn(UiSchedulers.mainThread()).subscribe(observer)
        this.disposable.add(disposable)
    }

    fun moveAnimate(activity: Activity, moveBeginView: View, moveEndView: View) {
        // 得到开始坐标
        val startLocation = IntArray(2)
        moveBeginView.getLocationInWindow(startLocation)
        // 得到终点坐标
        val endLocation = IntArray(2)
        moveEndView.getLocationInWindow(endLocation)

        // The scale factors map the start view's size onto the end view's: a start view 200 px
        // wide and an end view 50 px wide give xMulti = 0.25.
        val xMulti = moveEndView.width.toFloat() / moveBeginView.width
        val yMulti = moveEndView.height.toFloat() / moveBeginView.height

        Logger.log(TAG, "moveAnimate start:${startLocation[0]},${startLocation[1]} to:${endLocation[0]},${endLocation[1]}")

        // The animation moves a new ImageView copy, so the original view stays where it is.
        val moveView = getImageView(moveBeginView)

        val moveViewLocation = IntArray(2)
        moveView.getLocationInWindow(moveViewLocation)

        // This adds a full-size overlay to the decor view and disables the decor view until the
        // animation ends.
        val moveViewLayout = getMoveViewGroup(activity)
        val view = attachView(moveViewLayout, moveView, moveViewLocation)
        // The copy sits at the overlay's origin, so window positions are used directly as
        // translations; the end x is pushed 10 dp further right.
        val translationX = ObjectAnimator.ofFloat(view, "translationX", startLocation[0].toFloat(), endLocation[0].toFloat() + DisplayUtils.dpToPx(activity, 10f))
        val translationY = ObjectAnimator.ofFloat(view, "translationY", startLocation[1].toFloat(), endLocation[1].toFloat())
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, xMulti)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, yMulti)
        val set = AnimatorSet()
        set.playTogether(translationX, translationY, scaleX, scaleY)
        // All four animators run together and share the 250 ms duration.
        set.duration = 250
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The copy is hidden, and its overlay layout is detached from the decor view.
                view.visibility = View.GONE
                (moveViewLayout.parent as? ViewGroup)?.removeView(moveViewLayout)
                // This re-enables the decor view that getMoveViewGroup disabled.
                activity.window.decorView.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun attachView(parent: ViewGroup, view: View, parentLocation: IntArray): View {
        parent.addView(view)
        return view
    }

    private fun getMoveViewGroup(activity: Activity): ViewGroup {
        // The decor view is cast to ViewGroup so the overlay can be added on top of the activity's
        // content.
        val moveViewGroup = activity.window.decorView as ViewGroup
        val moveLinearLayout = LinearLayout(activity)
        moveLinearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        moveViewGroup.addView(moveLinearLayout)
        moveViewGroup.isEnabled = false
        return moveLinearLayout
    }

    private fun getImageView(view: View): ImageView {
        val iv = ImageView(view.context)
        if (view is ImageView) {
            // When the source is an ImageView, the copy shows its drawable and is not rendered
            // from the drawing cache.
            iv.setImageDrawable(view.drawable)
        } else {
            // Any stale cache is dropped first, and the bitmap is created between the two flag
            // changes, while the cache is enabled, so it shows the view as it is drawn now.
            view.destroyDrawingCache()
            view.isDrawingCacheEnabled = true
            val bitmap = Bitmap.createBitmap(view.drawingCache)
            view.isDrawingCacheEnabled = false

            iv.setImageBitmap(bitmap)
        }
        return iv
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops pending loads from reaching their observers after the ViewModel is
        // cleared.
        disposable.dispose()
    }
}
