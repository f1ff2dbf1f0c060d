/*
 * Binds the six views of the test_result layout into final typed fields: five score texts and a
 * retest button inside a LinearLayout root. Both inflate overloads inflate the layout and hand its
 * root to bind. bind looks each view up by id in field order and builds the binding only when
 * every lookup succeeds. A caller inflates or binds once, then reads the fields, and getRoot gives
 * the view to display.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.llm.R;

/**
 * Typed references to the views of layout test_result (LLMTestResultFragment); bind throws unless all six are present.
 */
public final class LLMTestResultBinding implements ViewBinding {
    /**
     * The inflated root itself; bind casts it without a check, so a layout whose root is another
     * type throws ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView loadScoreText;

    @NonNull
    public final TextView readScoreText;

    @NonNull
    public final TextView choiceScoreText;

    @NonNull
    public final TextView summaryScoreText;

    @NonNull
    public final Button retestButton;

    public LLMTestResultBinding(@NonNull LinearLayout root, @NonNull TextView scoreText, @NonNull TextView loadScoreText,
                                @NonNull TextView readScoreText, @NonNull TextView choiceScoreText,
                                @NonNull TextView summaryScoreText, @NonNull Button retestButton) {
        this.root = root;
        this.scoreText = scoreText;
        this.loadScoreText = loadScoreText;
        this.readScoreText = readScoreText;
        this.choiceScoreText = choiceScoreText;
        this.summaryScoreText = summaryScoreText;
        this.retestButton = retestButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the layout params written on the root in XML are dropped and the root is
     * attached nowhere.
     */
    @NonNull
    public static LLMTestResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LLMTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, since attaching is done by hand below;
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.test_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LLMTestResultBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception names the first view that was missing.
        int id;
        missingId: {
            id = R.id.score_text;
            // findChildViewById searches the root's descendants; a null here skips every later
            // lookup and jumps to the throw.
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }
            id = R.id.load_score_text;
            TextView loadScoreText = ViewBindings.findChildViewById(rootView, id);
            if (loadScoreText == null) {
                break missingId;
            }
            id = R.id.read_score_text;
            TextView readScoreText = ViewBindings.findChildViewById(rootView, id);
            if (readScoreText == null) {
                break missingId;
            }
            id = R.id.choice_score_text;
            TextView choiceScoreText = ViewBindings.findChildViewById(rootView, id);
            if (choiceScoreText == null) {
                break missingId;
            }
            id = R.id.summary_score_text;
            TextView summaryScoreText = ViewBindings.findChildViewById(rootView, id);
            if (summaryScoreText == null) {
                break missingId;
            }
            id = R.id.retest_button;
            Button retestButton = ViewBindings.findChildViewById(rootView, id);
            if (retestButton == null) {
                break missingId;
            }
            // Reached only when all six lookups returned views.
            return new LLMTestResultBinding((LinearLayout) rootView, scoreText, loadScoreText, readScoreText,
                    choiceScoreText, summaryScoreText, retestButton);
        }
        // getResourceName gives the full package:type/name form, so a layout lacking only the
        // retest button yields a message ending in id/retest_button.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
