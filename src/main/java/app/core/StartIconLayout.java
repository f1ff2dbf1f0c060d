/*
 * Builds the start-side row of a Material TextInputLayout: a horizontal layout holding a checkable
 * icon button followed by a prefix text view, configured from TintTypedArray attributes in the
 * constructor. Visibility is derived rather than stored. The prefix text shows only when it is
 * non-empty and errorEnabled is false, the row shows when either child does, and each
 * recomputation ends by calling the input layout's J0(). Prefix padding copies the EditText's
 * start padding and compound vertical padding, refreshed on every measure. Icon tint, size, scale
 * type and long-click listener are kept in fields and applied through IconHelper.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

@SuppressLint({"ViewConstructor"})
public class StartIconLayout extends LinearLayout {


    public final TextInputLayout inputLayout;
    public final TextView prefixTextView;
    public final CheckableImageButton startIconView;

    // Despite the name, this holds the prefix text: setPrefixText stores it here, turning empty
    // input into null, and getPrefixText returns it.
    @Nullable
    public CharSequence errorText;
    // When this is true, the prefix text stays hidden whatever errorText holds.
    public boolean errorEnabled;

    @NonNull
    public ImageView.ScaleType iconScaleType;
    // Starts at 0 and is only written by setStartIconSize, which skips the IconHelper call when
    // the size is unchanged.
    public int iconSize;
    // Kept so that setStartIconOnClickListener can hand IconHelper the current long-click listener
    // together with a new click listener.
    public OnLongClickListener longClickListener;
    // setStartIconDrawable reads the tint mode and tint list, which is why setupStartIconView
    // loads them before it sets the drawable.
    public PorterDuff.Mode iconTintMode;
    public ColorStateList iconTintList;

    public StartIconLayout(TextInputLayout inputLayout, TintTypedArray a) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // The row starts hidden, and updateVisibility reveals it once the icon or the prefix has
        // content.
        setVisibility(GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params with START gravity pin the row to the start edge of its FrameLayout
        // parent at full height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.o, this, false);
        IconHelper.prepareIconView(startIconView);
        // The prefix view must exist before setupStartIconView runs, because setting a drawable
        // reaches updatePrefixPadding and updateVisibility, and both touch prefixTextView.
        prefixTextView = new AppCompatTextView(getContext());
        setupStartIconView(a);
        setupPrefixTextView(a);
        // Adding the icon first places it before the prefix in start-to-end order.
        addView(startIconView);
        addView(prefixTextView);
    }

    public void setStartIconVisible(boolean visible) {
        // A call that matches the current state does nothing; otherwise the prefix padding and the
        // row visibility are recomputed for the new icon state.
        if (isStartIconVisible() != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    @Nullable
    public CharSequence getPrefixText() {
        return errorText;
    }

    @Nullable
    public ColorStateList getPrefixTextColors() {
        return prefixTextView.getTextColors();
    }

    public int getTotalWidth() {
        // This uses the measured width, so it is only meaningful after a measure pass. For
        // example, row padding 0, a 48 px icon with a 4 px end margin and prefix start padding 0
        // give 52, and with the icon hidden only the two paddings count.
        int iconView = isStartIconVisible() ? startIconView.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd() : 0;
        return getPaddingStart() + iconView + prefixTextView.getPaddingStart();
    }

    public void initAccessibilityInfo(@NonNull AccessibilityNodeInfoCompat info) {
        // When the prefix is visible, the node becomes label for it and follows it in traversal;
        // otherwise the node only follows the icon, so focus reaches the row first.
        if (prefixTextView.getVisibility() == View.VISIBLE) {
            info.setLabelFor(prefixTextView);
            info.setTraversalAfter(prefixTextView);
        } else {
            info.setTraversalAfter(startIconView);
        }
    }

    public final void setupPrefixTextView(TintTypedArray a) {
        // The prefix starts hidden until setPrefixText, at the end, decides through
        // updateVisibility.
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.J2);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        prefixTextView.setLayoutParams(lp);
        // A polite live region lets accessibility services announce prefix changes without
        // interrupting.
        prefixTextView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        // The appearance is applied first, so an explicit color attribute overrides the
        // appearance's color.
        setPrefixTextAppearance(a.getResourceId(R.styleable.re, 0));
        if (a.hasValue(R.styleable.se)) {
            setPrefixTextColor(a.getColorStateList(R.styleable.se));
        }
        // A missing attribute yields null, which setPrefixText stores as no prefix.
        setPrefixText(a.getText(R.styleable.qe));
    }

    public final void setupStartIconView(TintTypedArray a) {
        if (ContextUtils.shouldDropIconMargin(getContext())) {
            // No gap between the start icon and the prefix text
            //noinspection ConstantConditions
            ((MarginLayoutParams) startIconView.getLayoutParams()).setMarginEnd(0);
        }
        // The icon starts with no click or long-click listener, which also clears the stored
        // longClickListener.
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);
        // The tint list and tint mode are read before the drawable, so setStartIconDrawable tints
        // the drawable immediately.
        if (a.hasValue(R.styleable.Ae)) {
            iconTintList = ContextUtils.getColorStateList(getContext(), a, R.styleable.Ae);
        }
        if (a.hasValue(R.styleable.Be)) {
            iconTintMode = ViewUtils.parseTintMode(a.getInt(R.styleable.Be, -1), null);
        }
        // The content description and checkability are applied only when a drawable attribute
        // exists, and checkable defaults to true.
        if (a.hasValue(R.styleable.xe)) {
            setStartIconDrawable(a.getDrawable(R.styleable.xe));
            if (a.hasValue(R.styleable.we)) {
                setStartIconContentDescription(a.getText(R.styleable.we));
            }
            setStartIconCheckable(a.getBoolean(R.styleable.ve, true));
        }
        // The size falls back to a dimension resource when the attribute is absent, and a negative
        // value would make setStartIconSize throw.
        setStartIconSize(a.getDimensionPixelSize(R.styleable.ye, getResources().getDimensionPixelSize(R.dimen.Ve)));
        if (a.hasValue(R.styleable.ze)) {
            setStartIconScaleType(IconHelper.convertScaleType(a.getInt(R.styleable.ze, -1)));
        }
    }

    public boolean isStartIconCheckable() {
        return startIconView.a();
    }

    public boolean isStartIconVisible() {
        return startIconView.getVisibility() == VISIBLE;
    }

    public void setErrorEnabled(boolean enabled) {
        // This only affects the prefix text; the icon's visibility stays independent of it.
        errorEnabled = enabled;
        updateVisibility();
    }

    public void applyIconTint() {
        // This refreshes the tint with the current tint list only; the tint mode is not passed
        // here.
        IconHelper.refreshIconTint(inputLayout, startIconView, iconTintList);
    }

    public void setPrefixText(@Nullable CharSequence prefixText) {
        // The raw text, even when empty, still goes to the view, and only the stored copy is
        // normalized. For example, "" hides the prefix, while "$" shows it when errorEnabled is
        // false.
        errorText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();
    }

    public final void updateVisibility() {
        // For example, errorText "USD" with errorEnabled false and the icon hidden gives a visible
        // prefix and row. Turning errorEnabled on hides both, while a visible icon keeps the row
        // shown.
        int visibility = errorText == null || errorEnabled ? GONE : VISIBLE;
        setVisibility(startIconView.getVisibility() == VISIBLE || visibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(visibility);
        // The input layout is notified after every recomputation, whether or not anything changed.
        inputLayout.J0();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The padding is recomputed on each measure so that it follows later changes to the
        // EditText's padding.
        updatePrefixPadding();
    }

    public void updatePrefixPadding() {
        EditText editText = inputLayout.e;
        // The EditText may not be attached yet, and in that case the prefix padding stays as it
        // was.
        if (editText == null) {
            return;
        }
        int paddingStart;
        // While the icon shows, the icon supplies the start gap and the prefix gets none; without
        // the icon, the prefix copies the EditText's start padding to line up with typed text.
        if (!isStartIconVisible()) {
            paddingStart = editText.getPaddingStart();
        } else {
            paddingStart = 0;
        }
        int paddingEnd = getContext().getResources().getDimensionPixelSize(R.dimen.vc);
        // Copying the compound top and bottom padding keeps the prefix on the same vertical band
        // as the EditText content.
        prefixTextView.setPaddingRelative(paddingStart, editText.getCompoundPaddingTop(), paddingEnd, editText.getCompoundPaddingBottom());
    }


    public void setPrefixTextAppearance(@StyleRes int prefixTextAppearance) {
        TextViewCompat.setTextAppearance(prefixTextView, prefixTextAppearance);
    }

    public void setPrefixTextColor(@NonNull ColorStateList prefixTextColor) {
        prefixTextView.setTextColor(prefixTextColor);
    }

    public void setStartIconCheckable(boolean startIconCheckable) {
        startIconView.setCheckable(startIconCheckable);
    }

    public void setStartIconOnClickListener(@Nullable OnClickListener startIconOnClickListener) {
        // The stored long-click listener is passed along so that IconHelper sees both listeners
        // together; setting a click listener does not replace it.
        IconHelper.setIconOnClickListener(startIconView, startIconOnClickListener, longClickListener);
    }

    public void setStartIconOnLongClickListener(@Nullable OnLongClickListener startIconOnLongClickListener) {
        // The listener is stored first so that a later click-listener change reuses it.
        longClickListener = startIconOnLongClickListener;
        IconHelper.setIconOnLongClickListener(startIconView, startIconOnLongClickListener);
    }

    public void setStartIconScaleType(@NonNull ImageView.ScaleType scaleType) {
        iconScaleType = scaleType;
        IconHelper.setIconScaleType(startIconView, scaleType);
    }

    @Nullable
    public CharSequence getStartIconContentDescription() {
        return startIconView.getContentDescription();
    }

    @Nullable
    public Drawable getStartIconDrawable() {
        return startIconView.getDrawable();
    }

    public void setStartIconContentDescription(@Nullable CharSequence startIconContentDescription) {
        // This is a reference comparison, so an equal string held in a different object is still
        // written.
        if (getStartIconContentDescription() != startIconContentDescription) {
            startIconView.setContentDescription(startIconContentDescription);
        }
    }

    public void setStartIconDrawable(@Nullable Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        boolean visible = startIconDrawable != null;
        // A non-null drawable gets the current tint list and mode, is shown, and then has its tint
        // refreshed. Null hides the icon and clears its listeners and description, so those must
        // be set again after a new drawable.
        if (visible) {
            IconHelper.applyIconTint(inputLayout, startIconView, iconTintList, iconTintMode);
            setStartIconVisible(true);
            applyIconTint();
        } else {
            setStartIconVisible(false);
            setStartIconOnClickListener(null);
            setStartIconOnLongClickListener(null);
            setStartIconContentDescription(null);
        }
    }

    public void setStartIconSize(@Px int iconSize) {
        // For example, 24 stores and applies 24, a repeated 24 does nothing, and -1 throws before
        // any state changes. Because the field starts at 0, a first call with 0 leaves the view
        // untouched.
        if (iconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (iconSize != this.iconSize) {
            this.iconSize = iconSize;
            IconHelper.setIconSize(startIconView, iconSize);
        }
    }

    public void setIconTintList(@Nullable ColorStateList tintList) {
        // A different list is stored and applied with the current mode, while the same list again
        // is skipped.
        if (iconTintList != tintList) {
            iconTintList = tintList;
            IconHelper.applyIconTint(inputLayout, startIconView, tintList, iconTintMode);
        }
    }

    public void setIconTintMode(@Nullable PorterDuff.Mode tintMode) {
        // A new mode is applied with the current tint list, and an unchanged mode is a no-op.
        if (iconTintMode != tintMode) {
            iconTintMode = tintMode;
            IconHelper.applyIconTint(inputLayout, startIconView, iconTintList, tintMode);
        }
    }

    public @NonNull TextView getPrefixTextView() {
        return prefixTextView;
    }

    public int getStartIconSize() {
        return iconSize;
    }

    public @NonNull ImageView.ScaleType getStartIconScaleType() {
        return iconScaleType;
    }
}
