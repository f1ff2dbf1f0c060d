/*
 * Holds the two child views of one inflated layout so callers reach them without lookups. inflate
 * builds the view tree and passes it to bind, which finds each child by id and either returns the
 * filled binding or throws; the constructor only stores what it is given.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Views of the hidden test details layout (R.layout.g): an image and the result text.
 */
public final class HiddenTestDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView versionText;

    public HiddenTestDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HiddenTestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HiddenTestDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to make layout params and never attaches, so the returned
        // root is the layout's own LinearLayout; attaching happens below by hand, and asking for
        // it with a null parent fails in addView.
        View root = inflater.inflate(R.layout.g, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static HiddenTestDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id naming the view that was not found
        // and control drops to the throw; reaching the return means both views exist, and the root
        // cast then throws ClassCastException unless the root is a LinearLayout.
        missingId: {
            id = R.id.K2;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.L2;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            return new HiddenTestDetailsBinding((LinearLayout) rootView, imageView, versionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
