/*
 * Turns the cached LLM test result into a JSON report and routes documents picked on the report
 * screen to the settings or model files. buildReport refreshes the cache through getScore and
 * reads the detected platform. It then nests the device, score, run and optional chat objects
 * before serializing them. handlePickedFile hands settings.xml to SettingsFileHelper, which copies
 * and rereads it; any other file gets its parent directory created and is copied through
 * DocumentUtil.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.example.llm.ui.logic.LLMTestResultHelper;
import com.example.llm.ui.model.entity.LLMChatResult;
import com.example.llm.ui.model.entity.LLMTestResult;
import com.example.llm.util.LLMPlatformUtil;
import com.example.llm.util.ModelPathHelper;
import com.module.commonutils.file.DocumentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The LLM test's report (the stored result as JSON) and the import of files picked on the report screen.
 */
public final class ReportHelper {
    /**
     * The private constructor keeps this the only instance, so Java callers reach the methods
     * through INSTANCE.
     */
    @NonNull
    public static final ReportHelper INSTANCE = new ReportHelper();
    /**
     * Tags the error logged when copying a picked file fails.
     */
    private static final String TAG = ReportHelper.class.getSimpleName();

    private ReportHelper() {
    }

    /**
     * DeviceInfo, Score and RunResult of the stored result, and with includeDetails one entry per chat under Chats.
     * Durations are in microseconds and speeds in tokens per second; a value that is not a number (an average over
     * no chats) is null.
     */
    @NonNull
    public final String buildReport(@NonNull Context context, boolean prettyPrint, boolean includeDetails) throws JSONException {
        // getScore reloads the stored result first when a reset left the cache stale
        LLMTestResultHelper.INSTANCE.getScore(context);
        // Read only after getScore, so it reflects the reload that getScore does after a reset.
        LLMTestResult result = LLMTestResultHelper.INSTANCE.getCachedResult();
        // Detected live from the context, so DeviceInfo.PlatformId may differ from
        // RunResult.PlatformId, which is the value stored with the result.
        LLMPlatformUtil.Platform platform = LLMPlatformUtil.INSTANCE.detectPlatform(context);

        JSONObject device = new JSONObject()
                .put("Brand", Build.BRAND)
                .put("Model", Build.MODEL)
                .put("Hardware", Build.HARDWARE)
                .put("Android", Build.VERSION.RELEASE)
                .put("Platform", platform.getPlatform())
                .put("PlatformId", platform.getPlatformId());
        // Score values go in as stored; only the doubles of RunResult and Chats pass through
        // number.
        JSONObject score = new JSONObject()
                .put("Total", result.getScore())
                .put("Load", result.getLoadScore())
                .put("AIRead", result.getAiReadScore())
                .put("Choice", result.getChoiceScore())
                .put("ChoiceAccuracy", result.getChoiceAccuracyScore())
                .put("ChoiceInput", result.getChoiceInputScore())
                .put("ChoiceOutput", result.getChoiceOutputScore())
                .put("TextSummarization", result.getTextSummarizationScore())
                .put("TextSummarizationAccuracy", result.getTextSummarizationAccuracyScore())
                .put("TextSummarizationInput", result.getTextSummarizationInputScore())
                .put("TextSummarizationOutput", result.getTextSummarizationOutputScore());
        // Durations and counts are put unchanged, while ratios and speeds go through number,
        // because JSONObject.put throws JSONException on NaN or infinity.
        JSONObject run = new JSONObject()
                .put("PlatformId", result.getPlatformId())
                .put("LoadDuration", result.getLoadDuration())
                .put("LoadFPS", number(result.getLoadFPS()))
                .put("AIReadSpeed", number(result.getAiReadSpeed()))
                .put("ChoiceSize", result.getChoiceSize())
                .put("ChoiceErrorSize", result.getChoiceErrorSize())
                .put("ChoiceAccuracy", number(result.getChoiceAccuracy()))
                .put("ChoiceInputTPS", number(result.getChoiceInputTPS()))
                .put("ChoiceOutputTPS", number(result.getChoiceOutputTPS()))
                .put("TextSummarizationSize", result.getTextSummarizationSize())
                .put("TextSummarizationErrorSize", result.getTextSummarizationErrorSize())
                .put("TextSummarizationAccuracy", number(result.getTextSummarizationAccuracy()))
                .put("TextSummarizationDeviation", number(result.getTextSummarizationDeviation()))
                .put("TextSummarizationInputTPS", number(result.getTextSummarizationInputTPS()))
                .put("TextSummarizationOutputTPS", number(result.getTextSummarizationOutputTPS()));
        JSONObject report = new JSONObject()
                .put("DeviceInfo", device)
                .put("Score", score)
                .put("RunResult", run);
        // Without includeDetails the report has no Chats key at all, not an empty array.
        if (includeDetails) {
            JSONArray chats = new JSONArray();
            // One entry per chat in getChats order; an empty list still gives an empty Chats
            // array.
            for (LLMChatResult chat : result.getChats()) {
                // A missing answer is written as JSONObject.NULL so the Answer key stays present;
                // put with a plain null would remove the key.
                chats.put(new JSONObject()
                        .put("Index", chat.getIndex())
                        .put("QuestionId", chat.getQuestionId())
                        .put("QuestionType", chat.getQuestionType())
                        .put("InputTokens", chat.getInputTokens())
                        .put("OutputTokens", chat.getOutputTokens())
                        .put("InputDuration", chat.getInputDuration())
                        .put("OutputDuration", chat.getOutputDuration())
                        .put("InputTPS", number(chat.getInputTps()))
                        .put("OutputTPS", number(chat.getOutputTps()))
                        .put("Correctness", chat.getCorrectness())
                        .put("CosineSimilarity", number(chat.getAnswerCosineSimilarity()))
                        .put("WordsDeviation", number(chat.getAnswerWordsDeviation()))
                        .put("Answer", chat.getAnswer() != null ? chat.getAnswer() : JSONObject.NULL));
            }
            report.put("Chats", chats);
        }
        // toString(4) indents each nesting level by four spaces; plain toString gives one compact
        // line.
        return prettyPrint ? report.toString(4) : report.toString();
    }

