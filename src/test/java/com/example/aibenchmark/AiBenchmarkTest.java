/*
 * Robolectric tests that drive the app from its launcher through the AI benchmark, against a
 * VendorServer that serves the AI pack. host() builds fresh device state for each test and stop()
 * tears it down. Most tests call tapStart to reach the download screen and wait until a service
 * start with the START action has been recorded. They then check the model files, the scores read
 * through CommonJni, the result page or the reports the server received. runToTheEnd steps
 * Host.runUntil until BenchmarkService has run and stopped. The last two tests call
 * ResultRepository and AITestUtil directly, without any screen.
 */
package com.example.aibenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import app.core.AITestUtil;
import app.core.BenchmarkSettings;
import app.core.ObjectDetectionData;
import app.core.ResultRepository;
import com.example.ai.entity.FramesVerify;
import com.example.ai.entity.ObjectVerify;
import com.example.ai.entity.TestResult;
import java.util.concurrent.CopyOnWriteArrayList;
import app.core.AiManager;
import app.core.ModelDownloadFragment;
import app.core.ProgressListener;
import app.core.TestStartFragment;
import com.example.aibenchmark.ui.activity.MainActivity;
import com.example.aibenchmark.ui.activity.NormalMainActivity;
import com.example.aibenchmark.ui.model.viewmodel.MainViewModel;
import com.example.stub.server.VendorServer;
import com.module.commonutils.downloader.DownloadService;
import com.module.db.DBHelper;
import com.example.aibenchmark.service.BenchmarkService;
import com.module.commonutils.jni.CommonJni;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI model pack is verified against the manifest, downloaded when missing or wrong, unzipped and pretreated;
 * then the benchmark runs its four test screens, scores them, shows the result and uploads the report.
 */
@RunWith(RobolectricTestRunner.class)
public class AiBenchmarkTest {
    /**
     * Compared with the action of every recorded service start in benchmarkStarted.
     */
    private static final String START = "{com.example.aibenchmark}.action.bench.start";
    /**
     * Reassigned in aReportThatFailedIsSentAtTheNextStartUp, so stop() closes whichever server is
     * current.
     */
    private VendorServer server;
    /**
     * Taken once per test instance, and JUnit makes a new instance for each test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** The AI benchmark page. */
    private NormalMainActivity page;

    /**
     * newProcess has to run before the app touches its database: Robolectric keeps statics between
     * tests, so the DBHelper singleton and Host's SERVICES and SCREENS lists would otherwise carry
     * an earlier test's state. The server is started and pointApp is called before any test
     * launches the app.
     */
    @Before
    public void host() throws Exception {
        Host.device();
        Host.newProcess();
        Host.videoCodecs();
        server = VendorServer.start(Host.AI_PACK, null, null);
        server.pointApp();
    }

    /**
     * Host.close destroys every screen a test opened, so observers of the app's static LiveData
     * end with the test.
     */
    @After
    public void stop() {
        Host.close();
        server.close();
    }

    /** From the launcher to the AI benchmark page, whose start button the user taps; the download service is bound. */
    private DownloadService tapStart() throws Exception {
        // The consent dialog is answered with the button of id J1.
        Intent home = Host.startToHome(R.id.J1);
        // Waits up to 10 s for the server to log the app's verify request, so MainActivity opens
        // only after that request has gone out.
        assertTrue(Host.idleUntil(() -> server.requests.contains("GET /api/resource/verify"), 10));
        MainActivity main = Host.open(MainActivity.class, home);
        main.getBinding().firstButton.performClick();
        // The button starts the next activity, which is opened as NormalMainActivity and kept in
        // page for the result-page assertions.
        page = Host.open(NormalMainActivity.class, shadowOf(main).getNextStartedActivity());
        ModelDownloadFragment fragment = (ModelDownloadFragment) page.getSupportFragmentManager().findFragmentByTag(ModelDownloadFragment.TAG);
        // Bound before the download button is clicked, so the app's bind receives this instance
        // and the test can read its nextSequence afterwards.
        DownloadService service = Host.downloadService();
        fragment.getBinding().button.performClick();
        return service;
    }

