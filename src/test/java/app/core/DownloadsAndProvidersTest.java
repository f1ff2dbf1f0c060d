/*
 * Tests bind the real DownloadService through Robolectric and drive it over its binder interface
 * against a local server that offers a fast file and a slow one. They check the callbacks, the
 * progress notification, the stop dialog and the service's network monitoring. Results come back
 * through the main looper, so each test sleeps while the transfer runs and then drains the looper
 * before asserting. Two smaller tests cover MemoryFormatter's size text and what the two content
 * providers store and return.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.module.commonutils.R;
import com.module.commonutils.downloader.DownloadInfo;
import com.module.commonutils.downloader.DownloadProvider;
import com.module.commonutils.downloader.DownloadService;
import com.module.commonutils.downloader.DownloadStopActivity;
import com.module.commonutils.downloader.IDownloadService;
import com.module.commonutils.downloader.IDownloadServiceCallback;
import com.module.commonutils.jni.CommonJni;
import com.module.commonutils.provider.AITuTuProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/** The download service (progress, notification, stop dialog) and the content providers. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsAndProvidersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * 400,000 zero bytes, which the progress text shows as 390.63 KB (400000 / 1024 = 390.625).
     */
    private final byte[] content = new byte[400_000];
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fast.zip", ex -> {
            ex.sendResponseHeaders(200, content.length);
            // The fast file goes out in one write, and a client that hangs up early is ignored.
            try (OutputStream o = ex.getResponseBody()) { o.write(content); } catch (java.io.IOException e) { }
        });
        server.createContext("/slow.zip", ex -> {
            ex.sendResponseHeaders(200, content.length);
            try (OutputStream o = ex.getResponseBody()) {
                // 400 chunks of 1000 bytes with 20 ms pauses take about 8 seconds, so the transfer
                // is still running when the notification test looks at it.
                for (int i = 0; i < content.length; i += 1000) { o.write(content, i, 1000); o.flush(); Thread.sleep(20); }
            } catch (Exception e) { }
        });
        // A cached pool serves each request on its own thread instead of one after another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private IDownloadService bind() {
        // The service is created and its binder taken from onBind; registering that binder with
        // the shadow application makes any bindService for DownloadService receive the same one.
        IBinder raw = Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(context, DownloadService.class), raw);
        return IDownloadService.DownloadServiceStub.asInterface(raw);
    }

    private DownloadInfo task(String name) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
        info.setFileName("AI pack");
        // The title holds the directory the file is written into and the destination holds the
        // file's name, as the size check in the first test reads them.
        info.setTitle(new File(context.getCacheDir(), "dl").getAbsolutePath());
        info.setDestination(name);
        info.setPaused(true);
        info.setErrorCode(android.R.drawable.stat_sys_download);
        info.setSpeed(android.R.drawable.stat_sys_download);
        return info;
    }

    @Test
    public void progressAndTheEndArrivingTogetherAllReachTheCaller() throws Exception {
        IDownloadService binder = bind();
        DownloadInfo info = task("fast.zip");
        final int[] progress = {0};
        final boolean[] finished = {false};
        binder.addTask(info, new IDownloadServiceCallback.DownloadServiceCallbackStub() {
            @Override public void onProgress(DownloadInfo di) { progress[0] = di.getProgress(); }
            @Override public void onDownloadFinished(DownloadInfo di) { finished[0] = true; }
            @Override public void onDownloadInterrupted() { }
        });
        // the main looper runs nothing until the whole transfer has been posted to it
        for (int i = 0; i < 100 && info.getProgress() < 100; i++) Thread.sleep(50);
        // After progress reaches 100, another 300 ms lets the end be posted too, so a single idle
        // then delivers both progress and finish.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, progress[0]);
        assertTrue(finished[0]);
        // A finished task is no longer held by the service.
        assertFalse(binder.hasTask(info.getUrl()));
        assertEquals(content.length, new File(info.getTitle(), "fast.zip").length());
    }

    @Test
    public void theNotificationShowsProgressAndItsDialogStopsTheDownload() throws Exception {
        // Channels are created first so the service's notification has a channel to post to.
        com.module.commonutils.notification.NotificationUtil.createNotificationChannels(context);
        IDownloadService binder = bind();
        DownloadInfo info = task("slow.zip");
        final boolean[] interrupted = {false};
        binder.addTask(info, new IDownloadServiceCallback.DownloadServiceCallbackStub() {
            @Override public void onProgress(DownloadInfo di) { }
            @Override public void onDownloadFinished(DownloadInfo di) { }
            @Override public void onDownloadInterrupted() { interrupted[0] = true; }
        });
        // By 800 ms at most about 40 of the 400 chunks have been sent, so the download is still
        // running.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content text ends with the total after the slash: 390.63 KB.
        assertTrue(String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText()).endsWith("/390.63 KB"));
        // The stop screen is opened for this download through its url extra.
        Intent stop = new Intent(context, DownloadStopActivity.class).putExtra("url", info.getUrl());
        DownloadStopActivity activity = Robolectric.buildActivity(DownloadStopActivity.class, stop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the same downloaded/total text as the notification.
        assertTrue(((TextView) dialog.findViewById(R.id.h)).getText().toString().endsWith("/390.63 KB"));
        // Clicking view d stops the download: the screen finishes, the caller gets
        // onDownloadInterrupted and the service drops the task.
        dialog.findViewById(R.id.d).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(interrupted[0]);
        assertFalse(binder.hasTask(info.getUrl()));
    }

    @Test
    public void theServiceFollowsNetworkChangesFromItsStart() {
        // Binding creates the service, and from that point a receiver for CONNECTIVITY_ACTION is
        // registered.
        bind();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test
    public void sizesReadAsText() {
        // Below 1024 the value stays in bytes without decimals; 1536 / 1024 gives 1.50, with two
        // decimals.
        assertEquals("512 B", MemoryFormatter.INSTANCE.format(512, false));
        assertEquals("1.50 KB", MemoryFormatter.INSTANCE.format(1536, false));
        // formatProgress writes downloaded/total: 1,572,864 bytes is 1.50 MB and 3,145,728 bytes
        // is 3.00 MB.
        assertEquals("1.50 MB/3.00 MB", MemoryFormatter.formatProgress(1536 * 1024, 3 * 1024 * 1024));
    }

    @Test
    public void providersGiveTheStoredScoresAndKeepDownloadRecords() {
        CommonJni jni = CommonJni.INSTANCE;
        // Paths are set first; the reset then clears any earlier scores before three are saved and
        // updateScore runs.
        jni.initPaths(context.getFilesDir().getAbsolutePath());
        jni.resetScore();
        jni.saveScore(context, 1, 100);
        jni.saveScore(context, 2, 50);
        jni.saveScore(context, 3, 30);
        jni.updateScore(context);
        // The authority registered here must be the one used in the query URI.
        Robolectric.setupContentProvider(AITuTuProvider.class, "com.example.sampleapp.ai");
        try (Cursor c = context.getContentResolver().query(Uri.parse("content://com.example.sampleapp.ai/ai"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // all is the sum 100 + 50 + 30 = 180, s1 adds the first two saved scores (100 + 50 =
            // 150), s2 is the third alone, and b1 and b2 repeat the first two.
            assertEquals(180, c.getInt(c.getColumnIndexOrThrow("all")));
            assertEquals(150, c.getInt(c.getColumnIndexOrThrow("s1")));
            assertEquals(30, c.getInt(c.getColumnIndexOrThrow("s2")));
            assertEquals(100, c.getInt(c.getColumnIndexOrThrow("b1")));
            assertEquals(50, c.getInt(c.getColumnIndexOrThrow("b2")));
        }
        Robolectric.setupContentProvider(DownloadProvider.class, "com.example.sampleapp.downloading");
        // getContentUri gives the URI of the provider just registered.
        Uri uri = DownloadProvider.getContentUri(context);
        ContentValues values = new ContentValues();
        values.put("downpath", "http://127.0.0.1/pack.zip");
        values.put("uid", 3);
        assertNotNull(context.getContentResolver().insert(uri, values));
        // The row is found again by its downpath, with its uid intact.
        try (Cursor c = context.getContentResolver().query(uri, null, "downpath = ?", new String[]{"http://127.0.0.1/pack.zip"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(3, c.getInt(c.getColumnIndexOrThrow("uid")));
        }
    }
}
