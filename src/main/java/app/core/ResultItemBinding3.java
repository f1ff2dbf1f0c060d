/*
 * Keeps direct references to the views of one inflated layout so callers reach them without
 * repeated lookups. inflate builds the view tree, optionally attaches it to a parent, and hands
 * the root to bind. bind finds each required view beneath the root, binds the included sub-layout,
 * and passes everything to the constructor. Every view is required: bind either returns a binding
 * with all fields set or throws with the first missing id. The fields are final, so a binding
 * stays tied to the views it was built from.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.module.commonutils.widget.image.ImageViewAspectRatio;

public final class ResultItemBinding3 implements ViewBinding {

    /**
     * The inflated root itself. bind casts rootView to this type instead of searching for it, and
     * getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Like every field after it, this is set once in the constructor from a view that bind found
     * beneath the root. A missing view makes bind throw instead of leaving the field null.
     */
    @NonNull public final Guideline guidelineStart;
    @NonNull public final Guideline guidelineCenter;
    @NonNull public final Guideline guidelineEnd;
    @NonNull public final ImageViewAspectRatio imageRatioFirst;
    @NonNull public final ImageViewAspectRatio imageRatioSecond;
    @NonNull public final TextView textFirst;
    @NonNull public final Guideline guidelineSecond;
    @NonNull public final ImageViewAspectRatio imageRatioThird;
    @NonNull public final TextView textSecond;
    @NonNull public final Guideline guidelineThird;
    @NonNull public final Guideline guidelineFourth;
    @NonNull public final Guideline guidelineFifth;
    /**
     * A ConstraintLayout nested somewhere beneath the root. It is a different object from
     * rootLayout and from layoutContainer.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final TextView textThird;
    @NonNull public final Guideline guidelineSixth;
    @NonNull public final Guideline guidelineSeventh;
    @NonNull public final TextView textFourth;
    @NonNull public final Guideline guidelineEighth;
    @NonNull public final Guideline guidelineNinth;
    @NonNull public final TextView textFifth;
    @NonNull public final Guideline guidelineTenth;
    @NonNull public final Guideline guidelineEleventh;
    @NonNull public final TextView textSixth;
    @NonNull public final TextView textSeventh;
    @NonNull public final TextView textEighth;
    @NonNull public final Guideline guidelineTwelfth;
    @NonNull public final ImageView iconImage;
    @NonNull public final Guideline guidelineThirteenth;
    @NonNull public final LinearProgressIndicator progressLinear;
    @NonNull public final TextView textNinth;
    @NonNull public final TextView textTenth;
    @NonNull public final TextView textEleventh;
    @NonNull public final Guideline guidelineFourteenth;
    @NonNull public final Guideline guidelineFifteenth;
    @NonNull public final TextView textTwelfth;
    @NonNull public final TextView textThirteenth;
    @NonNull public final TextView textFourteenth;
    @NonNull public final Guideline guidelineSixteenth;
    @NonNull public final TextView textFifteenth;
    @NonNull public final TextView textSixteenth;
    /**
     * A second nested ConstraintLayout, found by its own id and held apart from contentLayout.
     */
    @NonNull public final ConstraintLayout layoutContainer;
    @NonNull public final CircularProgressIndicator progressCircular;
    @NonNull public final View separator;
    /**
     * Binding for an included sub-layout, built from the view carrying the include's id, so the
     * views inside it are reached through this object and not through fields of this class.
     */
    @NonNull public final IncludedLayoutBinding includedBinding;

    /**
     * Stores the 45 references without checking them. Only bind guarantees that each one is
     * present, so calling the constructor directly skips that guarantee.
     */
    public ResultItemBinding3(@NonNull ConstraintLayout rootLayout,
            @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineCenter,
            @NonNull Guideline guidelineEnd,
            @NonNull ImageViewAspectRatio imageRatioFirst,
            @NonNull ImageViewAspectRatio imageRatioSecond,
            @NonNull TextView textFirst,
            @NonNull Guideline guidelineSecond,
            @NonNull ImageViewAspectRatio imageRatioThird,
            @NonNull TextView textSecond,
            @NonNull Guideline guidelineThird,
            @NonNull Guideline guidelineFourth,
            @NonNull Guideline guidelineFifth,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView textThird,
            @NonNull Guideline guidelineSixth,
            @NonNull Guideline guidelineSeventh,
            @NonNull TextView textFourth,
            @NonNull Guideline guidelineEighth,
            @NonNull Guideline guidelineNinth,
            @NonNull TextView textFifth,
            @NonNull Guideline guidelineTenth,
            @NonNull Guideline guidelineEleventh,
            @NonNull TextView textSixth,
            @NonNull TextView textSeventh,
            @NonNull TextView textEighth,
            @NonNull Guideline guidelineTwelfth,
            @NonNull ImageView iconImage,
            @NonNull Guideline guidelineThirteenth,
            @NonNull LinearProgressIndicator progressLinear,
            @NonNull TextView textNinth,
            @NonNull TextView textTenth,
            @NonNull TextView textEleventh,
            @NonNull Guideline guidelineFourteenth,
            @NonNull Guideline guidelineFifteenth,
            @NonNull TextView textTwelfth,
            @NonNull TextView textThirteenth,
            @NonNull TextView textFourteenth,
            @NonNull Guideline guidelineSixteenth,
            @NonNull TextView textFifteenth,
            @NonNull TextView textSixteenth,
            @NonNull ConstraintLayout layoutContainer,
            @NonNull CircularProgressIndicator progressCircular,
            @NonNull View separator,
            @NonNull IncludedLayoutBinding includedBinding) {
        this.rootLayout = rootLayout;
        this.guidelineStart = guidelineStart;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.imageRatioFirst = imageRatioFirst;
        this.imageRatioSecond = imageRatioSecond;
        this.textFirst = textFirst;
        this.guidelineSecond = guidelineSecond;
        this.imageRatioThird = imageRatioThird;
        this.textSecond = textSecond;
        this.guidelineThird = guidelineThird;
        this.guidelineFourth = guidelineFourth;
        this.guidelineFifth = guidelineFifth;
        this.contentLayout = contentLayout;
        this.textThird = textThird;
        this.guidelineSixth = guidelineSixth;
        this.guidelineSeventh = guidelineSeventh;
        this.textFourth = textFourth;
        this.guidelineEighth = guidelineEighth;
        this.guidelineNinth = guidelineNinth;
        this.textFifth = textFifth;
        this.guidelineTenth = guidelineTenth;
        this.guidelineEleventh = guidelineEleventh;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.guidelineTwelfth = guidelineTwelfth;
        this.iconImage = iconImage;
        this.guidelineThirteenth = guidelineThirteenth;
        this.progressLinear = progressLinear;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.guidelineFourteenth = guidelineFourteenth;
        this.guidelineFifteenth = guidelineFifteenth;
        this.textTwelfth = textTwelfth;
        this.textThirteenth = textThirteenth;
        this.textFourteenth = textFourteenth;
        this.guidelineSixteenth = guidelineSixteenth;
        this.textFifteenth = textFifteenth;
        this.textSixteenth = textSixteenth;
        this.layoutContainer = layoutContainer;
        this.progressCircular = progressCircular;
        this.separator = separator;
        this.includedBinding = includedBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call; inflate may already have added it to a parent.
        return rootLayout;
    }

    @NonNull
    public static ResultItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters from the XML are not resolved
        // against any parent and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when attachToParent is true, so the
        // parent still supplies layout parameters while attaching is left to addView below. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when a view is missing the exception is thrown with the root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static ResultItemBinding3 bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can still read the id of the
        // lookup that failed.
        int id;

        // Each lookup that fails leaves the block with the id of the missing view.
        missingId: {
            // Lookups run in field order, and the first absent view ends the search, so only that
            // one is reported even if several are missing. findChildViewById searches the
            // descendants of rootView and not rootView itself. Its result type comes from the
            // assignment, so a view of the wrong class here fails with ClassCastException instead
            // of this method's message.
            id = R.id.D;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.E;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.F;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            // The first custom-typed view. Like the rest, it is matched only by id and by the
            // class the assignment expects.
            id = R.id.G;
            ImageViewAspectRatio imageRatioFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageRatioFirst == null) {
                break missingId;
            }

            id = R.id.H;
            ImageViewAspectRatio imageRatioSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageRatioSecond == null) {
                break missingId;
            }

            id = R.id.I;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.J;
            Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSecond == null) {
                break missingId;
            }

            id = R.id.K;
            ImageViewAspectRatio imageRatioThird = ViewBindings.findChildViewById(rootView, id);
            if (imageRatioThird == null) {
                break missingId;
            }

            id = R.id.L;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.M;
            Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
            if (guidelineThird == null) {
                break missingId;
            }

            id = R.id.N;
            Guideline guidelineFourth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineFourth == null) {
                break missingId;
            }

            id = R.id.O;
            Guideline guidelineFifth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineFifth == null) {
                break missingId;
            }

            // A nested ConstraintLayout is looked up like any leaf view. Its own children are
            // still searched from rootView, not from it.
            id = R.id.P;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.Q;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = R.id.R;
            Guideline guidelineSixth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSixth == null) {
                break missingId;
            }

            id = R.id.S;
            Guideline guidelineSeventh = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSeventh == null) {
                break missingId;
            }

            id = R.id.T;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = R.id.U;
            Guideline guidelineEighth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEighth == null) {
                break missingId;
            }

            id = R.id.V;
            Guideline guidelineNinth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineNinth == null) {
                break missingId;
            }

            id = R.id.W;
            TextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            id = R.id.X;
            Guideline guidelineTenth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTenth == null) {
                break missingId;
            }

            id = R.id.Y;
            Guideline guidelineEleventh = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEleventh == null) {
                break missingId;
            }

            id = R.id.Z;
            TextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }

            id = R.id.a0;
            TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }

            id = R.id.b0;
            TextView textEighth = ViewBindings.findChildViewById(rootView, id);
            if (textEighth == null) {
                break missingId;
            }

            id = R.id.c0;
            Guideline guidelineTwelfth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTwelfth == null) {
                break missingId;
            }

            id = R.id.d0;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.e0;
            Guideline guidelineThirteenth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineThirteenth == null) {
                break missingId;
            }

            // A LinearProgressIndicator must be present even if a caller never shows progress; its
            // absence fails the whole bind.
            id = R.id.f0;
            LinearProgressIndicator progressLinear = ViewBindings.findChildViewById(rootView, id);
            if (progressLinear == null) {
                break missingId;
            }

            id = R.id.g0;
            TextView textNinth = ViewBindings.findChildViewById(rootView, id);
            if (textNinth == null) {
                break missingId;
            }

            id = R.id.h0;
            TextView textTenth = ViewBindings.findChildViewById(rootView, id);
            if (textTenth == null) {
                break missingId;
            }

            id = R.id.i0;
            TextView textEleventh = ViewBindings.findChildViewById(rootView, id);
            if (textEleventh == null) {
                break missingId;
            }

            id = R.id.j0;
            Guideline guidelineFourteenth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineFourteenth == null) {
                break missingId;
            }

            id = R.id.k0;
            Guideline guidelineFifteenth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineFifteenth == null) {
                break missingId;
            }

            id = R.id.l0;
            TextView textTwelfth = ViewBindings.findChildViewById(rootView, id);
            if (textTwelfth == null) {
                break missingId;
            }

            id = R.id.m0;
            TextView textThirteenth = ViewBindings.findChildViewById(rootView, id);
            if (textThirteenth == null) {
                break missingId;
            }

            id = R.id.n0;
            TextView textFourteenth = ViewBindings.findChildViewById(rootView, id);
            if (textFourteenth == null) {
                break missingId;
            }

            id = R.id.o0;
            Guideline guidelineSixteenth = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSixteenth == null) {
                break missingId;
            }

            id = R.id.p0;
            TextView textFifteenth = ViewBindings.findChildViewById(rootView, id);
            if (textFifteenth == null) {
                break missingId;
            }

            id = R.id.q0;
            TextView textSixteenth = ViewBindings.findChildViewById(rootView, id);
            if (textSixteenth == null) {
                break missingId;
            }

            id = R.id.r0;
            ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            // The circular indicator is required alongside the linear one, so the layout must
            // declare both ids.
            id = R.id.s0;
            CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
            if (progressCircular == null) {
                break missingId;
            }

            // separator is typed as plain View, so any view class with this id passes; only its
            // absence fails.
            id = R.id.t0;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // The include's root must exist beneath rootView before its own binding is built from
            // it.
            id = R.id.e3;
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
            // Runs only after every view of this layout has been found. Any exception
            // IncludedLayoutBinding.bind raises propagates unchanged and does not reach the throw
            // below.
            IncludedLayoutBinding includedBinding = IncludedLayoutBinding.bind(includedView);

            // rootView is cast, not looked up, so a root of another class throws
            // ClassCastException even when every child was found. Arguments follow the
            // constructor's order, and many share a type, so a swapped pair would still compile
            // while binding the wrong views.
            return new ResultItemBinding3(
                    (ConstraintLayout) rootView,
                    guidelineStart,
                    guidelineCenter,
                    guidelineEnd,
                    imageRatioFirst,
                    imageRatioSecond,
                    textFirst,
                    guidelineSecond,
                    imageRatioThird,
                    textSecond,
                    guidelineThird,
                    guidelineFourth,
                    guidelineFifth,
                    contentLayout,
                    textThird,
                    guidelineSixth,
                    guidelineSeventh,
                    textFourth,
                    guidelineEighth,
                    guidelineNinth,
                    textFifth,
                    guidelineTenth,
                    guidelineEleventh,
                    textSixth,
                    textSeventh,
                    textEighth,
                    guidelineTwelfth,
                    iconImage,
                    guidelineThirteenth,
                    progressLinear,
                    textNinth,
                    textTenth,
                    textEleventh,
                    guidelineFourteenth,
                    guidelineFifteenth,
                    textTwelfth,
                    textThirteenth,
                    textFourteenth,
                    guidelineSixteenth,
                    textFifteenth,
                    textSixteenth,
                    layoutContainer,
                    progressCircular,
                    separator,
                    includedBinding
            );
        }
        // Reached only through a break, with id holding the failed lookup's value. getResourceName
        // turns it into a package:type/entry string for the message, and it throws
        // Resources.NotFoundException itself if the id has no name.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning a partly filled binding, is what lets every returned
        // binding have all its fields set.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
