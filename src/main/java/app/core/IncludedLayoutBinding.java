/*
 * Wraps a layout with no child views to bind, so the binding holds just its LinearLayout root;
 * inflate builds the tree and bind only casts it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.aibenchmark.R;

/**
 * Binding of R.layout.n, the layout the result screens include; it binds no child views.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public IncludedLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself rather than the parent;
        // attachToParent with a null parent fails in addView.
        View root = inflater.inflate(R.layout.n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View rootView) {
        // No lookups happen, so bind never throws the missing-view exception; a root that is not a
        // LinearLayout throws ClassCastException.
        return new IncludedLayoutBinding((LinearLayout) rootView);
    }
}
