/*
 * Holds the child views of one screen layout in final fields so callers need no repeated lookups.
 * inflate builds the layout from R.layout.m and passes it to bind, which looks up each required
 * child by id in a fixed order and stops at the first one missing, reporting its resource name in
 * a NullPointerException. The root view itself is cast to ConstraintLayout and also serves as
 * containerLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;
import com.example.aibenchmark.widget.ImagePlayerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ImageTestBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImagePlayerView imagePlayer;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Parameter order differs from field declaration order; bind passes its arguments in this
     * constructor's order, so both must change together.
     */
    public ImageTestBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout containerLayout,
                            @NonNull ConstraintLayout topLayout,
                            @NonNull LinearProgressIndicator progressIndicator,
                            @NonNull ImageView imageView,
                            @NonNull Guideline startGuideline,
                            @NonNull TextView titleView,
                            @NonNull Guideline endGuideline,
                            @NonNull TextView subtitleView,
                            @NonNull ImagePlayerView imagePlayer,
                            @NonNull TextView valueView,
                            @NonNull ConstraintLayout bottomLayout) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.topLayout = topLayout;
        this.progressIndicator = progressIndicator;
        this.imageView = imageView;
        this.startGuideline = startGuideline;
        this.titleView = titleView;
        this.endGuideline = endGuideline;
        this.subtitleView = subtitleView;
        this.imagePlayer = imagePlayer;
        this.valueView = valueView;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the parent only supplies layout params, then adds the view
     * itself when attachToParent is true; in that case parent must not be null.
     */
    @NonNull
    public static ImageTestBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id before searching, so when a lookup returns null, id still names the view
     * that was missing.
     */
    @NonNull
    public static ImageTestBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives one exit: any null lookup breaks out to the exception below
        // instead of reaching the constructor.
        missingId:
        {
            id = R.id.k1;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            id = R.id.l1;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.m1;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.n1;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }
            id = R.id.o1;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.p1;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }
            id = R.id.q1;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = R.id.r1;
            ImagePlayerView imagePlayer = ViewBindings.findChildViewById(rootView, id);
            if (imagePlayer == null) {
                break missingId;
            }
            id = R.id.s1;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            id = R.id.t1;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // rootView is passed twice, as root and as containerLayout; the cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new ImageTestBinding(
                    (ConstraintLayout) rootView,
                    (ConstraintLayout) rootView,
                    topLayout,
                    progressIndicator,
                    imageView,
                    startGuideline,
                    titleView,
                    endGuideline,
                    subtitleView,
                    imagePlayer,
                    valueView,
                    bottomLayout
            );
        }

        // Missing View
        String name = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the missing child, resolved from the id
        // left by the last lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
