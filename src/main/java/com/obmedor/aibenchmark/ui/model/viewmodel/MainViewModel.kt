/*
 * Fetches an encrypted description of the benchmark resources, stores it in a key-value table
 * under type 1, and uses it to check, unpack and download the resource zip.
 * downloadVerifyResourceJson or downloadVerifyJson write the record. verifyResourceIntegrity reads
 * the record, or seeds it from a local file, and compares the MD5 of each model and image file. On
 * a mismatch it unzips the archive and checks again, and on success it test-loads two AI models.
 * Progress builds up in the shared verifyResourceProgress through incProgress. Rx work runs on the
 * io scheduler, results arrive on the main thread, and onCleared disposes every subscription kept
 * in compositeDisposable.
 */
package com.obmedor.aibenchmark.ui.model.viewmodel

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.Intent
import android.os.Build
import com.obmedor.ai.InputData
import com.obmedor.ai.util.AIModelHelper
import com.obmedor.ai.util.HardWareUtil
import com.obmedor.aibenchmark.ui.model.api.ApiClient
import com.obmedor.aibenchmark.ui.model.api.ApiService
import com.obmedor.aibenchmark.ui.model.entity.DeviceInfoAlias
import com.obmedor.aibenchmark.ui.model.entity.Resource
import com.obmedor.aibenchmark.ui.model.entity.VerifyResource
import com.obmedor.commonutils.Logger
import com.obmedor.commonutils.SystemUtil
import com.obmedor.commonutils.db.DBHelper
import com.obmedor.commonutils.db.entity.KeyValue
import com.obmedor.commonutils.downloader.DownloadInfo
import com.obmedor.commonutils.downloader.DownloadStopActivity
import com.obmedor.commonutils.downloader.IDownloadService
import com.obmedor.commonutils.downloader.IDownloadServiceCallback
import com.obmedor.commonutils.jni.CommonJni
import com.obmedor.commonutils.json.JsonUtil
import com.obmedor.commonutils.listener.IProgressListener
import com.obmedor.commonutils.listener.IResultListener
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Comparator
import unnamed.AliasSource
import unnamed.AppInfo
import unnamed.DeviceAliasManager
import unnamed.FileUtil
import unnamed.Md5Util
import unnamed.RequestParams
import unnamed.ResourcePaths
import unnamed.TextFileReader
import unnamed.ZipUtil

class MainViewModel : ViewModel() {

    companion object {
        private val TAG = MainViewModel::class.java.simpleName
    }

    /**
     * Set by downloadResourceZip and read by stopDownloadResourceZip; if no download was started,
     * the stop intent carries a null "url" extra.
     */
    var downloadUrl: String? = null

    /**
     * Running progress value shared by verifyResourceIntegrity, unzipResource and verifyResource;
     * incProgress adds to it and listeners receive it truncated to Int.
     */
    private var verifyResourceProgress = 0f

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Requests the record asynchronously; the listener gets true only when
     * dealWithVerifyResourceJson stored a newer record, false for an unsuccessful response, a null
     * body or no update, and onFail for stream errors.
     */
    fun downloadVerifyResourceJson(context: Context, listener: IResultListener<Boolean>) {
        var observable: Disposable? = null

        // If the Rx Retrofit instance is null, service is null and the safe calls skip the whole
        // chain, so nothing subscribes and the listener is never called.
        val service = ApiClient.getInstance().getRxRetrofit()
            ?.create(ApiService::class.java)

        val params = HashMap<String, String>()
        params["os"] = "android"
        params["lang"] = SystemUtil.getLanguage(context)
        params["ver"] = AppInfo.getVersion()
        params["oem_id"] = AppInfo.getOemId()
        params["ai_model"] = HardWareUtil.resolvePlatform(context)
        Logger.d(TAG, "get verify resource begin")
        val response = service?.getVerifyResource(RequestParams.build(params))
        val resultCallback = ResultCallback<Boolean>(listener)
        val errorCallback = ErrorCallback<Throwable>(listener)
        observable =
                response?.subscribeOn(Schedulers.io())
                    ?.flatMap { response ->
                        Logger.d(TAG, "get verify resource response")
                        // An unsuccessful response or a null body falls through to
                        // Observable.just(false).
                        if (response.isSuccessful) {
                            val body = response.body()
                            body?.run {
                                val resource = body.string()
                                resource?.run {
                                    Logger.d(TAG, "http load $this")
                                    // Decryption, parsing and the database write run inside
                                    // flatMap, so subscribeOn(io) keeps them off the main thread.
                                    return@flatMap Observable.just(dealWithVerifyResourceJson(context, this))
                                }
                            }
                        }
                        Observable.just(false)
                    }
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(resultCallback, errorCallback)
        observable?.run {
            compositeDisposable.add(this)
        }
    }

