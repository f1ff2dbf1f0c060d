/*
 * Keeps a local model resource package in step with server verify data, and drives its download,
 * MD5 checks, unzip and per-file checks. getVerifyResourceJson fetches verify data and stores it,
 * encrypted, in key-value group 2 through recordResourceVersion. downloadResourceZip and
 * verifyResourceIntegrity read that group back, and verifyResourceIntegrity seeds it from an
 * encrypted asset config when it is empty. The progress float is reset in verifyResourceIntegrity
 * and then raised through addProgress by extractResourceZip and verifyResourceFiles, so the
 * percentage they report depends on the order of those calls. downloadUrl is set by
 * downloadResourceZip and read by openDownloadStopPage. The launcher from registerFilePicker is
 * what startResourceFlow uses to pick a settings document.
 */
package com.example.llm.ui.model.viewmodel

import app.core.AppInfoStore.INSTANCE as AppInfoStore
import app.core.AssetFileUtils
import app.core.DeviceInfo
import app.core.Event
import app.core.Md5Util as FileMd5Util
import app.core.FileUtil
import app.core.JsonUtils as JsonUtil
import app.core.Logger
import app.core.PreferenceHelper
import app.core.ProgressCallback
import app.core.ResultCallback
import app.core.SettingsFileHelper
import app.core.ToastHelper
import app.core.ZipProgressListener
import app.core.ZipUtil
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.llm.ui.activity.LLMMainActivity
import com.example.llm.ui.activity.LLMTestDetailActivity
import com.example.llm.ui.logic.LLMTestResultHelper
import com.example.llm.util.LLMPlatformUtil.INSTANCE as LLMPlatformUtil
import com.example.llm.util.ModelPathHelper.INSTANCE as ModelPathHelper
import com.example.network.HttpEngine
import com.example.network.entity.LLMResourceVerify
import com.module.commonutils.downloader.DownloadInfo
import com.module.commonutils.downloader.DownloadStopActivity
import com.module.commonutils.downloader.IDownloadService
import com.module.commonutils.downloader.IDownloadServiceCallback
import com.module.commonutils.file.DocumentUtil
import com.module.commonutils.jni.CommonJni
import com.module.db.DBHelper
import com.module.db.entity.KeyValue
import com.module.theme.app.R
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LLMMainViewModel : ViewModel() {
    /**
     * Running percentage shared by the verify, extract and file-check steps; only
     * verifyResourceIntegrity resets it, so other callers continue from whatever value was left.
     */
    private var progress = 0f

    /**
     * Adds v and returns the truncated total, e.g. 48.7 + 5 gives 53.7, reported as 53.
     */
    private fun addProgress(v: Float): Int {
        progress += v
        return progress.toInt()
    }

    /**
     * Null until downloadResourceZip runs; openDownloadStopPage passes it on as the "url" extra
     * even when it is still null.
     */
    var downloadUrl: String? = null

    /**
     * Created lazily on first access; nothing in this class posts a value to this or the other two
     * LiveData fields.
     */
    val verifyLiveData by lazy {
        createVerifyLiveData()
    }

    private fun createVerifyLiveData(): MutableLiveData<Event<Boolean>> {
        return MutableLiveData()
    }

    val downloadLiveData by lazy {
        createDownloadLiveData()
    }

    private fun createDownloadLiveData(): MutableLiveData<Event<Boolean>> {
        return MutableLiveData()
    }

    val deviceNameLiveData by lazy {
        createDeviceNameLiveData()
    }

    private fun createDeviceNameLiveData(): MutableLiveData<Event<Boolean>> {
        return MutableLiveData()
    }

    fun prepare(context: Context) {
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the page start from a non-Activity context; CLEAR_TOP reuses an
     * existing DownloadStopActivity in the task.
     */
    fun openDownloadStopPage(context: Context) {
        val intent = Intent()
        intent.setClass(context, DownloadStopActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.putExtra("url", downloadUrl)
        context.startActivity(intent)
    }

    /**
     * Does nothing and returns true when settings are disabled. With a null listener it only
     * checks the zip's MD5. With a listener it first wipes the model dir, then checks the MD5 and
     * unzips with progress. A missing zip or an MD5 mismatch returns false.
     */
    @Throws(FileNotFoundException::class)
    fun extractResourceZip(context: Context, data: LLMResourceVerify, listener: ProgressCallback?): Boolean {
        var unzipOk = true
        if (SettingsFileHelper.isSettingsEnabled()) {
            // 需要验证和解压
            if (listener != null) {
                val resDir = ModelPathHelper.getModelDir(context)
                // Only when a listener is given: clearing the old model dir makes the following
                // unzip start from an empty folder.
                if (File(resDir).exists()) {
                    try {
                        Logger.d(TAG, "delete resource files")
                        FileUtil.deleteRecursively(ModelPathHelper.getModelDir(context))
                    } catch (e: Exception) {
                        Logger.e(TAG, "unzipResource::", e)
                    }
                }

            }
            // 验证下载的模型资源包
            val zipFile = File(ModelPathHelper.getZipPath(context))
            if (!zipFile.exists()) {
                Logger.d(TAG, "resource zip is not exists ")
                return false
            }
            // The MD5 of the whole zip must equal modelZipMd5 from the verify data; any difference
            // counts as a corrupt or stale package.
            val targetMd5 = FileMd5Util.md5(zipFile)

            if (targetMd5 != data.modelZipMd5) {
                Logger.d(TAG, "zip md5 not equal, targetMd5: $targetMd5 sourceMd5:${data.modelZipMd5}")
                // While the downloading flag is set, the zip is left in place and only the
                // extracted model files are removed.
                if (!isResourceDownloading(context)) {
                    FileUtil.deleteFile(ModelPathHelper.getZipPath(context))
                }

                if (File(ModelPathHelper.getModelDir(context)).exists()) {
                    try {
                        Logger.d(TAG, "delete resource files")
                        FileUtil.deleteRecursively(ModelPathHelper.getModelDir(context))
                    } catch (e: Exception) {
                        Logger.e(TAG, "delete resource::", e)
                    }
                }
                return false
            }
            Logger.d(TAG, "check resource zip is ok, targetMd5: $targetMd5 sourceMd5:${data.modelZipMd5}")
            // 解压资源压缩包
            if (listener != null) {
                //补发解压进度
                listener.onProgress(addProgress(if (progress > 50f) 2f else 5f))
                // The last argument is 20 when progress is already past 50, else 30; each onUpdate
                // value reported by ZipUtil is added straight onto the shared counter.
                unzipOk = ZipUtil.unZipWithProgress(
                    ModelPathHelper.getZipPath(context),
                    ModelPathHelper.getModelDir(context),
                    object : ZipProgressListener<Float> {
                        // This parameter shadows the field; addProgress still adds to the field,
                        // so each reported value is cumulative on top of it.
                        override fun onUpdate(progress: Float) {
                            listener.onProgress(addProgress(progress))
                        }
                    },
                    if (progress > 50f) 20f else 30f
                )
            }
        }
        return unzipOk
    }

    fun updateDeviceName(context: Context, listener: ResultCallback<String>) {
        // Fallback name for every non-alias outcome; a blank market name gives e.g. brand "Foo"
        // and model "X1" becoming "Foo(X1)".
        var deviceName = DeviceInfo.getMarketName()
        if (deviceName.isBlank()) {
            deviceName = Build.BRAND + "(" + Build.MODEL + ")"
        }
        // The callback runs inside viewModelScope, so it is dropped if the ViewModel is cleared
        // before the request returns.
        viewModelScope.launch {
            try {
                val alias = HttpEngine.updateDeviceInfoAlias(context)
                // Both code and status must be 0 and the alias set. Any other reply still goes to
                // onSuccess with the fallback name.
                if (alias.code == 0 && alias.status == 0 && !alias.alias.isNullOrEmpty()) {
                    listener.onSuccess("${alias.alias}")
                } else {
                    //失败显示公共name
                    listener.onSuccess(deviceName)
                }
            } catch (e: Exception) {
                //失败显示公共name
                listener.onFailure(deviceName)
            }
        }
    }

    //  验证模型资源文件是否完整
    fun verifyResourceFiles(context: Context, data: LLMResourceVerify, listener: ProgressCallback): Boolean {
        // Returns false when modelSubMd5 is null or anything throws, and true for an empty list.
        // Otherwise every listed file under the model dir must exist and, when settings are
        // enabled, match its MD5. With settings disabled only existence is checked.
        try {
            //验证模型文件是否存在于本地
            var isModelFilesOK = true
            data.modelSubMd5?.let {
                for (subMd5 in it) {
                    // A failure ends the loop at the top of the next pass, so the failing file has
                    // already received its progress share.
                    if (!isModelFilesOK) {
                        break
                    }
                    val fileName = subMd5.name
                    // Plain string concatenation, so the file name is appended directly to
                    // whatever getModelDir returns.
                    val file = File(ModelPathHelper.getModelDir(context) + fileName)
                    if (file.exists()) {
                        if (SettingsFileHelper.isSettingsEnabled()) {
                            //验证模型文件MD5
                            val targetSubMd5 = FileMd5Util.md5(file)
                            Logger.d(TAG, "modelSubMd5: $fileName targetMd5: $targetSubMd5 sourceMd5: ${subMd5.md5}")
                            isModelFilesOK = subMd5.md5 == targetSubMd5
                        } else {
                            isModelFilesOK = true
                        }
                    } else {
                        isModelFilesOK = false
                        Logger.d(TAG, "$fileName  not exists")
                    }

                    // The target is 50 or 100, and each file gets a share of what is left,
                    // recomputed each time: 20 with 3 files goes 30, 36.67, 41.11.
                    val finishProgress = if (progress > 50f) 100 - progress else 50 - progress
                    listener.onProgress(addProgress(finishProgress / it.size))
                }
                return isModelFilesOK
            }
            return false
        } catch (e: Exception) {
            Logger.w(TAG, "verifyResource::", e)
            return false
        }
    }

    /**
     * 验证模型资源包的完整性
     */
    fun verifyResourceIntegrity(context: Context, progressListener: ProgressCallback, listener: ResultCallback<LLMResourceVerify>) {
        // Runs the check on the IO dispatcher and always ends with listener.onSuccess, with verify
        // set to the outcome. Each stored record gets a quick MD5 check and a file check. If the
        // file check fails, the record is re-extracted and checked again.
        viewModelScope.launch {
            var result = LLMResourceVerify()
            val resourceStatus = withContext(Dispatchers.IO) {
                try {
                    val dao = DBHelper.getDatabase(context).keyValueDao
                    // 获取数据
                    var values = dao.getByGroupId(2)
                    if (values.isNullOrEmpty()) {
                        // With no stored record, the bundled config asset is decrypted and parsed
                        // once. The still-encrypted text is then inserted so later reads decrypt
                        // it the same way.
                        val configContent = AssetFileUtils.readAssetString(context, ModelPathHelper.getConfigFileName(context), ModelPathHelper.getConfigDirName(), "UTF-8")
                        if (configContent.isNotEmpty()) {
                            val decryptContent = CommonJni.aesDecryptionString(configContent)
                            val data = JsonUtil.fromJson<LLMResourceVerify>(decryptContent, LLMResourceVerify::class.java)
                            data?.run {
                                dao.insert(KeyValue("$ver", configContent, 2))
                            }
                            values = dao.getByGroupId(2)
                        } else {
                            // An empty asset ends with false without onError, so the progress
                            // listener sees neither onStart nor an error.
                            return@withContext false
                        }
                    }
                    Logger.d(TAG, "verify resource begin")
                    if (values == null) {
                        return@withContext false
                    }

                    //机器注册，资源包可用 || 离线模式可用，打开可用配置
                    val appInfo = AppInfoStore.getAppInfo(context)
                    if (appInfo.isOemIdInternal || appInfo.isOemIdBdp) {
                        // For these OEM ids the settings file is opened before isSettingsEnabled
                        // is read below, which can change the enabled state used for the rest of
                        // the run.
                        SettingsFileHelper.openSettingsFile(context)
                    }

                    // With settings enabled, progress is only started when the zip exists; with
                    // settings disabled it always starts.
                    val isVerifyResource = if (SettingsFileHelper.isSettingsEnabled()) {
                        File(ModelPathHelper.getZipPath(context)).exists()
                    } else {
                        true
                    }
                    // 逐个校验
                    if (isVerifyResource) {
                        progress = 0f
                        progressListener.onStart()
                        progressListener.onProgress(addProgress(1f))
                    }

                    var contentOk = false
                    for (value in values) {
                        Logger.d(TAG, value.key.toString())

                        Logger.d(TAG, value.values.toString())
                        val content = CommonJni.aesDecryptionString(value.values)
                        if (isVerifyResource) {
                            // Forced back to 1 and then raised to 2 for every record, so each
                            // record restarts the bar near zero.
                            progress = 1f
                            progressListener.onProgress(addProgress(1f))
                        }
                        val data = JsonUtil.fromJson<LLMResourceVerify>(content, LLMResourceVerify::class.java)
                        if (data == null) {
                            progressListener.onError()
                            return@withContext false
                        }

                        // A null listener means an MD5-only check here: nothing is deleted and
                        // nothing is unzipped.
                        val dataResult = extractResourceZip(context, data, null)

                        if (dataResult) {
                            if (isVerifyResource) {
                                //这里补充解压时间,实际不需要解压
                                progressListener.onProgress(addProgress(2f))
                            }
                        } else {
                            progressListener.onError()
                            return@withContext false
                        }
                        // The first successful file check sets progress to 99, calls onComplete
                        // and stops at this record.
                        val verifyOK = verifyResourceFiles(context, data, progressListener)
                        if (verifyOK) {
                            contentOk = true
                            result = data
                            Logger.d(TAG, "First, verify resource success")
                            progressListener.onProgress(99)
                            //处理下载完毕，更新处理
                            progressListener.onComplete()
                            return@withContext true

                        } else {
                            Logger.d(TAG, "First, verify resource fail")
                            // 验证不通过删除后重新解压
                            val dataResult2 = extractResourceZip(context, data, progressListener)
                            if (dataResult2) {
                                // 解压重新验证
                                //重新验证
                                progressListener.onProgress(addProgress(if (progress > 60f) 5f else 8f))
                                val verifyOK2 = verifyResourceFiles(context, data, progressListener)
                                // If the second check also fails, the loop moves on to the next
                                // record without onError or onComplete.
                                if (verifyOK2) {
                                    progressListener.onProgress(99)
                                    //处理下载完毕，更新处理
                                    progressListener.onComplete()
                                    result = data
                                    return@withContext true
                                }
                            } else {
                                progressListener.onError()
                                return@withContext false
                            }
                        }
                    }
                    // contentOk is only set just before returning true, so reaching this line
                    // means false. This happens when every record failed twice or the list was
                    // empty.
                    return@withContext contentOk
                } catch (e: Throwable) {
                    Logger.e(TAG, "verifyResourceIntegrity", e)
                    progressListener.onError()
                    return@withContext false
                }
            }
            result.verify = resourceStatus
            listener.onSuccess(result)
        }
    }


    /**
     *  记录下载的模型资源版本号和Json
     */
    fun recordResourceVersion(context: Context, modelJson: LLMResourceVerify?): Boolean {
        // Returns true only when a new encrypted row is inserted; a null input, an up-to-date
        // record or an exception returns false.
        try {
            val dao = DBHelper.getDatabase(context).keyValueDao
            modelJson?.let { modelVerifyData ->
                // 如果信息更新了，就替换
                val values = dao.getByGroupId(2) // list
                var isLatest = false

                if (!values.isNullOrEmpty()) {
                    // Only the first row of group 2 is compared against the new data.
                    val oldJson = values[0].values
                    if (!oldJson.isNullOrEmpty()) {
                        val oldData = JsonUtil.fromJson<LLMResourceVerify>(
                            CommonJni.aesDecryptionString(oldJson),
                            LLMResourceVerify::class.java
                        )
                        // No update is needed only when the version is not higher and the MD5 is
                        // the same. Stored ver 3/md5 A vs new ver 3/A gives true (skip), while new
                        // ver 2/B gives false (update).
                        isLatest = if (oldData != null) {
                            Logger.d(TAG, "newResource ${modelVerifyData.ver}")
                            //版本号更高或者Md5有变化才更新
                            !(modelVerifyData.ver > oldData.ver || modelVerifyData.modelZipMd5 != oldData.modelZipMd5)
                        } else {
                            // Unparseable stored JSON counts as current, so no update is written
                            // in that case.
                            true
                        }
                    }
                }
                if (!isLatest) {
                    //  重新缓存数据
                    Logger.d(TAG, "Resource Update")
                    val contentJson = JsonUtil.toJson(modelVerifyData)
                    // Stored encrypted, in the same format that the decrypt calls in this class
                    // read back.
                    val encryptionResult = CommonJni.aesEncryptionString(contentJson)
                    dao.insert(
                        KeyValue(
                            "${modelVerifyData.ver}",
                            encryptionResult,
                            2
                        )
                    )
                    //成功更新
                    return true
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Resource Update", e)

        }
        return false
    }

    // 下载
    fun downloadResourceZip(context: Context, downloadService: IDownloadService, downloadServiceCallback: IDownloadServiceCallback) {
        try {
            val dao = DBHelper.getDatabase(context).keyValueDao
            // 获取数据
            val values = dao.getByGroupId(2) // list
            // A null or empty group gives an empty string; otherwise only the first row is
            // decrypted and used.
            val json = if (values == null) "" else if (values.isEmpty()) "" else CommonJni.aesDecryptionString(values[0].values)
            JsonUtil.fromJson<LLMResourceVerify>(json ?: "", LLMResourceVerify::class.java)?.let { modelJson ->
                downloadService.getTaskInfo(modelJson.modelZipUrl)?.let {
                    downloadService.addTask(it, downloadServiceCallback)
                } ?: run {
                    // A new task is built from app info, the base dir and the zip file name, and
                    // starts paused.
                    val info = DownloadInfo().apply {
                        filePath = AppInfoStore.getAppInfo(context).appName
                        fileName = context.getString(com.example.llm.R.string.m)
                        url = modelJson.modelZipUrl
                        status = 1020
                        title = ModelPathHelper.getBaseDir(context)
                        paused = true
                        destination = com.example.llm.util.ModelPathHelper.ZIP_FILE_NAME
                        errorCode = R.mipmap.d
                        speed = R.mipmap.c
                    }
                    downloadService.addTask(info, downloadServiceCallback)
                }
                // Set in both branches, so openDownloadStopPage can name the URL afterwards.
                downloadUrl = modelJson.modelZipUrl
                Logger.d(TAG, "downloadResourceZip $downloadUrl")
            }
        } catch (e: Exception) {
            Logger.e(TAG, "downloadResourceZip", e)
        }
    }

    /**
     *
     * 获取模型资源的校验信息
     */
    fun getVerifyResourceJson(context: Context, listener: ResultCallback<in Boolean>) {
        // onSuccess(true) means recordResourceVersion stored newer verify data. false means
        // unsupported platform, unchanged data or an error. onFailure comes first only for the
        // platform or request errors.
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                return@withContext if (!LLMPlatformUtil.isPlatformSupported(context)) {
                    Logger.d(TAG, "get verify resource fail -> LLMPlatform not Support")
                    // onFailure is followed by onSuccess(false) further down, so the listener
                    // receives both calls. onFailure runs on the IO dispatcher.
                    listener.onFailure("fail")
                    false
                } else {
                    try {
                        Logger.d(TAG, "get verify resource begin")
                        val detectPlatform = LLMPlatformUtil.detectPlatform(context)
                        val modelJson = HttpEngine.verifyLlmResource(context, detectPlatform.platform)
                        // Its own catch covers database and parse errors, so the catch below only
                        // handles platform detection and the request.
                        recordResourceVersion(context, modelJson)
                    } catch (e: Throwable) {
                        Logger.w(TAG, "get verify resource fail", e)

                        listener.onFailure("fail")
                        false
                    }
                }
            }
            listener.onSuccess(result)
        }
    }

     /**
      * OpenDocument delivers a null Uri when the picker is dismissed, which shows a toast instead
      * of importing.
      */
     private fun onDocumentPicked(activity: LLMMainActivity, uri: Uri?) {
        if (uri == null) {
            ToastHelper.show(activity, R.string.M)
            return
        }

        SettingsFileHelper.importSettings(activity, uri)
    }
    /**
     * 处理首页加载后的资源分支逻辑（仅在已注册或离线模式时执行）：
     * - 测试模式：有测试成绩则打开测试详情，否则提示
     * - 有配置文件：直接打开
     * - 否则弹出文件选择器
     */
    fun startResourceFlow(activity: LLMMainActivity, pickFile: ActivityResultLauncher<Array<String>>) {
        val appInfo = AppInfoStore.getAppInfo(activity)
        // Any other OEM id skips the whole flow silently.
        if (!appInfo.isOemIdInternal && !appInfo.isOemIdBdp) {
            return
        }

        if (SettingsFileHelper.isTestMode()) {
            val lastScore = LLMTestResultHelper.getScore(activity)
            // Only a positive stored score opens the detail page; zero or below shows a toast
            // instead.
            if (lastScore > 0) {
                activity.startActivity(LLMTestDetailActivity.companion.createIntent(activity))
            } else {
                ToastHelper.show(activity, R.string.K)
            }
            return
        }

        if (SettingsFileHelper.hasSettingsFile()) {
            SettingsFileHelper.openSettingsFile(activity)
            Logger.i(TAG, "have settings.xml")
        } else {
            // The picked document comes back through the callback set in registerFilePicker, which
            // imports it as settings.
            pickFile.launch(DocumentUtil.INSTANCE.getMimeTypes(DocumentUtil.DocumentType.Documents))
        }
    }

    /**
     * 注册文档选择器。
     */
    fun registerFilePicker(activity: LLMMainActivity): ActivityResultLauncher<Array<String>> {
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // belongs in activity setup. The callback keeps a reference to the activity.
        return activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            onDocumentPicked(activity, uri)
        }
    }

    companion object {
        val TAG: String = LLMMainViewModel::class.java.simpleName

        // Key for storing the download state
        const val DOWNLOADING_KEY = "llm_res_downloading"

        /**
         * Read in extractResourceZip to keep the zip on an MD5 mismatch; a null context reads as
         * not downloading.
         */
        fun isResourceDownloading(context: Context?): Boolean {
            if (context != null) {
                return PreferenceHelper.getInstance(context).getBoolean(DOWNLOADING_KEY, false)
            }
            return false
        }

        /**
         * Writes the same DOWNLOADING_KEY flag that isResourceDownloading reads; a null context
         * writes nothing.
         */
        fun setTestRunning(context: Context?, isDownloading: Boolean) {
            if (context != null) {
                PreferenceHelper.getInstance(context).putBoolean(DOWNLOADING_KEY, isDownloading)
            }
        }
    }
}
