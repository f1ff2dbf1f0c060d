/*
 * Binds the score page layout to typed fields. inflate loads the layout unattached, optionally
 * adds it to the parent, and passes the root to bind. bind looks up seven required children in a
 * fixed order and constructs the binding only when every one exists. A missing view ends the
 * search at once and throws a NullPointerException that names its resource. The fields are final
 * and set once, so a binding always points at the same inflated tree.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Views of R.layout.k, the score page of the AI benchmark: the device, the total score, the score
 * of each test and the button that runs the benchmark again.
 */
public final class TestStartBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView deviceText;

    @NonNull
    public final TextView totalScore;

    @NonNull
    public final TextView classificationScore;

    @NonNull
    public final TextView detectionScore;

    @NonNull
    public final TextView enhancedScore;

    @NonNull
    public final TextView styleScore;

    @NonNull
    public final TextView retestButton;

    /**
     * Takes views already looked up; bind checks none of them is null before it calls this.
     */
    public TestStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deviceText, @NonNull TextView totalScore, @NonNull TextView classificationScore, @NonNull TextView detectionScore, @NonNull TextView enhancedScore, @NonNull TextView styleScore, @NonNull TextView retestButton) {
        this.rootView = rootView;
        this.deviceText = deviceText;
        this.totalScore = totalScore;
        this.classificationScore = classificationScore;
        this.detectionScore = detectionScore;
        this.enhancedScore = enhancedScore;
        this.styleScore = styleScore;
        this.retestButton = retestButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // All seven child fields sit under this root, so callers add the root to their hierarchy
        // to show the page.
        return rootView;
    }

    @NonNull
    public static TestStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root's XML layout parameters unresolved and attaches
        // nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root itself; attaching happens
        // below by hand so bind still receives that root.
        View root = inflater.inflate(R.layout.k, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestStartBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the view being looked up, so after a break it names the missing one.
        missingId:
        {
            id = R.id.Y0;
            TextView deviceText = ViewBindings.findChildViewById(rootView, id);
            if (deviceText == null) {
                break missingId;
            }
            id = R.id.X0;
            TextView totalScore = ViewBindings.findChildViewById(rootView, id);
            if (totalScore == null) {
                break missingId;
            }
            id = R.id.Z0;
            TextView classificationScore = ViewBindings.findChildViewById(rootView, id);
            if (classificationScore == null) {
                break missingId;
            }
            id = R.id.u1;
            TextView detectionScore = ViewBindings.findChildViewById(rootView, id);
            if (detectionScore == null) {
                break missingId;
            }
            id = R.id.v1;
            TextView enhancedScore = ViewBindings.findChildViewById(rootView, id);
            if (enhancedScore == null) {
                break missingId;
            }
            id = R.id.w1;
            TextView styleScore = ViewBindings.findChildViewById(rootView, id);
            if (styleScore == null) {
                break missingId;
            }
            // The retest button is looked up last, so a layout missing several views reports the
            // first one in this order, not this one.
            id = R.id.x1;
            TextView retestButton = ViewBindings.findChildViewById(rootView, id);
            if (retestButton == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast; any other root type makes bind
            // throw ClassCastException.
            return new TestStartBinding((ConstraintLayout) rootView, deviceText, totalScore, classificationScore, detectionScore, enhancedScore, styleScore, retestButton);
        }
        // getResourceName gives the package:type/entry name of the id that failed, which the
        // message reports.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