    /**
     * Casts each emitted value to Boolean; it is only attached to the Boolean stream built above.
     */
    private class ResultCallback<T>(private val listener: IResultListener<Boolean>) : Consumer<T> {

        override fun accept(t: T) {
            notifyResult(t as Boolean)
        }

        private fun notifyResult(result: Boolean) {
            listener.onSuccess(result)
        }
    }

    /**
     * Logs the throwable and passes its string form to onFail.
     */
    private class ErrorCallback<T>(private val listener: IResultListener<Boolean>) : Consumer<T> {

        override fun accept(t: T) {
            onError(t as Throwable)
        }

        private fun onError(e: Throwable) {
            Logger.d(TAG, "downloadVerifyResourceJson throwable")
            Logger.e(TAG, "downloadVerifyResourceJson", e)
            listener.onFail("$e")
        }
    }

    /**
     * The json argument is encrypted text; it is decrypted, then parsed, and the original
     * encrypted text is stored under the version as key. An update is needed when no stored record
     * exists, when the first stored value is empty, or when the version is higher or the md5
     * differs. For example, stored version 3 with md5 A and new version 3 with md5 B updates,
     * while new version 2 with md5 A does not. If the old record fails to parse, or any exception
     * is thrown, the result is false.
     */
    private fun dealWithVerifyResourceJson(context: Context, json: String?): Boolean {
        if (json == null) return false
        Logger.d(TAG, "db deal with $json")
        try {
            val dao = DBHelper.getInstance(context).getKeyValueDao()
            val newResource = JsonUtil.fromJson(
                CommonJni.aesDecryptionString(json),
                VerifyResource::class.java
            )
            var needUpdate = false
            if (newResource != null) {
                // Only the first stored record of type 1 is compared.
                val list = dao.getByType(1)
                if (list == null) {
                    needUpdate = true
                } else if (list.isEmpty()) {
                    needUpdate = true
                } else {
                    val info = list[0].value
                    if (info.isNullOrEmpty()) {
                        needUpdate = true
                    } else {
                        val oldResource = JsonUtil.fromJson(
                            CommonJni.aesDecryptionString(info),
                            VerifyResource::class.java
                        )
                        if (oldResource != null) {
                            Logger.d(TAG, "newResource ${newResource.version}")
                            needUpdate = newResource.version > oldResource.version
                                    || newResource.md5 != oldResource.md5
                        }
                    }
                }
            }
            if (needUpdate) {
                Logger.d(TAG, "Resource Update")
                if (newResource != null) {
                    dao.insert(KeyValue("${newResource.version}", json, 1))
                }
                return true
            }
        } catch (e: Exception) {
            // Ignore
        }
        return false
    }

