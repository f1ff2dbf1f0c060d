/*
 * Binds the chat screen's root LinearLayout to its loading image, progress bar, progress text and
 * stop button. inflate creates the tree, and bind finds the four views in that fixed order among
 * the root's descendants. The constructor stores them in final fields, so a binding stays tied to
 * one view tree.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.llm.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Typed references to the views of layout chat (LLMChatActivity); bind throws unless all four are present.
 */
public final class ChatActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final Button stopButton;

    /**
     * Called by bind once every view is found, and it stores the arguments exactly as given.
     */
    public ChatActivityBinding(@NonNull LinearLayout root, @NonNull ImageView loadingImage,
                               @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView progressText,
                               @NonNull Button stopButton) {
        this.root = root;
        this.loadingImage = loadingImage;
        this.progressIndicator = progressIndicator;
        this.progressText = progressText;
        this.stopButton = stopButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when attaching is wanted, so the parent supplies layout params
        // without adding the view. The add below needs a non-null parent whenever attachToParent
        // is true, or it throws NullPointerException.
        View root = inflater.inflate(R.layout.chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatActivityBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception names the first view that was missing.
        int id;
        missingId: {
            id = R.id.loading_image;
            ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
                break missingId;
            }
            id = R.id.progress_indicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }
            id = R.id.e;
            Button stopButton = ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout, and any other root throws
            // ClassCastException.
            return new ChatActivityBinding((LinearLayout) rootView, loadingImage, progressIndicator, progressText, stopButton);
        }
        // Reached only through a break, and getResourceName turns the missing id into its
        // package:type/name form for the message. For example, if the progress text is absent the
        // lookups stop there, the stop button is never searched, and the message names the
        // progress text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
