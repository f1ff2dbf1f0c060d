/*
 * Binds the layout R.layout.t, whose root is a ConstraintLayout, into typed fields: a clickable
 * TextView, status and message lines and three rotating images. inflate inflates the layout and
 * calls bind, which looks up six ids from R.id.S2 to R.id.D0 in field order. Any missing view
 * makes bind throw NullPointerException with that id's resource name. A layout change that drops
 * one of these ids therefore fails as soon as the screen is built.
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
 * Views of R.layout.t, the model download screen: three turning rings around the one button, a
 * status line under it and the message line with the device name.
 */
public final class ModelDownloadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as TextView and found under R.id.S2.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView messageText;

    /**
     * The three images come from R.id.B0, C0 and D0, in that order, in bind.
     */
    @NonNull
    public final ImageView rotateOne;

    @NonNull
    public final ImageView rotateTwo;

    @NonNull
    public final ImageView rotateThree;

    public ModelDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button, @NonNull TextView statusText, @NonNull TextView messageText, @NonNull ImageView rotateOne, @NonNull ImageView rotateTwo, @NonNull ImageView rotateThree) {
        this.rootView = rootView;
        this.button = button;
        this.statusText = statusText;
        this.messageText = messageText;
        this.rotateOne = rotateOne;
        this.rotateTwo = rotateTwo;
        this.rotateThree = rotateThree;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModelDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params only, since attaching is done below; attachToParent true with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.t, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelDownloadBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view being looked up, so after a break it names the missing one.
        missingId:
        {
            id = R.id.S2;
            // The search covers the root's descendants; a null ends the block and skips the five
            // later lookups.
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.x0;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.y0;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.B0;
            ImageView rotateOne = ViewBindings.findChildViewById(rootView, id);
            if (rotateOne == null) {
                break missingId;
            }
            id = R.id.C0;
            ImageView rotateTwo = ViewBindings.findChildViewById(rootView, id);
            if (rotateTwo == null) {
                break missingId;
            }
            id = R.id.D0;
            ImageView rotateThree = ViewBindings.findChildViewById(rootView, id);
            if (rotateThree == null) {
                break missingId;
            }
            // All six views were found; the unchecked cast throws ClassCastException when the root
            // is not a ConstraintLayout.
            return new ModelDownloadBinding((ConstraintLayout) rootView, button, statusText, messageText, rotateOne, rotateTwo, rotateThree);
        }
        // The name ends in the id that broke out, e.g. id/C0 when only the second rotating image
        // is missing.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
