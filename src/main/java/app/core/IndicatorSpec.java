/*
 * Holds the size, track and colour settings of an indicator, read once from styled attributes when
 * an instance is built. The shorter constructors fall back to a default style attribute and to
 * IndicatorDefaults.DEFAULT_STYLE. The full constructor loads two dimension resources as
 * fallbacks, reads each attribute, and recycles the TypedArray at the end. readIndicatorColors
 * decides where indicatorColors comes from.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;

import com.google.android.material.R;

public final class IndicatorSpec {

    @Px
    public int indicatorSize;

    @NonNull
    public int[] indicatorColors = new int[0];

    @ColorInt
    public int trackColor;

    @Px
    public int trackInset;

    @Px
    public int trackThickness;
    public boolean indeterminate = false;

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public IndicatorSpec(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, R.attr.x7);
    }

    public IndicatorSpec(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, IndicatorDefaults.DEFAULT_STYLE);
    }

    public IndicatorSpec(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // The first resource is the fallback for indicatorSize; the second is the fallback for
        // both trackThickness and trackInset.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.g9);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.f9);
        TypedArray attributes = ThemeAttributes.obtainStyledAttributes(context, attrs, R.styleable.G4, defStyleAttr, defStyleRes);
        this.indicatorSize = attributes.getDimensionPixelSize(R.styleable.L4, dimensionPixelSize);
        this.trackThickness = attributes.getDimensionPixelSize(R.styleable.J4, dimensionPixelSize2);
        this.trackInset = attributes.getDimensionPixelSize(R.styleable.I4, dimensionPixelSize2);
        // Colours must be read here, before recycle below, because a recycled TypedArray must not
        // be used again.
        readIndicatorColors(context, attributes);
        // trackColor is 0 when the attribute is absent.
        this.trackColor = attributes.getColor(R.styleable.H4, 0);
        attributes.recycle();
    }

    // Uses the theme's primary color, a single color, or a color array resource.
    public final void readIndicatorColors(@NonNull Context context, @NonNull TypedArray typedArray) {
        if (!typedArray.hasValue(R.styleable.K4)) {
            // Without the attribute, the array holds one colour from the theme's colorPrimary,
            // with -1 passed as that lookup's fallback.
            this.indicatorColors = new int[]{ThemeColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, -1)};
        } else if (typedArray.peekValue(R.styleable.K4).type != 1) {
            // A peeked type other than 1 (TypedValue.TYPE_REFERENCE) is read as one inline colour,
            // giving a one-element array.
            this.indicatorColors = new int[]{typedArray.getColor(R.styleable.K4, -1)};
        } else {
            // A reference is resolved as an integer array resource, and each element becomes one
            // colour.
            int[] intArray = context.getResources().getIntArray(typedArray.getResourceId(R.styleable.K4, -1));
            this.indicatorColors = intArray;
            // An empty array is rejected with IllegalArgumentException.
            if (intArray.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
    }
}
