/*
 * Centers a text label together with its left or right compound drawable. It sets gravity to that
 * edge, then shifts the canvas by half the spare width before the normal draw.
 */
package com.module.commonutils.widget.tabstrip

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

public class DrawableCenterTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        val drawables = getCompoundDrawables()
        val leftDrawable = drawables[0]
        val rightDrawable = drawables[2]
        val textWidth = getPaint().measureText(getText().toString())
        if (leftDrawable != null) {
            this.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            val bodyWidth = textWidth + getCompoundDrawablePadding() + leftDrawable.intrinsicWidth
            if (this.getWidth() - bodyWidth > 0) {
                // Example: width 300, text 100, drawable padding 8 and drawable 24 give bodyWidth
                // 132; with padding 16 on each side the shift is (300 - 132 - 32) / 2 = 68.
                canvas.translate((this.getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0f)
            }
        }

        if (rightDrawable != null) {
            this.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            val bodyWidth = textWidth + getCompoundDrawablePadding() + rightDrawable.intrinsicWidth
            if (this.getWidth() - bodyWidth > 0) {
                // The shift is negated because gravity END starts the body at the right edge, so
                // it must move left.
                canvas.translate((-(this.getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2).toFloat(), 0f)
            }
        }

        if (rightDrawable == null && leftDrawable == null) {
            this.setGravity(Gravity.CENTER)
        }

        super.onDraw(canvas)
    }

}
