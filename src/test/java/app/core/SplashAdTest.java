/*
 * Under the zh-rCN qualifier, tests check what happens when a consented, online user leaves the
 * About screen and comes back. SplashADActivity starts once the show interval has passed, and
 * nothing starts before then. leaveAndReturn sets the interval, takes the screen through stop and
 * back, and returns whatever the application started.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.example.aibenchmark.ad.SplashADActivity;
import com.example.aibenchmark.ui.activity.AboutUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The splash ad that the app opens when the user comes back to it (in the zh-CN region). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SplashAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<AboutUsActivity> screen;

    @Before
    public void consentedAndOnline() {
        AboutAndDataTest.connectWifi();
        // Each test starts with Wi-Fi on, consent given and an About screen already resumed.
        PrivacyPolicyDialog.setPrivacyPolicyAccepted(context, true);
        screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
    }

    /** The user leaves the app and comes back after intervalMillis (-1: the app's default). */
    private Intent leaveAndReturn(long intervalMillis) throws InterruptedException {
        SplashAdPrefs.INSTANCE.setShowIntervalTime(context, intervalMillis);
        screen.pause().stop();
        // Five milliseconds away is longer than the 1 ms interval in the first test and shorter
        // than the default interval the second test relies on.
        Thread.sleep(5);
        screen.start().resume();
        // Read from the application, so it returns null when coming back started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aReturnAfterTheIntervalShowsTheAdCountsItAndClosesBackToTheApp() throws Exception {
        Intent intent = leaveAndReturn(1);
        assertEquals(SplashADActivity.class.getName(), intent.getComponent().getClassName());
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class, intent).setup().get();
        // Idling lets the splash screen put its ad view into the container.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.getBinding().adContainer;
        assertEquals(1, container.getChildCount());
        // The shown ad is counted, so the count is 1.
        assertEquals(1, SplashAdPrefs.INSTANCE.getSplashAdCount(context));
        assertFalse(splash.isFinishing());
        // After 7 seconds of main-looper time the screen finishes by itself and starts nothing,
        // which leaves the About screen beneath it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aReturnWithinTheIntervalOpensNothing() throws Exception {
        // With the default interval a 5 ms absence is too short, so no activity is started.
        assertNull(leaveAndReturn(-1));
    }
}
