/*
 * Stores and returns test results for image classification, object detection, super resolution,
 * enhanced super resolution and style transfer in two kinds of storage. Scalar values (average
 * times, error counts, average confidence, average IoU and the change-resolution string) go into
 * the key-value table from DBHelper, encrypted with CommonJni on every save and decrypted on every
 * load. FramesVerify lists are serialized to JSON and written to per-task file paths from
 * BenchmarkSettings, encrypted only when asked, and the matching loaders read each whole file back
 * as one string. The $default bridges supply an omitted encrypt flag, and clearStoredResults
 * deletes most of the key-value rows.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.content.Context;

import com.example.ai.entity.FramesVerify;
import com.module.commonutils.jni.CommonJni;
import com.module.db.DBHelper;
import com.module.db.entity.KeyValue;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every method is reached through INSTANCE; the only fields are constants, so a call depends only
 * on its arguments and the database and files it touches.
 */
@SourceDebugExtension("SMAP\nTestResultUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TestResultUtil.kt\ncom/example/ai/settings/TestResultUtil\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,320:1\n1#2:321\n*E\n")
public final class ResultRepository {
    /**
     * Key for the string written by saveTestChangeRes; clearStoredResults does not delete it, so
     * it outlives a clear.
     */
    @NonNull
    public static final String testChangeRes = "TestChangeRes";
    /**
     * Each key constant is the literal row key in the key-value table, shared by one save and one
     * load, so changing its text leaves rows saved under the old text unreachable.
     */
    @NonNull
    public static final String imageClassificationAvgTime = "ImageClassification_AvgTime";
    /**
     * Like objectDetectionAvgIou and testChangeRes, this key is not among those that
     * clearStoredResults deletes.
     */
    @NonNull
    public static final String imageClassificationAvgConfidence = "ImageClassification_AvgConfidence";
    @NonNull
    public static final String imageClassificationErrorCount = "ImageClassification_ErrorCount";
    @NonNull
    public static final String imageClassificationError = "ImageClassification_Error";
    @NonNull
    public static final String imageClassificationRun = "ImageClassification_Run";
    @NonNull
    public static final String objectDetectionAvgTime = "ObjectDetection_AvgTime";
    @NonNull
    public static final String objectDetectionAvgIou = "ObjectDetection_AvgIOU";
    @NonNull
    public static final String objectDetectionErrorCount = "ObjectDetection_ErrorCount";
    @NonNull
    public static final String objectDetectionError = "ObjectDetection_Error";
    @NonNull
    public static final String objectDetectionRun = "ObjectDetection_Run";
    @NonNull
    public static final String superResolutionAvgTime = "SuperResolution_AvgTime";
    @NonNull
    public static final String superResolutionErrorCount = "SuperResolution_ErrorCount";
    @NonNull
    public static final String enhancedSuperResolutionAvgTime = "EnhancedSuperResolution_AvgTime";
    @NonNull
    public static final String enhancedSuperResolutionErrorCount = "EnhancedSuperResolution_ErrorCount";
    @NonNull
    public static final String styleTransferAvgTime = "StyleTransfer_AvgTime";
    @NonNull
    public static final String styleTransferErrorCount = "StyleTransfer_ErrorCount";
    /**
     * Callers use this instance for every non-static method below.
     */
    @NonNull
    public static final ResultRepository INSTANCE = new ResultRepository();

