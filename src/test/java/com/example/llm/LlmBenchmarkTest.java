/*
 * Runs the LLM benchmark end to end in Robolectric against a local VendorServer that offers only
 * the LLM pack and its questions. Robolectric only records startService and startActivity calls,
 * so host() acts as the system. It runs each queued service start on one controller per service
 * class and builds the chat screen when it is started. When the chat finishes, host() records its
 * progress, destroys it and brings the LLM page back. The long test polls host() until the result
 * page shows and a report reached the server, then checks the saved result, the details screen and
 * the upload.
 */
package com.example.llm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.example.aibenchmark.Host;
import com.example.llm.service.LLMService;
import com.example.llm.ui.activity.LLMChatActivity;
import com.example.llm.ui.activity.LLMMainActivity;
import com.example.llm.ui.activity.LLMTestDetailActivity;
import com.example.llm.ui.fragment.LLMTestResultFragment;
import com.example.llm.ui.fragment.LLMTestStartFragment;
import com.example.llm.ui.logic.LLMTestResultHelper;
import com.example.llm.ui.model.entity.LLMChatResult;
import com.example.llm.ui.model.entity.LLMTestResult;
import com.example.llm.util.ModelPathHelper;
import com.example.stub.server.VendorServer;
import com.google.gson.JsonObject;
import com.module.commonutils.downloader.DownloadService;
import com.module.db.DBHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * On a supported Qualcomm SoC the LLM page downloads the pack from the server stand-in, verifies it, runs
 * the pack's prompts through LLMService and the chat screen, saves the score and shows it, the details screen shows
 * the report and the report reaches the server; on an unsupported SoC the page says so and starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LlmBenchmarkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Service controllers keyed by class name, so a later start of the same service reaches the
     * instance already created and onCreate runs once per class.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private VendorServer server;
    /**
     * Incremented before each start command, so the commands get start ids 1, 2, 3 and so on.
     */
    private int startId;
    private ActivityController<LLMMainActivity> page;
    private ActivityController<LLMChatActivity> chat;
    /**
     * Captured before host() destroys the chat screen, so the test can check it after the run.
     */
    private int chatProgress;

    @Before
    public void deviceAndServer() throws Exception {
        // With no AI pack folder the AI manifest answers 404, while the LLM manifest and pack
        // download are served from the given folder and questions file.
        server = VendorServer.start(null, Host.LLM_PACK, Host.LLM_QUESTIONS);
        server.pointApp();
        Host.device();
        // a fresh install in a new process: the app's database (one per JVM here) empty, no result read yet
        DBHelper.getDatabase(app).clearAllTables();
        LLMTestResultHelper.INSTANCE.reset();
    }

    @After
    public void stop() {
        // the LLM page's observers of the service's messages (one per JVM here) go with it
        page.pause().stop().destroy();
        server.close();
    }

    /** The host's part for the services and activities the app starts: parcelled intents, services created once. */
    private void host() {
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every service start made since the last call, and getNextStartedService removes
        // each intent, so no start is delivered twice.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Intent delivered = Host.parcelled(intent);
            String name = delivered.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                // Only two service classes are expected: LLMService, and anything else is built as
                // a DownloadService.
                controller = name.equals(LLMService.class.getName())
                        ? Robolectric.buildService(LLMService.class, delivered).create()
                        : Robolectric.buildService(DownloadService.class, delivered).create();
                services.put(name, controller);
            }
            controller.withIntent(delivered).startCommand(0, ++startId);
        }
        // Activity starts other than the chat screen are taken off the queue and ignored.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(LLMChatActivity.class.getName())) {
                // the full-screen chat screen covers the LLM page until it finishes
                page.pause().stop();
                chat = Robolectric.buildActivity(LLMChatActivity.class, intent).setup();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The isDestroyed check makes this run once per chat screen. The final idle lets the
        // restarted page's observers receive the test's end message, which the chat screen leaves
        // unhandled.
        if (chat != null && chat.get().isFinishing() && !chat.get().isDestroyed()) {
            chatProgress = chat.get().getBinding().progressIndicator.getProgress();
            chat.pause().stop().destroy();
            page.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * setup() runs create, start and resume, and the idle then runs work they posted to the main
     * looper, so the start fragment exists before startPage looks it up.
     */
    private LLMMainActivity openLlmPage() {
        page = Robolectric.buildActivity(LLMMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }

    private static LLMTestStartFragment startPage(LLMMainActivity page) {
        return (LLMTestStartFragment) page.getSupportFragmentManager().findFragmentByTag(LLMTestStartFragment.Companion.getTag());
    }

    @Test
    public void packIsDownloadedAndVerifiedThePromptsRunAndTheScoreIsSavedShownDetailedAndUploaded() throws Exception {
        ShadowBuild.setSystemOnChipManufacturer("QTI");
        ShadowBuild.setSystemOnChipModel("SM8750");
        // the host binds the download service the page asks for
        ServiceController<DownloadService> download = Robolectric.buildService(DownloadService.class).create();
        services.put(DownloadService.class.getName(), download);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), download.get().onBind(new Intent()));

        LLMMainActivity llmPage = openLlmPage();
        // the manifest arrives as at start-up, which asks the same view model
        boolean[] recorded = {false};
        // The callback only sets a flag. The loop checks it up to 100 times at 50 ms (about 5 s),
        // idling the main looper each time so a callback posted there can run.
        llmPage.mainViewModel.getVerifyResourceJson(app, message -> recorded[0] = true);
        for (int i = 0; i < 100 && !recorded[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recorded[0]);
        // a damaged pack from before
        File zip = new File(ModelPathHelper.INSTANCE.getZipPath(app));
        Files.write(zip.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));

        assertEquals("Start", startPage(llmPage).getBinding().startButton.getText().toString());
        startPage(llmPage).getBinding().startButton.performClick();
        LLMTestResultFragment resultPage = null;
        // Polls for up to 60 s, running host() every 50 ms, until the result fragment is visible
        // and the server holds an LLM report. On timeout the asserts below fail.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end
                && (resultPage == null || !resultPage.isVisible() || server.llmReports.isEmpty()); ) {
            Thread.sleep(50);
            host();
            resultPage = (LLMTestResultFragment) llmPage.getSupportFragmentManager().findFragmentByTag(LLMTestResultFragment.Companion.getTag());
        }
        // The server builds the download URL from the llm_type the app sent, so this path also
        // shows the type was genie_2.
        assertTrue(server.requests.contains("GET /download/llm/genie_2.zip"));
        assertTrue(new File(ModelPathHelper.INSTANCE.getModelDir(app), "llm_model.bin").isFile());
        assertNotNull(chat);
        // Progress above 3 shows the chat screen received progress updates before it closed.
        assertTrue(chatProgress > 3);
        assertTrue(chat.get().isDestroyed());
        assertNotNull(resultPage);
        assertTrue(resultPage.isVisible());

        // the saved result: every prompt answered, the score made of its parts
        LLMTestResultHelper.INSTANCE.loadResult(app);
        LLMTestResult result = LLMTestResultHelper.INSTANCE.getCachedResult();
        assertEquals(4, result.getChats().size());
        for (LLMChatResult chat : result.getChats()) {
            assertFalse(chat.getAnswer().isEmpty());
            assertTrue(chat.getOutputTokens() > 0);
        }
        assertEquals(2, result.getChoiceSize());
        assertEquals(2, result.getTextSummarizationSize());
        assertTrue(result.getLoadDuration() > 0);
        assertTrue(result.getScore() > 0);
        assertTrue(result.getLoadScore() > 0);
        // The total must be exactly the sum of the four parts, for example 10 + 20 + 30 + 40 =
        // 100, with no rounding or bonus.
        assertEquals(result.getLoadScore() + result.getAiReadScore() + result.getChoiceScore() + result.getTextSummarizationScore(), result.getScore());
        assertEquals(app.getString(R.string.score_format, result.getScore()), resultPage.getBinding().scoreText.getText().toString());

        LLMTestDetailActivity details = Robolectric.buildActivity(LLMTestDetailActivity.class).setup().get();
        assertTrue(String.valueOf(details.getSupportActionBar().getTitle()).contains("(V"));
        String report = details.getBinding().resultText.getText().toString();
        // The report text has a space after each colon, so these exact substrings tie it to the
        // saved total and choice count.
        assertTrue(report, report.contains("\"Total\": " + result.getScore()));
        assertTrue(report, report.contains("\"ChoiceSize\": 2"));

        // The server keeps a report only after decrypting it and parsing a JSON object, so this
        // first entry is exactly what the app uploaded.
        JsonObject uploaded = server.llmReports.get(0);
        assertEquals(result.getScore(), uploaded.get("score").getAsLong());
        assertEquals("genie_2", uploaded.get("llm_name").getAsString());
    }

    @Test
    public void unsupportedSocShowsTheMessageAndStartsNothing() {
        // With this SoC the page refuses: R.string.l is shown as the status text and again as the
        // toast on the click.
        ShadowBuild.setSystemOnChipManufacturer("Mediatek");
        ShadowBuild.setSystemOnChipModel("MT6985");
        LLMMainActivity llmPage = openLlmPage();
        TextView status = startPage(llmPage).getBinding().statusText;
        assertEquals(app.getString(R.string.l), status.getText().toString());
        assertNotNull(startPage(llmPage).getBinding().iconView.getDrawable());
        startPage(llmPage).getBinding().startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.l), ShadowToast.getTextOfLatestToast());
        // Both queues being empty shows the click started no service and no activity.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The whole request list is the failure message, so any request touching an LLM path shows
        // up in the report.
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(request -> request.contains("llm")));
    }
}
