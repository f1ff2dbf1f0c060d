/*
 * Drives the app's start-up in Robolectric against a local VendorServer and checks where it ends.
 * With R.id.J1 it reaches home with consent stored and GPU info present, and home's three buttons
 * start their three screens. With R.id.Q1 the app is left in preview mode. Building home with no
 * start-up makes it launch the GPU probe, whose renderer then stores the info.
 */
package com.example.aibenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import app.core.GpuInfo;
import app.core.PrivacyPolicyDialog;
import com.example.aibenchmark.ui.activity.AboutUsActivity;
import com.example.aibenchmark.ui.activity.MainActivity;
import com.example.aibenchmark.ui.activity.NormalMainActivity;
import com.example.aibenchmark.ui.renderer.GLInfoActivity;
import com.example.llm.ui.activity.LLMMainActivity;
import com.example.stub.server.VendorServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up (splash, consent, permission, init) then home; home's entries; the GPU probe. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    private VendorServer server;

    @Before
    public void server() throws Exception {
        Host.device();
        Host.newProcess();
        // Only the AI pack folder is given, so the server answers the AI manifest and pack
        // downloads and returns 404 for the LLM manifest.
        server = VendorServer.start(Host.AI_PACK, null, null);
        server.pointApp();
    }

    @After
    public void stop() {
        Host.close();
        server.close();
    }

    @Test
    public void consentGivenReachesHomeWhoseButtonsOpenTheirScreensAndASecondStartSkipsTheConsent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent home = Host.startToHome(R.id.J1);
        // start-up fetched the model pack's manifest
        assertTrue(Host.idleUntil(() -> server.requests.contains("GET /api/resource/verify"), 10));
        assertTrue(PrivacyPolicyDialog.isPrivacyPolicyAccepted(context));
        assertFalse(GpuInfo.isGpuInfoMissing(context));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.getBinding().firstButton.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each assert sees
        // only the intent started by the click just before it.
        assertEquals(NormalMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.getBinding().secondButton.performClick();
        assertEquals(LLMMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.getBinding().thirdButton.performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Clearing the static field first lets the null check below show that a start with consent
        // already stored does not build the dialog again.
        PrivacyPolicyDialog.privacyDialog = null;
        Host.startToHome(0);
        assertNull(PrivacyPolicyDialog.privacyDialog);
    }

    @Test
    public void declinedConsentIsPreviewMode() {
        Host.startToHome(R.id.Q1);
        assertTrue(PrivacyPolicyDialog.isPreviewMode(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void homeOpensTheGpuProbeWhenGpuInfoIsMissingAndTheProbeStoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so no GPU info is stored yet and home
        // starts the probe by itself.
        assertTrue(GpuInfo.isGpuInfoMissing(context));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent probe = shadowOf(main).getNextStartedActivity();
        assertEquals(GLInfoActivity.class.getName(), probe.getComponent().getClassName());
        // The renderer's surface callback is called directly, with Host.gl() and no config,
        // instead of through the probe activity, so that call alone must store the info.
        new com.example.aibenchmark.ui.renderer.GLInfoRenderer(context).onSurfaceCreated(Host.gl(), null);
        assertFalse(GpuInfo.isGpuInfoMissing(context));
    }
}
