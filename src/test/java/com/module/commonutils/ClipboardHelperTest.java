package com.module.commonutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {
    @Test
    public void copiedTextIsReadBackAndQuickChangesNotifyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardHelper helper = ClipboardHelper.Companion.obtain(context);
        List<CharSequence> seen = new ArrayList<>();
        helper.addListener(cm -> seen.add(cm.getPrimaryClip().getItemAt(0).getText()));
        helper.setPlainText(context, "label", "first", false);
        helper.setPlainText(context, "label", "second", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("second", helper.getText(context).toString());
        assertEquals(1, seen.size());
        assertEquals("second", seen.get(0).toString());
    }
}
