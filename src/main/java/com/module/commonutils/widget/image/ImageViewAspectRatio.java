/*
 * Image view that keeps a width-to-height ratio when its parent fixes only one dimension. The
 * ratio comes from a styled attribute at construction, defaulting to 1.0, and setRatio or the
 * public field can change it later. onMeasure reads the ratio on each pass, rewrites the free
 * dimension's spec, then hands both specs to the superclass.
 */
package com.module.commonutils.widget.image;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmOverloads;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.module.commonutils.R;

public final class ImageViewAspectRatio extends AppCompatImageView {
    public static final float DEFAULT_RATIO = 1.0f;
    public float ratio;

    @NonNull
    public static final Companion companion = new Companion(null);

    @JvmOverloads
    public ImageViewAspectRatio(@NonNull Context pContext) {
        this(pContext, null, 0, 6, null);
    }

    @JvmOverloads
    public ImageViewAspectRatio(@NonNull Context pContext, @Nullable AttributeSet attrs) {
        this(pContext, attrs, 0, 4, null);
    }

    @JvmOverloads
    public ImageViewAspectRatio(@NonNull Context pContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(pContext, attrs, defStyleAttr);
        // The typed array is recycled right after the single float is read, so it must not be
        // touched afterwards.
        TypedArray a = pContext.obtainStyledAttributes(attrs, R.styleable.e);
        this.ratio = a.getFloat(R.styleable.f, 1.0f);
        a.recycle();
    }

    public ImageViewAspectRatio(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0, so the
        // one-argument constructor passes 6 and the two-argument one passes 4.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setImageAlpha(int alpha) {
        super.setImageAlpha(alpha);
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Nothing changes when the ratio is 0, which also avoids dividing by zero, or when both or
        // neither mode equals 1073741824; for width 300 and ratio 1.5, height becomes (int)(200 +
        // 0.5) = 200.
        if (widthMode != 1073741824 || heightMode == 1073741824 || this.ratio == 0.0f) {
            // Mirror case: for a fixed height of 200 and ratio 1.5, width becomes (int)(300 + 0.5)
            // = 300.
            if (widthMode != 1073741824 && heightMode == 1073741824 && this.ratio != 0.0f) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((heightSize * this.ratio) + 0.5f), 1073741824);
            }
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSize / this.ratio) + 0.5f), 1073741824);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
