/*
 * Shows one web page in a WebView under a toolbar and a progress bar. Callers start it through the
 * Companion launchers, which put url, title and a titleEmpty flag into the intent. onBundleReady
 * copies those extras into fields, onViewReady configures the WebView and attaches its clients,
 * and onDataReady sets the toolbar title and loads the url. ChromeClient and WebClient drive the
 * progress bar and, when no title was given, the toolbar title, while JsBridge lets page script
 * open links or read the native night-mode type. Day/night configuration changes are pushed back
 * into the page through a javascript: call, and the back action walks the WebView history before
 * closing.
 */
package com.module.theme.browser;

import kotlin.jvm.JvmStatic;
import kotlin.Deprecated;
import kotlin.jvm.JvmOverloads;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.ActivityPureBrowserBinding;
import app.core.BaseActivity;
import app.core.Logger;
import app.core.NightModeUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

public final class PureBrowserActivity extends BaseActivity<ActivityPureBrowserBinding> {

    @NonNull
    public static final Companion Companion = new Companion();

    @NonNull
    public static final String simpleName;

    /**
     * Starts as an empty string, but becomes null if the launching intent has no url extra;
     * onDataReady loads it only when it is non-null.
     */
    @Nullable
    public String url = "";

    @Nullable
    public String title = "";

    /**
     * True only when the launcher was given an empty title; in that case onReceivedTitle replaces
     * the toolbar title with the page's own title.
     */
    public boolean titleEmpty;

    static {
        // Cached once and used as the log tag by the launcher and by openUrlExternally.
        String className = PureBrowserActivity.class.getSimpleName();
        simpleName = className;
    }

    @JvmStatic
    @JvmOverloads
    public static final void launch(@NonNull Context context) {
        // Static forwarders let Java callers use the launchers without going through Companion.
        Companion.launch(context);
    }

    @JvmStatic
    @JvmOverloads
    public static final void launchWithUrl(@NonNull Context context, @NonNull String url) {
        Companion.launchWithUrl(context, url);
    }

    @JvmStatic
    @JvmOverloads
    public static final void launchWithUrlAndTitle(@NonNull Context context, @NonNull String url, @NonNull String title) {
        Companion.launchWithUrlAndTitle(context, url, title);
    }

    @Override
    public void onBundleReady(@Nullable Bundle bundle) {
        super.onBundleReady(bundle);

        // getStringExtra yields null for a missing extra and getBooleanExtra falls back to false;
        // with a null intent the fields keep their defaults.
        Intent intent = getIntent();
        if (intent != null) {
            this.url = intent.getStringExtra("url");
            this.title = intent.getStringExtra("title");
            this.titleEmpty = intent.getBooleanExtra("titleEmpty", false);
        }
    }

    @Override
    public void initToolbar() {
        // Turns on title display, which onDataReady and onReceivedTitle rely on, and shows the up
        // arrow.
        super.initToolbar();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onViewReady() {
        super.onViewReady();
        ActivityPureBrowserBinding binding = getBinding();
        if (binding != null) {
            WebView webView = binding.webView;
            if (webView != null) {
                webView.getSettings().setSupportMultipleWindows(false);
                webView.getSettings().setSupportMultipleWindows(false);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setSupportZoom(false);
                // Fixing text zoom at 100 keeps page text from scaling with the system font size.
                webView.getSettings().setTextZoom(100);
                webView.getSettings().setBuiltInZoomControls(false);
                // JavaScript must be enabled for both the bridge and the javascript: calls in
                // onConfigurationChanged to work.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setCacheMode(-1);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setSaveFormData(true);
                webView.getSettings().setNeedInitialFocus(true);
                webView.getSettings().setAllowFileAccess(false);
                webView.setScrollBarStyle(0);
                webView.setWebChromeClient(new ChromeClient());
                webView.setWebViewClient(new WebClient());
                // Exposes JsBridge to page script as a global object named comments, so a page can
                // call, for example, comments.openInWebView(url).
                webView.addJavascriptInterface(new JsBridge(), "comments");
            }
        }
        ActivityPureBrowserBinding progressBinding = getBinding();
        if (progressBinding != null) {
            ProgressBar progressBar = progressBinding.progress;
            if (progressBar != null) {
                // A maximum of 100 matches the 0 to 100 range that onProgressChanged receives.
                progressBar.setMax(100);
            }
        }
    }

    @Override
    public void onDataReady(@Nullable Bundle bundle) {
        super.onDataReady(bundle);
        // Reads the fields that onBundleReady fills from the intent; a null title leaves the
        // toolbar title untouched.
        String pageTitle = this.title;
        if (pageTitle != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(pageTitle);
            }
        }
        String pageUrl = this.url;
        if (pageUrl != null) {
            ActivityPureBrowserBinding binding = getBinding();
            if (binding != null) {
                WebView webView = binding.webView;
                if (webView != null) {
                    webView.loadUrl(pageUrl);
                }
            }
        }
    }

