/*
 * Builds and shows a Material bottom-sheet dialog from an inflated layout. The nested Builder
 * inflates a layout into contentView through setLayout. Its setText, setSpannableText,
 * setVisibility and setClickListener calls then look up child views by id inside that view, and
 * each does nothing when no content view is set or the id is not found. build hands the builder's
 * cancelable flag and contentView to the dialog, which installs them in onCreate. So setLayout, or
 * setContentView, must come before the view-editing calls and before the dialog is shown.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

public final class CustomBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialog {
    /**
     * Copied from the builder's cancelable flag at construction and applied in onCreate as the
     * rule for cancelling on a touch outside the sheet.
     */
    public boolean canceledOnTouchOutside;

    @Nullable
    public View contentView;

    public static final class Builder {
        public boolean cancelable;

        @Nullable
        public View contentView;

        @Nullable
        public View customView;

        @NonNull
        public final Context context;

        @NonNull
        public ArrayList<View> views = new ArrayList();
        /**
         * The value -1 means no theme was chosen; build then reaches theme 0 through the mask
         * constructor.
         */
        public int theme = -1;

        public Builder(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        @NonNull
        public final Builder setClickListener(int i, @NonNull View.OnClickListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            View view = this.contentView;
            if (view != null) {
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    findViewById.setOnClickListener(listener);
                }
            }
            return this;
        }

        public final boolean isCancelable() {
            return this.cancelable;
        }

        @NonNull
        public final Context getContext() {
            return this.context;
        }

        @Nullable
        public final View getCustomView() {
            return this.customView;
        }

        @Nullable
        public final View getContentView() {
            return this.contentView;
        }

        @NonNull
        public final ArrayList<View> getViews() {
            return this.views;
        }

        public final void setCancelable(boolean z) {
            this.cancelable = z;
        }

        public final void setCustomView(@Nullable View customView) {
            this.customView = customView;
        }

        public final void setContentView(@Nullable View view) {
            this.contentView = view;
        }

        @NonNull
        public final Builder setText(int i, int i2) {
            View view = this.contentView;
            if (view != null) {
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    // Button extends TextView, so a matching Button passes both instanceof checks
                    // and receives the same text twice.
                    if (findViewById instanceof Button) {
                        ((Button) findViewById).setText(i2);
                    }
                    if (findViewById instanceof TextView) {
                        ((TextView) findViewById).setText(i2);
                    }
                }
            }
            return this;
        }

        @NonNull
        public final Builder setSpannableText(int i, @NonNull SpannableStringBuilder spannable) {
            Intrinsics.checkNotNullParameter(spannable, "spannable");
            View view = this.contentView;
            if (view != null) {
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    if (findViewById instanceof Button) {
                        ((Button) findViewById).setText(spannable);
                    }
                    if (findViewById instanceof TextView) {
                        TextView textView = (TextView) findViewById;
                        textView.setText(spannable);
                        // LinkMovementMethod lets clickable spans in the text, such as URLSpan
                        // links, respond to taps.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
            return this;
        }

        @NonNull
        public final Builder setVisibility(int i, int i2) {
            View view = this.contentView;
            if (view != null) {
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    // i2 goes straight to View.setVisibility, which takes View.VISIBLE,
                    // View.INVISIBLE or View.GONE.
                    findViewById.setVisibility(i2);
                }
            }
            return this;
        }

        public final void setViews(@NonNull ArrayList<View> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
            this.views = arrayList;
        }

        @NonNull
        public final CustomBottomSheet build() {
            // Example: with theme left at -1, the call passes mask 2, so the four-argument
            // constructor gives BottomSheetDialog theme 0; any other theme value is passed to the
            // dialog as given.
            return this.theme != -1 ? new CustomBottomSheet(this, this.theme) : new CustomBottomSheet(this, 0, 2, null);
        }

        @NonNull
        public final Builder cancelable(boolean z) {
            this.cancelable = z;
            return this;
        }

        @NonNull
        public final Builder setTheme(int i) {
            this.theme = i;
            return this;
        }

        @NonNull
        public final Builder setLayout(int i) {
            // Inflating with a null parent drops the root element's layout_* attributes; the view
            // is attached to a window only later, in onCreate.
            this.contentView = LayoutInflater.from(this.context).inflate(i, (ViewGroup) null);
            return this;
        }
    }

    public CustomBottomSheet(@NonNull Builder builder, int i) {
        // The call to super must come first, so builder.getContext() runs before the null check on
        // builder below.
        super(builder.getContext(), i);
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.canceledOnTouchOutside = builder.isCancelable();
        this.contentView = builder.getContentView();
    }

    // Falls back to theme 0 when bit 2 of the mask is set.
    public CustomBottomSheet(Builder builder, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(builder, (i2 & 2) != 0 ? 0 : i);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Throws NullPointerException when the builder never received a layout or content view.
        setContentView((View) Objects.requireNonNull(this.contentView));
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        // Makes a dismiss animate the sheet closed before the dialog goes away.
        setDismissWithAnimation(true);
    }
}
