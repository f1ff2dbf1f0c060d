/*
 * Checks CommonJni's score store and its protocol text encoding. Part scores saved under ids add
 * up into category scores and a total. The last total survives calling initPaths again on the same
 * folder. Encrypted text decrypts back, and bad input decrypts to an empty string.
 */
package com.module.commonutils.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CommonJniTest {
    @Test
    public void partScoresAddUpToCategoriesAndTotalAndOutliveTheProcess() {
        Context context = RuntimeEnvironment.getApplication();
        CommonJni jni = CommonJni.INSTANCE;
        String dir = context.getFilesDir().getAbsolutePath();
        jni.initPaths(dir);
        jni.resetScore();
        jni.saveScore(context, 1, 100);
        jni.saveScore(context, 2, 50);
        jni.saveScore(context, 3, 30);
        jni.saveScore(context, 6, 7);
        // 100 + 50 + 30 + 7 = 187. The asserts below show that category 100 holds parts 1 and 2
        // (150), category 101 holds part 3 and category 103 holds part 6.
        assertEquals(187, jni.updateScore(context));
        assertEquals(150, jni.getScore(context, 100));
        assertEquals(30, jni.getScore(context, 101));
        assertEquals(7, jni.getScore(context, 103));
        jni.resetScore();
        assertEquals(0, jni.getScore(context, 105));
        jni.saveScore(context, 7, 9);
        jni.updateScore(context);
        // A second initPaths on the same folder reloads what was saved, so 9 is read back as it
        // would be by a new process.
        jni.initPaths(dir);
        assertEquals(9, jni.getLastScore());
        assertEquals(9, jni.getScore(context, 104));
    }

    @Test
    public void protocolTextRoundTripsAndBadInputDecryptsToEmpty() {
        CommonJni jni = CommonJni.INSTANCE;
        String sealed = jni.aesEncryptionString("brand=测试&model=X1");
        assertNotEquals("brand=测试&model=X1", sealed);
        assertEquals("brand=测试&model=X1", jni.aesDecryptionString(sealed));
        // Two encryptions of the same text differ, so the output is not a fixed function of the
        // input.
        assertNotEquals(sealed, jni.aesEncryptionString("brand=测试&model=X1"));
        assertEquals("", jni.aesDecryptionString("not hex"));
    }
}
