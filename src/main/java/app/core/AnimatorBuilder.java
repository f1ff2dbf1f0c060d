/*
 * Builds show and hide animations for endView. Its bounds move from a rect derived from startView
 * to one derived from endView, a 0-to-1 value drives an alpha listener over its child views, and a
 * horizontal offset runs from the two views' position difference back to zero for the added views.
 * Callers set things through the chained setters, then call buildShowAnimator or
 * buildHideAnimator. Each call creates new animators from the current fields and view layout, so
 * settings must come first. The three animators play together in one AnimatorSet with the same
 * duration, and the direction flag is only passed to InterpolatorFactory.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorBuilder {

	/**
	 * Attached to every animator built, after the built-in visibility listener and in insertion
	 * order; the list is never cleared, so the same listeners are added again on each later build.
	 */
	public final List<AnimatorListenerAdapter> listeners;
	/**
	 * Views handed to the translation listener; endView is not among them unless added here, and
	 * duplicates are kept.
	 */
	public final List<View> views;
	public final View startView;
	public final View endView;
	/**
	 * Optional extra listener on the bounds animator only; it is added after the listener that
	 * applies the rect to endView, so on each frame it runs after endView's bounds are set.
	 */
	@Nullable public ValueAnimator.AnimatorUpdateListener updateListener;
	/**
	 * Shared by all three animators; zero if setDuration is never called.
	 */
	public long duration;
	/**
	 * Passed with startView to ViewUtils.getRect to pick the start rect; endPosition does the same
	 * for endView.
	 */
	public int startPosition;
	public int endPosition;

	public AnimatorBuilder(@NonNull View startView, @NonNull View endView) {
		this.startView = startView;
		this.endView = endView;
		listeners = new ArrayList<>();
		views = new ArrayList<>();
	}

	@InternalApi
	@NonNull
	public AnimatorBuilder addViews(@NonNull Collection<View> views) {
		this.views.addAll(views);
		return this;
	}

	@InternalApi
	@NonNull
	public AnimatorBuilder addViewsArray(@NonNull View... views) {
		Collections.addAll(this.views, views);
		return this;
	}

	@InternalApi
	@NonNull
	public AnimatorBuilder addListener(@NonNull AnimatorListenerAdapter listener) {
		listeners.add(listener);
		return this;
	}

	public final void addListeners(Animator animator, List<AnimatorListenerAdapter> listeners) {
		for (AnimatorListenerAdapter listener : listeners) {
			animator.addListener(listener);
		}
	}

	/**
	 * Each sub-animator reads duration, positions, views and layout at this moment, so setter
	 * calls made later do not affect a set already built.
	 */
	public final AnimatorSet createAnimatorSet(boolean reversed) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
			createBoundsAnimator(reversed),
			createAlphaAnimator(reversed),
			createTranslationAnimator(reversed)
		);
		return animatorSet;
	}

	@NonNull
	public Animator buildHideAnimator() {
		Animator animator = createAnimatorSet(false);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Android also calls onAnimationEnd after a cancel, so a cancelled hide still
				// leaves endView GONE.
				AnimatorBuilder.getEndView(AnimatorBuilder.this).setVisibility(View.GONE);
			}
		});
		// Added after the visibility listener, so the callers' onAnimationEnd runs once endView is
		// already GONE.
		addListeners(animator, listeners);
		return animator;
	}

	public static View getEndView(AnimatorBuilder builder) {
		return builder.endView;
	}

	public final Animator createTranslationAnimator(boolean reversed) {
		// Example: start left 100, right 300 and end left 0, right 400 give (0 - 100) + (300 -
		// 400) = -200, so the views start 200 px to the left and return to 0.
		float translationDx = endView.getLeft() - startView.getLeft()
			+ startView.getRight() - endView.getRight();
		ValueAnimator animator = ValueAnimator.ofFloat(translationDx, 0);
		animator.addUpdateListener(ListenerFactory.createTranslationListener(views));
		animator.setDuration(duration);
		animator.setInterpolator(InterpolatorFactory.create(reversed, Interpolators.DECELERATE));
		return animator;
	}

	@NonNull
	public Animator buildShowAnimator() {
		// Only the reversed flag differs from hide; the value ranges still run from start rect to
		// end rect and from 0 to 1.
		Animator animator = createAnimatorSet(true);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Made visible at the start so endView can be seen while its bounds change.
				AnimatorBuilder.getEndView(AnimatorBuilder.this).setVisibility(View.VISIBLE);
			}
		});
		addListeners(animator, listeners);
		return animator;
	}

	public final Animator createBoundsAnimator(boolean reversed) {
		Rect startRect = ViewUtils.getRect(startView, startPosition);
		Rect endRect = ViewUtils.getRect(endView, endPosition);
		// The update listener applies this shared rect rather than the animated value, so it
		// relies on RectEvaluator writing each frame's bounds into it; startRect and endRect stay
		// as the range ends.
		Rect rect = new Rect(startRect);
		ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(rect), startRect, endRect);
		animator.addUpdateListener(animation -> ViewUtils.setBounds(endView, rect));
		if (updateListener != null) {
			animator.addUpdateListener(updateListener);
		}
		animator.setDuration(duration);
		animator.setInterpolator(InterpolatorFactory.create(reversed, Interpolators.DECELERATE));
		return animator;
	}

	public final Animator createAlphaAnimator(boolean reversed) {
		// Children are read once here, so children added to endView after building are not in the
		// fade.
		List<View> children = ViewUtils.getChildViews(endView);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.addUpdateListener(ListenerFactory.createAlphaListener(children));
		animator.setDuration(duration);
		animator.setInterpolator(InterpolatorFactory.create(reversed, Interpolators.LINEAR));
		return animator;
	}

	@InternalApi
	@NonNull
	public AnimatorBuilder setUpdateListener(@Nullable ValueAnimator.AnimatorUpdateListener updateListener) {
		this.updateListener = updateListener;
		return this;
	}

	@InternalApi
	@NonNull
	public AnimatorBuilder setStartPosition(int startPosition) {
		this.startPosition = startPosition;
		return this;
	}

	@InternalApi
	@NonNull
	public AnimatorBuilder setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@InternalApi
	@NonNull
	public AnimatorBuilder setEndPosition(int endPosition) {
		this.endPosition = endPosition;
		return this;
	}

}
