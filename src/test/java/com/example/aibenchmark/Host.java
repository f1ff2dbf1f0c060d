package com.example.aibenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.TextureView;
import androidx.appcompat.app.AlertDialog;
import app.core.AiManager;
import app.core.BaseNetworkClient;
import app.core.PrivacyPolicyDialog;
import app.core.SingletonHolder;
import com.module.db.DBHelper;
import kotlin.jvm.functions.Function1;
import java.lang.reflect.Field;
import com.example.aibenchmark.ui.activity.AIBenchmarkStart;
import com.example.aibenchmark.ui.activity.MainActivity;
import com.module.commonutils.downloader.DownloadService;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part under Robolectric (../shared/HOST.md): what a device does by itself for the app, done by the
 * start and the tests. Nothing here taps or answers for the user.
 */
public final class Host {
    /** The AI model pack that the server stand-in serves. */
    public static final Path AI_PACK = Paths.get("stubs/packs/ai");
    /** The LLM pack that the server stand-in serves, and the questions of its manifest. */
    public static final Path LLM_PACK = Paths.get("stubs/packs/llm/pack"), LLM_QUESTIONS = Paths.get("stubs/packs/llm/questions.json");
    /** The pack's video.mp4 holds raw I420 frames of this size, at this rate (README, stand-ins). */
    public static final int VIDEO_WIDTH = 64, VIDEO_HEIGHT = 48, VIDEO_FPS = 8;

    private Host() {
    }

