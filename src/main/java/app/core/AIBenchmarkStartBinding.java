/*
 * Inflates the start-screen layout and resolves its child views by id into final fields, so
 * callers get typed references without further lookups. Both inflate overloads end in bind, which
 * checks each id in a fixed order and throws on the first view it cannot find. The layout's root
 * must itself be a ConstraintLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Holds the views of R.layout.b, the start screen: the container the GL probe surface is added
 * to, the splash image, and the loading row with its progress indicator.
 */
public final class AIBenchmarkStartBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final ImageView splashImage;

    public AIBenchmarkStartBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentContainer,
            @NonNull LinearLayout loadingView, @NonNull ProgressBar progressView, @NonNull ImageView splashImage) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.loadingView = loadingView;
        this.progressView = progressView;
        this.splashImage = splashImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AIBenchmarkStartBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AIBenchmarkStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps root as the layout's own root;
        // with true, LayoutInflater would return the parent instead, and bind would search and
        // cast the wrong view.
        View root = inflater.inflate(R.layout.b, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static AIBenchmarkStartBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so when a lookup fails and breaks out of this
        // block, id still holds the missing view's id for the message below.
        missingId: {
            id = R.id.y;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.A;
            LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.C;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.u0;
            ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
            if (splashImage == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new AIBenchmarkStartBinding((ConstraintLayout) rootView, contentContainer, loadingView,
                    progressView, splashImage);
        }
        // The resource name, rather than the raw integer id, tells which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