    private boolean benchmarkStarted() {
        // getAllStartedServices leaves the started-service queue as it is, unlike
        // getNextStartedService, so Host.runUntil can still deliver the benchmark's start intent
        // later.
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(i -> START.equals(i.getAction()));
    }

    @Test
    public void withNoPackStartDownloadsVerifiesUnzipsAndPretreatsItThenStartsTheBenchmark() throws Exception {
        DownloadService service = tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        // A nextSequence of 1 is the value expected when the pack has been fetched once.
        assertEquals(1, service.nextSequence);
        String dir = AiManager.INSTANCE.getAiDir(context);
        assertTrue(new File(dir, "iv3_images/4.jpg").isFile());
        // the eight video frames and the four images, each as one 300x300 or 299x299 RGB model input
        assertEquals(8 * 300 * 300 * 3, new File(AiManager.INSTANCE.getMobileNetModelPath(context)).length());
        // The MobileNet input above is 8 × 300 × 300 × 3 = 2,160,000 bytes, and this Inception
        // input is 4 × 299 × 299 × 3 = 1,072,812 bytes.
        assertEquals(4 * 299 * 299 * 3, new File(AiManager.INSTANCE.getInceptionModelPath(context)).length());
        // The stored frame count has to match the eight frames packed into the MobileNet input.
        assertEquals(8, DBHelper.getDatabase(context).getKeyValueDao().query("mobilenetssd_frameSize").getValueInt());
    }

    @Test
    public void aSecondVerificationOfTheSamePackLeavesTheModelInputsAsTheyAre() throws Exception {
        tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        File esrgan = new File(AiManager.INSTANCE.getEsrganModelPath(context));
        File style = new File(AiManager.INSTANCE.getStyleTransferModelPath(context));
        long esrganLength = esrgan.length();
        long styleLength = style.length();
        assertTrue(esrganLength > 0 && styleLength > 0);
        // null means the callback has not fired yet, so the wait below can tell "not called" apart
        // from a false result.
        Boolean[] verified = {null};
        // The progress listener does nothing; only the result callback is used.
        new MainViewModel().verifyResourceIntegrity(context, new ProgressListener<Integer>() {
            @Override public void onStart() { }
            @Override public void onProgress(Integer progress) { }
            @Override public void onComplete() { }
            @Override public void onError() { }
        }, result -> verified[0] = result);
        assertTrue(Host.idleUntil(() -> verified[0] != null, 60));
        assertTrue(verified[0]);
        // Unchanged lengths show that the second verification did not write the pretreated inputs
        // again.
        assertEquals(esrganLength, esrgan.length());
        assertEquals(styleLength, style.length());
    }

