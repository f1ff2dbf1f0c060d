package com.example.llm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.core.Event;
import com.example.llm.service.LLMService;
import com.example.llm.ui.activity.LLMChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The chat screen tells the service it is ready, shows the progress it is sent and closes when the chats end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LlmScreensTest {
    @Test
    public void chatScreenReportsReadyAndShowsProgress() {
        ActivityController<LLMChatActivity> screen = Robolectric.buildActivity(LLMChatActivity.class).setup();
        LLMChatActivity activity = screen.get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(LLMService.CHAT_INITIALIZED_ACTION, started.getAction());

        assertEquals(View.GONE, activity.getBinding().stopButton.getVisibility());
        LLMChatActivity.updateProgress(5, activity);
        assertEquals(View.VISIBLE, activity.getBinding().stopButton.getVisibility());
        assertEquals(5, activity.getBinding().progressIndicator.getProgress());
        assertTrue(activity.getBinding().progressText.getText().toString().contains("5"));
        // its observers of the service's messages go with it
        screen.pause().stop().destroy();
    }

    @Test
    public void chatScreenClosesOnTheChatsEndWhenTheTestsEndFollowsAtOnce() throws Exception {
        ActivityController<LLMChatActivity> screen = Robolectric.buildActivity(LLMChatActivity.class).setup();
        LLMChatActivity activity = screen.get();
        LLMService service = Robolectric.buildService(LLMService.class).create().get();
        // as the service's thread ends a run: the chats' end, then at once the test's end
        Thread run = new Thread(() -> {
            service.broadcast(LLMService.CHAT_FINISH_ACTION);
            service.endTest(false, 2);
        });
        run.start();
        run.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // the test's end is left for the LLM page, which observes again once the chat screen is gone
        Event<String> last = LLMService.controller.getMessageLiveData().getValue();
        assertEquals(LLMService.TEST_FINISHED_ACTION, last.getContent());
        assertFalse(last.getHasBeenHandled());
        screen.pause().stop().destroy();
    }
}
