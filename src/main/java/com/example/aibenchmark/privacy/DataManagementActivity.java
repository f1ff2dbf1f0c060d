/*
 * Shows a data management screen whose toolbar title and target url come from string resources.
 * onDataReady fills title and url, and initToolbar shows the title with an up button. onViewReady
 * registers this activity as the click listener on both items, and shows the optional item only
 * when AppVersion.needsUpdate is true. onClick picks the action by view id and reads title and url
 * as they are at click time.
 */
package com.example.aibenchmark.privacy;

import app.core.BaseActivity;
import app.core.PrivacyPolicyDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.core.DataManagementBinding;
import androidx.annotation.NonNull;
import app.core.AppVersion;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.example.aibenchmark.R;
import com.example.aibenchmark.ui.activity.AIBenchmarkStart;
import com.module.theme.browser.PureBrowserActivity;

/**
 * Two items: id z opens url in PureBrowserActivity, and id B withdraws privacy acceptance and
 * restarts at AIBenchmarkStart.
 */
public final class DataManagementActivity extends BaseActivity<DataManagementBinding> implements View.OnClickListener {
    @NonNull
    public static final Launcher companion = new Launcher(null);

    @NonNull
    public String title = "";

    /**
     * Also filled in onDataReady, and read only when the item with id z is clicked.
     */
    @NonNull
    public String url = "";

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds an explicit Intent with no extras; the caller is responsible for starting it.
         */
        @NonNull
        public final Intent createIntent(@NonNull Context pContext) {
            Intrinsics.checkNotNullParameter(pContext, "pContext");
            return new Intent(pContext, DataManagementActivity.class);
        }

        public Launcher() {
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        // Each step fetches the action bar again and is skipped when the activity has none.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }

        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }

        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setTitle(title);
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        DataManagementBinding binding = getBinding();
        View view;
        // Both items share this activity as their listener, and onClick tells them apart by view
        // id.
        if (binding != null && (view = binding.optionalItem) != null) {
            view.setOnClickListener(this);
        }

        DataManagementBinding binding2 = getBinding();
        View view2;
        if (binding2 != null && (view2 = binding2.permanentItem) != null) {
            view2.setOnClickListener(this);
        }

        // Visibility is set explicitly either way: the optional item is visible when needsUpdate
        // returns true and gone otherwise.
        if (AppVersion.needsUpdate(this)) {
            DataManagementBinding binding3 = getBinding();
            View view3;
            if (binding3 != null && (view3 = binding3.optionalItem) != null) {
                view3.setVisibility(View.VISIBLE);
            }
        } else {
            DataManagementBinding binding4 = getBinding();
            View view4;
            if (binding4 != null && (view4 = binding4.optionalItem) != null) {
                view4.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        // Both strings are read from resources each time this runs and overwrite the empty
        // defaults.
        String string = getString(R.string.E);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        title = string;

        String string2 = getString(R.string.q);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        url = string2;
    }

    @NonNull
    @Override
    public DataManagementBinding inflateBinding() {
        DataManagementBinding binding = DataManagementBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onClick(@NonNull View pView) {
        Intrinsics.checkNotNullParameter(pView, "v");
        int id = pView.getId();
        // Ids other than z and B are ignored.
        if (id == R.id.z) {
            // Opens url under title in the in-app browser.
            PureBrowserActivity.Companion.launchWithUrlAndTitle(this, url, title);
        } else if (id == R.id.B) {
            // Acceptance is cleared before AIBenchmarkStart starts, and finish removes this screen
            // so that back does not return to it.
            PrivacyPolicyDialog.setPrivacyPolicyAccepted(this, false);
            startActivity(new Intent(this, AIBenchmarkStart.class));
            finish();
        }
    }
}
