/*
 * Builds and shows an AlertDialog around one custom content view. Callers configure a Builder,
 * which holds the context, the content view, the theme and the touch-outside flag. create() passes
 * the Builder to a CustomDialog2, an AlertDialog.Builder subclass that copies the content view,
 * then sets that view on the dialog, shows it and applies the touch-outside flag. The view helpers
 * search the current content view, so setLayout or setContentView has to come first; before that
 * they change nothing.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * 封装一个通用的dialog
 */
public final class CustomDialog2 extends AlertDialog.Builder {
    /**
     * Copied from the Builder at construction; create() applies the Builder's own flag instead of
     * reading this field.
     */
    public boolean canceledOnTouchOutside;

    @Nullable
    public View contentView;

    /**
     * The theme id goes straight to AlertDialog.Builder, which treats 0 as the context's default
     * alert dialog theme.
     */
    public CustomDialog2(@NonNull CustomDialog2.Builder builder, int themeResId) {
        super(builder.getContext(), themeResId);
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.canceledOnTouchOutside = builder.isTouchOutsideCancelable();
        this.contentView = builder.getContentView();
    }

    public static final View getDialogContentView(CustomDialog2 dialog) {
        return dialog.contentView;
    }

    // Bit 2 of defaultsMask selects the default theme (0).
    public CustomDialog2(CustomDialog2.Builder builder, int themeResId, int defaultsMask, DefaultConstructorMarker marker) {
        // create() passes a mask of 2, so whatever id is given is dropped and 0 is used; with a
        // mask of 0 the id passes through, so 5 stays 5.
        this(builder, (defaultsMask & 2) != 0 ? 0 : themeResId);
    }

    public static final class Builder {
        @NonNull
        public final Context context;
        @Nullable
        public View contentView;
        @Nullable
        public View footerView;
        @NonNull
        public ArrayList<View> views;
        public boolean touchOutsideCancelable;
        public int themeResId;

        public Builder(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.views = new ArrayList<View>();
            // -1 marks that no theme was chosen; create() then builds with theme 0, so
            // setThemeResId(-1) is the same as never calling it.
            this.themeResId = -1;
        }

        @NonNull
        public final Builder setOnClickListener(int viewId, @NonNull View.OnClickListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            // Before a layout or content view is set this does nothing, as it does for an id not
            // found in the content view; the listener is not kept for later.
            if (this.contentView != null) {
                View view = contentView.findViewById(viewId);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }

            return this;
        }

        @NonNull
        public final Builder setTouchOutsideCancelable(boolean cancelable) {
            this.touchOutsideCancelable = cancelable;
            return this;
        }

        public final boolean isTouchOutsideCancelable() {
            return this.touchOutsideCancelable;
        }

        @NonNull
        public final Context getContext() {
            return this.context;
        }

        @Nullable
        public final View getFooterView() {
            return this.footerView;
        }

        @Nullable
        public final View getContentView() {
            return this.contentView;
        }

        @NonNull
        public final ArrayList<View> getViews() {
            return this.views;
        }

        /**
         * Sets the same field as setTouchOutsideCancelable, but returns nothing, so it cannot be
         * chained.
         */
        public final void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.touchOutsideCancelable = cancelableOnTouchOutside;
        }

        public final void setFooterView(@Nullable View footerView) {
            this.footerView = footerView;
        }

        public final void setContentView(@Nullable View contentView) {
            this.contentView = contentView;
        }

        @NonNull
        public final Builder setText3(int viewId, int resId) {
            if (this.contentView != null) {
                View view = contentView.findViewById(viewId);
                if (view != null) {
                    if (view instanceof Button) {
                        ((Button) view).setText(resId);
                    }

                    if (view instanceof TextView) {
                        ((TextView) view).setText(resId);
                    }
                }
            }

            return this;
        }

        @NonNull
        public final Builder setSpannableText(int viewId, @NonNull SpannableStringBuilder spannable) {
            Intrinsics.checkNotNullParameter(spannable, "spannable");
            if (this.contentView != null) {
                View view = contentView.findViewById(viewId);
                if (view != null) {
                    if (view instanceof Button) {
                        ((Button) view).setText(spannable);
                    }

                    // LinkMovementMethod lets clickable spans in the text respond to taps; because
                    // Button extends TextView, a Button passes this check too and gets it as well.
                    if (view instanceof TextView) {
                        ((TextView) view).setText(spannable);
                        ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }

            return this;
        }

        @NonNull
        public final Builder setVisibility(int viewId, int visibility) {
            if (this.contentView != null) {
                View view = contentView.findViewById(viewId);
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }

            return this;
        }

        public final void setViews(@NonNull ArrayList<View> views) {
            Intrinsics.checkNotNullParameter(views, "<set-?>");
            this.views = views;
        }

        @NonNull
        public final AlertDialog create() {
            // Both branches differ only in the theme passed; a content view must be set by now, or
            // checkNotNull throws.
            if (this.themeResId != -1) {
                CustomDialog2 alertDialog = new CustomDialog2(this, themeResId);
                View view = CustomDialog2.getDialogContentView(alertDialog);
                Intrinsics.checkNotNull(view);
                alertDialog.setView(view);
                // AlertDialog.Builder.show() creates and shows the dialog in one call, so create()
                // returns a dialog that is already visible.
                AlertDialog dialog = alertDialog.show();
                // Applied to the dialog that show() returned; the Builder's flag is false unless a
                // setter changed it.
                dialog.setCanceledOnTouchOutside(touchOutsideCancelable);
                Intrinsics.checkNotNull(dialog);
                return (AlertDialog) dialog;
            } else {
                CustomDialog2 alertDialog = new CustomDialog2(this, 0, 2, null);
                View view = CustomDialog2.getDialogContentView(alertDialog);
                Intrinsics.checkNotNull(view);
                alertDialog.setView(view);
                AlertDialog dialog = alertDialog.show();
                dialog.setCanceledOnTouchOutside(touchOutsideCancelable);
                Intrinsics.checkNotNull(dialog);
                return (AlertDialog) dialog;
            }
        }

        @NonNull
        public final Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        @NonNull
        public final Builder setLayout(int layoutResId) {
            // Inflated with no parent, so the view stays detached until create() hands it to the
            // dialog; this replaces any earlier content view.
            this.contentView = LayoutInflater.from(this.context).inflate(layoutResId, null);
            return this;
        }
    }
}
