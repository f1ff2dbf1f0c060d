package com.example.aibenchmark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import android.app.Dialog;
import android.opengl.GLSurfaceView;
import com.example.stub.server.VendorServer;
import java.io.File;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the launcher activity as the manifest declares it, does the host's part (Host: the
 * install-time permissions, Wi-Fi, the video codecs; idles the main looper, follows the activities the app starts),
 * prints each screen's texts and writes a screenshot under target/screenshots. It taps nothing. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // the host's part: install-time permissions, Wi-Fi, the video codecs; the vendor's server stand-in on a free
        // loopback port, serving the model packs, and the app's server setting pointed at it
        Host.device();
        Host.videoCodecs();
        VendorServer server = VendorServer.start(Host.AI_PACK, Host.LLM_PACK, Host.LLM_QUESTIONS);
        server.pointApp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("[start] launcher: " + launcher);
        Class<? extends Activity> type;
        try {
            type = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] the launcher class is not in the build yet (see README, files left out)");
            return;
        }
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        for (int screen = 0; screen < 5 && activity != null; screen++) {
            shadowOf(Looper.getMainLooper()).idle();
            // the host's part: the window gains focus, and the GPU creates the GL surface a screen asks for
            activity.onWindowFocusChanged(true);
            if (activity instanceof GLSurfaceView.Renderer) ((GLSurfaceView.Renderer) activity).onSurfaceCreated(hostGl(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            show(activity, screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[start] dialog on screen " + screen + ":");
                texts(dialog.getWindow().getDecorView());
                shot(dialog.getWindow().getDecorView(), "start-" + screen + "-dialog");
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("[start] the app starts " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] screen " + screen + ": " + activity.getClass().getName());
        texts(root);
        shot(root, "start-" + screen);
    }

    /** The GPU of the host: answers the GL strings a renderer reads. */
    private static GL10 hostGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            if (!method.getName().equals("glGetString")) return null;
            int name = (Integer) args[0];
            return name == GL10.GL_RENDERER ? "Host Renderer" : name == GL10.GL_VENDOR ? "Host Vendor"
                    : name == GL10.GL_VERSION ? "OpenGL ES 3.2" : "GL_OES_texture_float GL_EXT_color_buffer_float";
        });
    }

    /** Draws the window at the display's full size (measured AT_MOST, fragments would get no height). */
    private static void shot(View root, String name) throws Exception {
        DisplayMetrics display = root.getResources().getDisplayMetrics();
        int width = display.widthPixels, height = display.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); }
        System.out.println("[start] screenshot " + out);
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("[start]   \"" + ((TextView) view).getText() + "\"");
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
    }
}
