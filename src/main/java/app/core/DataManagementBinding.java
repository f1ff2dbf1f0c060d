/*
 * Binds the data management layout's root LinearLayout to its two text items. inflate creates the
 * view tree and passes the root to bind. bind looks up optionalItem and then permanentItem, and
 * builds the binding only when both exist; otherwise it throws for the first one absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

/**
 * Views of the data management layout (R.layout.d): optionalItem opens the delete-my-data page,
 * permanentItem withdraws consent.
 */
public final class DataManagementBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView optionalItem;

    @NonNull
    public final TextView permanentItem;

    public DataManagementBinding(@NonNull LinearLayout rootView, @NonNull TextView optionalItem, @NonNull TextView permanentItem) {
        this.rootView = rootView;
        this.optionalItem = optionalItem;
        this.permanentItem = permanentItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DataManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DataManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the step below, so the parent only supplies layout params. A true
        // attachToParent with a null parent fails on addView.
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static DataManagementBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up, so after a break it names the absent view. If optionalItem
        // is missing, permanentItem is never searched.
        int id;
        missingId: {
            id = R.id.z;
            TextView optionalItem = ViewBindings.findChildViewById(rootView, id);
            if (optionalItem == null) {
                break missingId;
            }

            id = R.id.B;
            TextView permanentItem = ViewBindings.findChildViewById(rootView, id);
            if (permanentItem == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new DataManagementBinding((LinearLayout) rootView, optionalItem, permanentItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
