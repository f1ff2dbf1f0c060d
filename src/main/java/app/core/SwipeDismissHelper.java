/*
 * Lists every operation a swipe-to-dismiss behavior needs, with no implementations. It decides
 * whether a view can be swiped and whether a touch position or fling velocity dismisses it. It
 * measures view edges, screen and parent width, distance limits and start/end bounds. It also
 * reads and writes a view's start and end margins. Subclasses must implement every method.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SwipeDismissHelper {

    public abstract boolean canSwipeView(@NonNull View view);

    public abstract <V extends View> int getViewEdge(@NonNull V view);

    public abstract boolean shouldDismissView(@NonNull View view, float velocityX);

    public abstract boolean isPointDismiss(float rawActionDownX, float actionDownX);

    public abstract boolean isFlingDismiss(float velocityX);

    public abstract float fractionOf(int viewEdge);

    public abstract int getScreenWidth();

    public abstract int getMaxDistance();

    public abstract int getMinDistance();

    public abstract int getParentWidth(@NonNull CoordinatorLayout parent);

    public abstract int getStartBound();

    public abstract int getEndBound();

    public abstract int getStartMargin(
            @NonNull ViewGroup.MarginLayoutParams params);

    public abstract void setStartMargin(@NonNull ViewGroup.MarginLayoutParams params, int startMargin);

    public abstract int getEndMargin(
            @NonNull ViewGroup.MarginLayoutParams params);

    public abstract void setMargins(
            @NonNull ViewGroup.MarginLayoutParams params,
            int startMargin,
            int endMargin);

}
