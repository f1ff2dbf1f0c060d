/*
 * Shows an alert for a WebView SSL error and maps its choices onto the SslErrorHandler. The
 * positive button proceeds, while the negative button and a dialog cancel both cancel, and each
 * button also dismisses the dialog. showIfErrorPage reveals a view when the URL text contains
 * "404" or "501".
 */
package app.core;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AlertDialog;

public final class SslErrorDialogHelper {

    @NonNull
    public static final SslErrorDialogHelper INSTANCE = new SslErrorDialogHelper();

    public static void onProceed(SslErrorHandler pHandler, DialogInterface dialog, int which) {
        pHandler.proceed();
        dialog.dismiss();
    }

    public static void onCancel(SslErrorHandler pHandler, DialogInterface dialog, int which) {
        pHandler.cancel();
        dialog.dismiss();
    }

    public void showSslErrorDialog(@NonNull Context pContext, @NonNull SslErrorHandler pHandler,
                                   @NonNull SslError pError, int pPositiveText, int pNegativeText) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(pHandler, "pHandler");
        Intrinsics.checkNotNullParameter(pError, "pError");

        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle("SSL Error");
        builder.setMessage(pError.toString());
        // Button labels are string resource IDs resolved through the context's resources.
        builder.setPositiveButton(pContext.getResources().getString(pPositiveText), (dialog, which)
                -> onProceed(pHandler, dialog, which));
        builder.setNegativeButton(pContext.getResources().getString(pNegativeText), (dialog, which)
                -> onCancel(pHandler, dialog, which));
        // Covers a dismissal without a button press, such as back, so the handler is still told to
        // cancel.
        builder.setOnCancelListener(dialog -> pHandler.cancel());
        builder.create().show();
    }

    public void showIfErrorPage(@Nullable View pView, @Nullable String pUrl) {
        // This is a plain substring test anywhere in the URL, so a path like /item/1404 also
        // matches; the view is only ever made visible here, never hidden.
        if (pView != null && pUrl != null
                && (StringsKt.contains(pUrl, "404", false)
                || StringsKt.contains(pUrl, "501", false))) {
            pView.setVisibility(View.VISIBLE);
        }
    }
}
