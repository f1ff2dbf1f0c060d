package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.example.aibenchmark.ad.SplashADActivity;
import com.example.aibenchmark.privacy.DataManagementActivity;
import com.example.aibenchmark.ui.activity.AboutUsActivity;
import com.example.aibenchmark.ui.activity.ActivityFeedback;
import com.example.aibenchmark.ui.activity.AIBenchmarkStart;
import com.example.aibenchmark.ui.activity.HiddenTestDetailsActivity;
import com.module.commonutils.downloader.DownloadInfo;
import com.module.commonutils.downloader.DownloadService;
import com.module.commonutils.downloader.DownloadStopActivity;
import com.module.commonutils.downloader.IDownloadService;
import com.module.commonutils.downloader.IDownloadServiceCallback;
import com.module.commonutils.shortcut.ShortcutReceiver;
import com.module.theme.browser.PureBrowserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

/**
 * J10-J16 through the app's own classes: About (rate, pages, feedback, data management), data
 * management (withdraw consent and restart), hidden details (copy, import menu), the splash ad
 * that finds no ad and closes, the in-app browser, the feedback screen, shortcuts with their deep
 * link extras, the download service with its notification and stop dialog, and both providers.
 * It moves to src/test/java once the classes these screens use are in the build (BaseActivity's
 * and the other helpers' classes) and AppTheme has no window action bar (BaseActivity sets the
 * layout's Toolbar as the action bar).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class H7JobsTest {
    @Test
    public void about() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ItemBenchmarkBinding b = about.getBinding();
        b.itemDataManagement.performClick();
        assertEquals(DataManagementActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        b.itemFeedback.performClick();
        assertEquals(ActivityFeedback.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        b.itemRate.performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        System.out.println("[h7] rate -> " + rate);
        System.out.println("[h7] title " + about.getSupportActionBar().getTitle() + " version text '" + b.textVersion.getText() + "' web " + b.textWebsite.getText());
    }

    @Test
    public void dataManagement() {
        DataManagementActivity dm = Robolectric.buildActivity(DataManagementActivity.class).setup().get();
        dm.getBinding().permanentItem.performClick();
        assertEquals(AIBenchmarkStart.class.getName(), shadowOf(dm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dm.isFinishing());
        System.out.println("[h7] dm title " + dm.getSupportActionBar().getTitle() + " url " + dm.url);
    }

    @Test
    public void hiddenDetails() {
        HiddenTestDetailsActivity h = Robolectric.buildActivity(HiddenTestDetailsActivity.class).setup().get();
        for (int i = 0; i < 4; i++) h.getBinding().versionText.performClick();
        ClipboardManager cm = (ClipboardManager) h.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(cm.getPrimaryClip());
        assertTrue(shadowOf(h).getOptionsMenu().findItem(com.example.aibenchmark.R.id.u) != null);
    }

    @Test
    public void splashCloses() {
        SplashADActivity s = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(s.isFinishing());
    }

    @Test
    public void browser() {
        Context ctx = RuntimeEnvironment.getApplication();
        PureBrowserActivity.launchWithUrlAndTitle(ctx, "https://www.benchmark.example/privacy.html", "Privacy policy");
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PureBrowserActivity p = Robolectric.buildActivity(PureBrowserActivity.class, i).setup().get();
        assertEquals("Privacy policy", String.valueOf(p.getSupportActionBar().getTitle()));
        System.out.println("[h7] browser url " + shadowOf(p.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        com.example.stub.server.VendorServer server = com.example.stub.server.VendorServer.start(null, null, null);
        server.pointApp();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            app.core.BaseNetworkClient.Companion.checkInternetPermission(ctx);
            ActivityFeedback f = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
            f.getBinding().contentInput.setText("hello");
            f.getBinding().submitButton.performClick();
            assertFalse(f.getBinding().submitButton.isEnabled());
            for (int i = 0; i < 50 && server.feedback.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(1, server.feedback.size());
            assertTrue(server.feedback.get(0).toString().contains("hello"));
        } finally {
            server.close();
        }
    }

    @Test
    public void shortcuts() {
        Context ctx = RuntimeEnvironment.getApplication();
        new ShortcutReceiver().onReceive(ctx, null);
        List<ShortcutInfoCompat> list = ShortcutManagerCompat.getDynamicShortcuts(ctx);
        assertEquals(4, list.size());
        Intent intent = list.get(0).getIntent();
        assertTrue(intent.getBooleanExtra("isExternal", false));
        System.out.println("[h7] shortcut " + list.get(0).getShortLabel() + " " + intent.getStringExtra("whereTo"));
    }

    @Test
    public void downloadService() throws Exception {
        byte[] content = new byte[200_000];
        new java.util.Random(3).nextBytes(content);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.zip", ex -> { ex.sendResponseHeaders(200, content.length); try (OutputStream o = ex.getResponseBody()) { o.write(content); } catch (java.io.IOException e) {} });
        server.start();
        ServiceController<DownloadService> sc = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = sc.get();
        IDownloadService binder = IDownloadService.DownloadServiceStub.asInterface(service.onBind(new Intent()));
        Context ctx = RuntimeEnvironment.getApplication();
        DownloadInfo info = new DownloadInfo();
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/p.zip");
        info.setFileName("AI pack");
        info.setTitle(new File(ctx.getCacheDir(), "dlsvc").getAbsolutePath());
        info.setDestination("aitutupack.zip");
        info.setPaused(true);
        info.setStatus(1010);
        info.setErrorCode(android.R.drawable.stat_sys_download);
        info.setSpeed(android.R.drawable.stat_sys_download);
        final boolean[] finished = {false};
        binder.addTask(info, new IDownloadServiceCallback.DownloadServiceCallbackStub() {
            @Override public void onProgress(DownloadInfo di) {}
            @Override public void onDownloadFinished(DownloadInfo di) { finished[0] = true; }
            @Override public void onDownloadInterrupted() {}
        });
        for (int i = 0; i < 100 && !finished[0]; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        assertTrue(finished[0]);
        File f = new File(ctx.getCacheDir(), "dlsvc/aitutupack.zip");
        assertEquals(content.length, f.length());
        server.stop(0);
    }

    @Test
    public void stopDialog() throws Exception {
        byte[] content = new byte[400_000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow.zip", ex -> { ex.sendResponseHeaders(200, content.length); try (OutputStream o = ex.getResponseBody()) { for (int i = 0; i < content.length; i += 1000) { o.write(content, i, 1000); o.flush(); Thread.sleep(20); } } catch (Exception e) {} });
        server.start();
        ServiceController<DownloadService> sc = Robolectric.buildService(DownloadService.class).create();
        com.module.commonutils.notification.NotificationUtil.createNotificationChannels(RuntimeEnvironment.getApplication());
        android.os.IBinder raw = sc.get().onBind(new Intent());
        IDownloadService binder = IDownloadService.DownloadServiceStub.asInterface(raw);
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(ctx, DownloadService.class), raw);
        DownloadInfo info = new DownloadInfo();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.zip";
        info.setUrl(url);
        info.setFileName("AI pack");
        info.setTitle(new File(ctx.getCacheDir(), "dlstop").getAbsolutePath());
        info.setDestination("slow.zip");
        info.setPaused(true);
        info.setErrorCode(android.R.drawable.stat_sys_download);
        info.setSpeed(android.R.drawable.stat_sys_download);
        final boolean[] interrupted = {false};
        binder.addTask(info, new IDownloadServiceCallback.DownloadServiceCallbackStub() {
            @Override public void onProgress(DownloadInfo di) {}
            @Override public void onDownloadFinished(DownloadInfo di) {}
            @Override public void onDownloadInterrupted() { interrupted[0] = true; }
        });
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.NotificationManager nm = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("[h7] notifications " + shadowOf(nm).getAllNotifications().size() + " " + (shadowOf(nm).getAllNotifications().isEmpty() ? "" : shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText()));
        Intent stop = new Intent(ctx, DownloadStopActivity.class).putExtra("url", url);
        DownloadStopActivity a = Robolectric.buildActivity(DownloadStopActivity.class, stop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(d);
        System.out.println("[h7] dialog " + ((android.widget.TextView) d.findViewById(com.module.commonutils.R.id.e)).getText() + " / " + ((android.widget.TextView) d.findViewById(com.module.commonutils.R.id.h)).getText());
        d.findViewById(com.module.commonutils.R.id.d).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(interrupted[0]);
        assertFalse(binder.hasTask(url));
        server.stop(0);
    }

    @Test
    public void providers() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.module.commonutils.provider.AITuTuProvider.class, "com.example.sampleapp.ai");
        try (android.database.Cursor c = ctx.getContentResolver().query(android.net.Uri.parse("content://com.example.sampleapp.ai/ai"), null, null, null, null)) {
            assertEquals(13, c.getColumnCount());
            assertTrue(c.moveToFirst());
        }
        Robolectric.setupContentProvider(com.module.commonutils.downloader.DownloadProvider.class, "com.example.sampleapp.downloading");
        android.net.Uri uri = com.module.commonutils.downloader.DownloadProvider.getContentUri(ctx);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("downpath", "http://127.0.0.1/pack.zip");
        values.put("uid", 3);
        assertNotNull(ctx.getContentResolver().insert(uri, values));
        try (android.database.Cursor c = ctx.getContentResolver().query(uri, null, "downpath = ?", new String[]{"http://127.0.0.1/pack.zip"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(3, c.getInt(c.getColumnIndexOrThrow("uid")));
        }
    }
}
