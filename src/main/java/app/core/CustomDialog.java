/*
 * Builds a Dialog from an inflated layout. Builder.withLayout inflates the layout into rootView,
 * and the other with* methods find a child of that root by id and set its text, progress, click
 * listener or visibility. Each of them silently does nothing while rootView is null, so withLayout
 * or setRootView must run first. build hands the root view and the cancelable flag to the dialog.
 * onCreate installs that view as the content view and applies the flag to touches outside the
 * dialog.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public final class CustomDialog extends Dialog {

    /**
     * The builder's root view, copied at construction; onCreate requires it to be non-null.
     */
    @Nullable
    public View contentView;
    /**
     * Copied from the builder; only passed to setCanceledOnTouchOutside.
     */
    public boolean cancelable;


    /**
     * Theme id i is passed to Dialog, where 0 selects the context's default dialog theme.
     */
    public CustomDialog(@NonNull Builder builder, int i) {
        super(builder.getContext(), i);
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Copies the builder's values once, so later setRootView or setCancelable calls on the
        // builder do not reach this dialog; edits to the same root view object still show.
        this.cancelable = builder.getCancelable();
        this.contentView = builder.getRootView();
    }


    public static final class Builder {

        @NonNull
        public final Context context;

        @Nullable
        public View customView;

        /**
         * Starts as an empty list; setViews replaces it and rejects null.
         */
        @NonNull
        public ArrayList<View> views;

        /**
         * Set by withLayout or setRootView; every id lookup in the builder searches this view's
         * tree.
         */
        @Nullable
        public View rootView;

        public boolean cancelable;

        /**
         * -1 means no theme was chosen; build then falls back to theme 0.
         */
        public int themeResId = -1;

        public final Context getContext() {
            return this.context;
        }

        public final boolean getCancelable() {
            return this.cancelable;
        }

        public final View getCustomView() {
            return this.customView;
        }

        public final ArrayList<View> getViews() {
            return this.views;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final void setCancelable(boolean z) {
            this.cancelable = z;
        }

        public final void setCustomView(@Nullable View view) {
            this.customView = view;
        }

        public final void setViews(@NonNull ArrayList<View> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
            this.views = arrayList;
        }

        public final void setRootView(@Nullable View view) {
            this.rootView = view;
        }

        public Builder(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.views = new ArrayList<>();
        }


        @NonNull
        public final Builder withThemeResId(int theme){
            this.themeResId = theme;
            return this;
        }

        @NonNull
        public final Builder withCancelable(boolean value) {
            this.cancelable = value;
            return this;
        }

        /**
         * Max is set before progress, since ProgressBar clamps progress to the max in effect: with
         * an old max of 100, value 150 and max 200 shows 150.
         */
        @NonNull
        public final Builder withProgressAndMax(int viewId, int value, int max) {
            // Returns the builder unchanged if there is no root or the id does not name a
            // ProgressBar.
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null && (viewById instanceof ProgressBar)) {
                    ((ProgressBar) viewById).setMax(max);
                    ((ProgressBar) viewById).setProgress(value);
                }
            }
            return this;
        }

        /**
         * Default-argument bridge: bit value 4 in mask i3 marks max as omitted and replaces it
         * with 100; for example mask 4 with max 0 calls withProgressAndMax(i, i2, 100). obj is
         * ignored.
         */
        public static Builder withProgressAndMax$default(Builder builder, int i, int i2, int max, int i3, Object obj) {
            if ((i3 & 4) != 0) {
                max = 100;
            }
            return builder.withProgressAndMax(i, i2, max);
        }

        @NonNull
        public final Builder withTextResource(int viewId, int textResId) {
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null) {
                    // Button extends TextView, so a Button passes both checks and gets the same
                    // text twice, leaving the same result.
                    if ((viewById instanceof Button)) {
                        ((Button)viewById).setText(textResId);
                    }
                    if (viewById instanceof TextView) {
                        TextView textView = (TextView) viewById;
                        textView.setText(textResId);

                    }
                }
            }
            return this;
        }

        @NonNull
        public final Builder withSpannableText(int viewId, @NonNull SpannableStringBuilder spannableStringBuilder) {
            Intrinsics.checkNotNullParameter(spannableStringBuilder, "spannable");
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null) {
                    if ((viewById instanceof Button)) {
                        ((Button)viewById).setText(spannableStringBuilder);
                    }

                    if (viewById instanceof TextView) {
                        TextView textView = (TextView) viewById;
                        textView.setText(spannableStringBuilder);
                        // LinkMovementMethod makes ClickableSpans in the text respond to taps;
                        // plain text views get no such handling from withText.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());

                    }

                }

            }
            return this;
        }

        @NonNull
        public final Builder withText(int viewId, @NonNull CharSequence charSequence) {
            Intrinsics.checkNotNullParameter(charSequence, "text");
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null) {
                    if ((viewById instanceof Button)) {
                        ((Button)viewById).setText(charSequence);
                    }
                    if (viewById instanceof TextView) {
                        ((TextView)viewById).setText(charSequence);
                    }
                }
            }
            return this;
        }

        /**
         * Same lookup as withText but returns nothing; the dialog holds the same root view, so
         * this can also update a dialog that was already built.
         */
        public final void setText2(int viewId, @NonNull CharSequence charSequence) {
            Intrinsics.checkNotNullParameter(charSequence, "text");
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null) {
                    if ((viewById instanceof Button)) {
                        ((Button)viewById).setText(charSequence);
                    }
                    if (viewById instanceof TextView) {
                        ((TextView)viewById).setText(charSequence);
                    }
                }
            }
        }

        @NonNull
        public final Builder withClickListener(int viewId, @NonNull View.OnClickListener onClickListener) {
            Intrinsics.checkNotNullParameter(onClickListener, "listener");
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null) {
                    // Replaces any listener already on that view.
                    viewById.setOnClickListener(onClickListener);
                }
            }
            return this;
        }

        @NonNull
        public final Builder withVisibility(int viewId, int visibility) {
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null) {
                    // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
                    viewById.setVisibility(visibility);
                }
            }
            return this;
        }

        /**
         * Leaves max untouched, so the value is clamped to the bar's current max.
         */
        public final void setProgress2(int viewId, int value) {
            View view = this.rootView;
            if (view != null) {
                View viewById = view.findViewById(viewId);
                if (viewById != null && (viewById instanceof ProgressBar)) {
                    ((ProgressBar) viewById).setProgress(value);
                }
            }
        }

        @NonNull
        public final Builder withLayout(int layoutResId) {
            LayoutInflater from = LayoutInflater.from(this.context);
            // Inflates without a parent, so the root's layout_ attributes are not applied until
            // setContentView attaches it. Calling this again replaces the root, and changes made
            // through earlier with* calls stay on the old view.
            this.rootView = from.inflate(layoutResId, null);
            return this;
        }

        @NonNull
        public final CustomDialog build() {
            // For example, withThemeResId(5) builds with theme 5; with no call, themeResId stays
            // -1 and the bridge constructor is given theme 0.
            if (themeResId != -1){
                return new CustomDialog(this, themeResId);
            }
            else {
                return new CustomDialog(this, 0, 2, null);
            }
        }
    }

    /**
     * Bridge constructor: bit value 2 in mask i2 marks the theme as omitted and substitutes 0;
     * build passes 0 with mask 2, so the theme is 0 either way.
     */
    public CustomDialog(Builder builder, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(builder, (i2 & 2) != 0 ? 0 : i);
    }


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        View view = this.contentView;
        // Throws NullPointerException if the dialog was built before withLayout or setRootView
        // supplied a root.
        Intrinsics.checkNotNull(view);
        setContentView(view);
        // Affects only touches outside the dialog; back-button cancelling is left to Dialog's own
        // setting.
        setCanceledOnTouchOutside(this.cancelable);
    }
}