    @Test
    public void aPackWithOneFileChangedFailsVerificationAndIsDownloadedOnceMore() throws Exception {
        // the archive on the device, with one file of it changed
        ByteArrayOutputStream changed = new ByteArrayOutputStream();
        // Each entry is copied under its own name, except images.json, whose content is replaced
        // by the 2 bytes "[]".
        try (InputStream in = new URL(server.url() + "download/ai/aitutupack.zip").openStream();
             ZipInputStream zip = new ZipInputStream(in); ZipOutputStream out = new ZipOutputStream(changed)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                // On a ZipInputStream, readAllBytes reads only up to the end of the current entry.
                out.write(entry.getName().equals("images.json") ? "[]".getBytes() : zip.readAllBytes());
            }
        }
        // The changed archive is placed where the app looks for its pack, with the parent
        // directory created first.
        File archive = new File(AiManager.INSTANCE.getArchivePath(context));
        archive.getParentFile().mkdirs();
        Files.write(archive.toPath(), changed.toByteArray());
        DownloadService service = tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        assertEquals(1, service.nextSequence);
        // After the fresh download, images.json starts with "[" and, below, is longer than 2
        // characters, so it is no longer the "[]" written above.
        assertEquals("[", Files.readString(new File(AiManager.INSTANCE.getAiDir(context), "images.json").toPath()).substring(0, 1));
        assertTrue(Files.readString(new File(AiManager.INSTANCE.getAiDir(context), "images.json").toPath()).length() > 2);
    }

    /** The system's part while the benchmark runs, until it has ended; the names of the screens it showed. */
    private List<String> runToTheEnd() throws Exception {
        List<String> screens = new ArrayList<>();
        // The run counts as ended only after BenchmarkService has been seen running at least once;
        // otherwise a check made before the service starts would end the wait at once.
        boolean[] ran = {false};
        assertTrue(Host.runUntil(() -> {
            // Finished screens are removed from Host.SCREENS on every pass, so names are sampled
            // on each pass and kept in the order they first appear.
            for (ActivityController<?> screen : Host.SCREENS) {
                String name = screen.get().getClass().getSimpleName();
                if (!screens.contains(name)) screens.add(name);

            }
            ran[0] |= BenchmarkService.Companion.isRunning();
            return ran[0] && !BenchmarkService.Companion.isRunning();
        }, 240));
        return screens;
    }

    /**
     * Reads a score by id from native code; the ids used here are only those the assertions check.
     */
    private int score(int id) {
        return CommonJni.INSTANCE.getScore(context, id);
    }

    @Test
    public void theRunGoesThroughItsFourScreensScoresEachShowsTheResultAndUploadsTheReport() throws Exception {
        tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        assertEquals(List.of("EnhancedSuperResolutionActivity", "StyleTransferActivity", "ImageClassificationActivity",
                "ObjectDetectionActivity"), runToTheEnd());
        for (int id : new int[]{1, 2, 3, 4, 6, 7}) assertTrue("score " + id, score(id) > 0);
        // Score 105 must equal the sum of the four per-test scores 100, 101, 103 and 104.
        assertEquals(score(100) + score(101) + score(103) + score(104), score(105));
        // the result page shows them
        assertTrue(Host.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(TestStartFragment.TAG) != null, 10));
        TestStartFragment result = (TestStartFragment) page.getSupportFragmentManager().findFragmentByTag(TestStartFragment.TAG);
        // The result page shows the scores as decimal strings.
        assertEquals(String.valueOf(score(105)), result.binding.totalScore.getText().toString());
        assertEquals(String.valueOf(score(100)), result.binding.classificationScore.getText().toString());
        // the report reached the server
        assertTrue(Host.idleUntil(() -> server.reports.size() == 1, 10));
    }

    @Test
    public void aTestScreenThatTheUserLeavesStopsThatTestAloneWhichScoresNothing() throws Exception {
        tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        assertTrue(Host.runUntil(() -> !Host.SCREENS.isEmpty(), 60));
        // Pausing the first screen the app started, as when the user leaves it, should stop that
        // test alone.
        Host.SCREENS.get(0).pause();
        runToTheEnd();
        assertEquals(0, score(103));
        assertTrue(score(104) > 0 && score(100) > 0 && score(101) > 0);
        // The total then sums only the three scores of the tests that finished.
        assertEquals(score(100) + score(101) + score(104), score(105));
    }

    @Test
    public void aReportThatFailedIsSentAtTheNextStartUp() throws Exception {
        tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        // With the server closed, the report upload at the end of the run cannot succeed.
        server.close();
        runToTheEnd();
        server = VendorServer.start(Host.AI_PACK, null, null);
        server.pointApp();
        // Button id 0 means no consent dialog is expected, because consent was already given
        // earlier in this test.
        Host.startToHome(0);
        assertTrue(Host.idleUntil(() -> server.reports.size() == 1, 20));
        // The report that was resent carries the total score as a string.
        assertEquals(String.valueOf(score(105)), server.reports.get(0).get("score").getAsString());
    }

    /**
     * One FramesVerify with index 0 and the given label, so each saved list can be found again by
     * its label.
     */
    private static ArrayList<FramesVerify> frames(String label) {
        ArrayList<FramesVerify> frames = new ArrayList<>();
        frames.add(new FramesVerify(0, label, 1, 0, 1, new ArrayList<>()));
        return frames;
    }

    @Test
    public void eachTestsSavedRunsAndErrorsAreLoadedBackUnderItsOwnName() {
        // Points the file paths at the files directory before anything is saved.
        BenchmarkSettings.INSTANCE.updateFilePaths(context.getFilesDir().getPath());
        ResultRepository results = ResultRepository.INSTANCE;
        results.saveImageClassificationRuns(frames("classification run"), false);
        results.saveImageClassificationErrors(frames("classification error"), false);
        results.saveObjectDetectionRuns(new CopyOnWriteArrayList<>(frames("detection run")), false);
        results.saveObjectDetectionErrors(frames("detection error"), false);
        results.saveSuperResolutionRuns(new CopyOnWriteArrayList<>(frames("resolution run")), false);
        results.saveSuperResolutionErrors(frames("resolution error"), false);
        results.saveEnhancedSuperResolutionRuns(new CopyOnWriteArrayList<>(frames("enhanced run")), false);
        results.saveEnhancedSuperResolutionErrors(frames("enhanced error"), false);
        assertTrue(results.loadImageClassificationRuns(false).contains("classification run"));
        assertTrue(results.loadImageClassificationErrors(false).contains("classification error"));
        // The classification errors are also checked through the file-based loader.
        assertTrue(results.loadImageClassificationErrorsFile(false).contains("classification error"));
        assertTrue(results.loadObjectDetectionRuns(false).contains("detection run"));
        assertTrue(results.loadObjectDetectionErrors(false).contains("detection error"));
        assertTrue(results.loadSuperResolutionRuns(false).contains("resolution run"));
        assertTrue(results.loadSuperResolutionErrors(false).contains("resolution error"));
        assertTrue(results.loadEnhancedSuperResolutionRuns(false).contains("enhanced run"));
        assertTrue(results.loadEnhancedSuperResolutionErrors(false).contains("enhanced error"));
    }

    @Test
    public void detectionFramesArePairedWithTheirOwnReferencesWhateverOrderTheirInferenceTimesTake() throws Exception {
        // a 16x12 block in a 64x48 video, 8 px right and 4 px down each frame; frame 3 finds nothing
        StringBuilder json = new StringBuilder("[");
        CopyOnWriteArrayList<FramesVerify> frames = new CopyOnWriteArrayList<>();
        // Shuffled so that sorting frames by inference time would break the pairing by index.
        // Times are in ms, multiplied by 1,000,000 below; their sum 5+3+6+1+4+2 = 21 matches the
        // TestResult's 21_000_000.
        long[] inferenceTimes = {5, 3, 6, 1, 4, 2};
        for (int i = 0; i < 6; i++) {
            // For example, i = 2 gives left 16/64 = 0.25, top 8/48 ≈ 0.167, right 32/64 = 0.5 and
            // bottom 20/48 ≈ 0.417.
            float left = 8 * i / 64f, top = 4 * i / 48f, right = (8 * i + 16) / 64f, bottom = (4 * i + 12) / 48f;
            json.append(i == 0 ? "" : ",").append("{\"index\":").append(i).append(",\"objects\":[{\"labelIndex\":0,\"score\":1,\"location\":[")
                    .append(left).append(',').append(top).append(',').append(right).append(',').append(bottom).append("]}]}");
            FramesVerify frame = new FramesVerify(i, "", inferenceTimes[i] * 1_000_000, 0, 1, new ArrayList<>());
            // Every reference frame in the JSON has a box, but frame 3 gets no detection.
            if (i != 3) frame.getObjects().add(new ObjectVerify(i, 0, "square", 1, new RectF(left, top, right, bottom)));
            frames.add(frame);
        }
        File references = new File(AiManager.INSTANCE.getVideoMobileNetJsonPath(context));
        references.getParentFile().mkdirs();
        Files.writeString(references.toPath(), json.append("]"));
        AITestUtil.INSTANCE.evaluateVideoTest(context, new TestResult(0, 0, 21_000_000, frames), ObjectDetectionData.loadVerifyData(context), false);
        // Only frame 3 fails, so five frames pass with an IoU of 1.
        assertEquals("1", ResultRepository.INSTANCE.loadObjectDetectionErrorCount(context));
        // 40 points for each passed frame's IoU of 1
        assertEquals(200, score(4));
    }
}
