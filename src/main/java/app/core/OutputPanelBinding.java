/*
 * Binds a ConstraintLayout panel that holds a result TextView and an included sub-layout, which
 * gets its own binding. inflate builds the view tree from the layout resource and passes it to
 * bind. bind looks up both children by ID and throws a NullPointerException naming the first one
 * it cannot find.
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

import com.example.llm.R;

public final class OutputPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final IncludedLayoutBinding innerBinding;

    @NonNull
    public final TextView resultText;

    public OutputPanelBinding(@NonNull ConstraintLayout root,
                              @NonNull TextView resultTextView,
                              @NonNull IncludedLayoutBinding includedOuterLayout) {
        this.root = root;
        this.resultText = resultTextView;
        this.innerBinding = includedOuterLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static OutputPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutputPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout root; attaching, if
        // asked for, happens separately below.
        View root = inflater.inflate(R.layout.c, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OutputPanelBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the exception below names the view that was missing.
        int id = R.id.b0;
        TextView resultTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (resultTextView != null) {
            id = R.id.q0;
            View rootOuterLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootOuterLayout != null) {
                IncludedLayoutBinding includedOuterLayout = IncludedLayoutBinding.bind(rootOuterLayout);
                // The cast assumes the given root view is a ConstraintLayout.
                return new OutputPanelBinding((ConstraintLayout) rootView, resultTextView, includedOuterLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
