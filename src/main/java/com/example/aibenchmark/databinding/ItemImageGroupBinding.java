/*
 * Holds the four child views of one inflated group row together with its root, so callers fill in
 * the name, images and count without looking views up again. inflate builds the row from the
 * layout, attaches it only on request and hands it to bind. bind looks each child up by id and
 * throws a NullPointerException naming the first id it cannot find; the root must be a
 * ConstraintLayout, or its cast fails.
 */
package com.example.aibenchmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Views of R.layout.w, one group of the image classification test: its name, its two latest
 * images and how many it holds.
 */
public final class ItemImageGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView countText;

    /**
     * Stores the views as given; only bind checks that they exist.
     */
    public ItemImageGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView groupName, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView countText) {
        this.rootView = rootView;
        this.groupName = groupName;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.countText = countText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so layout attributes that need a parent are not applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets its layout params apply while
        // attaching stays optional; attachToParent with a null parent fails on addView.
        View root = inflater.inflate(R.layout.w, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageGroupBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view being looked up, so after a break it names the missing one.
        missingId:
        {
            // Ids are checked in field order, so with two views missing the message names the
            // earlier one.
            id = R.id.R0;
            TextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }
            id = R.id.S0;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.T0;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            id = R.id.U0;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            return new ItemImageGroupBinding((ConstraintLayout) rootView, groupName, firstImage, secondImage, countText);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
