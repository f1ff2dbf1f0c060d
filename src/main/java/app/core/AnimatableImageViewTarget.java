/*
 * Shows Glide-loaded resources, placeholders and error drawables in an ImageView, and starts a
 * resource that is Animatable. When a load starts, fails or is cleared, the current resource is
 * first replaced with null through setResourceInternal and then the given drawable is shown.
 * onResourceReady either sets the resource itself or lets the transition display it. Both paths
 * end in startIfAnimatable, which records the animatable that onStart and onStop later start and
 * stop. Subclasses supply setResource.
 */
package app.core;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base target that shows resources in an {@link android.widget.ImageView} and starts
 * them when they are {@link android.graphics.drawable.Animatable}.
 *
 * @param <Z> The type of resource that will be displayed in the target view.
 */
public abstract class AnimatableImageViewTarget<Z> extends ViewTarget<ImageView, Z>
        implements Transition.ViewAdapter {
  /**
   * Last displayed resource that was Animatable, or null. Only startIfAnimatable assigns it;
   * onStart, onStop and onLoadCleared act on it.
   */
  @Nullable public Animatable animatable;

  public AnimatableImageViewTarget(ImageView view) {
    super(view);
  }

  @Deprecated
  public AnimatableImageViewTarget(ImageView view, boolean waitForLayout) {
    super(view, waitForLayout);
  }

  @Override
  public void setDrawable(Drawable placeholder) {
    ((ImageView) view).setImageDrawable(placeholder);
  }

  @Override
  public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
    // A null transition, or one whose transition call returns false because it did not update the
    // view, means the resource must be set here. Otherwise the view already shows it, so only the
    // animation is started.
    if (transition == null || !transition.transition(resource, this)) {
      setResourceInternal(resource);
    } else {
      startIfAnimatable(resource);
    }
  }

  @Nullable
  @Override
  public Drawable getCurrentDrawable() {
    return ((ImageView) view).getDrawable();
  }

  public abstract void setResource(@Nullable Z resource);

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    super.onLoadStarted(placeholder);
    // Passing null makes startIfAnimatable reset animatable to null, so a later onStart cannot
    // restart the previous resource.
    setResourceInternal(null);
    setDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    super.onLoadFailed(errorDrawable);
    setResourceInternal(null);
    setDrawable(errorDrawable);
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    super.onLoadCleared(placeholder);
    // Stops the running animation before it is dropped, because setResourceInternal(null) only
    // nulls the field and never calls stop.
    if (animatable != null) {
      animatable.stop();
    }
    setResourceInternal(null);
    setDrawable(placeholder);
  }

  @Override
  public void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }

  public final void startIfAnimatable(@Nullable Z resource) {
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  /**
   * Sets the resource first so the view holds it before its animation starts.
   */
  public final void setResourceInternal(@Nullable Z resource) {
    setResource(resource);
    startIfAnimatable(resource);
  }
}