    /**
     * Copies a picked document into the LLM directories, chosen by the end of its path: settings.xml becomes the
     * settings file (and is read), the model pack's zip goes to its download path, and any other file into the model
     * directory under its own name.
     */
    public final void handlePickedFile(@NonNull Context context, @NonNull Uri uri) {
        String path = uri.getPath();
        // Only the ending of the URI path is matched below, so a URI without a path is ignored and
        // nothing is copied.
        if (path == null) {
            return;
        }
        // Checked first, so a path ending in settings.xml never lands in the model directory.
        if (path.endsWith(SettingsFileHelper.SETTINGS_FILE_NAME)) {
            SettingsFileHelper.importSettings(context, uri);
            return;
        }
        String target;
        // The zip goes to the fixed download path whatever precedes the file name in the picked
        // path.
        if (path.endsWith(ModelPathHelper.ZIP_FILE_NAME)) {
            target = ModelPathHelper.INSTANCE.getZipPath(context);
        } else {
            // "/document/primary:Download/a.bin" gives "a.bin"
            String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')) + 1);
            // The name is appended to getModelDir's string as is, with no separator added here.
            target = ModelPathHelper.INSTANCE.getModelDir(context) + name;
        }
        // Missing directories are created first so the copy has somewhere to write.
        File parent = new File(target).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            // Any exception from the copy is logged and swallowed, so the caller gets no failure
            // signal.
            DocumentUtil.INSTANCE.saveToFile(context, uri, target);
        } catch (Exception e) {
            Logger.error(TAG, "handlePickedFile ", e);
        }
    }

    /**
     * For example, an average over zero chats is 0.0/0, which is NaN and becomes null, while 12.5
     * is returned unchanged.
     */
    private static Object number(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? JSONObject.NULL : value;
    }
}
