/*
 * Binds the super resolution layout to typed fields. inflate loads the layout without attaching
 * it, adds it to the parent only on request, then hands the root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all six are found. The
 * first missing one stops the search and raises a NullPointerException naming its resource. Every
 * field is final and set once in the constructor, so a binding refers to one inflated tree for its
 * whole life.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.module.commonutils.widget.image.ImageViewAspectRatio;

/**
 * Views of R.layout.s, the super resolution test: the input image and the upscaled image with the
 * progress of each, the title, and the loading overlay.
 */
public final class SuperResolutionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageViewAspectRatio sourceImageView;

    @NonNull
    public final ImageViewAspectRatio targetImageView;

    @NonNull
    public final LinearProgressIndicator imageProgressIndicator;

    @NonNull
    public final LinearProgressIndicator overallProgressIndicator;

    @NonNull
    public final View loadingView;

    /**
     * Stores views that were already found; bind is the path that checks each one is present
     * before calling this.
     */
    public SuperResolutionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull ImageViewAspectRatio sourceImageView, @NonNull ImageViewAspectRatio targetImageView, @NonNull LinearProgressIndicator imageProgressIndicator, @NonNull LinearProgressIndicator overallProgressIndicator, @NonNull View loadingView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.sourceImageView = sourceImageView;
        this.targetImageView = targetImageView;
        this.imageProgressIndicator = imageProgressIndicator;
        this.overallProgressIndicator = overallProgressIndicator;
        this.loadingView = loadingView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Every child field is a descendant of this root, so placing the root in a view tree shows
        // them all.
        return rootView;
    }

    @NonNull
    public static SuperResolutionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout parameters are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperResolutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so the parent only supplies layout parameters and
        // the call returns the layout root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.s, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true requires a non-null parent, or this line throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperResolutionBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view being looked up, so after a break it names the missing one.
        missingId:
        {
            id = R.id.O0;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.K0;
            ImageViewAspectRatio sourceImageView = ViewBindings.findChildViewById(rootView, id);
            if (sourceImageView == null) {
                break missingId;
            }
            id = R.id.L0;
            ImageViewAspectRatio targetImageView = ViewBindings.findChildViewById(rootView, id);
            if (targetImageView == null) {
                break missingId;
            }
            id = R.id.M0;
            LinearProgressIndicator imageProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imageProgressIndicator == null) {
                break missingId;
            }
            id = R.id.N0;
            LinearProgressIndicator overallProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (overallProgressIndicator == null) {
                break missingId;
            }
            id = R.id.P0;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The cast holds only when the layout's root is a ConstraintLayout; passing bind a
            // root of another type throws ClassCastException.
            return new SuperResolutionBinding((ConstraintLayout) rootView, titleView, sourceImageView, targetImageView, imageProgressIndicator, overallProgressIndicator, loadingView);
        }
        // Turns the failed id into its resource name, in the package:type/entry form, so the
        // message says which view the layout lacks.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
