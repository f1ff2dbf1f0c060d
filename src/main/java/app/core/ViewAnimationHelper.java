/*
 * A contract for an animation driver: two state queries, plus immediate and scheduled starts that
 * each take a listener, duration and gravity and return a boolean.
 */
package app.core;

import androidx.core.view.ViewPropertyAnimatorListener;

public interface ViewAnimationHelper {

    boolean isAnimating();

    boolean hasPendingAnimation();

    boolean startAnimation(ViewPropertyAnimatorListener viewAnimation, long duration, int gravity);

    boolean scheduleAnimation(ViewPropertyAnimatorListener viewAnimation, long duration, int gravity);
}
