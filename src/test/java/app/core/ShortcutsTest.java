/*
 * Checks that four dynamic shortcuts exist as soon as the application has started, and that the
 * first one, launched through AIBenchmarkStart, forwards to MainActivity with the
 * main_action_auto_test action.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.example.aibenchmark.ui.activity.AIBenchmarkStart;
import com.example.aibenchmark.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The launcher shortcuts, published at the first start, and the deep link they carry. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    @Test
    public void theFirstStartPublishesTheShortcutsWhichOpenTheirTarget() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts the application before the test runs, so the shortcuts are read
        // without launching any activity.
        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context);
        assertEquals(4, shortcuts.size());
        Intent link = shortcuts.get(0).getIntent();
        assertEquals(AIBenchmarkStart.class.getName(), link.getComponent().getClassName());
        // The shortcut's intent is replayed unchanged into the launcher activity, and the activity
        // it starts next is checked.
        AIBenchmarkStart start = Robolectric.buildActivity(AIBenchmarkStart.class, link).setup().get();
        Intent target = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("main_action_auto_test", target.getAction());
    }
}
