package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.example.aibenchmark.R;
import com.example.aibenchmark.ui.activity.AIBenchmarkStart;

/**
 * PrivacyPolicyDialog is responsible for managing and displaying the privacy policy
 * dialogs to the user. It checks user consent for the privacy policy and updates
 * preferences accordingly.
 */
public final class PrivacyPolicyDialog {

    /**
     * Simple name of this class.
     */
    @NonNull
    public static final String TAG = PrivacyPolicyDialog.class.getSimpleName();

    /**
     * The key used to save the user's acceptance status of the privacy policy
     * in preferences.
     */
    @NonNull
    public static final String PRIVACY_KEY = "StartPrivacyPolicyDialog";

    /**
     * Key for storing the user's preference for the preview mode.
     */
    @NonNull
    public static final String PREVIEW_MODE_KEY = "sKeySelectPreviewMode";

    /**
     * Instance of PrivacyPolicyDialog (Singleton pattern).
     */
    @NonNull
    public static final PrivacyPolicyDialog INSTANCE = new PrivacyPolicyDialog();

    /**
     * Holds the reference to the privacy policy dialog.
     */
    @JvmField
    @Nullable
    public static AlertDialog privacyDialog;

    /**
     * Holds the reference to the bottom sheet dialog.
     */
    @JvmField
    @Nullable
    public static CustomBottomSheet bottomSheetDialog;

    /**
     * Checks if the privacy policy has been accepted by the user.
     *
     * @param context The context used to access shared preferences.
     * @return true if privacy policy is accepted, false otherwise.
     */
    @JvmStatic
    public static final boolean isPrivacyPolicyAccepted(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With nothing stored, the default is AppVersion.isSupportedChannel(), so on those
        // channels the policy counts as accepted and showPrivacyDialog returns false without ever
        // asking.
        return PreferenceHelper.Companion.getInstance(context).getBoolean(PRIVACY_KEY, AppVersion.isSupportedChannel());
    }

