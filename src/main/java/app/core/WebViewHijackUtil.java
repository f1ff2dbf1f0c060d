/*
 * Filters WebView resource loads against a fixed list of domain strings. A URL that contains one
 * of them is handed to a default WebViewClient, and every other URL gets an empty HTML response.
 * Both entry points run the same first-match scan: shouldInterceptRequest2 takes a
 * WebResourceRequest and needs API 21, while shouldInterceptUrl takes a plain URL string, logs
 * matches and accepts null.
 */
package app.core;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

@SourceDebugExtension({"SMAP\nWebViewHijackUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 WebViewHijackUtil.kt\ncom/module/commonutils/webview/WebViewHijackUtil\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,56:1\n1#2:57\n*E\n"})
public final class WebViewHijackUtil {

    @NonNull
    public static final WebViewHijackUtil INSTANCE = new WebViewHijackUtil();

    @NonNull
    public static final String TAG;
    // URLs containing none of these domains are answered with an empty page.
    @NonNull
    public static final String[] blockedDomains;

    static {
        String simpleName = WebViewHijackUtil.class.getSimpleName();
        TAG = simpleName;
        blockedDomains = new String[]{
                "vendor.example",
                "vendor-net.example",
                "partner.example"
        };
    }

    @TargetApi(21)
    @Keep
    @Nullable
    public static final WebResourceResponse shouldInterceptRequest2(@NonNull WebView webView, @NonNull WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");

        int i = 0;
        int length = blockedDomains.length;
        CharSequence sub;
        // Scans in list order and stops at the first entry found in the URL, matching
        // case-sensitively. sub is reset to null on each pass, so a scan that finds nothing leaves
        // it null.
        while (true) {
            sub = null;
            if (i >= length) {
                break;
            }
            sub = blockedDomains[i];
            if (StringsKt.contains(webResourceRequest.getUrl().toString(), sub, false)) {
                break;
            }
            i++;
        }
        // A match goes to a plain WebViewClient, whose default returns null, and that lets the
        // WebView load the resource normally.
        if (sub != null && sub.length() != 0) {
            return new WebViewClient().shouldInterceptRequest(webView, webResourceRequest);
        }
        // The stream reports end of data on its first read, so the page body is empty.
        return new WebResourceResponse("text/html", "UTF-8", new InputStream() {
            @Override
            public int read() {
                return -1;
            }
        });
    }

    @Keep
    @Nullable
    public static final WebResourceResponse shouldInterceptUrl(@NonNull WebView webView, @Nullable String str) {
        WebResourceResponse response;
        Intrinsics.checkNotNullParameter(webView, "webView");
        // A null URL skips the scan and goes straight to the final delegation.
        if (str != null) {
            int i = 0;
            int length = blockedDomains.length;
            CharSequence charSequence;
            while (true) {
                charSequence = null;
                if (i >= length) {
                    break;
                }
                charSequence = blockedDomains[i];
                if (StringsKt.contains(str, charSequence, false)) {
                    break;
                }
                i++;
            }
            if (charSequence != null && charSequence.length() != 0) {
                Logger.log(TAG + " org::", str);
                // If this delegation returns null, control falls through to the same call at the
                // end of the method.
                response = new WebViewClient().shouldInterceptRequest(webView, str);
            } else {
                response = new WebResourceResponse("text/html", "UTF-8", new InputStream() {
                    @Override
                    public int read() {
                        return -1;
                    }
                });
            }
            if (response != null) {
                return response;
            }
        }
        return new WebViewClient().shouldInterceptRequest(webView, str);
    }
}
