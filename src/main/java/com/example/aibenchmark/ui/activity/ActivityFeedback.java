/*
 * Feedback screen on top of BaseActivity: initToolbar sets the title and up arrow, onViewReady
 * creates the view model and wires the submit button, and onDataReady pre-fills the contact field.
 * onClick checks the content and the network, saves the contact, disables the button and sends the
 * request. The callback either toasts success and closes the screen or calls onFailed, which
 * toasts and re-enables the button. A click that arrives before onViewReady has set the view model
 * is ignored.
 */
package com.example.aibenchmark.ui.activity;

import app.core.BaseActivity;
import app.core.FeedbackBinding;
import app.core.NetworkUtil;
import app.core.ResultCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.example.aibenchmark.ui.model.viewmodel.FeedbackViewModel;
import com.example.sampleapp.R;

/**
 * Sends the user's feedback, with an optional contact address, through FeedbackViewModel. The
 * last contact is kept and filled in next time. A result code above 0 means the server took it.
 */
public final class ActivityFeedback extends BaseActivity<FeedbackBinding> implements View.OnClickListener {
    /**
     * Callers open the screen with companion.createIntent; the null argument only selects the
     * marker constructor.
     */
    @NonNull
    public static final ActivityFeedback.Companion companion = new ActivityFeedback.Companion(null);
    /**
     * The "source" sent with the feedback: the About screen.
     */
    public static final int FROM_ABOUT = 1;

    @Nullable
    public FeedbackViewModel feedbackViewModel;

    @Override
    public void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.feedback_title);
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Scoped to this activity, so the same view model is returned across configuration changes
        // while the activity lives.
        feedbackViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        FeedbackBinding binding = this.getBinding();
        if (binding != null) {
            binding.submitButton.setOnClickListener(this);
        }
    }

    @Override
    public void onDataReady(@Nullable Bundle savedInstanceState) {
        super.onDataReady(savedInstanceState);
        FeedbackBinding binding = this.getBinding();
        if (binding != null) {
            // Shows the contact stored by the last submit through saveLastContact.
            binding.contactInput.setText(FeedbackViewModel.getLastContact(this));
        }
    }

    @Override
    @NonNull
    public FeedbackBinding inflateBinding() {
        FeedbackBinding binding = FeedbackBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onClick(@Nullable View view) {
        FeedbackBinding binding = this.getBinding();
        // Ignores clicks from other views and clicks arriving while the binding or view model is
        // still null.
        if (binding == null || view != binding.submitButton || feedbackViewModel == null) {
            return;
        }
        String content = binding.contentInput.getText().toString().trim();
        // Whitespace-only content trims to empty and is rejected before the network check.
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a network nothing is saved or sent and the button stays enabled.
        if (!NetworkUtil.checkNetworkOrToast(this)) {
            return;
        }
        String contact = binding.contactInput.getText().toString().trim();
        // Saved before sending, so the contact is kept even when the request fails.
        FeedbackViewModel.saveLastContact(this, contact);
        // One request at a time: the button comes back only when this one fails.
        binding.submitButton.setEnabled(false);
        feedbackViewModel.submitFeedback(this, contact, content, FROM_ABOUT, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                // A null or non-positive code, such as 0 or -1, is handled like an error callback.
                if (code != null && code > 0) {
                    Toast.makeText(ActivityFeedback.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    onFailed();
                }
            }

            @Override
            public void onError(@NonNull String errorMessage) {
                onFailed();
            }
        });
    }

    /**
     * Shared by both failure paths; re-enabling the button lets the user try again.
     */
    public final void onFailed() {
        Toast.makeText(this, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
        FeedbackBinding binding = this.getBinding();
        if (binding != null) {
            binding.submitButton.setEnabled(true);
        }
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
            return new Intent(pContext, ActivityFeedback.class);
        }

        /**
         * The marker argument is ignored; this just delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