    /**
     * Runs the request with execute(), so the network call blocks the calling thread. Any response
     * that parses is stored without a version check, and the raw encrypted body is returned; the
     * result is null when the service or the body is missing.
     */
    fun downloadVerifyJson(context: Context): String? {
        val service = ApiClient.getInstance().getRetrofit()?.create(ApiService::class.java)
        val params = HashMap<String, String>()
        params["os"] = "android"
        params["lang"] = SystemUtil.getLanguage(context)
        params["ver"] = AppInfo.getVersion()
        params["oem_id"] = AppInfo.getOemId()
        params["ai_model"] = HardWareUtil.resolvePlatform(context)
        val result = service?.getVerifyResourceSync(RequestParams.build(params))
            ?.execute()
            ?.body()
            ?.string()
        result?.run {
            Logger.d(TAG, this)
            val dao = DBHelper.getInstance(context).getKeyValueDao()
            val resource = JsonUtil.fromJson(
                CommonJni.aesDecryptionString(this),
                VerifyResource::class.java
            )
            if (resource != null) {
                dao.insert(KeyValue("${resource.version}", this, 1))
            }
            return this
        }
        return null
    }

    /**
     * Runs the private check on the io scheduler and delivers its single Boolean to observer on
     * the main thread; the source emits only onNext and never calls onComplete.
     */
    fun verifyResourceIntegrity(
        context: Context,
        progressListener: IProgressListener<Int>,
        observer: Consumer<Boolean>
    ) {
        val observable = Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            emitter.onNext(verifyResourceIntegrity(context, progressListener))
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        compositeDisposable.add(observable)
    }

