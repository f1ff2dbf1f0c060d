package app.core;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.llm.util.ModelPathHelper;
import com.module.commonutils.file.DocumentUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The LLM test's settings file, settings.xml in the LLM base directory, for registered and offline-mode installs.
 * Each setting is an element holding a number, 0 for off and anything else for on (text that is no number counts as
 * on), as in the AI benchmark's settings file:
 * Verify_Resource (on unless the file turns it off): the model pack's zip and file hashes are checked, and the zip
 * is extracted; off, files that exist pass as they are.
 * Test_Mode (off unless the file turns it on): the hidden entry opens the last result's details.
 * The path is known once a call with a context has run, so hasSettingsFile is false before that.
 */
public final class SettingsFileHelper {
    @NonNull
    public static final String SETTINGS_FILE_NAME = "settings.xml";
    @NonNull
    public static final String VERIFY_RESOURCE_KEY = "Verify_Resource";
    @NonNull
    public static final String TEST_MODE_KEY = "Test_Mode";
    private static final String TAG = SettingsFileHelper.class.getSimpleName();

    private static volatile boolean verifyResource = true;
    private static volatile boolean testMode;
    @Nullable
    private static volatile String settingsPath;

    private SettingsFileHelper() {
    }

    public static boolean isSettingsEnabled() {
        return verifyResource;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean hasSettingsFile() {
        String path = settingsPath;
        return path != null && new File(path).isFile();
    }

    /**
     * Reads the settings file; every setting the file does not name (all of them, when there is no file) takes its
     * default. A file that fails to parse keeps what was read before the failure.
     */
    public static void openSettingsFile(@NonNull Context context) {
        String path = resolvePath(context);
        verifyResource = true;
        testMode = false;
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        try (InputStream input = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, null);
            boolean value = true;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    value = true;
                } else if (eventType == XmlPullParser.TEXT) {
                    try {
                        value = Integer.parseInt(parser.getText().trim()) != 0;
                    } catch (NumberFormatException e) {
                        value = true;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (VERIFY_RESOURCE_KEY.equalsIgnoreCase(parser.getName())) {
                        verifyResource = value;
                    } else if (TEST_MODE_KEY.equalsIgnoreCase(parser.getName())) {
                        testMode = value;
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Logger.error(TAG, "openSettingsFile ", e);
        }
    }

    /**
     * Copies the picked document over the settings file and reads it.
     */
    public static void importSettings(@NonNull Context context, @NonNull Uri uri) {
        String path = resolvePath(context);
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            DocumentUtil.INSTANCE.saveToFile(context, uri, path);
        } catch (Exception e) {
            Logger.error(TAG, "importSettings ", e);
        }
        openSettingsFile(context);
    }

    @NonNull
    private static String resolvePath(@NonNull Context context) {
        String path = ModelPathHelper.INSTANCE.getBaseDir(context) + SETTINGS_FILE_NAME;
        settingsPath = path;
        return path;
    }
}
