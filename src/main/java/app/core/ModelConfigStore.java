/*
 * Drives the native CommonJni library for two jobs. initScoring points it at the app's files
 * directory, then runs a fixed sequence of score saves, an update and score reads whose results
 * are discarded. roundTripConfigs takes two JSON config files from shared storage, encrypts each
 * through the native layer, writes the result beside it as a .dat file, then reads that back and
 * decrypts it. readConfigFile and writeConfigFile do the UTF-8 file I/O; they print any exception
 * instead of throwing it. The singleton keeps no state of its own.
 */
package app.core;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import androidx.annotation.NonNull;

import android.content.Context;

import com.module.commonutils.jni.CommonJni;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class ModelConfigStore {
    @NonNull
    public static final ModelConfigStore INSTANCE = new ModelConfigStore();

    @NonNull
    public static final String TAG = ModelConfigStore.class.getSimpleName();

    /** Calls {@link #initScoring} with the default key when bit 2 of {@code mask} is set. */
    public static void initScoringDefault(ModelConfigStore store, Context context, String key, int mask, Object marker) {
        // Example: a mask of 2 or 3 replaces key with "abc", while 0 or 1 passes key through;
        // marker is ignored.
        store.initScoring(context, (mask & 2) != 0 ? "abc" : key);
    }

    public final void initScoring(@NonNull Context context, @NonNull String key) {
        CommonJni commonJni = CommonJni.INSTANCE;
        String absolutePath = context.getFilesDir().getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        // initPaths receives the absolute files directory before any score call is made.
        commonJni.initPaths(absolutePath);
        commonJni.getLastScore();
        // Ids 1 to 4 are saved before updateScore and read back after it, together with ids 100,
        // 101 and 105; every return value is dropped.
        commonJni.saveScore(context, 1, 666);
        commonJni.saveScore(context, 2, 777);
        commonJni.saveScore(context, 3, 888);
        commonJni.saveScore(context, 4, 999);
        commonJni.updateScore(context);
        commonJni.getScore(context, 1);
        commonJni.getScore(context, 2);
        commonJni.getScore(context, 3);
        commonJni.getScore(context, 4);
        commonJni.getScore(context, 100);
        commonJni.getScore(context, 101);
        commonJni.getScore(context, 105);
    }

    public final void roundTripConfigs() {
        String snpeConfigJsonPath = "/storage/emulated/0/aifiles/build/snpe/config.json";
        // Each config follows the same path: read the JSON, encrypt it, write the .dat file, read
        // the .dat file, decrypt it; the decrypted text is not kept.
        String readConfigFile = readConfigFile(snpeConfigJsonPath);
        CommonJni commonJni = CommonJni.INSTANCE;
        String aesEncryptionString = commonJni.aesEncryptionString(readConfigFile);
        String snpeConfigDatPath = "/storage/emulated/0/aifiles/build/snpe/config.dat";
        writeConfigFile(aesEncryptionString, snpeConfigDatPath);
        String readConfigFile2 = readConfigFile(snpeConfigDatPath);
        commonJni.aesDecryptionString(readConfigFile2);
        String tfliteConfigJsonPath = "/storage/emulated/0/aifiles/build/tflite/config.json";
        // This repeats the same round trip for the tflite config.
        String readConfigFile3 = readConfigFile(tfliteConfigJsonPath);
        String aesEncryptionString2 = commonJni.aesEncryptionString(readConfigFile3);
        String tfliteConfigDatPath = "/storage/emulated/0/aifiles/build/tflite/config.dat";
        writeConfigFile(aesEncryptionString2, tfliteConfigDatPath);
        String readConfigFile4 = readConfigFile(tfliteConfigDatPath);
        commonJni.aesDecryptionString(readConfigFile4);
    }

    @Nullable
    public final String readConfigFile(@NonNull String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "file_name");
        try {
            FileInputStream fileInputStream = new FileInputStream(fileName);
            // The buffer is sized from available() and filled by one read call before decoding as
            // UTF-8.
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            String str = new String(bArr, Charsets.UTF_8);
            fileInputStream.close();
            return str;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public final void writeConfigFile(@NonNull String data, @NonNull String fileName) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(fileName, "file_name");
        try {
            // Opening with FileOutputStream replaces any existing content of the file.
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            // UTF-8 matches readConfigFile's decoding, so a written string reads back unchanged.
            byte[] bytes = data.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            fileOutputStream.write(bytes);
            fileOutputStream.close();
        } catch (Exception e2) {
            // Errors are printed, not rethrown, so callers cannot tell whether the write happened.
            e2.printStackTrace();
        }
    }
}
