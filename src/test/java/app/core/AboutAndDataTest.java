/*
 * Robolectric tests that drive the About screen, the feedback form, data management and the hidden
 * details screen through their views, then check which activities, toasts and stored values
 * result. The network counts as unavailable until connectWifi runs partway through a test;
 * SplashAdTest calls the same helper. The next helper consumes one started intent per call, so
 * each click must be checked before the next one. The feedback test sends to a local VendorServer,
 * and the consent test clears the static PrivacyPolicyDialog.privacyDialog before it relaunches
 * the launcher.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import com.example.aibenchmark.privacy.DataManagementActivity;
import com.example.aibenchmark.ui.activity.AIBenchmarkStart;
import com.example.aibenchmark.ui.activity.AboutUsActivity;
import com.example.aibenchmark.ui.activity.ActivityFeedback;
import com.example.aibenchmark.ui.activity.HiddenTestDetailsActivity;
import com.example.stub.server.VendorServer;
import com.module.theme.browser.PureBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** About (rate, legal pages, feedback), data management, hidden details with its import. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The host's part: the network permissions granted and Wi-Fi connected. */
    static void connectWifi() {
        Context context = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the application's shadow before the connectivity state
        // is faked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // A capabilities object carrying only the Wi-Fi transport is attached to the active
        // network, so the app sees a Wi-Fi connection.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The client's check runs only after the grants and the Wi-Fi state above are in place.
        BaseNetworkClient.Companion.checkInternetPermission(context);
    }

    /**
     * Takes the next intent started from the activity and names it: the component class for an
     * explicit intent, otherwise its data URI as text, or null when nothing was started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void aboutRatesOpensItsPagesOnlyOnlineAndKeepsTheHiddenEntryBehindTheChannelCheck() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ItemBenchmarkBinding b = about.getBinding();
        assertNotNull(b.itemVersion.getDrawable());
        // Eight taps on the version item, after which no activity may have been started.
        for (int i = 0; i < 8; i++) b.itemVersion.performClick();
        assertNull(next(about));
        b.itemRate.performClick();
        // Rating starts a data-only intent with this package's store URI, so next returns that URI
        // rather than a class name.
        assertEquals("market://details?id=" + about.getPackageName(), next(about));
        b.itemPrivacy.performClick();
        // Before connectWifi the privacy item starts nothing and shows the no-network toast
        // instead.
        assertNull(next(about));
        assertEquals("No network connection. Check the network and try again.", ShadowToast.getTextOfLatestToast());
        connectWifi();
        b.itemAgreement.performClick();
        // Once online, the agreement item starts an activity whose url extra holds the agreement
        // page.
        assertEquals("https://www.benchmark.example/agreement.html", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        b.itemPrivacy.performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        // The intent the privacy item started is fed into a real PureBrowserActivity, so its title
        // and first load can be checked.
        PureBrowserActivity browser = Robolectric.buildActivity(PureBrowserActivity.class, page).setup().get();
        assertEquals("Privacy policy", String.valueOf(browser.getSupportActionBar().getTitle()));
        assertEquals("https://www.benchmark.example/privacy.html", shadowOf(browser.getBinding().webView).getLastLoadedUrl());
        // the page reads no local file, and its bridge opens web addresses only
        assertFalse(browser.getBinding().webView.getSettings().getAllowFileAccess());
        // JsBridge is an inner class, so it is created from the browser instance; here it is
        // handed a local file address for the app's own settings.
        browser.new JsBridge().openInWebView("file:///data/data/" + browser.getPackageName() + "/shared_prefs/settings.xml");
        // The last loaded URL is still the privacy page, so the file address was not loaded.
        assertEquals("https://www.benchmark.example/privacy.html", shadowOf(browser.getBinding().webView).getLastLoadedUrl());
        b.itemFeedback.performClick();
        assertEquals(ActivityFeedback.class.getName(), next(about));
        b.itemDataManagement.performClick();
        assertEquals(DataManagementActivity.class.getName(), next(about));
    }

    @Test
    public void feedbackAsksForTextThenReachesTheServerAndTheScreenCloses() throws Exception {
        // The server is started and pointApp called before the feedback screen exists; close in
        // the finally block stops the server even when an assertion fails.
        VendorServer server = VendorServer.start(null, null, null);
        server.pointApp();
        try {
            connectWifi();
            ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
            feedback.getBinding().submitButton.performClick();
            // An empty submit only shows this toast and sends nothing.
            assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
            feedback.getBinding().contentInput.setText("hello & goodbye");
            feedback.getBinding().submitButton.performClick();
            // Right after a valid submit the button is disabled while the request runs.
            assertFalse(feedback.getBinding().submitButton.isEnabled());
            // Polls for up to 50 rounds of 100 ms (about 5 seconds), idling the main looper each
            // round so the reply's main-thread work can finish the screen.
            for (int i = 0; i < 50 && !feedback.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(feedback.isFinishing());
            assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.feedback.size());
            assertTrue(server.feedback.get(0).toString().contains("hello"));
            // The server holds the field URL-encoded; decoding gives back the exact text, so the
            // ampersand stayed inside the value instead of starting a new form field.
            assertEquals("hello & goodbye", URLDecoder.decode(server.feedback.get(0).get("feedback"), "UTF-8"));
        } finally {
            server.close();
        }
    }

    @Test
    public void withdrawingConsentRestartsAtTheLauncherWhichAsksAgain() {
        // Consent is set first so that the withdrawal has something to clear.
        PrivacyPolicyDialog.setPrivacyPolicyAccepted(context, true);
        DataManagementActivity dm = Robolectric.buildActivity(DataManagementActivity.class).setup().get();
        dm.getBinding().permanentItem.performClick();
        assertFalse(PrivacyPolicyDialog.isPrivacyPolicyAccepted(context));
        assertTrue(dm.isFinishing());
        Intent restart = shadowOf(dm).getNextStartedActivity();
        assertEquals(AIBenchmarkStart.class.getName(), restart.getComponent().getClassName());
        // The static dialog reference is cleared so the later check can only see a dialog created
        // by the relaunched launcher.
        PrivacyPolicyDialog.privacyDialog = null;
        // The restart intent is replayed as it was sent; window focus is then given and the main
        // looper drained before the test asks whether the dialog is showing.
        ActivityController<AIBenchmarkStart> launcher = Robolectric.buildActivity(AIBenchmarkStart.class, restart).setup();
        launcher.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyPolicyDialog.privacyDialog.isShowing());
    }

    @Test
    public void hiddenDetailsImportsAPickedSettingsFile() throws Exception {
        HiddenTestDetailsActivity hidden = Robolectric.buildActivity(HiddenTestDetailsActivity.class).setup().get();
        // Menu item u starts a document picker for a result; the request is captured here and is
        // not answered by a real picker.
        shadowOf(hidden).clickMenuItem(com.example.aibenchmark.R.id.u);
        ShadowActivity.IntentForResult pick = shadowOf(hidden).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // A settings file with log, run-time and VDSR model entries is written to the cache
        // directory to serve as the picked document.
        File picked = new File(context.getCacheDir(), "settings.xml");
        Files.write(picked.toPath(), ("<settings><Show_Benchmark_Log>1</Show_Benchmark_Log><Run_Time>fast</Run_Time>"
                + "<Net_Model_VDSR>vdsr.tflite</Net_Model_VDSR></settings>").getBytes(StandardCharsets.UTF_8));
        // The picker's OK result is delivered carrying the file's URI, as the activity would
        // receive it.
        shadowOf(hidden).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The import leaves a file at BenchmarkSettings.settingsPath and loads it: the Run_Time
        // value becomes the model preset and the VDSR entry becomes the model name.
        assertTrue(new File(BenchmarkSettings.settingsPath).isFile());
        assertTrue(BenchmarkSettings.INSTANCE.isSettingsLoaded());
        assertEquals("fast", BenchmarkSettings.INSTANCE.getModelPreset());
        assertEquals("vdsr.tflite", BenchmarkSettings.INSTANCE.getVdsrModel());
    }
}
