package com.example.aibenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import app.core.GpuInfo;
import app.core.PrivacyPolicyDialog;
import com.example.aibenchmark.ui.activity.AIBenchmarkStart;
import com.example.aibenchmark.ui.activity.AboutUsActivity;
import com.example.aibenchmark.ui.activity.MainActivity;
import com.example.aibenchmark.ui.activity.NormalMainActivity;
import com.example.aibenchmark.ui.renderer.GLInfoActivity;
import com.example.llm.ui.activity.LLMMainActivity;
import com.example.stub.server.VendorServer;
import java.lang.reflect.Proxy;
import java.time.Duration;
import javax.microedition.khronos.opengles.GL10;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J1 start-up (splash, consent, permission, init) then home; J2 home's entries; J17 the GPU probe. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    private VendorServer server;

    @Before
    public void server() throws Exception {
        server = VendorServer.start(null, null, null);
        server.pointApp();
    }

    @After
    public void stop() {
        server.close();
    }

    /** The host's GPU: answers the GL strings the start screen's surface reads. */
    static GL10 hostGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> {
            if (!m.getName().equals("glGetString")) return null;
            int n = (Integer) a[0];
            return n == GL10.GL_RENDERER ? "Test Renderer" : n == GL10.GL_VENDOR ? "Test Vendor" : n == GL10.GL_VERSION ? "OpenGL ES 3.2" : "GL_EXT_a";
        });
    }

    /** Launches the launcher; the user answers the consent with the given button id (0: no dialog expected). */
    private Intent start(int consentButton) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AIBenchmarkStart.class.getName(), launch.getComponent().getClassName());
        ActivityController<AIBenchmarkStart> controller = Robolectric.buildActivity(AIBenchmarkStart.class, launch).setup();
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
        activity.onSurfaceCreated(hostGl(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void consentGivenReachesHomeWhoseButtonsOpenTheirScreensAndASecondStartSkipsTheConsent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent home = start(R.id.J1);
        assertTrue(PrivacyPolicyDialog.isPrivacyPolicyAccepted(context));
        assertFalse(GpuInfo.isGpuInfoMissing(context));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.getBinding().firstButton.performClick();
        assertEquals(NormalMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.getBinding().secondButton.performClick();
        assertEquals(LLMMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.getBinding().thirdButton.performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PrivacyPolicyDialog.privacyDialog = null;
        start(0);
        assertNull(PrivacyPolicyDialog.privacyDialog);
    }

    @Test
    public void declinedConsentIsPreviewMode() {
        start(R.id.Q1);
        assertTrue(PrivacyPolicyDialog.isPreviewMode(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void homeOpensTheGpuProbeWhenGpuInfoIsMissingAndTheProbeStoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(GpuInfo.isGpuInfoMissing(context));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent probe = shadowOf(main).getNextStartedActivity();
        assertEquals(GLInfoActivity.class.getName(), probe.getComponent().getClassName());
        new com.example.aibenchmark.ui.renderer.GLInfoRenderer(context).onSurfaceCreated(hostGl(), null);
        assertFalse(GpuInfo.isGpuInfoMissing(context));
    }
}
