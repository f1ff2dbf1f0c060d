/*
 * Ties the in-app browser layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks for the progress indicator and then the web view among the root's
 * descendants. bind builds the binding only when both are found, or throws for the first one that
 * is absent. The fields are final and set once, so a binding always points at one view tree.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.module.theme.R;

/**
 * Views of the in-app browser layout: the page progress bar and the web view.
 */
public final class ActivityPureBrowserBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearProgressIndicator progress;

    @NonNull
    public final WebView webView;

    public ActivityPureBrowserBinding(@NonNull LinearLayout rootView, @NonNull LinearProgressIndicator progress, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progress = progress;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPureBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPureBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent only lends its layout params, and the step
        // below does the attaching. That step needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_7f0c0031, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static ActivityPureBrowserBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so breaking out of the block leaves it on the view
        // that was not found, for the message below.
        int id;
        missingId: {
            id = R.id.id_7f09031a;
            LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.id_7f090417;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when both views exist, and the root must be a LinearLayout or the cast
            // throws ClassCastException.
            return new ActivityPureBrowserBinding((LinearLayout) rootView, progress, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
