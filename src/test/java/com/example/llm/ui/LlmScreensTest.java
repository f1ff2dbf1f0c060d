package com.example.llm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.llm.service.LLMService;
import com.example.llm.ui.activity.LLMChatActivity;
import com.example.llm.ui.activity.LLMMainActivity;
import com.example.llm.ui.activity.LLMTestDetailActivity;
import com.example.llm.ui.fragment.LLMTestStartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat screen tells the service it is ready and shows the progress it is sent; the details
 * screen shows the stored result as a report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LlmScreensTest {
    @Test
    public void chatScreenReportsReadyAndShowsProgress() {
        LLMChatActivity activity = Robolectric.buildActivity(LLMChatActivity.class).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(LLMService.CHAT_INITIALIZED_ACTION, started.getAction());

        assertEquals(View.GONE, activity.getBinding().stopButton.getVisibility());
        LLMChatActivity.updateProgress(5, activity);
        assertEquals(View.VISIBLE, activity.getBinding().stopButton.getVisibility());
        assertEquals(5, activity.getBinding().progressIndicator.getProgress());
        assertTrue(activity.getBinding().progressText.getText().toString().contains("5"));
    }

    @Test
    public void detailScreenShowsReport() {
        LLMTestDetailActivity activity = Robolectric.buildActivity(LLMTestDetailActivity.class).setup().get();
        String text = activity.getBinding().resultText.getText().toString();
        assertTrue(text, text.contains("\"Score\""));
        assertTrue(text, text.contains("\"DeviceInfo\""));
    }

    @Test
    public void mainScreenWithoutScoreShowsStartPage() {
        LLMMainActivity activity = Robolectric.buildActivity(LLMMainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LLMTestStartFragment start = (LLMTestStartFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LLMTestStartFragment.Companion.getTag());
        assertNotNull(start);
        assertTrue(start.isVisible());
        // the test device is neither of the supported Qualcomm platforms
        assertEquals(activity.getString(com.example.llm.R.string.l),
                ((android.widget.TextView) start.requireView().findViewById(com.example.llm.R.id.status_text)).getText().toString());
    }
}
