/*
 * Shows the text that BenchmarkSettings.buildResultJson builds in versionText, with the app
 * version in the toolbar title. Repeated taps on the L2 view copy that text to the clipboard.
 * clickCount tracks the taps, and a delayed Runnable posted on the first tap resets the count. An
 * options menu item opens a document picker using requestCode, and onActivityResult passes the
 * chosen Uri to BenchmarkSettings.importFile.
 */
package com.example.aibenchmark.ui.activity;

import app.core.AppVersion;
import app.core.BaseActivity;
import app.core.BenchmarkSettings;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Deprecated;
import app.core.HiddenTestDetailsBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.module.commonutils.ClipboardHelper;
import com.module.commonutils.file.DocumentUtil;
import com.umeng.commonsdk.statistics.common.MLog;

public final class HiddenTestDetailsActivity extends BaseActivity<HiddenTestDetailsBinding> implements View.OnClickListener {

    @NonNull
    public static final String TAG;
    @NonNull
    public static final HiddenTestDetailsActivity.Companion companion = new HiddenTestDetailsActivity.Companion(null);

    /**
     * Shared by the picker launch and the check in onActivityResult, so results from other
     * requests are ignored.
     */
    public final int requestCode = 12345;
    /**
     * Counts taps from 0 to 3 within the current reset window.
     */
    public int clickCount;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        @NonNull
        public final Intent createIntent(@NonNull Context pContext) {
            return new Intent(pContext, HiddenTestDetailsActivity.class);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            // Title is string W followed by "(V" plus the app version name and ")".
            supportActionBar3.setTitle(getString(com.module.theme.app.R.string.W) + "(V" + AppVersion.getAppVersionName() + ")");
        }
    }

    /**
     * Hides imageView and fills versionText. If buildResultJson throws, the exception is logged
     * under TAG and the click listener is never attached, so the tap-to-copy path is unavailable.
     */
    @Override
    public void onViewReady() {
        ImageView imageView;
        TextView versionText;
        View versionView;
        super.onViewReady();
        HiddenTestDetailsBinding binding = getBinding();
        if (binding != null && (imageView = binding.imageView) != null) {
            imageView.setVisibility(8);
        }
        try {
            HiddenTestDetailsBinding binding2 = getBinding();
            if (binding2 != null && (versionText = binding2.versionText) != null) {
                versionText.setText(BenchmarkSettings.INSTANCE.buildResultJson(this, true, false));
            }
            HiddenTestDetailsBinding binding3 = getBinding();
            if (binding3 != null && (versionView = binding3.versionText) != null) {
                versionView.setOnClickListener(this);
            }
            return;
        } catch (Exception exception) {
            MLog.d(TAG, "", exception);
            return;
        }
    }

    @Override
    @NonNull
    public HiddenTestDetailsBinding inflateBinding() {
        HiddenTestDetailsBinding hiddenTestDetailsBindingInflate = HiddenTestDetailsBinding.inflate(getLayoutInflater());
        return hiddenTestDetailsBindingInflate;
    }

    @Override
    @Deprecated(message = "Deprecated in Java")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == -1 && data != null) {
            Uri selectedUri = data.getData();
            if (selectedUri == null) {
                ToastHelper.show(this, com.module.theme.app.R.string.M);
            } else {
                BenchmarkSettings.INSTANCE.importFile(this, selectedUri);
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // Only taps on the L2 view count; other views are ignored.
        if (v.getId() == com.example.aibenchmark.R.id.L2) {
            if (this.clickCount == 0) {
                HiddenTestDetailsActivity activity = this;
                // Reset the tap counter one second after the first tap
                new Handler(Looper.getMainLooper()).postDelayed(() -> onClick$lambda$0(activity), 1000L);
            }
            int i = this.clickCount;
            // Taps one to three raise the count to 3, and the fourth tap sees 3, copies the text
            // and resets to 0. If the one-second reset runs first, counting starts over.
            if (i == 3) {
                this.clickCount = 0;
                ClipboardHelper clipboardHelper = ClipboardHelper.Companion.obtain(this);
                HiddenTestDetailsBinding binding = getBinding();
                TextView versionText;
                CharSequence text;
                if (binding != null && (versionText = binding.versionText) != null) {
                    text = versionText.getText();
                } else {
                    text = null;
                }
                // The text is copied as a string with an empty label.
                clipboardHelper.setPlainText(this, "", String.valueOf(text), true);
                return;
            }
            this.clickCount = i + 1;
        }
    }

    public static final void onClick$lambda$0(HiddenTestDetailsActivity this$0) {
        this$0.clickCount = 0;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(com.example.aibenchmark.R.menu.a, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Item u opens the document picker for Documents with requestCode; the result arrives in
        // onActivityResult. Every item still goes to super.
        if (item.getItemId() == com.example.aibenchmark.R.id.u) {
            DocumentUtil.openDocument(this, this.requestCode, DocumentUtil.DocumentType.Documents);
        }
        return super.onOptionsItemSelected(item);
    }

    static {
        // The simple class name serves as the log tag for MLog.
        String simpleName = HiddenTestDetailsActivity.class.getSimpleName();
        TAG = simpleName;
    }
}
