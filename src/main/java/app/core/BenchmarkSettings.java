/*
 * Holds the benchmark's settings, storage paths and result builders in static fields, so every
 * caller shares one copy of the state. initObmedorDir chooses the external files directory, or the
 * internal one as a fallback, and updateFilePaths derives each per-test file path from that
 * choice. loadSettings runs that setup, can clear stored results, and then parses settings.xml
 * through ConfigXmlParser, whose tags map onto the flag, model and ability setters further down.
 * The build methods read numeric scores from CommonJni.getScore by id, and read averages, error
 * counts and run lists from ResultRepository, concatenating JSON text by hand. buildResultJson
 * nests the device, score, run and error sections, and saveResult writes that JSON through
 * MediaStore.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.text.StringsKt;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.example.ai.jni.AIJni;
import com.module.commonutils.file.DocumentUtil;
import com.module.commonutils.file.MediaStoreUtil;
import com.module.commonutils.jni.CommonJni;
import com.example.sampleapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BenchmarkSettings
{
  @NonNull
  public static final String AI_LOG_TAG = "ObmeDorAILog";
  /**
   * Cleared at the start of every loadSettings call and set again only through setShowBenchmarkLog
   * or setSettingsLoaded while the file is parsed; if it is true once parsing ends, logging is
   * switched on.
   */
  public static boolean settingsLoaded;
  /**
   * Passed unchanged to ResultRepository's run and error loaders, so it decides what those loaders
   * return for the Run Detail and Error sections.
   */
  public static boolean hasRunRecords;
  /**
   * Only written by setDebugEnabled and setSaveBenchmarkResult, and only read back through
   * isDebugEnabled and isReportEnabled.
   */
  public static boolean debugEnabled;
  @NonNull
  public static final String OBMEDOR_DIR_SUFFIX = "/.obmedor";
  /**
   * updateFilePaths, importFile and writeResultFile spell out these file names as literals, so
   * changing a constant alone does not move any file.
   */
  @NonNull
  public static final String SETTINGS_FILE_NAME = "settings.xml";
  @NonNull
  public static final String PACK_FILE_NAME = "aitutupack.zip";
  @NonNull
  public static final String AITUTU_DIR = "aitutu/";
  /**
   * writeResultFile stores a timestamped copy of each result under this relative folder, next to
   * last_result.json in AITUTU_DIR.
   */
  @NonNull
  public static final String HISTORY_DIR = "aitutu/benchmark/history_scores/";
  @NonNull
  public static final String LAST_RESULT_FILE_NAME = "last_result.json";
  @NonNull
  public static final String LAST_CLASSIFICATION_RUN_FILE_NAME = "last_imageClassification_run.json";
  @NonNull
  public static final String LAST_CLASSIFICATION_ERROR_FILE_NAME = "last_imageClassification_error.json";
  @NonNull
  public static final String LAST_DETECTION_RUN_FILE_NAME = "last_ObjectDetection_run.json";
  @NonNull
  public static final String LAST_DETECTION_ERROR_FILE_NAME = "last_ObjectDetection_error.json";
  @NonNull
  public static final String LAST_SUPERRES_RUN_FILE_NAME = "last_SuperResolution_run.json";
  @NonNull
  public static final String LAST_SUPERRES_ERROR_FILE_NAME = "last_SuperResolution_error.json";
  @NonNull
  public static final String LAST_ENHANCED_RUN_FILE_NAME = "last_EnhancedSuperResolution_run.json";
  @NonNull
  public static final String LAST_ENHANCED_ERROR_FILE_NAME = "last_EnhancedSuperResolution_error.json";
  @NonNull
  public static final String LAST_STYLE_RUN_FILE_NAME = "last_StyleTransfer_run.json";
  @NonNull
  public static final String LAST_STYLE_ERROR_FILE_NAME = "last_StyleTransfer_error.json";
  /**
   * importFile passes this object to loadSettingsDefault; the state itself is static, so any
   * instance would see the same values.
   */
  @NonNull
  public static final BenchmarkSettings INSTANCE = new BenchmarkSettings();
  public static final String TAG = BenchmarkSettings.class.getSimpleName();
  /**
   * Empty until initObmedorDir runs, and every derived path below stays empty until then as well.
   */
  @NonNull
  public static String obmedorDir = "";
  /**
   * Parent of obmedorDir, e.g. ".../files" when obmedorDir is ".../files/.obmedor"; importFile
   * writes the zip pack here.
   */
  @NonNull
  public static String baseDir = "";
  /**
   * Read by loadSettings to find the file to parse, and written by importFile when a settings.xml
   * is picked.
   */
  @NonNull
  public static String settingsPath = "";
  @NonNull
  public static String imageClassRunPath = "";
  @NonNull
  public static String imageClassErrorPath = "";
  @NonNull
  public static String objectDetectionRunPath = "";
  @NonNull
  public static String objectDetectionErrorPath = "";
  @NonNull
  public static String superResRunPath = "";
  @NonNull
  public static String superResErrorPath = "";
  @NonNull
  public static String enhancedSuperResRunPath = "";
  @NonNull
  public static String enhancedSuperResErrorPath = "";
  @NonNull
  public static String styleTransferRunPath = "";
  @NonNull
  public static String styleTransferErrorPath = "";
  /**
   * One switch per test ability, indices 0 to 99. loadSettings sets all of them to true before
   * parsing, so any ability the file does not mention stays enabled.
   */
  @NonNull
  public static final boolean[] abilityEnabled = new boolean[100];
  @NonNull
  public static String imageClassModel = "";
  @NonNull
  public static String superResModel = "";
  @NonNull
  public static String enhancedSuperResModel = "";
  @NonNull
  public static String styleTransferModel = "";
  @NonNull
  public static String objectDetectionModel = "";
  /**
   * Set by setRunTime and read by getRuntime and getModelPreset; saveModelSelection stores it as
   * the fifth comma-separated value.
   */
  @NonNull
  public static String modelPreset = "";
  /**
   * Set by setRunModel; saveModelSelection stores it as the sixth and last value.
   */
  @NonNull
  public static String deviceTag = "";
  @NonNull
  public static String testSummary = "";
  
  // Default-argument bridge: bit 1 of mask selects forceReset = false.
  public static void loadSettingsDefault(BenchmarkSettings bsVar, Context context, boolean forceReset, int mask, Object marker) {
    // importFile passes mask 2, and 2 & 2 is non-zero, so that reload never clears stored results,
    // whatever flag it passes.
    if ((mask & 0x2) != 0) forceReset = false; 
    bsVar.loadSettings(context, forceReset);
  }
  
  @NonNull
  public final String getStyleTransferRunPath() {
    return styleTransferRunPath;
  }
  
  @NonNull
  public final String getSuperResErrorPath() {
    return superResErrorPath;
  }
  
  @NonNull
  public final String getSuperResRunPath() {
    return superResRunPath;
  }
  
  public final boolean isDebugEnabled() {
    return debugEnabled;
  }
  
  /**
   * Emits eleven labelled scores, ids 1 to 7 and 100 to 104, each label taken from
   * ConfigKeys.getLabel and each value quoted as a string, and then a fixed "Score All" entry from
   * id 105. Only that last entry lacks a trailing comma. In compact form the output starts as
   * {"label":"12",... with no whitespace.
   */
  public final String buildScoreJson(Context context, boolean prettyPrint) {
    ConfigKeys keys = new ConfigKeys();
    // The outer indent comes before the opening brace and the deeper indent before each entry, so
    // pretty output lines up with the sections buildResultJson wraps around it.
    String score1 = prettyPrint ? "\n\t\t" : "";
    String score2 = prettyPrint ? "\n\t\t\t\t" : "";
    return score1 + "{" + score2 +
    
      "\"" + keys.getLabel(1) + "\":\"" + CommonJni.INSTANCE.getScore(context, 1) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(2) + "\":\"" + CommonJni.INSTANCE.getScore(context, 2) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(3) + "\":\"" + CommonJni.INSTANCE.getScore(context, 3) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(4) + "\":\"" + CommonJni.INSTANCE.getScore(context, 4) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(5) + "\":\"" + CommonJni.INSTANCE.getScore(context, 5) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(6) + "\":\"" + CommonJni.INSTANCE.getScore(context, 6) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(7) + "\":\"" + CommonJni.INSTANCE.getScore(context, 7) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(100) + "\":\"" + CommonJni.INSTANCE.getScore(context, 100) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(101) + "\":\"" + CommonJni.INSTANCE.getScore(context, 101) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(102) + "\":\"" + CommonJni.INSTANCE.getScore(context, 102) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(103) + "\":\"" + CommonJni.INSTANCE.getScore(context, 103) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"" + keys.getLabel(104) + "\":\"" + CommonJni.INSTANCE.getScore(context, 104) + "\"," + (prettyPrint ? "\n\t\t\t\t" : "") +
      
      "\"Score All\":\"" + CommonJni.INSTANCE.getScore(context, 105) + "\"" + (prettyPrint ? "\n\t\t" : "") + "}";
  }
  
  public final boolean hasRunRecords() {
    return hasRunRecords;
  }
  
  public final boolean isSettingsLoaded() {
    return settingsLoaded;
  }
  
  @NonNull
  public final String buildStyleTransferReport(@NonNull Context context) {
    // Score id 104 becomes "Score" and id 7 becomes "FPS Score"; buildScoreJson lists the same ids
    // under ConfigKeys labels.
    int j = CommonJni.INSTANCE.getScore(context, 104);
    int k = CommonJni.INSTANCE.getScore(context, 7);
    ResultRepository testResultUtil = ResultRepository.INSTANCE;
    String str1 = testResultUtil.loadStyleTransferErrorCount(context);
    String str2 = testResultUtil.loadStyleTransferAvgTime(context);
    // FPS is 1000 divided by the stored average time, e.g. "40" gives 25.0. An empty string gives
    // 0.0, "0" gives Infinity, and text that is not a number makes Float.parseFloat throw
    // NumberFormatException.
    Float f = (str2.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(str2));
    String str3 = testResultUtil.loadStyleTransferAvgTime(context);
    return "StyleTransfer Test Result: \n{\n\t\t\t\t\t\t\"Score\":\"" + j + "\",\n" + "\t\t\t\t\t\t\"FPS Score\":\"" + k + "\",\n" + "\t\t\t\t\t\t\"ErrorCount\":\"" + str1 + "\",\n" + "\t\t\t\t\t\t\"FPS\":\"" + f + "\",\n" + "\t\t\t\t\t\t\"AvgTime\":\"" + str3 + "\",\n" + '}';
  }
  
  @NonNull
  public final String buildSuperResReport(@NonNull Context context) {
    // Score id 102 is reported as "Score" and id 5 as "FPS Score"; the FPS value follows the same
    // 1000 / average-time rule as the other reports.
    int j = CommonJni.INSTANCE.getScore(context, 102);
    int k = CommonJni.INSTANCE.getScore(context, 5);
    ResultRepository testResultUtil = ResultRepository.INSTANCE;
    String str1 = testResultUtil.loadSuperResolutionErrorCount(context);
    String str2 = testResultUtil.loadSuperResolutionAvgTime(context);
    Float f = (str2.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(str2));
    String str3 = testResultUtil.loadSuperResolutionAvgTime(context);
    return "SuperResolution Test Result: \n{\n\t\t\t\t\t\t\"Score\":\"" + j + "\",\n" + "\t\t\t\t\t\t\"FPS Score\":\"" + k + "\",\n" + "\t\t\t\t\t\t\"ErrorCount\":\"" + str1 + "\",\n" + "\t\t\t\t\t\t\"FPS\":\"" + f + "\",\n" + "\t\t\t\t\t\t\"AvgTime\":\"" + str3 + "\",\n" + '}';
  }
  
  /**
   * Must run before any path getter is used, because it sets baseDir and obmedorDir and then
   * rebuilds every derived path from them.
   */
  public final void initObmedorDir(@NonNull Context context) {
    File filesDir = context.getFilesDir();
    // getExternalFilesDir returns null when shared storage is not available, which sends control
    // to the internal files directory below.
    File extDir = context.getExternalFilesDir((String)null);
    if (extDir != null) {
      String str = extDir.getAbsolutePath();
      baseDir = str;
      // E.g. an external directory ".../files" gives ".../files/.obmedor", and updateFilePaths
      // then points settingsPath at ".../files/.obmedor/settings.xml".
      obmedorDir = extDir.getAbsolutePath() + "/.obmedor";
      updateFilePaths(obmedorDir);
    } else {
      baseDir = filesDir.getAbsolutePath();
      obmedorDir = filesDir.getAbsolutePath() + "/.obmedor";
      updateFilePaths(obmedorDir);
    } 
    // If creating the external directory throws, all three values are rebuilt from internal
    // storage, so the paths never point at a directory that failed to be created.
    try {
      FileUtil.createDir(obmedorDir);
    } catch (Exception e) {
      // Fall back to internal storage when the external directory cannot be created
      Logger.error(TAG, "initObmeDorDir ", e);
      baseDir = filesDir.getAbsolutePath();
      obmedorDir = filesDir.getAbsolutePath() + "/.obmedor";
      updateFilePaths(obmedorDir);
      // This second attempt sits outside any try, so a failure here reaches the caller;
      // loadSettings catches and logs it.
      FileUtil.createDir(obmedorDir);
    } 
  }
  
  /**
   * The data directory AiManager sets up at start-up is the obmedor directory.
   */
  public final void initDataDir(@NonNull Context context) {
    initObmedorDir(context);
  }

  // Default-argument bridge: bit 0 of flags selects the current obmedor directory.
  public static void updateFilePathsDefault(BenchmarkSettings bsVar, String path, int flags, Object marker) {
    // A caller that sets bit 0, e.g. flags 1, has its path argument ignored and the paths rebuilt
    // from the current obmedorDir.
    if ((flags & 0x1) != 0) path = obmedorDir; 
    bsVar.updateFilePaths(path);
  }
  
  /**
   * Rebuilds every per-test path from one directory. For example, "/data/x/.obmedor" gives
   * "/data/x/.obmedor/settings.xml". This overwrites any value set earlier through the individual
   * path setters.
   */
  public final void updateFilePaths(String basePath) {
    // File.separator is "/" on Android, so these paths match the ones resolveObmedorFile builds.
    String char1 = File.separator;
    settingsPath = basePath + char1 + "settings.xml";
    imageClassRunPath = basePath + char1 + "last_imageClassification_run.json";
    imageClassErrorPath = basePath + char1 + "last_imageClassification_error.json";
    objectDetectionRunPath = basePath + char1 + "last_ObjectDetection_run.json";
    objectDetectionErrorPath = basePath + char1 + "last_ObjectDetection_error.json";
    superResRunPath = basePath + char1 + "last_SuperResolution_run.json";
    superResErrorPath = basePath + char1 + "last_SuperResolution_error.json";
    enhancedSuperResRunPath = basePath + char1 + "last_EnhancedSuperResolution_run.json";
    enhancedSuperResErrorPath = basePath + char1 + "last_EnhancedSuperResolution_error.json";
    styleTransferRunPath = basePath + char1 + "last_StyleTransfer_run.json";
    styleTransferErrorPath = basePath + char1 + "last_StyleTransfer_error.json";
  }
  
  /**
   * True when saveModelSelection last stored a non-blank string; a stored value made only of
   * whitespace counts as no data.
   */
  public final boolean hasStoredRunData(@NonNull Context context) {
    return !StringsKt.isBlank(ResultRepository.INSTANCE.loadTestChangeRes(context));
  }
  
  /**
   * The steps run in this order: enable every ability, clear the loaded flag, set up the
   * directories, optionally clear stored results, then parse. The model, preset and summary
   * strings are not reset, so they keep their earlier values unless a setter changes them during
   * the parse.
   */
  public final void loadSettings(@NonNull Context context, boolean forceReset) {
    int j = abilityEnabled.length;
    int i;
    for (i = 0; i < j; i++) abilityEnabled[i] = true; 
    // This must come before parsing, since only a Show_Benchmark_Log value in the file sets it
    // back to true; without it a flag left over from an earlier load would survive a file that no
    // longer sets it.
    settingsLoaded = false;
    try {
      // Runs first because settingsPath is empty until the directories are set up.
      initObmedorDir(context);
      if (forceReset)
        ResultRepository.INSTANCE.clearStoredResults(context); 
      // With no settings file, nothing is parsed: settingsLoaded stays false, all abilities stay
      // enabled and logging is not switched on.
      if (FileUtil.exists(settingsPath)) {
        // Try-with-resources closes the stream even when parsing throws; that exception then
        // reaches the outer catch, and any setters applied before it keep their values.
        try (FileInputStream inputStream = new FileInputStream(settingsPath)) {
          ConfigXmlParser.INSTANCE.parseConfig(inputStream);
        }
      } 
      if (settingsLoaded) {
        Logger.setEnabled(true);
        String[] supportedABIs = Build.SUPPORTED_ABIS;
        for (String cpuName : supportedABIs) {
          // Lower-casing with Locale.ENGLISH keeps the match independent of the device language;
          // the search is case-insensitive anyway.
          String abiName = cpuName.toLowerCase(Locale.ENGLISH);
          // E.g. ABIs ["arm64-v8a", "armeabi-v7a"] reach setLog(1), while ["x86_64", "arm64-v8a"]
          // return at the inner check without enabling native logging.
          if (StringsKt.contains(abiName, "arm64", false)) {
            // Native logging stays off when the device also reports an x86 ABI
            for (String otherAbi : Build.SUPPORTED_ABIS) {
              String otherName = otherAbi.toLowerCase(Locale.ENGLISH);
              if (StringsKt.contains(otherName, "x86", false)) {
                return;
              }
            }
            AIJni.INSTANCE.setLog(1);
            // Only the first arm64 entry is acted on; the method ends here whether or not native
            // logging was enabled.
            return;
          }
        }
      } 
    } catch (Exception e) {
      Logger.error(TAG, "loadSettings ", e);
    } 
  }
  
  /**
   * Copies a picked document into app storage. It routes by the end of the URI path: settings.xml
   * replaces the settings file and reloads it without reset; the zip pack goes to baseDir;
   * anything else goes to obmedorDir under the derived name. A null path does nothing and shows no
   * toast.
   */
  public final void importFile(@NonNull Context context, @NonNull Uri uri) {
    String path = uri.getPath();
    if (path != null) {
      // When the path has no ':', indexOf gives -1 and the slice starts at 0. For
      // "/document/primary:Download/a.json", the slice after ':' is "Download/a.json".
      int index = StringsKt.indexOf(path, ":", 0, false);
      CharSequence getPath = path.subSequence(index + 1, path.length());
      String char1 = File.separator;
      index = StringsKt.indexOf(getPath, char1, 0, false);
      // Only the last path segment is kept. "Download/a.json" and "Download/sub/a.json" both give
      // "a.json".
      String fileName = new File(getPath.subSequence(index + 1, getPath.length()).toString()).getName();
      // The test uses the full path and only checks the ending, so a name such as
      // "old_settings.xml" also replaces the settings file.
      if (StringsKt.endsWith(path, "settings.xml", false)) {
        DocumentUtil.INSTANCE.saveToFile(context, uri, settingsPath);
        // The copy comes first so that the reload parses the new file; this branch shows both the
        // settings_loaded toast and the file_imported toast.
        loadSettingsDefault(INSTANCE, context, false, 2, (Object)null);
        ToastHelper.show(context, R.string.settings_loaded);
      } else if (StringsKt.endsWith(path, "aitutupack.zip", false)) {
        DocumentUtil.INSTANCE.saveToFile(context, uri, baseDir + char1 + "aitutupack.zip");
      } else {
        // The name is used as it stands, so importing a file with the same name overwrites the
        // earlier copy in obmedorDir.
        DocumentUtil.INSTANCE.saveToFile(context, uri, obmedorDir + char1 + fileName);
      } 
      String str = context.getString(R.string.file_imported, new Object[] { fileName });
      ToastHelper.show(context, str);
    } 
  }
  
  public final void saveResult(@NonNull Context context) {
    // Saves the compact form with run details and errors included, i.e. buildResultJson(context,
    // false, true).
    writeResultFile(context, buildResultJson(context, false, true));
  }
  
  public final void setImageClassModel(@NonNull String value) {
    imageClassModel = value;
  }
  
  public final void setObjectDetectionModel(@NonNull String value) {
    objectDetectionModel = value;
  }
  
  public final void setSuperResModel(@NonNull String value) {
    superResModel = value;
  }
  
  public final void setEnhancedSuperResModel(@NonNull String value) {
    enhancedSuperResModel = value;
  }
  
  public final void setModelPreset(@NonNull String value) {
    modelPreset = value;
  }
  
  public final void setStyleTransferModel(@NonNull String value) {
    styleTransferModel = value;
  }
  
  public final void setTestSummary(@NonNull String value) {
    testSummary = value;
  }
  
  public final void setDeviceTag(@NonNull String value) {
    deviceTag = value;
  }
  
  public final void setBaseDir(@NonNull String value) {
    baseDir = value;
  }
  
  public final boolean isAbilityEnabled(int index) {
    // Reads outside 0 to 99, e.g. -1 or 100, report the ability as enabled rather than throwing
    // ArrayIndexOutOfBoundsException.
    return (index < 0 || index > 99) ? true : abilityEnabled[index];
  }
  
  public final void setEnhancedSuperResErrorPath(@NonNull String value) {
    enhancedSuperResErrorPath = value;
  }
  
  /**
   * Stores six values, comma-joined in the order super-resolution, enhanced super-resolution,
   * style transfer, object detection, preset and device tag, e.g. "v,,s,,p,d". imageClassModel is
   * not stored. When all six are blank, an empty string is saved, which makes hasStoredRunData
   * return false.
   */
  public final void saveModelSelection(@NonNull Context context) {
    if (StringsKt.isBlank(superResModel) && StringsKt.isBlank(enhancedSuperResModel) && StringsKt.isBlank(styleTransferModel) && StringsKt.isBlank(objectDetectionModel) && StringsKt.isBlank(modelPreset) && StringsKt.isBlank(deviceTag)) {
      ResultRepository.INSTANCE.saveTestChangeRes(context, "");
    } else {
      ResultRepository.INSTANCE.saveTestChangeRes(context, superResModel + "," + enhancedSuperResModel + "," + styleTransferModel + "," + objectDetectionModel + "," + modelPreset + "," + deviceTag);
    } 
  }
  
  public final void setEnhancedSuperResRunPath(@NonNull String value) {
    enhancedSuperResRunPath = value;
  }
  
  @NonNull
  public final String getImageClassModel() {
    return imageClassModel;
  }
  
  public final void setImageClassErrorPath(@NonNull String value) {
    imageClassErrorPath = value;
  }
  
  public final String buildDeviceInfoJson(Context context, boolean prettyPrint) {
    // Runs before any SystemInfo query so that the CPU lookups below have their data.
    SystemInfo.init(context);
    String ind = prettyPrint ? "\n\t\t" : "";
    String ind1 = prettyPrint ? "\n\t\t\t\t" : "";
    String hostInd = prettyPrint ? "\n\t\t\t\t" : "";
    String revInd = prettyPrint ? "\n\t\t\t\t" : "";
    String timeInd = prettyPrint ? "\n\t\t\t\t" : "";
    String ind2 = prettyPrint ? "\n\t\t\t\t" : "";
    String in3 = prettyPrint ? "\n\t\t\t\t" : "";
    String versionInd = prettyPrint ? "\n\t\t\t\t" : "";
    String cpuInd = prettyPrint ? "\n\t\t\t\t" : "";
    // Unlike its neighbours this string is never empty, but each use sits behind a prettyPrint
    // check, so compact output still gets no line breaks.
    String cpuFreq = "\n\t\t\t\t";
    String gpuInd = prettyPrint ? "\n\t\t\t\t" : "";
    String memInd = prettyPrint ? "\n\t\t\t\t" : "";
    String storageInd = prettyPrint ? "\n\t\t\t\t" : "";
    String resInd = prettyPrint ? "\n\t\t\t\t" : "";
    String diagInd = prettyPrint ? "\n\t\t" : "";
    // The three build fields are fixed literals. The CPU frequencies use integer division by
    // 1,000,000, so 2,841,600,000 becomes 2841, and the maximum is printed before the minimum. The
    // storage figure is the sum of two totals.
    return ind + "{" + ind1 +
      "\"Build Host\":\"ci@ci-node.example\"," + hostInd +
      "\"Build Revision\":\"6e1b5a08\"," + revInd + "\"Build Time\":\"2026-01-13_15-04-40\"," + timeInd +
      "\"BuildId\":\"" + Build.ID + "\"," + ind2 + "\"Brand\":\"" + Build.BRAND + "\"," + in3 + "\"Model\":\"" +
      Build.MODEL + "\"," + versionInd + "\"Android Version\":\"" + Build.VERSION.RELEASE + "\"," + cpuInd +
      "\"CPU Model\":\"" + SystemInfo.getCpuModel(context) + "\"," + (prettyPrint ? cpuFreq : "") +
      "\"CPU Frequency\":\"" + (SystemInfo.getMaxCpuFreq(context) / 1000000L) + " MHz ~ " +
      (SystemInfo.getMinCpuFreq(context) / 1000000L) + " MHz\"," + gpuInd + "\"GPU Render\":\"" +
      GpuInfo.getRenderer(context) + "\"," + memInd + "\"Memory\":\"" + MemoryFormatter.INSTANCE.format(MemoryInfo.INSTANCE.getTotalMemory(context), true) +
      "\"," + storageInd + "\"Storage\":\"" + MemoryFormatter.INSTANCE.format(
      StorageUtils.getTotalSpace(context) + StorageUtils.getSystemTotalSize(), true) + "\"," + resInd
      + "\"Screen Resolution\":\"" + ScreenInfo.getResolution(context) + "\"," +
      (prettyPrint ? cpuFreq : "") + "\"Screen Diagonal\":\"" + ScreenInfo.getDiagonal(context, 2) + '"' + (
      
      prettyPrint ? diagInd : "") + '}';
  }
  
  public final void setImageClassRunPath(@NonNull String value) {
    imageClassRunPath = value;
  }
  
  @NonNull
  public final String buildEnhancedSuperResReport(@NonNull Context context) {
    int j = CommonJni.INSTANCE.getScore(context, 103);
    int k = CommonJni.INSTANCE.getScore(context, 6);
    ResultRepository testResultUtil = ResultRepository.INSTANCE;
    String str1 = testResultUtil.loadEnhancedSuperResolutionErrorCount(context);
    String str2 = testResultUtil.loadEnhancedSuperResolutionAvgTime(context);
    Float f = (str2.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(str2));
    String str3 = testResultUtil.loadEnhancedSuperResolutionAvgTime(context);
    return "EnhancedSuperResolution Test Result: \n{\n\t\t\t\t\t\t\"Score\":\"" + j + "\",\n" + "\t\t\t\t\t\t\"FPS Score\":\"" + k + "\",\n" + "\t\t\t\t\t\t\"ErrorCount\":\"" + str1 + "\",\n" + "\t\t\t\t\t\t\"FPS\":\"" + f + "\",\n" + "\t\t\t\t\t\t\"AvgTime\":\"" + str3 + "\",\n" + '}';
  }
  
  public final void setObjectDetectionErrorPath(@NonNull String value) {
    objectDetectionErrorPath = value;
  }
  
  /**
   * Each error list is inserted without quotes, as a JSON array; an empty result becomes "[]", so
   * the object stays well formed when a test logged nothing.
   */
  public final String buildErrorJson(Context context, boolean prettyPrint) {
    String ind = prettyPrint ? "\n\t\t" : "";
    String ind2 = prettyPrint ? "\n\t\t\t\t" : "";
    ResultRepository testResultUtil = ResultRepository.INSTANCE;
    CharSequence str1 = testResultUtil.loadImageClassificationErrors(hasRunRecords);
    if (str1.length() == 0) str1 = "[]"; 
    String ind4 = prettyPrint ? "\n\t\t\t\t" : "";
    CharSequence str2 = testResultUtil.loadObjectDetectionErrors(hasRunRecords);
    if (str2.length() == 0) str2 = "[]"; 
    String ind5 = prettyPrint ? "\n\t\t\t\t" : "";
    CharSequence str3 = testResultUtil.loadSuperResolutionErrors(hasRunRecords);
    if (str3.length() == 0) str3 = "[]"; 
    String ind6 = prettyPrint ? "\n\t\t\t\t" : "";
    CharSequence str4 = testResultUtil.loadEnhancedSuperResolutionErrors(hasRunRecords);
    if (str4.length() == 0) str4 = "[]"; 
    String ind7 = prettyPrint ? "\n\t\t\t\t" : "";
    CharSequence str5 = testResultUtil.loadStyleTransferErrors(hasRunRecords);
    if (str5.length() == 0) str5 = "[]"; 
    String ind8 = prettyPrint ? "\n\t\t" : "";
    return ind + "{" + ind2 +
      "\"ImageClassification Error\":" + str1 + "," + ind4 +
      "\"ObjectDetection Error\":" + str2 + "," + ind5 +
      "\"SuperResolution Error\":" + str3 + "," + ind6 +
      "\"EnhancedSuperResolution Error\":" + str4 + "," + ind7 +
      "\"StyleTransfer Error\":" + str5 + ind8 + '}';
  }
  
  public final void setObjectDetectionRunPath(@NonNull String value) {
    objectDetectionRunPath = value;
  }
  
  @NonNull
  public final String buildImageClassReport(@NonNull Context context) {
    // Score id 100 is reported as "Score", id 1 as "FPS Score" and id 2 as "Confidence Level
    // Score", together with the stored average confidence.
    int i = CommonJni.INSTANCE.getScore(context, 100);
    int j = CommonJni.INSTANCE.getScore(context, 1);
    int k = CommonJni.INSTANCE.getScore(context, 2);
    ResultRepository testResultUtil = ResultRepository.INSTANCE;
    String str1 = testResultUtil.loadImageClassificationErrorCount(context);
    String str2 = testResultUtil.loadImageClassificationAvgTime(context);
    Float f = (str2.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(str2));
    String str3 = testResultUtil.loadImageClassificationAvgTime(context);
    String str4 = testResultUtil.loadImageClassificationAvgConfidence(context);
    return "ImageClassification Test Result: \n{\n\t\t\t\t\t\t\"Score\":\"" + i + "\",\n" + "\t\t\t\t\t\t\"FPS Score\":\"" + j + "\",\n" + "\t\t\t\t\t\t\"Confidence Level Score\":\"" + k + "\",\n" + "\t\t\t\t\t\t\"ErrorCount\":\"" + str1 + "\",\n" + "\t\t\t\t\t\t\"FPS\":\"" + f + "\",\n" + "\t\t\t\t\t\t\"AvgTime\":\"" + str3 + "\",\n" + "\t\t\t\t\t\t\"AvgConfidence\":\"" + str4 + "\",\n" + '}';
  }
  
  public final void setStyleTransferErrorPath(@NonNull String value) {
    styleTransferErrorPath = value;
  }
  
  /**
   * Always joins with '/', unlike updateFilePaths, which uses File.separator. "a.json" gives
   * obmedorDir + "/a.json".
   */
  @NonNull
  public final String resolveObmedorFile(@NonNull String fileName) {
    return obmedorDir + '/' + fileName;
  }
  
  public final void setStyleTransferRunPath(@NonNull String value) {
    styleTransferRunPath = value;
  }
  
  @NonNull
  public final String getObjectDetectionModel() {
    return objectDetectionModel;
  }
  
  public final void setSuperResErrorPath(@NonNull String value) {
    superResErrorPath = value;
  }
  
  @NonNull
  public final String getSuperResModel() {
    return superResModel;
  }
  
  public final void setSuperResRunPath(@NonNull String value) {
    superResRunPath = value;
  }
  
  @NonNull
  public final String getEnhancedSuperResModel() {
    return enhancedSuperResModel;
  }
  
  public final void setDebugEnabled(boolean value) {
    debugEnabled = value;
  }
  
  @NonNull
  public final String getModelPreset() {
    return modelPreset;
  }
  
  public final void setHasRunRecords(boolean value) {
    hasRunRecords = value;
  }
  
  @NonNull
  public final String getStyleTransferModel() {
    return styleTransferModel;
  }
  
  public final void setSettingsLoaded(boolean value) {
    settingsLoaded = value;
  }
  
  @NonNull
  public final String buildObjectDetectionReport(@NonNull Context context) {
    // Score id 101 is reported as "Score", id 3 as "FPS Score" and id 4 under the "Confidence
    // Level Score" label, while the stored value added is AvgIOU.
    int i = CommonJni.INSTANCE.getScore(context, 101);
    int j = CommonJni.INSTANCE.getScore(context, 3);
    int k = CommonJni.INSTANCE.getScore(context, 4);
    ResultRepository testResultUtil = ResultRepository.INSTANCE;
    String str1 = testResultUtil.loadObjectDetectionErrorCount(context);
    String str2 = testResultUtil.loadObjectDetectionAvgTime(context);
    Float f = (str2.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(str2));
    String str3 = testResultUtil.loadObjectDetectionAvgTime(context);
    String str4 = testResultUtil.loadObjectDetectionAvgIou(context);
    return "ObjectDetection Test Result: \n{\n\t\t\t\t\t\t\"Score\":\"" + i + "\",\n" + "\t\t\t\t\t\t\"FPS Score\":\"" + j + "\",\n" + "\t\t\t\t\t\t\"Confidence Level Score\":\"" + k + "\",\n" + "\t\t\t\t\t\t\"ErrorCount\":\"" + str1 + "\",\n" + "\t\t\t\t\t\t\"FPS\":\"" + f + "\",\n" + "\t\t\t\t\t\t\"AvgTime\":\"" + str3 + "\",\n" + "\t\t\t\t\t\t\"AvgIOU\":\"" + str4 + "\",\n" + '}';
  }
  
  public final void setAbilityEnabled(int index, boolean value) {
    // Indices outside 0 to 99 are ignored, which matches isAbilityEnabled treating them as always
    // enabled.
    if (index >= 0 && index <= 99)
      abilityEnabled[index] = value; 
  }
  
  @NonNull
  public final String buildResultJson(@NonNull Context context, boolean prettyPrint, boolean includeDetails) {
    // Builds {"DeviceInfo":...,"Score":...,"RunResult":...} and appends the "Error" section only
    // when includeDetails is set. The closing is always "\n}", even in compact mode.
    return "{" + (prettyPrint ? "\n\t\t" : "") + '\"' + "DeviceInfo" + "\":" + buildDeviceInfoJson(context, prettyPrint) + ',' +
      (prettyPrint ? "\n\t\t" : "") + '\"' + "Score" + "\":" + buildScoreJson(context, prettyPrint) + ',' +
      (prettyPrint ? "\n\t\t" : "") + '\"' + "RunResult" + "\":" + buildRunResultJson(context, prettyPrint, includeDetails) +
      (includeDetails ? ("," + (prettyPrint ? "\n\t\t" : "") + '\"' + "Error" + "\":" + buildErrorJson(context, prettyPrint)) : "") + "\n}";
  }
  
  public final void writeResultFile(Context context, String json) {
    // Runs outside the try, so a failure while deleting the previous last_result.json reaches the
    // caller instead of being logged.
    MediaStoreUtil.deleteByName(context, MediaStoreUtil.MediaType.JsonDocuments, "last_result.json");
    try {
      // The timestamp uses the default locale and the pattern yyyy-MM-dd HH:mm:ss, so each save
      // adds a new history file named after it, with ".json" appended.
      String dateStr = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date());
      MediaStoreUtil.MediaType type = MediaStoreUtil.MediaType.Documents;
      // The fixed-name copy is written first; if it throws, the history copy is skipped and only a
      // warning is logged.
      MediaStoreUtil.saveText(context, type, "aitutu/", "last_result.json", json);
      MediaStoreUtil.saveText(context, type, "aitutu/benchmark/history_scores/", dateStr + ".json", json);
    } catch (Exception e) {
      Logger.warn(TAG, "writeResult ", e);
    } 
  }
  
  @NonNull
  public final String getTestSummary() {
    return testSummary;
  }
  
  /**
   * Builds five sections, each with ErrorCount, AvgTime and FPS; image classification adds
   * AvgConfidence and object detection adds AvgIOU. When includeDetails is set, each section also
   * gets a "Run Detail" array.
   */
  public final String buildRunResultJson(Context context, boolean prettyPrint, boolean includeDetails) {
    String ind = prettyPrint ? "\n\t\t" : "";
    String ind2 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind3 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind4 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    ResultRepository testResultUtil = ResultRepository.INSTANCE;
    String errorCount = testResultUtil.loadImageClassificationErrorCount(context);
    String ind5 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String avgTime = testResultUtil.loadImageClassificationAvgTime(context);
    String ind6 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String avgTimeStr = testResultUtil.loadImageClassificationAvgTime(context);
    // Same rule as the reports: 1000 divided by the average time, or 0.0 when the stored string is
    // empty.
    Float fps = (avgTimeStr.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(avgTimeStr));
    String ind7 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String confidence = testResultUtil.loadImageClassificationAvgConfidence(context);
    String str10 = "";
    // The separator carries the leading comma, so when details are off the preceding field stays
    // last and no stray comma is left behind.
    if (includeDetails) {
      String sep = prettyPrint ? ",\n\t\t\t\t\t\t" : ",";
      CharSequence str = testResultUtil.loadImageClassificationRuns(hasRunRecords);
      // The runs are spliced in raw, so an empty result becomes "[]" to keep the JSON valid.
      if (str.length() == 0) str = "[]"; 
      str10 = sep + "\"Run Detail\":" + str;
    } 
    String ext = prettyPrint ? "\n\t\t\t\t" : "";
    String ind8 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind9 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String ind10 = prettyPrint ? "\n\t\t\t\t" : "";
    String oderc = testResultUtil.loadObjectDetectionErrorCount(context);
    String ind11 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String oavg = testResultUtil.loadObjectDetectionAvgTime(context);
    String ind12 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String avgTimeStr2 = testResultUtil.loadObjectDetectionAvgTime(context);
    Float ofps = (avgTimeStr2.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(avgTimeStr2));
    String ind13 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String oiou = testResultUtil.loadObjectDetectionAvgIou(context);
    String str12 = "";
    if (includeDetails) {
      String sep = prettyPrint ? ",\n\t\t\t\t\t\t" : ",";
      CharSequence str = testResultUtil.loadObjectDetectionRuns(hasRunRecords);
      if (str.length() == 0) str = "[]"; 
      str12 = sep + "\"Run Detail\":" + str;
    } 
    String ext2 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind14 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind15 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String ind16 = prettyPrint ? "\n\t\t\t\t" : "";
    String srerc = testResultUtil.loadSuperResolutionErrorCount(context);
    String ind17 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String sravg = testResultUtil.loadSuperResolutionAvgTime(context);
    String ind18 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String avgTimeStr3 = testResultUtil.loadSuperResolutionAvgTime(context);
    Float srfps = (avgTimeStr3.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(avgTimeStr3));
    String str15 = "";
    if (includeDetails) {
      String sep2 = prettyPrint ? ",\n\t\t\t\t\t\t" : ",";
      CharSequence str3 = testResultUtil.loadSuperResolutionRuns(hasRunRecords);
      if (str3.length() == 0) str3 = "[]"; 
      str15 = sep2 + "\"Run Detail\":" + str3;
    } 
    String ext3 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind19 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind20 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String ind21 = prettyPrint ? "\n\t\t\t\t" : "";
    String serc = testResultUtil.loadEnhancedSuperResolutionErrorCount(context);
    String ind22 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String savg = testResultUtil.loadEnhancedSuperResolutionAvgTime(context);
    String ind23 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String avgTimeStr4 = testResultUtil.loadEnhancedSuperResolutionAvgTime(context);
    Float sfps = (avgTimeStr4.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(avgTimeStr4));
    String str18 = "";
    if (includeDetails) {
      String sep3 = prettyPrint ? ",\n\t\t\t\t\t\t" : ",";
      CharSequence str4 = testResultUtil.loadEnhancedSuperResolutionRuns(hasRunRecords);
      if (str4.length() == 0) str4 = "[]"; 
      str18 = sep3 + "\"Run Detail\":" + str4;
    } 
    String ext4 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind24 = prettyPrint ? "\n\t\t\t\t" : "";
    String ind25 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String ind26 = prettyPrint ? "\n\t\t\t\t" : "";
    String stye = testResultUtil.loadStyleTransferErrorCount(context);
    String ind27 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String styav = testResultUtil.loadStyleTransferAvgTime(context);
    String ind28 = prettyPrint ? "\n\t\t\t\t\t\t" : "";
    String avgTimeStr5 = testResultUtil.loadStyleTransferAvgTime(context);
    Float stfps = (avgTimeStr5.length() == 0) ? Float.valueOf(0.0F) : (1000.0F / Float.parseFloat(avgTimeStr5));
    String str21 = "";
    if (includeDetails) {
      String sep4 = prettyPrint ? ",\n\t\t\t\t\t\t" : ",";
      CharSequence str5 = testResultUtil.loadStyleTransferRuns(hasRunRecords);
      if (str5.length() == 0) str5 = "[]"; 
      str21 = sep4 + "\"Run Detail\":" + str5;
    } 
    String ext5 = prettyPrint ? "\n\t\t\t\t" : "";
    String ext6 = prettyPrint ? "\n\t\t" : "";
    // The pieces are joined in the order they were computed; each section closes with "}," except
    // StyleTransfer, which closes the whole object.
    return ind + "{" + ind2 +
      '\"' + "ImageClassification" + "\":" + ind3 + "{" + ind4 + "\"ErrorCount\":\"" + errorCount + "\"," + ind5 +
      
      "\"AvgTime\":\"" + avgTime + "\"," + ind6 + "\"FPS\":\"" + fps + "\"," + ind7 + "\"AvgConfidence\":\"" + confidence + "\"" +
      
      str10 + ext + "}," + ind10 + '\"' + "ObjectDetection" + "\":" + ind8 + "{" + ind9 +
      
      "\"ErrorCount\":\"" + oderc + "\"," + ind11 + "\"AvgTime\":\"" + oavg + "\"," + ind12 + "\"FPS\":\"" + ofps + "\"," + ind13 +
      
      "\"AvgIOU\":\"" + oiou + "\"" + str12 + ext2 + "}," + ind16 + '\"' + "SuperResolution" + "\":" + ind14 + "{" + ind15 +
      
      "\"ErrorCount\":\"" + srerc + "\"," + ind17 + "\"AvgTime\":\"" + sravg + "\"," + ind18 + "\"FPS\":\"" + srfps + "\"" + str15 + ext3 + "}," + ind21 + '\"' + "EnhancedSuperResolution" + "\":" + ind19 + "{" + ind20 +
      
      "\"ErrorCount\":\"" + serc + "\"," + ind22 + "\"AvgTime\":\"" + savg + "\"," + ind23 + "\"FPS\":\"" + sfps + "\"" + str18 + ext4 + "}," + ind26 + '\"' + "StyleTransfer" + "\":" + ind24 + "{" + ind25 +
      
      "\"ErrorCount\":\"" + stye + "\"," + ind27 + "\"AvgTime\":\"" + styav + "\"," + ind28 + "\"FPS\":\"" + stfps + '\"' + str21 + ext5 + '}' + ext6 + '}';
  }
  
  @NonNull
  public final String getDeviceTag() {
    return deviceTag;
  }
  
  @NonNull
  public final String getBaseDir() {
    return baseDir;
  }
  
  @NonNull
  public final String getEnhancedSuperResErrorPath() {
    return enhancedSuperResErrorPath;
  }
  
  @NonNull
  public final String getEnhancedSuperResRunPath() {
    return enhancedSuperResRunPath;
  }
  
  @NonNull
  public final String getImageClassErrorPath() {
    return imageClassErrorPath;
  }
  
  @NonNull
  public final String getImageClassRunPath() {
    return imageClassRunPath;
  }
  
  @NonNull
  public final String getObjectDetectionErrorPath() {
    return objectDetectionErrorPath;
  }
  
  @NonNull
  public final String getObjectDetectionRunPath() {
    return objectDetectionRunPath;
  }
  
  @NonNull
  public final String getStyleTransferErrorPath() {
    return styleTransferErrorPath;
  }

  /*
   * The settings.xml switches and models, under the names ConfigXmlParser and AITestUtil use:
   * Show_Benchmark_Log marks the settings as loaded and turns logging on, Show_Run_Details keeps
   * the per-frame runs and errors, and Save_Benchmark_Result saves the result and the reports.
   * Run_Time is the runtime preset and Run_Model the device tag; Config_Data is the test summary.
   */
  public final void setShowBenchmarkLog(boolean value) {
    settingsLoaded = value;
  }

  /**
   * Writes the same field as setHasRunRecords, so isDetailEnabled and hasRunRecords() both return
   * what the file set.
   */
  public final void setShowRunDetails(boolean value) {
    hasRunRecords = value;
  }

  /**
   * Writes the same field as setDebugEnabled; isReportEnabled and isDebugEnabled read it back.
   */
  public final void setSaveBenchmarkResult(boolean value) {
    debugEnabled = value;
  }

  public final void setConfigData(@NonNull String value) {
    testSummary = value;
  }

  /**
   * The setNetModel setters write the same fields as the set...Model setters and the getters
   * below, so both sets of names always agree.
   */
  public final void setNetModelIv3(@NonNull String value) {
    imageClassModel = value;
  }

  public final void setNetModelSsd(@NonNull String value) {
    objectDetectionModel = value;
  }

  public final void setNetModelVdsr(@NonNull String value) {
    superResModel = value;
  }

  public final void setNetModelEsrgan(@NonNull String value) {
    enhancedSuperResModel = value;
  }

  public final void setNetModelStyle(@NonNull String value) {
    styleTransferModel = value;
  }

  public final void setRunTime(@NonNull String value) {
    modelPreset = value;
  }

  public final void setRunModel(@NonNull String value) {
    deviceTag = value;
  }

  /**
   * A settings.xml flag tag switches the test ability of the same index.
   */
  public final void setFlag(int index, boolean value) {
    setAbilityEnabled(index, value);
  }

  /**
   * Reads the settings file again without clearing the stored results.
   */
  public final void load(@NonNull Context context) {
    loadSettings(context, false);
  }

  /**
   * Reads the field set by Show_Run_Details.
   */
  public final boolean isDetailEnabled() {
    return hasRunRecords;
  }

  public final boolean isReportEnabled() {
    return debugEnabled;
  }

  /**
   * Returns the same field as getImageClassModel, so a value from either setter name shows up
   * here.
   */
  @NonNull
  public final String getInceptionV3Model() {
    return imageClassModel;
  }

  @NonNull
  public final String getMobileNetSsdModel() {
    return objectDetectionModel;
  }

  @NonNull
  public final String getVdsrModel() {
    return superResModel;
  }

  @NonNull
  public final String getEsrganModel() {
    return enhancedSuperResModel;
  }

  @NonNull
  public final String getRuntime() {
    return modelPreset;
  }

  /**
   * A model named in settings.xml is a file imported into the hidden directory.
   */
  @NonNull
  public final String getModelPath(@NonNull String fileName) {
    return resolveObmedorFile(fileName);
  }

  /*
   * Each report is appended to the log file, under this class's tag.
   */
  public final void reportImageClassification(@NonNull Context context) {
    Logger.writeLogFile(context, TAG, buildImageClassReport(context));
  }

  public final void reportObjectDetection(@NonNull Context context) {
    // The report text is built from the current native scores and stored results at the moment of
    // the call.
    Logger.writeLogFile(context, TAG, buildObjectDetectionReport(context));
  }

  public final void reportSuperResolution(@NonNull Context context) {
    Logger.writeLogFile(context, TAG, buildSuperResReport(context));
  }

  public final void reportEnhancedSuperResolution(@NonNull Context context) {
    Logger.writeLogFile(context, TAG, buildEnhancedSuperResReport(context));
  }

  public final void reportStyleTransfer(@NonNull Context context) {
    // The report text is built from the current native scores and stored results at the moment of
    // the call, and written under TAG rather than AI_LOG_TAG.
    Logger.writeLogFile(context, TAG, buildStyleTransferReport(context));
  }
}
