/*
 * Binds the layout R.layout.l, whose root is a ConstraintLayout, into typed fields for an arrow
 * image, a transparent view and a version text. inflate inflates the layout and passes the root to
 * bind. bind finds each view by id in turn and throws, naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Views of R.layout.l, the host screen of the AI and LLM benchmarks: the back arrow (the AI screen
 * calls it closeButton), a transparent button over the logo, the version line and the fragment
 * container.
 */
public final class MainActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * closeButton and backButton are both looked up under R.id.i1 in bind, so both fields hold one
     * view.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView backButton;

    /**
     * Typed as a plain View, so any view class under R.id.t satisfies the lookup.
     */
    @NonNull
    public final View transparentButton;

    @NonNull
    public final TextView versionText;

    public MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView backButton, @NonNull View transparentButton, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.transparentButton = transparentButton;
        this.versionText = versionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params, since attaching happens below; attachToParent true
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view being looked up, so after a break it names the missing one.
        missingId:
        {
            id = R.id.i1;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // Same id as the lookup above, so this finds the same view and can fail only if that
            // lookup already did.
            id = R.id.i1;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.t;
            View transparentButton = ViewBindings.findChildViewById(rootView, id);
            if (transparentButton == null) {
                break missingId;
            }
            id = R.id.v;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }
            // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException
            // here.
            return new MainActivityBinding((ConstraintLayout) rootView, closeButton, backButton, transparentButton, versionText);
        }
        // getResourceName returns a package:id/name string, e.g. one ending in id/v when the
        // version text is missing.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
