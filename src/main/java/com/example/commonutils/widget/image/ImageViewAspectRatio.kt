/*
 * An image view that works out its missing dimension from a fixed width-to-height ratio. The ratio
 * comes from the ratio attribute of ImageViewAutoStretchRatio and defaults to 1. Only onMeasure
 * adds behaviour: it turns the measure spec of the side that is not exact into an exact one, then
 * hands both specs to the standard measurement.
 */
package com.example.commonutils.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.example.commonutils.R

/**
 * 当 [ImageView] 宽度或者高度其中一个为 `wrap_content` 时，另一个目标值为多少？
 *
 * 本控件实现：当 [ImageView] 满足如下条件之一时：
 *  1. widthMode == MeasureSpec.EXACTLY 且 heightMode != MeasureSpec.EXACTLY
 *  2. widthMode != MeasureSpec.EXACTLY 且 heightMode == MeasureSpec.EXACTLY
 * 且 ratio 不等于0，按照锁定ratio的比例进行拉伸填充
 */
class ImageViewAspectRatio @JvmOverloads constructor(
        pContext: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatImageView(pContext, attrs, defStyle) {

    /** 拉伸的宽高比例 */
    var ratio: Float = DEFAULT_RATIO

    companion object {
        private const val DEFAULT_RATIO = 1F
    }
    
    init {
        // The attribute array is recycled right after the value is read, since TypedArray
        // instances are pooled.
        pContext.obtainStyledAttributes(attrs, R.styleable.ImageViewAutoStretchRatio).apply {
            ratio = getFloat(R.styleable.ImageViewAutoStretchRatio_ratio, DEFAULT_RATIO)
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthVal = MeasureSpec.getSize(widthMeasureSpec)
        val heightVal = MeasureSpec.getSize(heightMeasureSpec)

        var w = widthMeasureSpec
        var h = heightMeasureSpec

        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            if (ratio != 0F) {
                // Rounds to the nearest pixel: a width of 300 with ratio 1.5 gives 300 / 1.5 + 0.5
                // = 200.5, so the height is 200.
                h = MeasureSpec.makeMeasureSpec((widthVal / ratio + 0.5f).toInt(), MeasureSpec.EXACTLY)
            }

            super.onMeasure(w, h)
            return
        }

        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY ) {
            if (ratio != 0F) {
                // A height of 200 with ratio 1.5 gives 200 * 1.5 + 0.5 = 300.5, so the width is
                // 300. When both sides or neither side is exact, both specs pass through
                // unchanged.
                w = MeasureSpec.makeMeasureSpec((heightVal * ratio + 0.5f).toInt(), MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(w, h)
    }

    override fun setImageAlpha(alpha: Int) {
        super.setImageAlpha(alpha)
    }
}
