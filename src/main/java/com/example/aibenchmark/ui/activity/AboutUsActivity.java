/*
 * An app information screen that fills in the version text, website text and visibility of two
 * rows, then routes taps on its rows by view id. Taps can open the app store page, a feedback
 * screen, a data management screen or one of three web pages; each page opens in an outside
 * browser in preview mode and in PureBrowserActivity otherwise. Eight taps on the row with id n
 * open a details screen, or a document picker whose result comes back through onActivityResult and
 * is imported by BenchmarkSettings. The request code 1234 ties the picker call to that result
 * check, and clickCount is the only state kept between taps.
 */
package com.example.aibenchmark.ui.activity;

import app.core.AiManager;
import app.core.AppVersion;
import app.core.BaseActivity;
import app.core.BenchmarkSettings;
import app.core.BrowserUtil;
import app.core.ItemBenchmarkBinding;
import app.core.MarketUtil;
import app.core.NetworkUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.PrivacyPolicyDialog;
import app.core.ToastHelper;
import kotlin.Deprecated;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.example.aibenchmark.privacy.DataManagementActivity;
import com.module.commonutils.file.DocumentUtil;
import com.module.theme.browser.PureBrowserActivity;

/**
 * Uses ItemBenchmarkBinding for its views and acts as the single click listener for every row,
 * telling rows apart only by view id in onClick.
 */
