/*
 * Binds the eight views of the test_start layout into final typed fields: an error line, four ring
 * images, an icon, the start button and a status line, all inside a LinearLayout root. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks the views up by id in
 * field order and builds the binding only if none is missing. Callers keep the binding and reach
 * the views through its fields, with getRoot giving the view to display.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.llm.R;

/**
 * Typed references to the views of layout test_start (LLMTestStartFragment); bind throws unless all eight are present.
 */
public final class LLMTestStartBinding implements ViewBinding {
    /**
     * The root itself, cast by bind without a check; a root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView ringOuter;

    @NonNull
    public final ImageView ringMiddle;

    @NonNull
    public final ImageView ringInner;

    @NonNull
    public final ImageView ringCore;

    @NonNull
    public final ImageView iconView;

    /**
     * Typed as TextView, not Button; bind finds it under R.id.m0.
     */
    @NonNull
    public final TextView startButton;

    @NonNull
    public final TextView statusText;

    public LLMTestStartBinding(@NonNull LinearLayout root, @NonNull TextView errorText, @NonNull ImageView ringOuter,
                               @NonNull ImageView ringMiddle, @NonNull ImageView ringInner, @NonNull ImageView ringCore,
                               @NonNull ImageView iconView, @NonNull TextView startButton, @NonNull TextView statusText) {
        this.root = root;
        this.errorText = errorText;
        this.ringOuter = ringOuter;
        this.ringMiddle = ringMiddle;
        this.ringInner = ringInner;
        this.ringCore = ringCore;
        this.iconView = iconView;
        this.startButton = startButton;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LLMTestStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params are dropped and it is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LLMTestStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params, since attachToParent is applied by hand below; a true
        // flag with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.test_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LLMTestStartBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception names the first view that was missing.
        int id;
        missingId: {
            id = R.id.error_text;
            // Each lookup searches the root's descendants; the first null breaks out of the
            // labeled block past all later lookups.
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.ring_outer;
            ImageView ringOuter = ViewBindings.findChildViewById(rootView, id);
            if (ringOuter == null) {
                break missingId;
            }
            id = R.id.ring_middle;
            ImageView ringMiddle = ViewBindings.findChildViewById(rootView, id);
            if (ringMiddle == null) {
                break missingId;
            }
            id = R.id.ring_inner;
            ImageView ringInner = ViewBindings.findChildViewById(rootView, id);
            if (ringInner == null) {
                break missingId;
            }
            id = R.id.ring_core;
            ImageView ringCore = ViewBindings.findChildViewById(rootView, id);
            if (ringCore == null) {
                break missingId;
            }
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.m0;
            TextView startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            // All eight lookups succeeded; the constructor receives them in field order.
            return new LLMTestStartBinding((LinearLayout) rootView, errorText, ringOuter, ringMiddle, ringInner, ringCore,
                    iconView, startButton, statusText);
        }
        // The message ends with the resource name of the id set just before the failed lookup,
        // e.g. id/ring_core when only that image is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
