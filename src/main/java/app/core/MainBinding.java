/*
 * Binds the layout R.layout.i, whose root is a LinearLayout, into three typed buttons and a
 * version text. inflate inflates the layout and calls bind. bind looks up R.id.v, u, t and w in
 * that order and builds the binding only when all four are found.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Holds the views of R.layout.i, the home screen: the AI benchmark, LLM benchmark and About
 * buttons, in that order, and the version text.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under R.id.v; secondButton and thirdButton follow under R.id.u and R.id.t.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    /**
     * Found under R.id.w as a TextView; a Button at that id would also pass, since Button extends
     * TextView.
     */
    @NonNull
    public final TextView versionText;

    public MainBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton,
            @NonNull Button thirdButton, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params, since attaching is done by hand; attachToParent true
        // with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.i, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup searches rootView's descendants; any null skips the rest and leaves id
            // set to the id that failed.
            id = R.id.v;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.u;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.t;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }
            id = R.id.w;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }
            // Unchecked cast: the root must be a LinearLayout, or ClassCastException is thrown.
            return new MainBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton, versionText);
        }
        // The label and this local share a name but not a namespace, so they do not clash; the
        // string ends in the failed id's name, e.g. id/u for the second button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
