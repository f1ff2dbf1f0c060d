/*
 * Gives typed access to the six child views of one inflated screen layout. inflate creates the
 * tree and hands it to bind, which looks up each child by id in a fixed order and either builds
 * the binding or throws on the first one absent; the fields are final and set only by the
 * constructor.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Views of R.layout.h, the image classification test: the grid of images still to classify with
 * their count, the grid of groups they fly into, the title, and the loading overlay with its
 * progress.
 */
public final class ImageClassificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final RecyclerView groupList;

    @NonNull
    public final View progressView;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    public ImageClassificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView countText, @NonNull RecyclerView imageList, @NonNull RecyclerView groupList, @NonNull View progressView, @NonNull LinearProgressIndicator progressIndicator) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.countText = countText;
        this.imageList = imageList;
        this.groupList = groupList;
        this.progressView = progressView;
        this.progressIndicator = progressIndicator;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater, which does not attach; when
        // attachToParent is set the root is added here, so parent must then be non-null or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageClassificationBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view being looked up, so after a break it names the missing one.
        missingId:
        {
            // Lookups run in field order, so when several views are missing the exception names
            // the title first, then the count, and so on.
            id = R.id.H0;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.G0;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.E0;
            RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
            if (imageList == null) {
                break missingId;
            }
            id = R.id.F0;
            RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) {
                break missingId;
            }
            id = R.id.I0;
            // progressView is kept as a plain View, so a view of any type with this id satisfies
            // the lookup, unlike the typed lookups around it.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.J0;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so binding a tree whose root is another type
            // throws ClassCastException even when every child is present.
            return new ImageClassificationBinding((ConstraintLayout) rootView, titleText, countText, imageList, groupList, progressView, progressIndicator);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