    /**
     * Install-time permissions (read again through the app's own check, as the app read them at its start), a Wi-Fi
     * connection and the installed app's native folder, as a device has them.
     */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE");
        BaseNetworkClient.Companion.checkInternetPermission(app);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
    }

    /**
     * The device's media framework for the pack's video: an extractor track with the video's frames at the path
     * the app plays, and an H.264 decoder whose each output frame is its input frame.
     */
    public static void videoCodecs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] frames = Files.readAllBytes(AI_PACK.resolve("video.mp4"));
        int frameSize = VIDEO_WIDTH * VIDEO_HEIGHT * 3 / 2;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, VIDEO_WIDTH, VIDEO_HEIGHT);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FPS);
        format.setLong(MediaFormat.KEY_DURATION, frames.length / frameSize * 1_000_000L / VIDEO_FPS);
        Uri video = Uri.parse(AiManager.INSTANCE.getVideoPath(context));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, video, null), format, frames);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(frameSize, frameSize, (in, out) -> out.put(in)));
    }

    /** The host's GPU: answers the GL strings the start screen's surface reads. */
    public static GL10 gl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> {
            if (!m.getName().equals("glGetString")) return null;
            int n = (Integer) a[0];
            return n == GL10.GL_RENDERER ? "Test Renderer" : n == GL10.GL_VENDOR ? "Test Vendor" : n == GL10.GL_VERSION ? "OpenGL ES 3.2" : "GL_EXT_a";
        });
    }

    /** Launches the launcher; the user answers the consent with the given button id (0: no dialog expected). */
    public static Intent startToHome(int consentButton) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AIBenchmarkStart.class.getName(), launch.getComponent().getClassName());
        ActivityController<AIBenchmarkStart> controller = Robolectric.buildActivity(AIBenchmarkStart.class, launch).setup();
        OPENED.add(controller);
        AIBenchmarkStart activity = controller.get();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = PrivacyPolicyDialog.privacyDialog;
        if (consentButton == 0) {
            assertTrue(dialog == null || !dialog.isShowing());
        } else {
            assertTrue(dialog.isShowing());
            dialog.findViewById(consentButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (PrivacyPolicyDialog.bottomSheetDialog != null && PrivacyPolicyDialog.bottomSheetDialog.isShowing())
                PrivacyPolicyDialog.bottomSheetDialog.findViewById(R.id.N1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        }
        activity.onSurfaceCreated(gl(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    /**
     * A new process for the test: Robolectric keeps static fields from test to test, so the app's database singleton
     * (DBHelper) would still hold the file of an earlier test, and the host's services and screens are dropped.
     */
    public static void newProcess() throws Exception {
        SERVICES.clear();
        SCREENS.clear();
        Field instance = SingletonHolder.class.getDeclaredField("instance");
        Field creator = SingletonHolder.class.getDeclaredField("creator");
        instance.setAccessible(true);
        creator.setAccessible(true);
        instance.set(DBHelper.Companion, null);
        creator.set(DBHelper.Companion, (Function1<Context, DBHelper>) DBHelper.InstanceHolder::buildDatabase);
    }

    /** Binding to the download service gets the service's binder, as the system hands it over. */
    public static DownloadService downloadService() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent()));
        return service;
    }

    /** The intent as it arrives in another process: written to a parcel and read back. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(Host.class.getClassLoader());
        return copy;
    }

    /**
     * The system's part while the app runs, until done or the seconds pass: each intent that the app sends to a
     * service reaches it (the service created on the first, the intent parcelled across the process boundary), each
     * activity that it starts is created, resumed and given the window focus, and finished ones are destroyed.
     */
    public static boolean runUntil(BooleanSupplier done, int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = SERVICES.get(name);
                if (service == null || service.get() == null || shadowOf(service.get()).isStoppedBySelf()) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    SERVICES.put(name, service);
                }
                service.withIntent(parcelled(intent)).startCommand(0, 1);
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() == null) continue; // another app's screen
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                screen.windowFocusChanged(true);
                SCREENS.add(screen);
                OPENED.add(screen);
            }
            for (ActivityController<? extends Activity> screen : new ArrayList<>(SCREENS)) {
                if (screen.get().isFinishing()) {
                    if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
                    SCREENS.remove(screen);
                }
            }
            passTime();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /** The screens that the app started and that run now. */
    public static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();
    /** Every screen that the test opened, to close at its end. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Opens a screen as the system does for the intent (created, started, resumed). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /**
     * The end of the test's process: its screens are destroyed, so that static observers (the app's LiveData) don't
     * outlive it into the next test.
     */
    public static void close() {
        for (ActivityController<? extends Activity> screen : OPENED) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main looper while the app works on its other threads, until done or the seconds pass. */
    public static boolean idleUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            passTime();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** 20 ms pass, for the app's threads and for the main looper's clock (its delayed messages run when due). */
    private static void passTime() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The decoder's output frames as images (YUV 4:2:0, as a device's decoder gives them for ByteBuffer mode). */
    @Implements(MediaCodec.class)
    public static class Codec extends ShadowMediaCodec {
        @Implementation
        protected Image getImage(boolean input, int index) {
            ByteBuffer buffer = getBuffer(input, index);
            return buffer == null ? null : new Frame(buffer);
        }
    }

    /** The display's surface behind a TextureView: what the app draws on its canvas lands in a bitmap of the view's size. */
    @Implements(TextureView.class)
    public static class Texture extends ShadowTextureView {
        @RealObject
        private TextureView view;
        /** The frame last drawn. */
        public Bitmap frame;

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            frame = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            return new Canvas(frame);
        }
    }

    static final class Frame extends Image {
        private final ByteBuffer data;

        Frame(ByteBuffer data) {
            this.data = data;
            mIsImageValid = true;
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return VIDEO_WIDTH; }
        @Override public int getHeight() { return VIDEO_HEIGHT; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { mIsImageValid = false; }

        @Override
        public Plane[] getPlanes() {
            int luma = VIDEO_WIDTH * VIDEO_HEIGHT;
            return new Plane[]{plane(0, luma, VIDEO_WIDTH), plane(luma, luma / 4, VIDEO_WIDTH / 2),
                    plane(luma + luma / 4, luma / 4, VIDEO_WIDTH / 2)};
        }

        private Plane plane(int offset, int length, int rowStride) {
            ByteBuffer slice = data.duplicate();
            slice.position(offset).limit(offset + length);
            ByteBuffer buffer = slice.slice();
            return new Plane() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            };
        }
    }
}