    @Override
    public boolean handlesBackPress() {
        // Always true, so back presses are claimed whatever the page state; onBackNavigated then
        // chooses between history and finishing.
        return true;
    }

    @Override
    @NonNull
    public ActivityPureBrowserBinding inflateBinding() {
        ActivityPureBrowserBinding inflate = ActivityPureBrowserBinding.inflate(getLayoutInflater());
        return inflate;
    }

    public final class ChromeClient extends WebChromeClient {

        public static final void showToast(PureBrowserActivity activity, String message) {
            // Static helper so the lambda in onJsAlert can show a short toast.
            Toast.makeText(activity, message, 0).show();
        }

        public ChromeClient() {
        }

        @Override // android.webkit.WebChromeClient
        public boolean onJsAlert(@Nullable WebView view, @Nullable String url, @Nullable final String message, @NonNull JsResult result) {
            // Only a non-null empty message goes to the default handling; any other message,
            // including null, is shown as a toast instead of a dialog.
            if (message != null && message.length() == 0) {
                return super.onJsAlert(view, url, message, result);
            }
            PureBrowserActivity pureBrowserActivity = PureBrowserActivity.this;
            pureBrowserActivity.runOnUiThread(() -> showToast(pureBrowserActivity, message));
            // Confirming at once releases the page's alert() call, since no dialog is shown for
            // the user to dismiss.
            result.confirm();
            return true;
        }

        @Override // android.webkit.WebChromeClient
        public void onProgressChanged(@NonNull WebView view, int i) {
            // Values from 1 to 99 show the bar and set it, so a progress of 45 shows 45 of 100. A
            // value of 0 or 100 hides the bar.
            if (i > 0 && i < 100) {
                ActivityPureBrowserBinding binding = PureBrowserActivity.this.getBinding();
                View progressView = binding != null ? binding.progress : null;
                if (progressView != null) {
                    progressView.setVisibility(0);
                }
                ActivityPureBrowserBinding progressBinding = PureBrowserActivity.this.getBinding();
                com.google.android.material.progressindicator.BaseProgressIndicator indicator = progressBinding != null ? progressBinding.progress : null;
                if (indicator != null) {
                    indicator.setProgress(i);
                }
            } else {
                ActivityPureBrowserBinding hideBinding = PureBrowserActivity.this.getBinding();
                View hiddenView = hideBinding != null ? hideBinding.progress : null;
                if (hiddenView != null) {
                    hiddenView.setVisibility(8);
                }
            }
            super.onProgressChanged(view, i);
        }

        @Override // android.webkit.WebChromeClient
        public void onReceivedTitle(@Nullable WebView view, @Nullable String receivedTitle) {
            ActionBar supportActionBar;
            // A title supplied by the launcher stays fixed; only an empty launch title lets the
            // page's title through.
            if (PureBrowserActivity.this.titleEmpty && (supportActionBar = PureBrowserActivity.this.getSupportActionBar()) != null) {
                supportActionBar.setTitle(receivedTitle);
            }
            super.onReceivedTitle(view, receivedTitle);
        }
    }

    public final class WebClient extends WebViewClient {
        public WebClient() {
        }

        @Override // android.webkit.WebViewClient
        public void onPageStarted(@Nullable WebView view, @Nullable String pageUrl, @Nullable Bitmap bitmap) {
            super.onPageStarted(view, pageUrl, bitmap);
            ActivityPureBrowserBinding binding = PureBrowserActivity.this.getBinding();
            View progressView = binding != null ? binding.progress : null;
            if (progressView == null) {
                return;
            }
            // Shows the bar as soon as a load begins, before onProgressChanged reports any value.
            progressView.setVisibility(0);
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(@Nullable WebView view, @Nullable String pageUrl) {
            WebView bindingWebView;
            ActivityPureBrowserBinding binding = PureBrowserActivity.this.getBinding();
            if (binding != null && (bindingWebView = binding.webView) != null) {
                // Re-applies this layer type after every finished load.
                bindingWebView.setLayerType(2, null);
            }
            ActivityPureBrowserBinding progressBinding = PureBrowserActivity.this.getBinding();
            View progressView = progressBinding != null ? progressBinding.progress : null;
            if (progressView != null) {
                // Hides the bar even if the last progress value was below 100.
                progressView.setVisibility(8);
            }
            super.onPageFinished(view, pageUrl);
        }

        @Override // android.webkit.WebViewClient
        @Deprecated(message = "Deprecated in Java")
        public void onReceivedError(@Nullable WebView view, int i, @Nullable String description, @Nullable String failingUrl) {
            super.onReceivedError(view, i, description, failingUrl);
            ActivityPureBrowserBinding binding = PureBrowserActivity.this.getBinding();
            View progressView = binding != null ? binding.progress : null;
            if (progressView != null) {
                // Without this a failed load would leave the progress bar showing.
                progressView.setVisibility(8);
            }
        }
    }

