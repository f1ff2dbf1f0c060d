/*
 * Reads an XML settings stream with a pull parser and writes each recognised element's value into
 * BenchmarkSettings.INSTANCE when that element closes. The static initialiser builds one shared
 * namespace-aware parser factory, and parseConfig then walks the parse events. Each start tag
 * decides whether the next text is a numeric flag or a string, and each text event computes the
 * pending value. Each end tag picks the setter by element name, compared ignoring case. Unknown
 * names fall through to eight indexed flag keys from ConfigKeys, and any exception stops the walk
 * and is only logged.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ConfigXmlParser {

    /**
     * The first three keys name boolean elements. The eight from Config_Data to Run_Model name
     * string-valued elements, and they are the same names the start-tag check in parseConfig
     * lists.
     */
    @NonNull
    public static final String SHOW_BENCHMARK_LOG_KEY = "Show_Benchmark_Log";
    @NonNull
    public static final String SHOW_RUN_DETAILS_KEY = "Show_Run_Details";
    @NonNull
    public static final String SAVE_BENCHMARK_RESULT_KEY = "Save_Benchmark_Result";
    @NonNull
    public static final String CONFIG_DATA_KEY = "Config_Data";
    @NonNull
    public static final String NET_MODEL_IV3_KEY = "Net_Model_IV3";
    @NonNull
    public static final String NET_MODEL_SSD_KEY = "Net_Model_SSD";
    @NonNull
    public static final String NET_MODEL_VDSR_KEY = "Net_Model_VDSR";
    @NonNull
    public static final String NET_MODEL_ESRGAN_KEY = "Net_Model_ESRGAN";
    @NonNull
    public static final String NET_MODEL_STYLE_KEY = "Net_Model_STYLE";
    @NonNull
    public static final String RUN_TIME_KEY = "Run_Time";
    @NonNull
    public static final String RUN_MODEL_KEY = "Run_Model";

    @NonNull
    public static final ConfigXmlParser INSTANCE = new ConfigXmlParser();

    public static final String TAG = ConfigXmlParser.class.getSimpleName();

    /**
     * Stays null when the static initialiser fails to create it. In that case parseConfig fails
     * its not-null check on every call, and the outer catch only logs the failure.
     */
    @Nullable
    public static XmlPullParserFactory parserFactory;

    static {
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so a prefixed element such as
            // x:Run_Time still matches its key.
            xmlPullParserFactory.setNamespaceAware(true);
            parserFactory = xmlPullParserFactory;
        } catch (XmlPullParserException e) {
            String TAG = ConfigXmlParser.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            Logger.error(TAG, "Instance ", e);
        }
    }

    /**
     * Does not reset BenchmarkSettings first, so any setting absent from the XML keeps whatever
     * value it already had.
     */
    public final void parseConfig(@NonNull InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        try {
            XmlPullParserFactory xmlPullParserFactory = parserFactory;
            Intrinsics.checkNotNull(xmlPullParserFactory);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream itself.
            xmlPullParser.setInput(inputStream, null);
            ConfigKeys configKeys = new ConfigKeys();
            // configData and value hold the result of the most recent text event and are read at
            // the next end tag. An element with no text therefore applies whatever the previous
            // text left behind.
            String configData = "";
            boolean value = true;
            int eventType = xmlPullParser.getEventType();
            // Starts true, so text seen before any start tag is treated as a flag.
            boolean isStart = true;
            // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT.
            // The initial START_DOCUMENT event (0) falls through with no effect.
            while (eventType != 1) {
                if (eventType != 2) {
                    if (eventType != 3) {
                        if (eventType == 4) {
                            // Example: for <Show_Run_Details>0</Show_Run_Details>, the start tag
                            // sets isStart to true, the text "0" gives value false, and the end
                            // tag calls setShowRunDetails(false). Non-numeric text such as "abc",
                            // or whitespace between elements, makes Integer.valueOf throw, and the
                            // catch then leaves value true.
                            try {
                                if (isStart) {
                                    // flag tags hold a number; 0 means off, anything else on
                                    Integer textToInt = Integer.valueOf(xmlPullParser.getText());
                                    configData = "";
                                    value = textToInt == null || textToInt.intValue() != 0;
                                } else {
                                    String text = xmlPullParser.getText();
                                    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                                    // Example: "  Null " trims to "Null", which equals "null"
                                    // ignoring case and so becomes "". Text " a.tflite " becomes
                                    // "a.tflite".
                                    configData = StringsKt.trim(text).toString();
                                    if (StringsKt.isBlank(configData)
                                            || StringsKt.equals(configData, "null", true)) {
                                        configData = "";
                                    }
                                    value = true;
                                }
                            } catch (Exception e) {
                                configData = "";
                                value = true;
                            }
                        }
                    } else if (StringsKt.equals(xmlPullParser.getName(), SHOW_BENCHMARK_LOG_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setShowBenchmarkLog(value);
                    } else if (StringsKt.equals(xmlPullParser.getName(), SHOW_RUN_DETAILS_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setShowRunDetails(value);
                    } else if (StringsKt.equals(xmlPullParser.getName(), SAVE_BENCHMARK_RESULT_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setSaveBenchmarkResult(value);
                    } else if (StringsKt.equals(xmlPullParser.getName(), CONFIG_DATA_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setConfigData(configData);
                    } else if (StringsKt.equals(xmlPullParser.getName(), NET_MODEL_IV3_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setNetModelIv3(configData);
                    } else if (StringsKt.equals(xmlPullParser.getName(), NET_MODEL_SSD_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setNetModelSsd(configData);
                    } else if (StringsKt.equals(xmlPullParser.getName(), NET_MODEL_VDSR_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setNetModelVdsr(configData);
                    } else if (StringsKt.equals(xmlPullParser.getName(), NET_MODEL_ESRGAN_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setNetModelEsrgan(configData);
                    } else if (StringsKt.equals(xmlPullParser.getName(), NET_MODEL_STYLE_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setNetModelStyle(configData);
                    } else if (StringsKt.equals(xmlPullParser.getName(), RUN_TIME_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setRunTime(configData);
                    } else if (StringsKt.equals(xmlPullParser.getName(), RUN_MODEL_KEY, true)) {
                        BenchmarkSettings.INSTANCE.setRunModel(configData);
                    } else {
                        // Compares the name with configKeys.getKey(0) through getKey(7) ignoring
                        // case. The first match sets that index's flag, and a name matching none
                        // is ignored.
                        int index = 0;
                        while (index < 8) {
                            String key = configKeys.getKey(index);
                            if (StringsKt.equals(xmlPullParser.getName(), key, true)) {
                                BenchmarkSettings.INSTANCE.setFlag(index, value);
                                break;
                            }
                            index++;
                        }
                    }
                } else {
                    // every tag other than the string-valued ones carries a numeric flag
                    isStart = !StringsKt.equals(xmlPullParser.getName(), CONFIG_DATA_KEY, true)
                            && !StringsKt.equals(xmlPullParser.getName(), NET_MODEL_IV3_KEY, true)
                            && !StringsKt.equals(xmlPullParser.getName(), NET_MODEL_SSD_KEY, true)
                            && !StringsKt.equals(xmlPullParser.getName(), NET_MODEL_VDSR_KEY, true)
                            && !StringsKt.equals(xmlPullParser.getName(), NET_MODEL_ESRGAN_KEY, true)
                            && !StringsKt.equals(xmlPullParser.getName(), NET_MODEL_STYLE_KEY, true)
                            && !StringsKt.equals(xmlPullParser.getName(), RUN_TIME_KEY, true)
                            && !StringsKt.equals(xmlPullParser.getName(), RUN_MODEL_KEY, true);
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            String TAG = ConfigXmlParser.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            Logger.error(TAG, "parse ", e);
        }
    }
}