    /**
     * Tries each stored record in turn. It first verifies the unpacked files; if that fails, it
     * unzips and verifies again, and the first success returns true. A record that fails to parse,
     * or a failed unzip, returns false at once after onFail. If every record fails its second
     * check, the result is false without onFail.
     */
    private fun verifyResourceIntegrity(context: Context, progressListener: IProgressListener<Int>): Boolean {
        try {
            val dao = DBHelper.getInstance(context).getKeyValueDao()
            var list = dao.getByType(1)
            if (list == null || list.isEmpty()) {
                val json = TextFileReader.read(
                    context,
                    ResourcePaths.getVerifyJsonDir(context),
                    ResourcePaths.getVerifyJsonName()
                )
                if (json.isEmpty()) {
                    return false
                }
                val resource = JsonUtil.fromJson(
                    CommonJni.aesDecryptionString(json),
                    VerifyResource::class.java
                )
                if (resource != null) {
                    dao.insert(KeyValue("${resource.version}", json, 1))
                }
                // Re-read so the loop sees the inserted record; if parsing failed and nothing was
                // inserted, the list stays empty, the loop does not run and the result is false.
                list = dao.getByType(1)
            }
            if (list != null) {
                val zipExists = File(
                    ResourcePaths.getResourceZipPath(context)
                ).exists()
                // Start and early progress events depend on the zip existing, but onSuccess,
                // onFail and the progress reported in verifyResource do not.
                if (zipExists) {
                    verifyResourceProgress = 0f
                    progressListener.onStart()
                    progressListener.onProgress(incProgress(1f))
                }
                for (keyValue in list) {
                    Logger.i(TAG, "${keyValue.key}")
                    Logger.i(TAG, "${keyValue.value}")
                    val json = CommonJni.aesDecryptionString(keyValue.value)
                    if (zipExists) {
                        // Trace: 0 becomes 1 after the start event, each record resets it to 1 and
                        // adds 1 to reach 2, and a successful parse adds 2 to reach 4.
                        verifyResourceProgress = 1f
                        progressListener.onProgress(incProgress(1f))
                    }
                    val resource =
                        JsonUtil.fromJson(json, VerifyResource::class.java)
                            ?: return false.also {
                                progressListener.onFail()
                            }
                    if (zipExists) {
                        progressListener.onProgress(incProgress(2f))
                    }
                    if (verifyResource(context, resource, progressListener)) {
                        Logger.i(TAG, "First, verify resource success")
                        progressListener.onSuccess()
                        return true
                    } else {
                        Logger.i(TAG, "First, verify resource fail")
                        if (!unzipResource(context, resource, progressListener)) {
                            return false.also {
                                progressListener.onFail()
                            }
                        }
                        // After unzipping, progress grows by 5 above 60 and by 10 otherwise, so 40
                        // becomes 50.
                        progressListener.onProgress(
                            incProgress(
                                if (verifyResourceProgress > 60) 5f else 10f
                            )
                        )
                    }
                    if (verifyResource(context, resource, progressListener)) {
                        progressListener.onSuccess()
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            progressListener.onFail()
        }
        return false
    }

    /**
     * The resource directory is deleted first, so the old unpacked files are gone even when the
     * zip is missing or its MD5 does not match. A mismatching zip is also deleted. Otherwise the
     * result is whatever ZipUtil.unzip returns.
     */
    private fun unzipResource(
        context: Context,
        verifyResource: VerifyResource,
        progressListener: IProgressListener<Int>
    ): Boolean {
        val resourceDirFile = File(ResourcePaths.getResourceDir(context))
        if (resourceDirFile.exists()) {
            try {
                Logger.i(TAG, "delete resource files")
                FileUtil.deleteDirectory(
                    ResourcePaths.getResourceDir(context)
                )
            } catch (e: Exception) {
                // A failed deletion is only logged, and unpacking still goes ahead.
                Logger.e(TAG, "unzipResource::", e)
            }
        }
        val resourceZipFile = File(
            ResourcePaths.getResourceZipPath(context)
        )
        if (!resourceZipFile.exists()) {
            Logger.i(TAG, "resource zip is not exists ")
            return false
        }
        val targetMd5 = Md5Util.getFileMd5(resourceZipFile)
        return if (targetMd5 != verifyResource.md5) {
            //md5 error
            FileUtil.deleteFile(
                ResourcePaths.getResourceZipPath(context)
            )
            Logger.i(
                TAG,
                "zip md5 not equal, targetMd5: $targetMd5 sourceMd5:${verifyResource.md5}"
            )
            false
        } else {
            Logger.i(
                TAG,
                "check resource zip is ok, targetMd5: $targetMd5 sourceMd5:${verifyResource.md5}"
            )
            // Adds 2 when progress is above 50 and 5 otherwise, so 20 becomes 25.
            progressListener.onProgress(incProgress(if (verifyResourceProgress > 50) 2f else 5f))
            ZipUtil.unzip(
                ResourcePaths.getResourceZipPath(context),
                ResourcePaths.getResourceDir(context)
            )
        }
    }

    /**
     * Every entry in models must exist as a file in the resource directory with a matching MD5,
     * and then every entry in images must do the same in the image directory. A null models list
     * fails, while a null images list passes. On success progress is reported as 99 and both
     * models are test-loaded; any exception gives false.
     */
    private fun verifyResource(
        context: Context,
        verifyResource: VerifyResource,
        progressListener: IProgressListener<Int>
    ): Boolean {
        try {
            val modelList = verifyResource.models
            val versionList = verifyResource.images

            // listFiles returns null for a missing directory, so every lookup then yields null and
            // the check fails.
            val modelFiles = File(ResourcePaths.getResourceDir(context)).listFiles()
            val imageFiles = File(ResourcePaths.getImageDir(context)).listFiles()
            var isResourceOk = modelList?.run {
                var resourceOk = true
                for (model in this) {
                    // Checking stops at the first mismatch, but progress has already been reported
                    // for the failing file.
                    if (!resourceOk) break
                    val modelFile = modelFiles?.filter { it.isFile }
                        ?.firstOrNull { it.name == model.name }
                    resourceOk = if (modelFile != null) {
                        val modelFileHash = Md5Util.getFileMd5(modelFile)
                        Logger.i(
                            TAG,
                            "fileName: ${modelFile.name} targetMd5: $modelFileHash sourceMd5: ${model.md5}"
                        )
                        model.md5 == modelFileHash
                    } else false
                    // Only adds while below 99: at 98.8 it adds 0.4 to reach 99.2 and reports 99,
                    // and later files report 99 without adding.
                    progressListener.onProgress(if (verifyResourceProgress < 99) incProgress(0.4f) else 99)
                }
                resourceOk
            } ?: false
            if (isResourceOk) {
                // Sorts the record's images list in place by leading number; lookup is by name, so
                // order changes only which file is checked first.
                versionList?.sortWith(VersionComparator)
                versionList?.run {
                    for (version in this) {
                        if (!isResourceOk) break
                        // Sorting imageFiles only reorders the array; the match below is found by
                        // exact name.
                        imageFiles?.sortWith(FileNameComparator)
                        val versionFile =
                            imageFiles?.filter { it.isFile }
                                ?.firstOrNull { it.name == version.name }
                        isResourceOk = if (versionFile != null) {
                            val versionFileHash = Md5Util.getFileMd5(versionFile)
                            Logger.i(
                                TAG,
                                "imageName: ${versionFile.name} targetMd5: $versionFileHash sourceMd5: ${version.md5}"
                            )
                            version.md5 == versionFileHash
                        } else false
                        progressListener.onProgress(if (verifyResourceProgress < 99) incProgress(0.45f) else 99)
                    }
                }
                if (isResourceOk) {
                    progressListener.onProgress(99)
                    initAIModel(context)
                }
            }
            return isResourceOk
        } catch (e: Exception) {
            Logger.d(TAG, "verifyResource::", e)
            return false
        }
    }

    /**
     * Compares the integer before the first dot, so "10.jpg" against "9.jpg" gives 10 - 9 = 1 and
     * 9 sorts first; a null name counts as 0. A prefix that is not a number throws
     * NumberFormatException, which verifyResource catches and turns into false.
     */
    private object VersionComparator : Comparator<Resource> {
        override fun compare(o1: Resource?, o2: Resource?): Int {
            return compareByVersion(o1!!, o2!!)
        }

        private fun compareByVersion(v1: Resource, v2: Resource): Int {
            val version1 = v1.name?.split(".")?.get(0)?.toInt() ?: 0
            val version2 = v2.name?.split(".")?.get(0)?.toInt() ?: 0
            return version1 - version2
        }
    }

    /**
     * Orders files by the number before the first dot, so "2.png" comes before "11.png", unlike
     * plain string order.
     */
    private object FileNameComparator : Comparator<File> {
        override fun compare(o1: File?, o2: File?): Int {
            return compareByFileNumber(o1!!, o2!!)
        }

        private fun compareByFileNumber(f1: File, f2: File): Int {
            val fileNumber1 = f1.name.split(".")[0].toInt()
            val fileNumber2 = f2.name.split(".")[0].toInt()
            return fileNumber1 - fileNumber2
        }
    }

    /**
     * Adds to the shared float and returns it truncated, so 4.0 plus 0.4 gives 4.4 and returns 4.
     */
    private fun incProgress(progress: Float): Int {
        verifyResourceProgress += progress
        return verifyResourceProgress.toInt()
    }

    /**
     * Loads INCEPTION_V3 and releases it, then does the same for MOBILE_NET_SSD. A result of 0 is
     * logged as success. Failures are only logged and do not change the verification result.
     */
    private fun initAIModel(context: Context) {
        try {
            var initResult = AIModelHelper.initModel(
                context, InputData(
                    context.applicationContext, ResourcePaths.getResourceDir(context),
                    InputData.Model.INCEPTION_V3.getName()
                )
            )
            if (initResult == 0) {
                Logger.d(TAG, "init inception_v3 success")
            } else {
                Logger.d(TAG, "init inception_v3 fail code: $initResult")
            }
            //free model
            AIModelHelper.releaseModel(context)
            initResult = AIModelHelper.initModel(
                context, InputData(
                    context.applicationContext, ResourcePaths.getResourceDir(context),
                    InputData.Model.MOBILE_NET_SSD.getName()
                )
            )
            if (initResult == 0) {
                Logger.d(TAG, "init mobile_net_ssd success")
            } else {
                Logger.d(TAG, "init mobile_net_ssd fail code: $initResult")
            }
            //free model
            AIModelHelper.releaseModel(context)
        } catch (e: Exception) {
            Logger.e(TAG, "initAIModel ", e)
        }
    }

    /**
     * Decrypts the first stored type-1 record to find the zip url. If the download service already
     * knows that url, its DownloadInfo is reused; otherwise a new one targets the download
     * directory. When no record is stored or parsing yields null, no download starts, and
     * exceptions are only logged.
     */
    fun downloadResourceZip(
        context: Context,
        pIDownloadService: IDownloadService,
        pServiceCallback: IDownloadServiceCallback
    ) {
        try {
            val dao = DBHelper.getInstance(context).getKeyValueDao()
            val list = dao.getByType(1)
            val json = if (list?.run {
                    isNotEmpty()
                } == true) {
                CommonJni.aesDecryptionString(list[0].value)
                    ?: ""
            } else ""
            val resource = JsonUtil.fromJson(json, VerifyResource::class.java)
            resource?.run {
                var downloadInfo = pIDownloadService.getDownloadInfo(resource.url)
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo()
                    downloadInfo.setTitle("Example AI Resource")
                    downloadInfo.setUrl(resource.url)
                    downloadInfo.setUid(1010)
                    downloadInfo.setDirectory(ResourcePaths.getDownloadDir(context))
                }
                pIDownloadService.startDownload(downloadInfo, pServiceCallback)
                // Recorded only after startDownload returns, so stopDownloadResourceZip can name
                // this url.
                downloadUrl = resource.url
                Logger.i(TAG, "downloadResourceZip $downloadUrl")
            }
        } catch (e: Exception) {
            Logger.e(TAG, "downloadResourceZip", e)
        }
    }

    fun stopDownloadResourceZip(context: Context) {
        val intent = Intent()
        intent.setClass(context, DownloadStopActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("url", downloadUrl)
        context.startActivity(intent)
    }

    /**
     * The fallback name is BRAND followed by MODEL in parentheses, so brand Acme and model X1 give
     * "Acme(X1)". Offline, the fallback is used. A remote alias source queries asynchronously and
     * keeps the disposable; otherwise the local alias is used when errorCode and status are both
     * 0. Exceptions call onFail with the fallback name.
     */
    fun updateDeviceName(context: Context, listener: IResultListener<String>) {
        val defaultName = Build.BRAND + "(" + Build.MODEL + ")"
        try {
            if (SystemUtil.isNetworkAvailable(context)) {
                if (AliasSource.isRemote(context)) {
                    val d = DeviceAliasManager.queryAlias(
                        context, DeviceNameListener(
                            listener,
                            defaultName
                        )
                    )
                    d?.run {
                        compositeDisposable.add(d)
                    }
                } else {
                    //getDeviceName from local
                    val alias = DeviceAliasManager.getLocalAlias(context)
                    if (alias.errorCode == 0 && alias.status == 0) {
                        // Appending "" turns a null name into the string "null".
                        listener.onSuccess(alias.name + "")
                    } else {
                        listener.onSuccess(defaultName)
                    }
                }
            } else {
                listener.onSuccess(defaultName)
            }
        } catch (e: Exception) {
            listener.onFail(defaultName)
        }
    }

    /**
     * An empty alias maps to the fallback. An alias equal to "MANUFACTURER MODEL", ignoring case,
     * maps to MODEL alone, and anything else passes through. A failed query also reports the
     * fallback through onSuccess, so this path never calls onFail.
     */
    private class DeviceNameListener(
        private val listener: IResultListener<String>,
        private val defaultName: String
    ) : IResultListener<DeviceInfoAlias> {

        override fun onSuccess(message: DeviceInfoAlias) {
            val deviceName = message.name
            if (deviceName.isNullOrEmpty()) {
                listener.onSuccess(defaultName)
            } else if (Build.MODEL.equals(deviceName, true)) {
                listener.onSuccess(deviceName + "")
            } else if ((Build.MANUFACTURER + " " + Build.MODEL).equals(deviceName, true)) {
                listener.onSuccess(Build.MODEL)
            } else {
                listener.onSuccess(deviceName + "")
            }
        }

        override fun onFail(errorMessage: String) {
            listener.onSuccess(defaultName)
        }
    }

    /**
     * Disposing cancels pending requests and verification callbacks; anything added to the
     * CompositeDisposable afterwards is disposed at once.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
