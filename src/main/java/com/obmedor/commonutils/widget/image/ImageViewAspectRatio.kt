/*
 * Sizes an image view so that one measured dimension follows the other through a width-to-height
 * ratio, read from the ImageViewAutoStretchRatio ratio attribute (default 1). onMeasure turns an
 * exact width into an exact height, or an exact height into an exact width, before passing both
 * specs to the superclass.
 */
package com.obmedor.commonutils.widget.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.support.v7.widget.AppCompatImageView
import com.obmedor.commonutils.R

/**
 * 等比缩放ImageView
 * @see android.support.v7.widget.AppCompatImageView
 * ImageView指定宽度及缩放类型后,其高度跟随宽度同比例缩放
 */
class ImageViewAspectRatio :
        AppCompatImageView {

    companion object {
        private const val DEFAULT_RATIO = 1f
    }

    /**
     * Width divided by height; zero switches off resizing in both branches of onMeasure.
     */
    private var mRatio: Float

    @JvmOverloads
    constructor(pContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
            super(pContext, attrs, defStyle) {
        val array = pContext.obtainStyledAttributes(attrs, R.styleable.ImageViewAutoStretchRatio)
        mRatio = array.getFloat(R.styleable.ImageViewAutoStretchRatio_ratio, DEFAULT_RATIO)
        // The ratio must be read before recycle returns the TypedArray to the pool.
        array.recycle()
    }

    override fun onMeasure(pWidthMeasureSpec: Int, pHeightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(pWidthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(pHeightMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(pWidthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(pHeightMeasureSpec)
        var finalWidthMeasureSpec = pWidthMeasureSpec
        var finaHeightMeasureSpec = pHeightMeasureSpec
        //若高度未指定,且宽度已指定
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY && mRatio != 0f) {
            // 宽度已确定,以宽度的值计算高度
            heightSize = (widthSize / mRatio + 0.5f).toInt()
            // Adding 0.5 before truncating rounds to nearest: width 300, ratio 1.5 gives 200.5, so
            // height 200.
            finaHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)
        } else if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            // A zero ratio here would always produce width 0, so the specs pass through unchanged.
            if ( mRatio == 0f ) {
                super.onMeasure(finalWidthMeasureSpec, finaHeightMeasureSpec)
                return
            }
            // Height 200, ratio 1.5 gives 300.5, so width 300.
            widthSize = (heightSize * mRatio + 0.5f).toInt()
            finalWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY)
        }
        // Specs that are both exact or both non-exact reach here unchanged.
        super.onMeasure(finalWidthMeasureSpec, finaHeightMeasureSpec)
    }

    /**
     * 设置透明度
     * @param [alpha] 透明度,范围:0-255
     */
    override fun setImageAlpha(alpha: Int) {
        super.setImageAlpha(alpha)
    }

    /**
     * 修改默认的宽高比
     * @param [ratio] 宽高比
     */
    fun setRatio(ratio: Float) {
        // Only stores the value; it is applied in the next onMeasure call.
        this.mRatio = ratio
    }
}