    /**
     * Sets the privacy policy acceptance status in shared preferences.
     *
     * @param context  The context used to access shared preferences.
     * @param accepted The acceptance status to be saved.
     */
    @JvmStatic
    public static final void setPrivacyPolicyAccepted(@NonNull Context context, boolean accepted) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Writes under the same key read by isPrivacyPolicyAccepted; once a value is stored, the
        // channel default no longer applies.
        PreferenceHelper.Companion.getInstance(context).putBoolean(PRIVACY_KEY, accepted);
    }

    /**
     * Sets the preview mode status in shared preferences.
     *
     * @param context The context used to access shared preferences.
     * @param enabled The preview mode status to be saved.
     */
    @JvmStatic
    public static final void setPreviewMode(@NonNull Context context, boolean enabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceHelper.Companion.getInstance(context).putBoolean(PREVIEW_MODE_KEY, enabled);
    }

    /**
     * Checks if the preview mode is enabled by the user.
     *
     * @param context The context used to access shared preferences.
     * @return true if preview mode is enabled, false otherwise.
     */
    @JvmStatic
    public static final boolean isPreviewMode(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults to false, so preview mode stays off until a decline stores true.
        return PreferenceHelper.Companion.getInstance(context).getBoolean(PREVIEW_MODE_KEY, false);
    }

    /**
     * Shows the bottom sheet dialog.
     *
     * @param activity Reference to the caller's activity.
     */
    public static final void onReviewClick(AIBenchmarkStart activity, View it) {
        // The privacy dialog stays open under the sheet; the sheet's agree and decline handlers
        // dismiss both.
        showBottomSheet(activity);
    }

    /**
     * Handles user agreement to the privacy policy.
     *
     * @param activity Reference to the caller's activity.
     */
    public static final void onAgreeClick(AIBenchmarkStart activity, View it) {
        // Acceptance is persisted before the dialog closes and before checkPermissions(1) runs.
        setPrivacyPolicyAccepted(activity, true);
        // The static field is null if showPrivacyDialog never built a dialog, so it is checked
        // first.
        AlertDialog alertDialog = privacyDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // This path passes 1, as does the sheet's agree; the decline path passes 2.
        activity.checkPermissions(1);
    }

    /**
     * Triggers the display of a bottom sheet dialog.
     *
     * @param activity Reference to the caller's activity.
     */
    @JvmStatic
    public static final void showBottomSheet(@NonNull AIBenchmarkStart activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Get user agreement and privacy policy strings
        String userAgreement = activity.getString(R.string.v1);
        Intrinsics.checkNotNullExpressionValue(userAgreement, "getString(...)");
        String privacyPolicy = activity.getString(R.string.q0);
        Intrinsics.checkNotNullExpressionValue(privacyPolicy, "getString(...)");

        // Prepare the formatted text with user agreement and privacy policy links
        String text = activity.getString(R.string.D0, userAgreement, privacyPolicy);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        // Each span covers index to index plus length; for example, index 10 with a 4-character
        // string spans 10 to 14.
        int userAgreementIndex = StringsKt.indexOf(text, userAgreement, 0, false);
        int privacyPolicyIndex = StringsKt.indexOf(text, privacyPolicy, 0, false);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // Apply color spans to the text
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5)),
                userAgreementIndex, userAgreementIndex + userAgreement.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both links use the same theme color as their clickable spans below.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5)),
                privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Add clickable spans for user agreement and privacy policy
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // AppVersion.needsUpdate picks which string resource becomes the path after the
                // fixed host.
                String url = "https://www.vendor.example/" + ((AppVersion.needsUpdate(activity)) ?
                        activity.getString(R.string.t) : activity.getString(R.string.u));
                Context context = activity;
                UrlOpener.open(context, url, null, 4, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                // The super call applies the default link color and underline, and the next two
                // lines override both.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5));
                // Links are shown without underline, marked only by color.
                ds.setUnderlineText(false);
            }
        }, userAgreementIndex, userAgreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Same host as the agreement link, but the path comes from a different pair of
                // resources.
                String url = "https://www.vendor.example/" + ((AppVersion.needsUpdate(activity)) ?
                        activity.getString(R.string.r) : activity.getString(R.string.s));
                Context context = activity;
                UrlOpener.open(context, url, null, 4, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5));
                ds.setUnderlineText(false);
            }
        }, privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Build and display the custom bottom sheet dialog
        bottomSheetDialog = new CustomBottomSheet.Builder(activity)
                .cancelable(false)
                .setLayout(R.layout.r)
                .setSpannableText(R.id.O1, spannable)
                .setClickListener(R.id.M1, view -> onBottomSheetAgree(activity, view))
                .setClickListener(R.id.N1, view -> onBottomSheetDecline(activity, view))
                .build();

        // Non-cancelable is applied both in the builder and again after show; keep the two
        // consistent.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.setCancelable(false);
        }
    }

    /**
     * Handles the agree action in the bottom sheet dialog.
     *
     * @param activity Reference to the caller's activity.
     */
    public static final void onBottomSheetAgree(AIBenchmarkStart activity, View it) {
        // Clears any preview mode an earlier decline stored, along with recording acceptance.
        setPrivacyPolicyAccepted(activity, true);
        setPreviewMode(activity, false);
        // Unlike onAgreeClick, permissions are checked before the dialogs are dismissed.
        activity.checkPermissions(1);
        // Either dialog may be null, because showBottomSheet can run without the privacy dialog
        // ever being built.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Handles the decline action in the bottom sheet dialog by switching to preview mode.
     *
     * @param activity Reference to the caller's activity.
     */
    public static final void onBottomSheetDecline(AIBenchmarkStart activity, View it) {
        // PRIVACY_KEY is left as it was; only preview mode is set, and that alone stops
        // showPrivacyDialog from showing again.
        setPreviewMode(activity, true);
        // Passes 2, unlike the agree paths, which pass 1.
        activity.checkPermissions(2);
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Shows the privacy policy dialog if the policy hasn't been accepted.
     *
     * @param activity Reference to the caller's activity.
     * @return true if the dialog was shown, false otherwise.
     */
    public final boolean showPrivacyDialog(@NonNull AIBenchmarkStart activity) {
        // Returns false without showing anything when preview mode is on or the policy counts as
        // accepted.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Skip showing dialog if in preview mode
        if (isPreviewMode(activity)) {
            return false;
        }
        // Skip showing dialog if the privacy policy has already been accepted
        if (isPrivacyPolicyAccepted(activity)) {
            return false;
        }

        // Get user agreement and privacy policy strings
        String appName = activity.getString(R.string.x0);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
        String userAgreement = activity.getString(R.string.v1);
        Intrinsics.checkNotNullExpressionValue(userAgreement, "getString(...)");
        String privacyPolicy = activity.getString(R.string.q0);
        Intrinsics.checkNotNullExpressionValue(privacyPolicy, "getString(...)");

        // Prepare the formatted text with user agreement and privacy policy links
        String text = activity.getString(R.string.G0, appName, userAgreement, privacyPolicy);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        // Index of the app name, which gets bold and tertiary color instead of link styling.
        int appNameIndex = StringsKt.indexOf(text, appName, 0, false);
        int userAgreementIndex = StringsKt.indexOf(text, userAgreement, 0, false);
        int privacyPolicyIndex = StringsKt.indexOf(text, privacyPolicy, 0, false);

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // Apply styles to the text
        spannable.setSpan(new StyleSpan(1),
                appNameIndex, appNameIndex + appName.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The app name uses the theme's tertiary text color, not the link color.
        spannable.setSpan(new ForegroundColorSpan(activity.resolveColorAttr(android.R.attr.textColorTertiary)),
                appNameIndex, appNameIndex + appName.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5)),
                userAgreementIndex, userAgreementIndex + userAgreement.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5)),
                privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Add clickable spans for user agreement and privacy policy
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                String url = "https://www.vendor.example/" + ((AppVersion.needsUpdate(activity)) ?
                        activity.getString(R.string.t) : activity.getString(R.string.u));
                Context context = activity;
                UrlOpener.open(context, url, null, 4, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5));
                ds.setUnderlineText(false);
            }
        }, userAgreementIndex, userAgreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                String url = "https://www.vendor.example/" + ((AppVersion.needsUpdate(activity)) ?
                        activity.getString(R.string.r) : activity.getString(R.string.s));
                Context context = activity;
                UrlOpener.open(context, url, null, 4, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, com.module.theme.R.color.color_7f0603b5));
                ds.setUnderlineText(false);
            }
        }, privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Build and display the privacy policy dialog
        privacyDialog = new CustomDialog2.Builder(activity)
                .setTouchOutsideCancelable(false)
                .setLayout(R.layout.q)
                .setSpannableText(R.id.R1, spannable)
                .setOnClickListener(R.id.J1, view -> onAgreeClick(activity, view))
                .setOnClickListener(R.id.Q1, view -> onReviewClick(activity, view))
                .create();

        if (privacyDialog != null) {
            privacyDialog.show();
        }
        if (privacyDialog != null) {
            privacyDialog.setCancelable(false);
        }

        // Reached only when neither preview mode nor acceptance was stored.
        return true;
    }
}