    /**
     * Kotlin default-argument bridge: bit 0 of mask marks encrypt as omitted and sets it to false,
     * so mask 1 reads without decrypting even if true was passed, and mask 0 keeps the passed
     * flag; marker is never read.
     */
    public static String loadStyleTransferRuns$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadStyleTransferRuns(encrypt);
    }

    /**
     * Same bridge shape for the image classification error file; an omitted flag yields the raw
     * file text wrapped in quotes.
     */
    public static String loadImageClassificationErrors$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadImageClassificationErrors(encrypt);
    }

    /**
     * An omitted encrypt becomes false before the super resolution run file is read.
     */
    public static String loadSuperResolutionRuns$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadSuperResolutionRuns(encrypt);
    }

    /**
     * Save bridges test bit 1 (value 2) because encrypt is the second parameter: mask 2 sets
     * encrypt to true, so an omitted flag writes ciphertext, while the load bridges default to
     * false.
     */
    public static void saveEnhancedSuperResolutionErrors$default(ResultRepository repository, ArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveEnhancedSuperResolutionErrors(list, encrypt);
    }

    /**
     * Takes a CopyOnWriteArrayList, matching saveEnhancedSuperResolutionRuns; an omitted encrypt
     * becomes true.
     */
    public static void saveEnhancedSuperResolutionRuns$default(ResultRepository repository, CopyOnWriteArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveEnhancedSuperResolutionRuns(list, encrypt);
    }

    public static void saveImageClassificationErrors$default(ResultRepository repository, ArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveImageClassificationErrors(list, encrypt);
    }

    /**
     * Takes an ArrayList, as saveImageClassificationRuns does, unlike the other run-save bridges.
     */
    public static void saveImageClassificationRuns$default(ResultRepository repository, ArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveImageClassificationRuns(list, encrypt);
    }

    public static void saveObjectDetectionErrors$default(ResultRepository repository, ArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveObjectDetectionErrors(list, encrypt);
    }

    public static void saveObjectDetectionRuns$default(ResultRepository repository, CopyOnWriteArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveObjectDetectionRuns(list, encrypt);
    }

    /**
     * Forwards to loadImageClassificationErrorsFile, which reads the same path as
     * loadImageClassificationErrors.
     */
    public static String loadImageClassificationErrorsFile$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadImageClassificationErrorsFile(encrypt);
    }

    public static void saveStyleTransferErrors$default(ResultRepository repository, ArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveStyleTransferErrors(list, encrypt);
    }

    public static String loadImageClassificationRuns$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadImageClassificationRuns(encrypt);
    }

    /**
     * An omitted flag makes the style transfer runs be written encrypted.
     */
    public static void saveStyleTransferRuns$default(ResultRepository repository, CopyOnWriteArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveStyleTransferRuns(list, encrypt);
    }

    public static String loadObjectDetectionErrors$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadObjectDetectionErrors(encrypt);
    }

    public static void saveSuperResolutionErrors$default(ResultRepository repository, ArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveSuperResolutionErrors(list, encrypt);
    }

    public static String loadSuperResolutionErrors$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadSuperResolutionErrors(encrypt);
    }

    public static void saveSuperResolutionRuns$default(ResultRepository repository, CopyOnWriteArrayList list, boolean encrypt, int mask, Object marker) {
        if ((mask & 2) != 0) {
            encrypt = true;
        }

        repository.saveSuperResolutionRuns(list, encrypt);
    }

    /**
     * An omitted flag returns the enhanced super resolution error file quoted, not decrypted.
     */
    public static String loadEnhancedSuperResolutionErrors$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadEnhancedSuperResolutionErrors(encrypt);
    }

    public static String loadEnhancedSuperResolutionRuns$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadEnhancedSuperResolutionRuns(encrypt);
    }

    /**
     * Last of the bridges; like every load bridge it tests bit 0 and falls back to false.
     */
    public static String loadStyleTransferErrors$default(ResultRepository repository, boolean encrypt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            encrypt = false;
        }

        return repository.loadStyleTransferErrors(encrypt);
    }

    /**
     * Looks up the row for superResolutionAvgTime and decrypts its text. A missing row or a null
     * value becomes an empty string first, so the decryptor never gets null. The result is text,
     * such as "12.5" after saveSuperResolutionAvgTime stored 12.5f, not a number; a null pContext
     * throws in the parameter check before the database is opened.
     */
    @NonNull
    public final String loadSuperResolutionAvgTime(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(superResolutionAvgTime);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads the whole image classification error file. With true the text is decrypted; with false
     * it is wrapped in double quotes with no escaping, so a file holding abc returns "abc"
     * including the quote marks. The flag must match the one used by
     * saveImageClassificationErrors, or ciphertext comes back quoted, or plain JSON is passed to
     * the decryptor.
     */
    @NonNull
    public final String loadImageClassificationErrors(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getImageClassErrorPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Returns the decrypted decimal text of the count saved by saveSuperResolutionErrorCount, such
     * as "3", rather than an int.
     */
    @NonNull
    public final String loadSuperResolutionErrorCount(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(superResolutionErrorCount);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads the file that saveSuperResolutionRuns writes at getSuperResRunPath, with the same flag
     * rules as the other file loaders.
     */
    @NonNull
    public final String loadSuperResolutionRuns(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getSuperResRunPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Because clearStoredResults skips this key, a string saved before a clear is still returned
     * after it.
     */
    @NonNull
    public final String loadTestChangeRes(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(testChangeRes);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * NaN is replaced by 0.0f before formatting, so an average computed as 0f/0f is stored as
     * "0.0"; infinities are not replaced and are stored as "Infinity". The text is encrypted
     * before insert, as loadEnhancedSuperResolutionAvgTime expects.
     */
    public final void saveEnhancedSuperResolutionAvgTime(@NonNull Context pContext, float avgTime) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        if (Float.isNaN(avgTime)) avgTime = 0.00f;
        CommonJni jni = CommonJni.INSTANCE;
        String text = String.valueOf(avgTime);
        dao.insert(new KeyValue(enhancedSuperResolutionAvgTime, jni.aesEncryptionString(text), 0));
    }

    /**
     * Serializes the list to JSON, encrypts it only when encrypt is true, and writes it to
     * getEnhancedSuperResErrorPath, the file loadEnhancedSuperResolutionErrors reads.
     */
    public final void saveEnhancedSuperResolutionErrors(@NonNull ArrayList<FramesVerify> errors, boolean encrypt) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getEnhancedSuperResErrorPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            // By the default-argument mask convention this class's own bridges use, 4 marks the
            // third argument as omitted, so the serializer's default takes the place of the false
            // passed here, while true is passed through as the second argument.
            String json = JsonSerializer.toJson$default(errors, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(errors, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * The count is stored as encrypted decimal text, so 3 becomes the ciphertext of "3"; negative
     * values are stored the same way, with no range check.
     */
    public final void saveEnhancedSuperResolutionErrorCount(@NonNull Context pContext, int errorCount) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        dao.insert(new KeyValue(enhancedSuperResolutionErrorCount, CommonJni.INSTANCE.aesEncryptionString(String.valueOf(errorCount)), 0));
    }

    /**
     * Same steps as the error save, but for the run list and getEnhancedSuperResRunPath.
     */
    public final void saveEnhancedSuperResolutionRuns(@NonNull CopyOnWriteArrayList<FramesVerify> runs, boolean encrypt) {
        Intrinsics.checkNotNullParameter(runs, "runs");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getEnhancedSuperResRunPath();
        String content;
        if (encrypt) {
            content = CommonJni.INSTANCE.aesEncryptionString(JsonSerializer.toJson$default(runs, true, false, 4, null));
        } else {
            content = JsonSerializer.toJson$default(runs, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * NaN becomes 0.0f; any other value, including one outside 0 to 1, is stored as its
     * String.valueOf text, encrypted.
     */
    public final void saveImageClassificationAvgConfidence(@NonNull Context pContext, float avgConfin) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        if (Float.isNaN(avgConfin)) avgConfin = 0.00f;
        CommonJni jni = CommonJni.INSTANCE;
        String text = String.valueOf(avgConfin);
        dao.insert(new KeyValue(imageClassificationAvgConfidence, jni.aesEncryptionString(text), 0));
    }

    /**
     * Stored under imageClassificationAvgTime, one of the keys clearStoredResults deletes.
     */
    public final void saveImageClassificationAvgTime(@NonNull Context pContext, float avgTime) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        if (Float.isNaN(avgTime)) avgTime = 0.00f;
        CommonJni jni = CommonJni.INSTANCE;
        String text = String.valueOf(avgTime);
        dao.insert(new KeyValue(imageClassificationAvgTime, jni.aesEncryptionString(text), 0));
    }

    /**
     * Writes to getImageClassErrorPath, the file read by both loadImageClassificationErrors and
     * loadImageClassificationErrorsFile.
     */
    public final void saveImageClassificationErrors(@NonNull ArrayList<FramesVerify> errors, boolean encrypt) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getImageClassErrorPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(errors, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(errors, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * Encrypted like every key-value save, so loadImageClassificationErrorCount returns the
     * decimal text.
     */
    public final void saveImageClassificationErrorCount(@NonNull Context pContext, int errorCount) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        dao.insert(new KeyValue(imageClassificationErrorCount, CommonJni.INSTANCE.aesEncryptionString(String.valueOf(errorCount)), 0));
    }

    /**
     * Takes an ArrayList, unlike the other run saves; it serializes, optionally encrypts, and
     * writes to getImageClassRunPath.
     */
    public final void saveImageClassificationRuns(@NonNull ArrayList<FramesVerify> runs, boolean encrypt) {
        Intrinsics.checkNotNullParameter(runs, "runs");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getImageClassRunPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(runs, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(runs, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * NaN becomes 0.0f; this key, like imageClassificationAvgConfidence, is kept by
     * clearStoredResults.
     */
    public final void saveObjectDetectionAvgIou(@NonNull Context pContext, float avgIou) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        if (Float.isNaN(avgIou)) avgIou = 0.00f;
        CommonJni jni = CommonJni.INSTANCE;
        String text = String.valueOf(avgIou);
        dao.insert(new KeyValue(objectDetectionAvgIou, jni.aesEncryptionString(text), 0));
    }

    /**
     * Same NaN handling and encryption as the other average-time saves, under
     * objectDetectionAvgTime.
     */
    public final void saveObjectDetectionAvgTime(@NonNull Context pContext, float avgTime) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        if (Float.isNaN(avgTime)) avgTime = 0.00f;
        CommonJni jni = CommonJni.INSTANCE;
        String text = String.valueOf(avgTime);
        dao.insert(new KeyValue(objectDetectionAvgTime, jni.aesEncryptionString(text), 0));
    }

    /**
     * Writes to getObjectDetectionErrorPath, read back by loadObjectDetectionErrors with the same
     * flag.
     */
    public final void saveObjectDetectionErrors(@NonNull ArrayList<FramesVerify> errors, boolean encrypt) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getObjectDetectionErrorPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(errors, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(errors, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * The DAO is taken from DBHelper on every call; the count is encrypted before insert.
     */
    public final void saveObjectDetectionErrorCount(@NonNull Context pContext, int errorCount) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        dao.insert(new KeyValue(objectDetectionErrorCount, CommonJni.INSTANCE.aesEncryptionString(String.valueOf(errorCount)), 0));
    }

    /**
     * Deletes fourteen keys, one call each; imageClassificationAvgConfidence,
     * objectDetectionAvgIou and testChangeRes are not among them, and files written by the list
     * saves are not touched.
     */
    public final void clearStoredResults(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();

        // An exception is swallowed and ends the sequence, so keys after the failing delete
        // remain: if the objectDetectionAvgTime delete throws, the nine keys after it stay stored.
        try {
            dao.delete(imageClassificationAvgTime);
            dao.delete(imageClassificationErrorCount);
            dao.delete(imageClassificationError);
            dao.delete(imageClassificationRun);
            dao.delete(objectDetectionAvgTime);
            dao.delete(objectDetectionErrorCount);
            dao.delete(objectDetectionError);
            dao.delete(objectDetectionRun);
            dao.delete(superResolutionAvgTime);
            dao.delete(superResolutionErrorCount);
            dao.delete(enhancedSuperResolutionAvgTime);
            dao.delete(enhancedSuperResolutionErrorCount);
            dao.delete(styleTransferAvgTime);
            dao.delete(styleTransferErrorCount);
        } catch (Exception ignored) {
        }

    }

    /**
     * Output here is what loadObjectDetectionRuns reads; encrypt must match on both sides.
     */
    public final void saveObjectDetectionRuns(@NonNull CopyOnWriteArrayList<FramesVerify> runs, boolean encrypt) {
        Intrinsics.checkNotNullParameter(runs, "runs");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getObjectDetectionRunPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(runs, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(runs, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * An absent row decrypts from an empty string, the same fallback every key-value loader here
     * uses.
     */
    @NonNull
    public final String loadEnhancedSuperResolutionAvgTime(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(enhancedSuperResolutionAvgTime);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Same path and steps as loadImageClassificationErrors, so both return identical text for the
     * same flag.
     */
    @NonNull
    public final String loadImageClassificationErrorsFile(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getImageClassErrorPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * NaN is stored as "0.0", encrypted, under styleTransferAvgTime.
     */
    public final void saveStyleTransferAvgTime(@NonNull Context pContext, float avgTime) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        if (Float.isNaN(avgTime)) avgTime = 0.00f;
        CommonJni jni = CommonJni.INSTANCE;
        String text = String.valueOf(avgTime);
        dao.insert(new KeyValue(styleTransferAvgTime, jni.aesEncryptionString(text), 0));
    }

    /**
     * Writes the style transfer error list to getStyleTransferErrorPath, encrypted only when
     * asked.
     */
    public final void saveStyleTransferErrors(@NonNull ArrayList<FramesVerify> errors, boolean encrypt) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getStyleTransferErrorPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(errors, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(errors, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * Returns text; parsing it as an int is up to the caller.
     */
    @NonNull
    public final String loadEnhancedSuperResolutionErrorCount(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(enhancedSuperResolutionErrorCount);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads getImageClassRunPath, written by saveImageClassificationRuns; false returns the quoted
     * raw text.
     */
    @NonNull
    public final String loadImageClassificationRuns(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getImageClassRunPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Stored encrypted under styleTransferErrorCount, a key clearStoredResults deletes.
     */
    public final void saveStyleTransferErrorCount(@NonNull Context pContext, int errorCount) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        dao.insert(new KeyValue(styleTransferErrorCount, CommonJni.INSTANCE.aesEncryptionString(String.valueOf(errorCount)), 0));
    }

    /**
     * CopyOnWriteArrayList input; serialized, optionally encrypted, and written to
     * getStyleTransferRunPath.
     */
    public final void saveStyleTransferRuns(@NonNull CopyOnWriteArrayList<FramesVerify> runs, boolean encrypt) {
        Intrinsics.checkNotNullParameter(runs, "runs");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getStyleTransferRunPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(runs, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(runs, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * Returns the decrypted text of the confidence saved by saveImageClassificationAvgConfidence,
     * such as "0.87", or whatever decryption of an empty string gives when no row exists.
     */
    @NonNull
    public final String loadImageClassificationAvgConfidence(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(imageClassificationAvgConfidence);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads the key written by saveImageClassificationAvgTime; a NaN saved there comes back as
     * "0.0".
     */
    @NonNull
    public final String loadImageClassificationAvgTime(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(imageClassificationAvgTime);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * NaN becomes 0.0f before the value is encrypted and inserted under superResolutionAvgTime.
     */
    public final void saveSuperResolutionAvgTime(@NonNull Context pContext, float avgTime) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        if (Float.isNaN(avgTime)) avgTime = 0.00f;
        CommonJni jni = CommonJni.INSTANCE;
        String text = String.valueOf(avgTime);
        dao.insert(new KeyValue(superResolutionAvgTime, jni.aesEncryptionString(text), 0));
    }

    /**
     * Loader for getObjectDetectionErrorPath; false wraps the content in unescaped quotes.
     */
    @NonNull
    public final String loadObjectDetectionErrors(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getObjectDetectionErrorPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Writes the super resolution error list to getSuperResErrorPath.
     */
    public final void saveSuperResolutionErrors(@NonNull ArrayList<FramesVerify> errors, boolean encrypt) {
        Intrinsics.checkNotNullParameter(errors, "errors");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getSuperResErrorPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(errors, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(errors, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * Decrypted text of the count from saveImageClassificationErrorCount.
     */
    @NonNull
    public final String loadImageClassificationErrorCount(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(imageClassificationErrorCount);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Counts are formatted with String.valueOf, so 0 is stored as the ciphertext of "0".
     */
    public final void saveSuperResolutionErrorCount(@NonNull Context pContext, int errorCount) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        dao.insert(new KeyValue(superResolutionErrorCount, CommonJni.INSTANCE.aesEncryptionString(String.valueOf(errorCount)), 0));
    }

    /**
     * Reads getSuperResErrorPath; decrypts only when encrypt is true.
     */
    @NonNull
    public final String loadSuperResolutionErrors(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getSuperResErrorPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Writes the super resolution run list to getSuperResRunPath, read by loadSuperResolutionRuns.
     */
    public final void saveSuperResolutionRuns(@NonNull CopyOnWriteArrayList<FramesVerify> runs, boolean encrypt) {
        Intrinsics.checkNotNullParameter(runs, "runs");
        FileUtils fileUtils = FileUtils.INSTANCE;
        String path = BenchmarkSettings.INSTANCE.getSuperResRunPath();
        String content;
        if (encrypt) {
            CommonJni jni = CommonJni.INSTANCE;
            String json = JsonSerializer.toJson$default(runs, true, false, 4, null);
            content = jni.aesEncryptionString(json);
        } else {
            content = JsonSerializer.toJson$default(runs, true, false, 4, null);
        }

        fileUtils.writeStringToFile(path, content, false, false);
    }

    /**
     * Returns the decrypted IoU text; this value survives clearStoredResults.
     */
    @NonNull
    public final String loadObjectDetectionAvgIou(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(objectDetectionAvgIou);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * The string is encrypted exactly as given; an empty string is stored too, and a null
     * changeRes fails the parameter check before the database is opened.
     */
    public final void saveTestChangeRes(@NonNull Context pContext, @NonNull String changeRes) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        Intrinsics.checkNotNullParameter(changeRes, "changeRes");
        KeyValueDao dao = DBHelper.Companion.getDatabase(pContext).getKeyValueDao();
        dao.insert(new KeyValue(testChangeRes, CommonJni.INSTANCE.aesEncryptionString(changeRes), 0));
    }

    /**
     * Decrypted text of the value saved by saveObjectDetectionAvgTime.
     */
    @NonNull
    public final String loadObjectDetectionAvgTime(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(objectDetectionAvgTime);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads getEnhancedSuperResErrorPath, written by saveEnhancedSuperResolutionErrors.
     */
    @NonNull
    public final String loadEnhancedSuperResolutionErrors(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getEnhancedSuperResErrorPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Decrypted text of the count from saveObjectDetectionErrorCount.
     */
    @NonNull
    public final String loadObjectDetectionErrorCount(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(objectDetectionErrorCount);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads getEnhancedSuperResRunPath; the flag must match saveEnhancedSuperResolutionRuns.
     */
    @NonNull
    public final String loadEnhancedSuperResolutionRuns(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getEnhancedSuperResRunPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Decrypted text of the value from saveStyleTransferAvgTime.
     */
    @NonNull
    public final String loadStyleTransferAvgTime(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(styleTransferAvgTime);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads getStyleTransferErrorPath, decrypting only when encrypt is true.
     */
    @NonNull
    public final String loadStyleTransferErrors(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getStyleTransferErrorPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Decrypted text of the count from saveStyleTransferErrorCount.
     */
    @NonNull
    public final String loadStyleTransferErrorCount(@NonNull Context pContext) {
        Intrinsics.checkNotNullParameter(pContext, "pContext");
        CommonJni jni = CommonJni.INSTANCE;
        KeyValue query = DBHelper.Companion.getDatabase(pContext).getKeyValueDao().query(styleTransferErrorCount);
        String stored;
        if (query != null) {

                String valueText = query.getValueText();
                stored = valueText;

        } else {
            stored = null;
        }

        if (stored == null) {
            stored = "";
        }

        return jni.aesDecryptionString(stored);
    }

    /**
     * Reads getStyleTransferRunPath, written by saveStyleTransferRuns.
     */
    @NonNull
    public final String loadStyleTransferRuns(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getStyleTransferRunPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Reads the file written by saveObjectDetectionRuns; the flag must match the one used there.
     */
    @NonNull
    public final String loadObjectDetectionRuns(boolean encrypt) {
        String content = FileUtils.readFileAsString(BenchmarkSettings.INSTANCE.getObjectDetectionRunPath(), false);
        if (encrypt) {
            return CommonJni.INSTANCE.aesDecryptionString(content);
        } else {
            // Plain content comes back quoted, so a JSON array file yields a string that starts
            // with a quote mark, not a bracket.
            return "\"" + content + "\"";
        }
    }
}
