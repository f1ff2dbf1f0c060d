/*
 * A navigation bar item that takes its layout and default margin from the Material navigation rail
 * resources. When its height is unconstrained, it grows its measured height to at least the spec's
 * size.
 */
package app.core;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NavigationItemView extends NavigationBarItemView {


    public NavigationItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    @LayoutRes
    public int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override
    @DimenRes
    public int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_margin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Mode 0 is MeasureSpec.UNSPECIFIED. Example: a measured height of 56 with a spec size of
        // 72 gives 72, while the width keeps its measured value and state.
        if (mode == 0) {
            int h = MeasureSpec.getSize(heightMeasureSpec);
            h = Math.max(getMeasuredHeight(), h);
            int w = getMeasuredWidthAndState();
            setMeasuredDimension(w, h);
        }
    }
}
