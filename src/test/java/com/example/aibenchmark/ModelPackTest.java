package com.example.aibenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import app.core.AiManager;
import app.core.ModelDownloadFragment;
import com.example.aibenchmark.ui.activity.MainActivity;
import com.example.aibenchmark.ui.activity.NormalMainActivity;
import com.example.stub.server.VendorServer;
import com.module.commonutils.downloader.DownloadService;
import com.module.db.DBHelper;
import java.io.ByteArrayOutputStream;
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
import org.robolectric.annotation.Config;

/** J3: the AI model pack is verified against the manifest, downloaded when missing or wrong, unzipped and pretreated. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Codec.class)
public class ModelPackTest {
    private static final String START = "{com.example.aibenchmark}.action.bench.start";
    private VendorServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        Host.device();
        Host.freshDatabase();
        Host.videoCodecs();
        server = VendorServer.start(Host.AI_PACK, null, null);
        server.pointApp();
    }

    @After
    public void stop() {
        server.close();
    }

    /** From the launcher to the AI benchmark page, whose start button the user taps; the download service is bound. */
    private DownloadService tapStart() throws Exception {
        Intent home = Host.startToHome(R.id.J1);
        assertTrue(Host.idleUntil(() -> server.requests.contains("GET /api/resource/verify"), 10));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.getBinding().firstButton.performClick();
        NormalMainActivity page = Robolectric.buildActivity(NormalMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ModelDownloadFragment fragment = (ModelDownloadFragment) page.getSupportFragmentManager().findFragmentByTag(ModelDownloadFragment.TAG);
        DownloadService service = Host.downloadService();
        fragment.getBinding().button.performClick();
        return service;
    }

    private boolean benchmarkStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(i -> START.equals(i.getAction()));
    }

    @Test
    public void withNoPackStartDownloadsVerifiesUnzipsAndPretreatsItThenStartsTheBenchmark() throws Exception {
        DownloadService service = tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        assertEquals(1, service.nextSequence);
        String dir = AiManager.INSTANCE.getAiDir(context);
        assertTrue(new File(dir, "iv3_images/4.jpg").isFile());
        // the eight video frames and the four images, each as one 300x300 or 299x299 RGB model input
        assertEquals(8 * 300 * 300 * 3, new File(AiManager.INSTANCE.getMobileNetModelPath(context)).length());
        assertEquals(4 * 299 * 299 * 3, new File(AiManager.INSTANCE.getInceptionModelPath(context)).length());
        assertEquals(8, DBHelper.getDatabase(context).getKeyValueDao().query("mobilenetssd_frameSize").getValueInt());
    }

    @Test
    public void aPackWithOneFileChangedFailsVerificationAndIsDownloadedOnceMore() throws Exception {
        // the archive on the device, with one file of it changed
        ByteArrayOutputStream changed = new ByteArrayOutputStream();
        try (InputStream in = new URL(server.url() + "download/ai/aitutupack.zip").openStream();
             ZipInputStream zip = new ZipInputStream(in); ZipOutputStream out = new ZipOutputStream(changed)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(entry.getName().equals("images.json") ? "[]".getBytes() : zip.readAllBytes());
            }
        }
        File archive = new File(AiManager.INSTANCE.getArchivePath(context));
        archive.getParentFile().mkdirs();
        Files.write(archive.toPath(), changed.toByteArray());
        DownloadService service = tapStart();
        assertTrue(Host.idleUntil(this::benchmarkStarted, 60));
        assertEquals(1, service.nextSequence);
        assertEquals("[", Files.readString(new File(AiManager.INSTANCE.getAiDir(context), "images.json").toPath()).substring(0, 1));
        assertTrue(Files.readString(new File(AiManager.INSTANCE.getAiDir(context), "images.json").toPath()).length() > 2);
    }
}
