package com.example.llm.ui.activity;

import app.core.AppInfoStore;
import app.core.BaseActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.OutputPanelBinding;
import app.core.ReportHelper;
import app.core.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;

import com.module.commonutils.ClipboardHelper;
import com.module.commonutils.file.DocumentUtil;

/**
 * Activity for displaying detailed test results.
 *
 * This activity shows the test result text and lets the user open a document
 * from the options menu.
 */
public final class LLMTestDetailActivity extends BaseActivity<OutputPanelBinding> implements View.OnClickListener {

    @NonNull
    public static final Launcher companion = new Launcher(null);

    /**
     * Taps on the result text within the current one-second window.
     */
    public int clickCount;
    /** Launcher for opening a document. */
    @NonNull
    public ActivityResultLauncher<String[]> pickFileLauncher;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public Launcher() {}

        @NonNull
        public Intent createIntent(@NonNull Context pContext) {
            Intent intent = new Intent();
            intent.setClass(pContext, LLMTestDetailActivity.class);
            return intent;
        }
    }

    /**
     * Initializes the test detail activity and its file picker launcher.
     */
    public LLMTestDetailActivity() {
            // Registration must happen before the activity is started, and registering in the
            // constructor meets that. The callback receives null when the picker is cancelled.
            ActivityResultLauncher<String[]> launcher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> onFilePicked(this, uri));
            Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
            this.pickFileLauncher = launcher;
    }

    /**
     * Configures the activity toolbar with title and home navigation.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is the string resource followed by the version. For example, version name
            // 3.2 appends "(V3.2)" to the text.
            actionBar.setTitle(getString(com.module.theme.app.R.string.W) + "(V" + AppInfoStore.INSTANCE.getAppInfo(this).getAppVersionName() + ")");
        }
    }

    /**
     * Initializes test result display and sets up click handling.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        // Any exception while building the report is logged and swallowed. If it comes from the
        // first block, the click listener is never attached.
        try {
            OutputPanelBinding binding = getBinding();
            if (binding != null) {
                TextView textView = binding.resultText;
                if (textView != null) {
                    textView.setText(ReportHelper.INSTANCE.buildReport(this, true, true));
                }
            }
            binding = getBinding();
            if (binding != null) {
                View textView2 = binding.resultText;
                if (textView2 != null) {
                    textView2.setOnClickListener(this);
                }
            }
        } catch (Exception e) {
            Logger.verboseTaggedThrowable(getTagName(), "", e);
        }
    }

    /**
     * Handles the file picker result.
     *
     * @param uri The selected file URI, or null if cancelled
     */
    public static void onFilePicked(LLMTestDetailActivity thisRef, Uri uri) {
        // A null URI means no document was chosen, so a toast is shown and nothing else happens.
        if (uri == null) {
            ToastHelper.show(thisRef, com.module.theme.app.R.string.M);
            return;
        }
        ReportHelper.INSTANCE.handlePickedFile(thisRef, uri);
    }

    @Override
    public boolean handlesBackPress() {
        return true;
    }

    /**
     * Inflates the test detail binding.
     *
     * @return Configured OutputPanelBinding instance
     */
    @NonNull
    @Override
    public OutputPanelBinding inflateBinding() {
        OutputPanelBinding binding = OutputPanelBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    /**
     * Launches the document picker.
     */
    public void pickFile() {
        // Limits the picker to the document MIME types.
        pickFileLauncher.launch(DocumentUtil.INSTANCE.getMimeTypes(DocumentUtil.DocumentType.Documents));
    }

    /**
     * Copies the result text to the clipboard after four clicks within a second.
     *
     * @param v Clicked view
     */
    @Override
    public void onClick(@Nullable View v) {
        CharSequence text = null;
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        if (viewId != null && viewId.intValue() == com.example.llm.R.id.b0) {
            // The first tap starts a fixed one-second window. The reset clears the count 1000 ms
            // later, whatever happened in between.
            if (clickCount == 0) {
                LLMTestDetailActivity activity = this;
                new Handler(Looper.getMainLooper()).postDelayed(() -> resetClickCount(activity), 1000L);
            }
            int i = this.clickCount;
            // The count reaches 3 after three taps, so the fourth tap copies and resets. For
            // example, taps at 0, 200, 400 and 600 ms copy the text, while a fourth tap at 1100 ms
            // only starts a new window.
            if (i == 3) {
                this.clickCount = 0;
                ClipboardHelper.Companion companion = ClipboardHelper.Companion;
                ClipboardHelper clipboardHelper = companion.obtain(this);
                OutputPanelBinding binding = getBinding();
                if (binding != null) {
                    TextView resultText = binding.resultText;
                    if (resultText != null) {
                        // If the binding or view is missing, text stays null and String.valueOf
                        // turns it into the string "null".
                        text = resultText.getText();
                    }
                }
                clipboardHelper.setPlainText(this, "", String.valueOf(text), true);
                return;
            }
            this.clickCount = i + 1;
        }
    }

    /**
     * Runs from the delayed post and clears the count, whatever its value.
     */
    public static void resetClickCount(LLMTestDetailActivity thisRef) {
        thisRef.clickCount = 0;
    }

    /**
     * Creates the options menu.
     *
     * @param menu The menu to populate
     * @return True for the menu to be displayed
     */
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(com.example.llm.R.menu.a, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles menu item selection.
     *
     * @param item The selected menu item
     * @return Result of the superclass handling
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only this item opens the picker. The superclass still handles every item, including
        // home.
        if (item.getItemId() == com.example.llm.R.id.a) {
            pickFile();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackNavigated() {
        super.onBackNavigated();

        // Back navigation always closes this activity.
        finish();
    }
}
