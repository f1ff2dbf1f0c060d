/*
 * Gives typed references to the splash ad layout's root, ad container and logo. inflate always
 * inflates without attaching, optionally adds the root to the parent, and passes it to bind. bind
 * looks up each required child by id and casts the root to FrameLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Views of the splash ad layout (R.layout.j): the container an ad is shown in and the logo.
 */
public final class SplashAdBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView logoImage;

    /**
     * Holds the views bind found; the root is the inflated layout itself.
     */
    public SplashAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView logoImage) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.logoImage = logoImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root, which bind
        // casts; attaching happens separately below.
        View root = inflater.inflate(R.layout.j, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static SplashAdBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that is missing.
        int id;
        // A break from this labeled block skips the return and falls through to the error path.
        missingId: {
            id = R.id.N2;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.M2;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            return new SplashAdBinding((FrameLayout) rootView, adContainer, logoImage);
        }
        // getResourceName turns the numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