public final class AboutUsActivity extends BaseActivity<ItemBenchmarkBinding> implements View.OnClickListener {
    /**
     * Same value as the literal 1234 that onClick passes to DocumentUtil.openDocument and that
     * onActivityResult checks, so the three must change together or picked files are no longer
     * imported.
     */
    public static final int REQUEST_CODE = 1234;
    @NonNull
    public static final AboutUsActivity.Companion companion = new AboutUsActivity.Companion(null);
    /**
     * Counts taps on id n since the last reset; being an instance field, it starts again at zero
     * whenever the activity is recreated, and taps on other rows leave it unchanged.
     */
    public int clickCount;

    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(com.module.theme.app.R.string.a);
        }

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        ItemBenchmarkBinding binding = this.getBinding();
        View view;
        if (binding != null) {
            view = binding.itemVersion;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemRate;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemUpdate;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemFeedback;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemPrivacy;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemAgreement;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemRecord;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemDataManagement;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        binding = this.getBinding();
        if (binding != null) {
            view = binding.itemLicense;
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onDataReady(@Nullable Bundle saveInstanceState) {
        super.onDataReady(saveInstanceState);
        ItemBenchmarkBinding binding = this.getBinding();
        TextView textView;
        View view;
        if (binding != null) {
            textView = binding.textVersion;
            if (textView != null) {
                textView.setText(AppVersion.getAppVersionName());
            }
        }

        // The rows are shown (0 is View.VISIBLE) only outside preview mode when
        // AppVersion.needsUpdate is true; preview mode and the no-update case both hide them (8 is
        // View.GONE).
        if (PrivacyPolicyDialog.isPreviewMode(this)) {
            binding = this.getBinding();
            if (binding != null) {
                view = binding.itemRecord;
                if (view != null) {
                    view.setVisibility(8);
                }
            }

            binding = this.getBinding();
            if (binding != null) {
                view = binding.itemLicense;
                if (view != null) {
                    view.setVisibility(8);
                }
            }
        } else if (AppVersion.needsUpdate(this)) {
            binding = this.getBinding();
            if (binding != null) {
                view = binding.itemRecord;
                if (view != null) {
                    view.setVisibility(0);
                }
            }

            binding = this.getBinding();
            if (binding != null) {
                view = binding.itemLicense;
                if (view != null) {
                    view.setVisibility(0);
                }
            }
        } else {
            binding = this.getBinding();
            if (binding != null) {
                view = binding.itemRecord;
                if (view != null) {
                    view.setVisibility(8);
                }
            }

            binding = this.getBinding();
            if (binding != null) {
                view = binding.itemLicense;
                if (view != null) {
                    view.setVisibility(8);
                }
            }
        }

        // Shows the same base address that onClick prefixes to every web page address and passes
        // to the market page.
        binding = this.getBinding();
        if (binding != null) {
            textView = binding.textWebsite;
            if (textView != null) {
                textView.setText("https://www.benchmark.example/");
            }
        }

    }

    @Override
    @NonNull
    public ItemBenchmarkBinding inflateBinding() {
        ItemBenchmarkBinding binding = ItemBenchmarkBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    @Deprecated(
            message = "Deprecated in Java"
    )
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == -1 && data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                ToastHelper.show(this, com.module.theme.app.R.string.M);
            } else {
                BenchmarkSettings.INSTANCE.importFile(this, uri);
            }
        }

    }

    @Override
    public void onClick(@Nullable View view) {
        // Boxed so a null view yields a null id, which fails every comparison and ends in the
        // plain return with no action.
        Integer id = view != null ? view.getId() : null;
        int targetId = com.example.aibenchmark.R.id.n;
        String url;
        if (id == null || id != targetId) {
            targetId = com.example.aibenchmark.R.id.i;
            if (id != null && id == targetId) {
                // Debug builds open the store without a package name; other builds pass this app's
                // package name and the base address to openMarketPage.
                if (AppVersion.isDebugBuild()) {
                    MarketUtil.openStore(this, null, 2, null);
                    return;
                }

                String packageName = this.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                MarketUtil.openMarketPage(this, packageName, "https://www.benchmark.example/", false, 8, null);
                return;
            }

            targetId = com.example.aibenchmark.R.id.q;
            if (id == null || id != targetId) {
                targetId = com.example.aibenchmark.R.id.h;
                if (id == null || id != targetId) {
                    targetId = com.example.aibenchmark.R.id.j;
                    if (id != null && id == targetId) {
                        this.startActivity(ActivityFeedback.companion.createIntent(this));
                        return;
                    }

                    targetId = com.example.aibenchmark.R.id.g;
                    if (id == null || id != targetId) {
                        targetId = com.example.aibenchmark.R.id.d;
                        if (id == null || id != targetId) {
                            targetId = com.example.aibenchmark.R.id.f;
                            if (id == null || id != targetId) {
                                targetId = com.example.aibenchmark.R.id.e;
                                if (id != null && id == targetId) {
                                    this.startActivity(DataManagementActivity.companion.createIntent(this));
                                }
                                return;
                            }

                            // Reached only for id f: the page from string r or s, titled by p0.
                            // Nothing opens when the network check fails. Preview mode hands the
                            // address to an outside browser, and otherwise it opens in
                            // PureBrowserActivity with a title.
                            if (NetworkUtil.checkNetworkOrToast(this)) {
                                if (PrivacyPolicyDialog.isPreviewMode(this)) {
                                    if (AppVersion.needsUpdate(this)) {
                                        url = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.r);
                                    } else {
                                        url = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.s);
                                    }

                                    BrowserUtil.openUrl(this, url, null, 4, null);
                                    return;
                                }

                                PureBrowserActivity.Companion starter = PureBrowserActivity.Companion;
                                Context context = this;
                                String pageUrl;
                                if (AppVersion.needsUpdate(this)) {
                                    pageUrl = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.r);
                                } else {
                                    pageUrl = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.s);
                                }

                                String title = this.getString(com.example.aibenchmark.R.string.p0);
                                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                                starter.launchWithUrlAndTitle(context, pageUrl, title);
                            }
                            return;
                        }

                        // Reached only for id d: the page from string p, titled by string n, with
                        // nothing opened when the network check fails.
                        if (NetworkUtil.checkNetworkOrToast(this)) {
                            if (PrivacyPolicyDialog.isPreviewMode(this)) {
                                BrowserUtil.openUrl(this, "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.p), null, 4, null);
                                return;
                            }

                            PureBrowserActivity.Companion starter = PureBrowserActivity.Companion;
                            Context context = this;
                            String pageUrl = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.p);
                            String title = this.getString(com.example.aibenchmark.R.string.n);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            starter.launchWithUrlAndTitle(context, pageUrl, title);
                        }
                    } else if (NetworkUtil.checkNetworkOrToast(this)) {
                        // Reached only for id g after a passing network check; needsUpdate picks
                        // string t over u for the page, titled by p1, both in the outside browser
                        // and in PureBrowserActivity.
                        if (PrivacyPolicyDialog.isPreviewMode(this)) {
                            if (AppVersion.needsUpdate(this)) {
                                url = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.t);
                            } else {
                                url = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.u);
                            }

                            BrowserUtil.openUrl(this, url, null, 4, null);
                            return;
                        }

                        PureBrowserActivity.Companion starter = PureBrowserActivity.Companion;
                        Context context = this;
                        String pageUrl;
                        if (AppVersion.needsUpdate(this)) {
                            pageUrl = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.t);
                        } else {
                            pageUrl = "https://www.benchmark.example/" + this.getString(com.example.aibenchmark.R.string.u);
                        }

                        String title = this.getString(com.example.aibenchmark.R.string.p1);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        starter.launchWithUrlAndTitle(context, pageUrl, title);
                    }
                }

            }
        } else {
            // Tapping the version entry eight times opens the hidden test entry
            ++this.clickCount;
            // Acts on every eighth tap and resets first, so taps 8, 16 and 24 each trigger, even
            // when the channel check below fails.
            if (this.clickCount == 8) {
                this.clickCount = 0;
                // On any other channel that is not a legacy version, the eighth tap only resets
                // the counter.
                if (AppVersion.isSupportedChannel() || AppVersion.isLegacyVersion()) {
                    // With settings loaded and a score present the details screen opens; otherwise
                    // the picker starts and its result is handled in onActivityResult.
                    if (BenchmarkSettings.INSTANCE.isSettingsLoaded() && AiManager.INSTANCE.hasScore(this)) {
                        this.startActivity(HiddenTestDetailsActivity.companion.createIntent(this));
                    } else {
                        DocumentUtil.openDocument(this, 1234, DocumentUtil.DocumentType.Documents);
                    }
                }
            }
        }

    }

    /**
     * The intent that opens this screen, for callers outside the companion (MainViewModel).
     */
    @NonNull
    public static Intent newIntent(@NonNull Context pContext) {
        return companion.createIntent(pContext);
    }

    /**
     * Builds intents that open this screen.
     */
    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final Intent createIntent(@NonNull Context pContext) {
            Intrinsics.checkNotNullParameter(pContext, "pContext");
            // An explicit intent naming this class; checkNotNullParameter throws on a null context
            // before the intent is built.
            return new Intent(pContext, AboutUsActivity.class);
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor; this is the constructor
         * the static companion field uses.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
