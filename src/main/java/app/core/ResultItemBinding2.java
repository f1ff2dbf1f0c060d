/*
 * Holds typed references to the views of one inflated layout, so callers can reach them without
 * repeated lookups. inflate and inflateWithParent build the view tree from R.layout.c and hand it
 * to bind. bind finds each required descendant by resource id in a fixed order and stops at the
 * first one that is missing. Only when all 31 lookups succeed does bind call the constructor, so
 * each final field is set once and stays non-null for the binding's lifetime. The nested
 * IncludedLayoutBinding is built from one of the found views, and getRoot returns the same root
 * view that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.module.commonutils.widget.image.ImageViewAspectRatio;

public final class ResultItemBinding2 implements ViewBinding {

    /**
     * The root view passed to bind, cast to ConstraintLayout only after every child lookup has
     * succeeded; getRoot returns this same instance.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * ConstraintLayout found under R.id.T1, the first lookup in bind, so a missing T1 is reported
     * before any other id is checked.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Guideline found under R.id.U1, the second lookup; bind reaches it only after R.id.T1 was
     * found.
     */
    @NonNull
    public final Guideline topGuideline;

    /**
     * ImageView found under R.id.V1, the third lookup among the root's descendants.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * Guideline found under R.id.W1, the fourth lookup; the cast in bind's assignment is the only
     * check of its type.
     */
    @NonNull
    public final Guideline bottomGuideline;

    /**
     * Material LinearProgressIndicator found under R.id.X1, the fifth lookup.
     */
    @NonNull
    public final LinearProgressIndicator progressIndicator;

    /**
     * TextView found under R.id.Y1, the sixth lookup and the first of four TextView fields, each
     * with its own id.
     */
    @NonNull
    public final TextView titleText;

    /**
     * TextView found under R.id.Z1, the seventh lookup.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * TextView found under R.id.a2, the eighth lookup.
     */
    @NonNull
    public final TextView valueText;

    /**
     * TextView found under R.id.b2, the ninth lookup.
     */
    @NonNull
    public final TextView unitText;

    /**
     * RecyclerView found under R.id.c2, the tenth lookup; the binding stores the view only and
     * attaches no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView resultList;

    /**
     * ConstraintLayout found under R.id.d2, the eleventh lookup.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * ConstraintLayout found under R.id.e2, the twelfth lookup.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * ImageViewAspectRatio found under R.id.f2, the thirteenth lookup; f2, g2 and h2 are checked
     * back to back.
     */
    @NonNull
    public final ImageViewAspectRatio thumbnailOne;

    /**
     * ImageViewAspectRatio found under R.id.g2, the fourteenth lookup.
     */
    @NonNull
    public final ImageViewAspectRatio thumbnailTwo;

    /**
     * ImageViewAspectRatio found under R.id.h2, the fifteenth lookup.
     */
    @NonNull
    public final ImageViewAspectRatio thumbnailThree;

    /**
     * ConstraintLayout found under R.id.i2, the sixteenth lookup.
     */
    @NonNull
    public final ConstraintLayout itemLayoutOne;

    /**
     * LinearLayout found under R.id.j2, the seventeenth lookup.
     */
    @NonNull
    public final LinearLayout infoRow;

    /**
     * ConstraintLayout found under R.id.k2, the eighteenth lookup.
     */
    @NonNull
    public final ConstraintLayout itemLayoutTwo;

    /**
     * ConstraintLayout found under R.id.l2, the nineteenth lookup.
     */
    @NonNull
    public final ConstraintLayout itemLayoutThree;

    /**
     * ImageViewAspectRatio found under R.id.m2, the twentieth lookup; m2, n2 and o2 form the
     * second run of three such views.
     */
    @NonNull
    public final ImageViewAspectRatio imageViewOne;

    /**
     * ImageViewAspectRatio found under R.id.n2, the twenty-first lookup.
     */
    @NonNull
    public final ImageViewAspectRatio imageViewTwo;

    /**
     * ImageViewAspectRatio found under R.id.o2, the twenty-second lookup.
     */
    @NonNull
    public final ImageViewAspectRatio imageViewThree;

    /**
     * ConstraintLayout found under R.id.p2, the twenty-third lookup.
     */
    @NonNull
    public final ConstraintLayout layoutSix;

    /**
     * LinearLayout found under R.id.q2, the twenty-fourth lookup.
     */
    @NonNull
    public final LinearLayout rowTwo;

    /**
     * ConstraintLayout found under R.id.r2, the twenty-fifth lookup.
     */
    @NonNull
    public final ConstraintLayout layoutSeven;

    /**
     * ImageViewAspectRatio found under R.id.s2, the twenty-sixth lookup; s2, t2 and u2 form the
     * third run of three.
     */
    @NonNull
    public final ImageViewAspectRatio detailImageOne;

    /**
     * ImageViewAspectRatio found under R.id.t2, the twenty-seventh lookup.
     */
    @NonNull
    public final ImageViewAspectRatio detailImageTwo;

    /**
     * ImageViewAspectRatio found under R.id.u2, the twenty-eighth lookup.
     */
    @NonNull
    public final ImageViewAspectRatio detailImageThree;

    /**
     * ConstraintLayout found under R.id.v2, the twenty-ninth lookup.
     */
    @NonNull
    public final ConstraintLayout detailLayout;

    /**
     * LinearLayout found under R.id.w2, the thirtieth lookup and the last view bind stores as
     * found.
     */
    @NonNull
    public final LinearLayout detailRow;

    /**
     * Binding for the view found under R.id.e3, the thirty-first and final lookup; it is built by
     * IncludedLayoutBinding.bind, and the raw View is not kept.
     */
    @NonNull
    public final IncludedLayoutBinding includedBinding;

    public ResultItemBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline topGuideline,
            @NonNull ImageView iconImage,
            @NonNull Guideline bottomGuideline,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText,
            @NonNull TextView unitText,
            @NonNull RecyclerView resultList,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageViewAspectRatio thumbnailOne,
            @NonNull ImageViewAspectRatio thumbnailTwo,
            @NonNull ImageViewAspectRatio thumbnailThree,
            @NonNull ConstraintLayout itemLayoutOne,
            @NonNull LinearLayout infoRow,
            @NonNull ConstraintLayout itemLayoutTwo,
            @NonNull ConstraintLayout itemLayoutThree,
            @NonNull ImageViewAspectRatio imageViewOne,
            @NonNull ImageViewAspectRatio imageViewTwo,
            @NonNull ImageViewAspectRatio imageViewThree,
            @NonNull ConstraintLayout layoutSix,
            @NonNull LinearLayout rowTwo,
            @NonNull ConstraintLayout layoutSeven,
            @NonNull ImageViewAspectRatio detailImageOne,
            @NonNull ImageViewAspectRatio detailImageTwo,
            @NonNull ImageViewAspectRatio detailImageThree,
            @NonNull ConstraintLayout detailLayout,
            @NonNull LinearLayout detailRow,
            @NonNull IncludedLayoutBinding includedBinding
    ) {
        // The order of these assignments has no effect; each final field is written exactly once
        // here.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.topGuideline = topGuideline;
        this.iconImage = iconImage;
        this.bottomGuideline = bottomGuideline;
        this.progressIndicator = progressIndicator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.resultList = resultList;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.thumbnailOne = thumbnailOne;
        this.thumbnailTwo = thumbnailTwo;
        this.thumbnailThree = thumbnailThree;
        this.itemLayoutOne = itemLayoutOne;
        this.infoRow = infoRow;
        this.itemLayoutTwo = itemLayoutTwo;
        this.itemLayoutThree = itemLayoutThree;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.layoutSix = layoutSix;
        this.rowTwo = rowTwo;
        this.layoutSeven = layoutSeven;
        this.detailImageOne = detailImageOne;
        this.detailImageTwo = detailImageTwo;
        this.detailImageThree = detailImageThree;
        this.detailLayout = detailLayout;
        this.detailRow = detailRow;
        this.includedBinding = includedBinding;
    }

    /**
     * Satisfies ViewBinding with the outermost view, the same object given to bind, so attaching
     * it or setting it as content shows every bound child.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without a parent, so the layout root's layout_ attributes are not resolved against
     * a container and the returned root is attached nowhere until the caller adds it.
     */
    @NonNull
    public static ResultItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Precondition: attachToParent may be true only with a non-null parent, because addView is
     * then called on parent directly.
     */
    @NonNull
    public static ResultItemBinding2 inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false even when attaching. Passing parent still lets the inflater build
        // the root's layout params from it, and the returned view stays the layout root rather
        // than the parent.
        View view = inflater.inflate(R.layout.c, parent, false);

        // The manual attach adds the view after the parent's existing children, using the layout
        // params set during inflation.
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after any attach, so if a required view is missing the exception is thrown
        // with the view already in parent.
        return bind(view);
    }

    /**
     * Nests each lookup inside the previous null check, so the first missing id ends the search
     * and later ids are never queried. It accepts any view tree that holds these ids, not only one
     * made by inflate.
     */
    @NonNull
    public static ResultItemBinding2 bind(@NonNull View rootView) {
        // id always holds the most recent id tried. For example, if R.id.T1 and R.id.U1 resolve
        // but R.id.V1 does not, the chain falls through with id equal to R.id.V1 and the exception
        // names that resource.
        int id = R.id.T1;
        // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
        // result is cast to the declared local type, so a view of another class under this id
        // throws ClassCastException and never reaches the missing-view path.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.U1;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline != null) {
                id = R.id.V1;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.W1;
                    Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
                    if (bottomGuideline != null) {
                        id = R.id.X1;
                        LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
                        if (progressIndicator != null) {
                            id = R.id.Y1;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.Z1;
                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = R.id.a2;
                                    TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                    if (valueText != null) {
                                        id = R.id.b2;
                                        TextView unitText = ViewBindings.findChildViewById(rootView, id);
                                        if (unitText != null) {
                                            id = R.id.c2;
                                            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
                                            if (resultList != null) {
                                                id = R.id.d2;
                                                ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (headerLayout != null) {
                                                    id = R.id.e2;
                                                    ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (footerLayout != null) {
                                                        id = R.id.f2;
                                                        ImageViewAspectRatio thumbnailOne = ViewBindings.findChildViewById(rootView, id);
                                                        if (thumbnailOne != null) {
                                                            id = R.id.g2;
                                                            ImageViewAspectRatio thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
                                                            if (thumbnailTwo != null) {
                                                                id = R.id.h2;
                                                                ImageViewAspectRatio thumbnailThree = ViewBindings.findChildViewById(rootView, id);
                                                                if (thumbnailThree != null) {
                                                                    id = R.id.i2;
                                                                    ConstraintLayout itemLayoutOne = ViewBindings.findChildViewById(rootView, id);
                                                                    if (itemLayoutOne != null) {
                                                                        id = R.id.j2;
                                                                        LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
                                                                        if (infoRow != null) {
                                                                            id = R.id.k2;
                                                                            ConstraintLayout itemLayoutTwo = ViewBindings.findChildViewById(rootView, id);
                                                                            if (itemLayoutTwo != null) {
                                                                                id = R.id.l2;
                                                                                ConstraintLayout itemLayoutThree = ViewBindings.findChildViewById(rootView, id);
                                                                                if (itemLayoutThree != null) {
                                                                                    id = R.id.m2;
                                                                                    ImageViewAspectRatio imageViewOne = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (imageViewOne != null) {
                                                                                        id = R.id.n2;
                                                                                        ImageViewAspectRatio imageViewTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (imageViewTwo != null) {
                                                                                            id = R.id.o2;
                                                                                            ImageViewAspectRatio imageViewThree = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (imageViewThree != null) {
                                                                                                id = R.id.p2;
                                                                                                ConstraintLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (layoutSix != null) {
                                                                                                id = R.id.q2;
                                                                                                LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rowTwo != null) {
                                                                                                id = R.id.r2;
                                                                                                ConstraintLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (layoutSeven != null) {
                                                                                                id = R.id.s2;
                                                                                                ImageViewAspectRatio detailImageOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailImageOne != null) {
                                                                                                id = R.id.t2;
                                                                                                ImageViewAspectRatio detailImageTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailImageTwo != null) {
                                                                                                id = R.id.u2;
                                                                                                ImageViewAspectRatio detailImageThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailImageThree != null) {
                                                                                                id = R.id.v2;
                                                                                                ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailLayout != null) {
                                                                                                id = R.id.w2;
                                                                                                LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (detailRow != null) {
                                                                                                // R.id.e3 is taken as a plain View because its own
                                                                                                // children are bound by IncludedLayoutBinding below.
                                                                                                id = R.id.e3;
                                                                                                View includedView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (includedView != null) {
                                                                                                    // Any exception from IncludedLayoutBinding.bind is
                                                                                                    // not caught here and propagates out of this method.
                                                                                                    IncludedLayoutBinding includedBinding = IncludedLayoutBinding.bind(includedView);

                                                                                                    // A root that is not a ConstraintLayout throws
                                                                                                    // ClassCastException here, after all child lookups
                                                                                                    // have passed.
                                                                                                    return new ResultItemBinding2(
                                                                                                            (ConstraintLayout) rootView,
                                                                                                            contentLayout,
                                                                                                            topGuideline,
                                                                                                            iconImage,
                                                                                                            bottomGuideline,
                                                                                                            progressIndicator,
                                                                                                            titleText,
                                                                                                            subtitleText,
                                                                                                            valueText,
                                                                                                            unitText,
                                                                                                            resultList,
                                                                                                            headerLayout,
                                                                                                            footerLayout,
                                                                                                            thumbnailOne,
                                                                                                            thumbnailTwo,
                                                                                                            thumbnailThree,
                                                                                                            itemLayoutOne,
                                                                                                            infoRow,
                                                                                                            itemLayoutTwo,
                                                                                                            itemLayoutThree,
                                                                                                            imageViewOne,
                                                                                                            imageViewTwo,
                                                                                                            imageViewThree,
                                                                                                            layoutSix,
                                                                                                            rowTwo,
                                                                                                            layoutSeven,
                                                                                                            detailImageOne,
                                                                                                            detailImageTwo,
                                                                                                            detailImageThree,
                                                                                                            detailLayout,
                                                                                                            detailRow,
                                                                                                            includedBinding
                                                                                                    );
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName gives the full
        // package:type/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, and no partly built
        // binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
