/*
 * Builds a carousel keyline layout for one item along the scroll axis. It uses the container width
 * and horizontal margins when the carousel is horizontal, and otherwise the container height and
 * vertical margins.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselStrategy;

public class MarginAwareCarouselStrategy extends CarouselStrategy {
    @NonNull
    @Override
    public com.google.android.material.carousel.b g(@NonNull CarouselHost carousel, @NonNull View child) {
        float childMargin;
        int containerSize;

        // Assumes the child uses RecyclerView layout params; any other type throws
        // ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        if (carousel.isHorizontal()) {
            containerSize = carousel.getContainerWidth();
            childMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        } else {
            containerSize = carousel.getContainerHeight();
            childMargin = layoutParams.topMargin + layoutParams.bottomMargin;
        }

        float containerDimension = containerSize;
        // Equals the container size unless the margins are negative. Example: container 1000 with
        // margins 16+16 gives min(1032, 1000) = 1000, and a total margin of -20 gives 980.
        float childMaskSize = Math.min(containerDimension + childMargin, containerDimension);

        KeylineArrangement slot = new KeylineArrangement(
                0, 0.0F, 0.0F, 0.0F, 0,
                0.0F, 0, childMaskSize, 1, containerDimension);

        return com.google.android.material.carousel.a.e(child.getContext(), childMargin, containerSize, slot);

    }
}
