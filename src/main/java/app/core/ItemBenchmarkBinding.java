/*
 * Holds typed references to the child views of an inflated layout rooted in a LinearLayout, so
 * callers need no repeated lookups. bind fetches each required view by resource id and throws a
 * NullPointerException naming the first id it cannot find. inflate creates the layout and then
 * delegates to bind. The constructor stores each view under a positional name and eleven of them
 * also under a second item or text name, so both names refer to one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.aibenchmark.R;

public final class ItemBenchmarkBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout eleventhCard;

    @NonNull
    public final ConstraintLayout fifthCard;

    @NonNull
    public final TextView fifteenthText;

    @NonNull
    public final ConstraintLayout firstCard;

    @NonNull
    public final TextView fourteenthText;

    @NonNull
    public final ConstraintLayout fourthCard;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView tenthText;

    @NonNull
    public final ConstraintLayout ninthCard;

    @NonNull
    public final ConstraintLayout secondCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout thirdCard;

    @NonNull
    public final ConstraintLayout thirteenthCard;

    @NonNull
    public final ConstraintLayout twelfthCard;

    /*
     * The names AboutUsActivity reads: the same views as the fields above (logo n, items d to j,
     * q, the version and website texts p and s).
     */
    @NonNull
    public final ImageView itemVersion;
    /**
     * Same object as thirdCard.
     */
    @NonNull
    public final ConstraintLayout itemRate;
    /**
     * Same object as twelfthCard.
     */
    @NonNull
    public final ConstraintLayout itemUpdate;
    /**
     * Same object as fifthCard.
     */
    @NonNull
    public final ConstraintLayout itemFeedback;
    /**
     * Same object as eleventhCard.
     */
    @NonNull
    public final ConstraintLayout itemPrivacy;
    /**
     * Same object as thirteenthCard.
     */
    @NonNull
    public final ConstraintLayout itemAgreement;
    /**
     * Same object as firstCard.
     */
    @NonNull
    public final ConstraintLayout itemRecord;
    /**
     * Same object as fourthCard.
     */
    @NonNull
    public final ConstraintLayout itemDataManagement;
    /**
     * Same object as secondCard.
     */
    @NonNull
    public final ConstraintLayout itemLicense;
    /**
     * Same object as tenthText.
     */
    @NonNull
    public final TextView textVersion;
    /**
     * Same object as fifteenthText.
     */
    @NonNull
    public final TextView textWebsite;

    /**
     * Parameters arrive in bind's lookup order, which differs from the field order. bind calls
     * this only after every lookup has returned non-null.
     */
    public ItemBenchmarkBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView headerText,
            @NonNull ConstraintLayout firstCard, @NonNull ConstraintLayout secondCard,
            @NonNull ConstraintLayout thirdCard, @NonNull ConstraintLayout fourthCard,
            @NonNull ConstraintLayout fifthCard, @NonNull TextView sixthText,
            @NonNull TextView seventhText, @NonNull TextView eighthText,
            @NonNull ImageView iconImage, @NonNull ConstraintLayout ninthCard,
            @NonNull TextView tenthText, @NonNull ConstraintLayout eleventhCard,
            @NonNull ConstraintLayout twelfthCard, @NonNull ConstraintLayout thirteenthCard,
            @NonNull TextView fourteenthText, @NonNull TextView fifteenthText) {
        this.rootView = rootView;
        this.eleventhCard = eleventhCard;
        this.fifthCard = fifthCard;
        this.fifteenthText = fifteenthText;
        this.firstCard = firstCard;
        this.fourteenthText = fourteenthText;
        this.fourthCard = fourthCard;
        this.headerText = headerText;
        this.iconImage = iconImage;
        this.eighthText = eighthText;
        this.seventhText = seventhText;
        this.sixthText = sixthText;
        this.subtitleText = subtitleText;
        this.tenthText = tenthText;
        this.ninthCard = ninthCard;
        this.secondCard = secondCard;
        this.titleText = titleText;
        this.thirdCard = thirdCard;
        this.thirteenthCard = thirteenthCard;
        this.twelfthCard = twelfthCard;
        // Each assignment below reuses an object stored above. A listener set through itemRecord,
        // for example, acts on the view held in firstCard.
        this.itemVersion = iconImage;
        this.itemRate = thirdCard;
        this.itemUpdate = twelfthCard;
        this.itemFeedback = fifthCard;
        this.itemPrivacy = eleventhCard;
        this.itemAgreement = thirteenthCard;
        this.itemRecord = firstCard;
        this.itemDataManagement = fourthCard;
        this.itemLicense = secondCard;
        this.textVersion = tenthText;
        this.textWebsite = fifteenthText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Fetches the nineteen child views in a fixed order without checking their classes. A view
     * with the right id but another class fails with ClassCastException at its assignment, and a
     * root that is not a LinearLayout fails at the cast before construction.
     */
    @NonNull
    public static ItemBenchmarkBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error code after it. The
        // only exit without a break is the return at its end.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id whose view was
            // missing.
            id = R.id.a;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.b;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.c;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.d;
            ConstraintLayout firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.h;
            ConstraintLayout secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.i;
            ConstraintLayout thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null) {
                break missingId;
            }

            id = R.id.e;
            ConstraintLayout fourthCard = ViewBindings.findChildViewById(rootView, id);
            if (fourthCard == null) {
                break missingId;
            }

            id = R.id.j;
            ConstraintLayout fifthCard = ViewBindings.findChildViewById(rootView, id);
            if (fifthCard == null) {
                break missingId;
            }

            id = R.id.k;
            TextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            id = R.id.l;
            TextView seventhText = ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) {
                break missingId;
            }

            id = R.id.m;
            TextView eighthText = ViewBindings.findChildViewById(rootView, id);
            if (eighthText == null) {
                break missingId;
            }

            id = R.id.n;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.o;
            ConstraintLayout ninthCard = ViewBindings.findChildViewById(rootView, id);
            if (ninthCard == null) {
                break missingId;
            }

            id = R.id.p;
            TextView tenthText = ViewBindings.findChildViewById(rootView, id);
            if (tenthText == null) {
                break missingId;
            }

            id = R.id.f;
            ConstraintLayout eleventhCard = ViewBindings.findChildViewById(rootView, id);
            if (eleventhCard == null) {
                break missingId;
            }

            id = R.id.q;
            ConstraintLayout twelfthCard = ViewBindings.findChildViewById(rootView, id);
            if (twelfthCard == null) {
                break missingId;
            }

            id = R.id.g;
            ConstraintLayout thirteenthCard = ViewBindings.findChildViewById(rootView, id);
            if (thirteenthCard == null) {
                break missingId;
            }

            id = R.id.r;
            TextView fourteenthText = ViewBindings.findChildViewById(rootView, id);
            if (fourteenthText == null) {
                break missingId;
            }

            id = R.id.s;
            TextView fifteenthText = ViewBindings.findChildViewById(rootView, id);
            if (fifteenthText == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups have returned a view.
            return new ItemBenchmarkBinding((LinearLayout) rootView, titleText, subtitleText,
                    headerText, firstCard, secondCard, thirdCard, fourthCard, fifthCard, sixthText,
                    seventhText, eighthText, iconImage, ninthCard, tenthText, eleventhCard,
                    twelfthCard, thirteenthCard, fourteenthText, fifteenthText);
        }
        // Example: if the fourth lookup fails, id still holds that id, and getResourceName turns
        // it into its full package:type/entry name for the message.
        String message = "Missing required view with ID: ";
        message = message.concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @NonNull
    public static ItemBenchmarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBenchmarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so inflate returns the layout's own root rather than parent.
        // A given parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.a, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