    public final class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public final void openInBrowser(@Nullable String url) {
            // isNetworkUrl accepts only http and https URLs; anything else, including null, is
            // ignored.
            if (URLUtil.isNetworkUrl(url)) {
                PureBrowserActivity.this.openUrlExternally(PureBrowserActivity.this, url);
            }
        }

        @JavascriptInterface
        public final void openInWebView(@Nullable String url) {
            WebView webView;
            // Loads the URL in this same WebView, so it joins the history that onBackNavigated
            // walks.
            if (URLUtil.isNetworkUrl(url)) {
                ActivityPureBrowserBinding binding = PureBrowserActivity.this.getBinding();
                if (binding == null || (webView = binding.webView) == null) {
                    return;
                }
                webView.loadUrl(url);
            }
        }

        @JavascriptInterface
        public final int themeModeCallNative() {
            // Lets the page read the app's night-mode setting when it loads, while
            // onConfigurationChanged pushes later changes.
            return NightModeUtil.getNightModeType(PureBrowserActivity.this);
        }

        @JavascriptInterface
        public final void readSourceText(@NonNull String url) {
            // Nothing to do here.
        }
    }

    @SuppressLint({"QueryPermissionsNeeded"})
    public final void openUrlExternally(@Nullable Context context, @Nullable String url) {
        // A null context or url does nothing.
        if (context == null || url == null) {
            return;
        }
        Intent data = new Intent("android.intent.action.VIEW", Uri.parse(url)).setFlags(268435456);
        try {
            // resolveActivity returns null when no app can handle the URL; then nothing starts and
            // nothing is reported.
            if (data.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(data);
            }
        } catch (Exception e) {
            // Failures to start the external app are only logged, never shown to the user.
            Logger.verboseTagged(simpleName, "@openUrlExternally: " + e);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        WebView nightWebView;
        WebView dayWebView;
        super.onConfigurationChanged(newConfig);
        // Keeps only the day/night bits of uiMode. A masked value of 16 loads themeModeCallJs(1),
        // 32 loads themeModeCallJs(2), and any other value does nothing.
        int i = newConfig.uiMode & 48;
        if (i != 16) {
            if (i == 32) {
                ActivityPureBrowserBinding binding = getBinding();
                if (binding == null || (nightWebView = binding.webView) == null) {
                    return;
                }
                nightWebView.loadUrl("javascript:themeModeCallJs(2)");
                return;
            }
            return;
        }
        ActivityPureBrowserBinding dayBinding = getBinding();
        if (dayBinding == null || (dayWebView = dayBinding.webView) == null) {
            return;
        }
        dayWebView.loadUrl("javascript:themeModeCallJs(1)");
    }

    @Override
    public void onBackNavigated() {
        WebView webView;
        WebView backWebView;
        super.onBackNavigated();
        ActivityPureBrowserBinding binding = getBinding();
        // If there is page history, back goes to the previous page and the activity stays open.
        // Otherwise, or if the binding or WebView is missing, the activity finishes.
        if ((binding == null || (webView = binding.webView) == null || !webView.canGoBack()) ? false : true) {
            ActivityPureBrowserBinding backBinding = getBinding();
            if (backBinding != null && (backWebView = backBinding.webView) != null) {
                backWebView.goBack();
                return;
            }
            return;
        }
        finish();
    }

    public static final class Companion {
        public Companion() {
        }

        @JvmStatic
        @JvmOverloads
        public final void launch(@NonNull Context context) {
            // Mask 6 sets bits 2 and 4, so both nulls are replaced with empty strings and
            // launchWithUrlAndTitle never receives null.
            launchWithUrlAndTitle$default(this, context, null, null, 6, null);
        }

        @JvmStatic
        @JvmOverloads
        public final void launchWithUrl(@NonNull Context context, @NonNull String url) {
            // Mask 4 replaces only the title, so the given url is kept and the title becomes
            // empty.
            launchWithUrlAndTitle$default(this, context, url, null, 4, null);
        }

        @JvmStatic
        @JvmOverloads
        public final void launchWithUrlAndTitle(@NonNull Context context, @NonNull String url, @NonNull String title) {
            String tag = PureBrowserActivity.simpleName;
            Logger.verboseTagged(tag, "@openURL: " + url);
            context.startActivity(new Intent(context, PureBrowserActivity.class).putExtra("url", url).putExtra("title", title).putExtra("titleEmpty", title.length() == 0).setFlags(335544320));
        }

        /**
         * Each set bit in mask replaces one argument with "": bit 2 the url and bit 4 the title.
         * The marker argument is not read.
         */
        public static void launchWithUrlAndTitle$default(Companion companion, Context context, String url, String title, int mask, Object marker) {
            if ((mask & 2) != 0) {
                url = "";
            }
            if ((mask & 4) != 0) {
                title = "";
            }
            companion.launchWithUrlAndTitle(context, url, title);
        }
    }
}
