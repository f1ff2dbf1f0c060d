/*
 * Binds the feedback layout's LinearLayout root, its two EditText fields and its button into one
 * object. inflate builds the view tree and hands it to bind. bind looks up each child by id in a
 * fixed order and throws on the first one missing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Views of the feedback layout (R.layout.f): contact, feedback text and the send button.
 */
public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText contactInput;

    @NonNull
    public final EditText contentInput;

    @NonNull
    public final Button submitButton;

    public FeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText contactInput, @NonNull EditText contentInput, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.contactInput = contactInput;
        this.contentInput = contentInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that layout params come from parent, while addView is done
        // only on request.
        View root = inflater.inflate(R.layout.f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that fails breaks out of this labelled block with id still holding the
        // missing view's id. The code after the block turns that id into the resource name for the
        // message.
        missingId: {
            id = R.id.v0;
            EditText contactInput = ViewBindings.findChildViewById(rootView, id);
            if (contactInput == null) {
                break missingId;
            }

            id = R.id.u0;
            EditText contentInput = ViewBindings.findChildViewById(rootView, id);
            if (contentInput == null) {
                break missingId;
            }

            id = R.id.w0;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a LinearLayout.
            return new FeedbackBinding((LinearLayout) rootView, contactInput, contentInput, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
