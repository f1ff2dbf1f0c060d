/*
 * View binding for a layout whose root is a LinearLayout holding one aspect-ratio image view. Both
 * inflate overloads inflate the layout and pass its root to bind, which looks up the image view
 * and builds the binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;
import com.module.commonutils.widget.image.ImageViewAspectRatio;

public final class ImageRatioBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * The image view that bind looks up; it is never null once built through bind.
     */
    @NonNull
    public final ImageViewAspectRatio imageView;
    // The same view under the name the image grid's holder uses.
    @NonNull
    public final ImageViewAspectRatio ratioImage;

    public ImageRatioBinding(@NonNull LinearLayout rootView, @NonNull ImageViewAspectRatio imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ratioImage = imageView;
    }

    @NonNull
    public static ImageRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean z) {
        // Always inflates unattached and adds the view afterwards only when z is true, so parent
        // still supplies layout parameters when z is false.
        View root = inflater.inflate(R.layout.u, parent, false);
        if (z) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRatioBinding bind(@NonNull View rootView) {
        ImageViewAspectRatio imageView = (ImageViewAspectRatio) ViewBindings.findChildViewById(rootView, R.id.V0);
        if (imageView == null) {
            // A missing child fails at once, and the message carries the resource name of the
            // absent id.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.V0)));
        }
        // The root is cast without a check, so bind expects the inflated root to be a
        // LinearLayout.
        return new ImageRatioBinding((LinearLayout) rootView, imageView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
