/*
 * Checks, downloads and prepares the benchmark's resource pack and the model input data derived
 * from it. verifyResourceIntegrity reads an encrypted resource description from key-value group 1,
 * or from the bundled asset when that group is empty or an image-class model is set.
 * prepareResourceZip then checks the archive's MD5 and can re-extract it, and verifyResourceFiles
 * compares every extracted file and image with the description. Where stored digests differ,
 * verifyResourceFiles regenerates the preprocessed tensor files through the pretreat methods. The
 * `progress` field is shared by all these steps and is reset when verification starts.
 * downloadVerifyResourceJson and fetchVerifyResourceJson fetch newer descriptions, and
 * downloadResourceZip queues the archive and records the URL that openDownloadStopActivity passes
 * on.
 */
package com.example.aibenchmark.ui.model.viewmodel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AITestUtil.INSTANCE as AITestUtil
import app.core.AiManager
import app.core.ApiClient
import app.core.ApiService
import app.core.AppInfoStore.INSTANCE as AppInfoStore
import app.core.AppVersion
import app.core.AssetFileUtils
import app.core.AsyncVideoDecoder
import app.core.BenchmarkSettings.INSTANCE as BenchmarkSettings
import app.core.BitmapTransform.INSTANCE as BitmapTransform
import app.core.DeviceInfo
import app.core.FileUtil
import app.core.FileUtils
import app.core.FrameDecodeCallback
import app.core.GpuInfo
import app.core.JsonUtils as JsonUtil
import app.core.PackageUtils
import app.core.Logger
import app.core.Md5Util
import app.core.MemoryInfo as MemoryUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder as MessageDialogBuilder
import app.core.NetworkUtil
import app.core.PreferenceHelper
import app.core.ProgressListener
import app.core.ResultCallback
import app.core.SettingsStore
import app.core.StorageUtils
import app.core.SystemInfo
import app.core.TensorConverter.INSTANCE as TensorConverter
import app.core.UrlBuilder
import app.core.ZipUtil
import com.bumptech.glide.Glide
import com.example.ai.InputData
import com.example.ai.entity.TestResult
import com.example.ai.jni.AIJni.INSTANCE as AIJni
import com.example.ai.listener.IResultListener
import com.example.ai.util.RunTypeUtil
import com.example.aibenchmark.ui.activity.AboutUsActivity
import com.example.network.HttpEngine
import com.example.network.entity.VerifyResource
import com.example.network.entity.Resource
import com.module.commonutils.downloader.DownloadInfo
import com.module.commonutils.downloader.DownloadStopActivity
import com.module.commonutils.downloader.IDownloadService
import com.module.commonutils.downloader.IDownloadServiceCallback
import com.module.commonutils.jni.CommonJni
import com.module.db.DBHelper
import com.module.db.entity.KeyValue
import com.module.theme.app.R
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines started here run in viewModelScope, so they are cancelled with the view model, and
 * listeners are called back from that scope's main dispatcher.
 */
class MainViewModel : ViewModel() {
    companion object {
        private val TAG = MainViewModel::class.java.simpleName

        /**
         * Returns the first regular file whose name equals fileName. Directories are skipped. The
         * result is null when the array is null (as listFiles gives for a missing directory), when
         * nothing matches, or when fileName is null, because File.name is never null.
         */
        private fun Array<File>?.findFile(fileName: String?): File? {
            return this?.filter { it.isFile }?.firstOrNull { it.name == fileName }
        }

        /**
         * Orders files by the integer before the first dot, so "2.jpg" sorts before "10.jpg" (a
         * plain string order would reverse them). A name without a numeric prefix throws
         * NumberFormatException, which verifyResourceFiles catches and turns into a false result.
         */
        private fun compareFileIndexes(file1: File, file2: File): Int {
            val index1 = file1.name.split(".")[0].toInt()
            val index2 = file2.name.split(".")[0].toInt()
            return index1 - index2
        }

        /**
         * Same numeric-prefix ordering, used for the ESRGAN image directory.
         */
        private fun compareFileIndexes2(file1: File, file2: File): Int {
            val index1 = file1.name.split(".")[0].toInt()
            val index2 = file2.name.split(".")[0].toInt()
            return index1 - index2
        }

        /**
         * Same numeric-prefix ordering, used for the style-transfer image directory.
         */
        private fun compareFileIndexes3(file1: File, file2: File): Int {
            val index1 = file1.name.split(".")[0].toInt()
            val index2 = file2.name.split(".")[0].toInt()
            return index1 - index2
        }

        /**
         * Numeric-prefix ordering for description entries; a null name counts as index 0. For
         * example, "3.png" against "12.png" gives 3 - 12 = -9, so 3 sorts first. A non-numeric
         * prefix still throws.
         */
        private fun compareResourceIndexes(resource1: Resource, resource2: Resource): Int {
            val index1 = resource1.name?.split(".")?.get(0)?.toInt() ?: 0
            val index2 = resource2.name?.split(".")?.get(0)?.toInt() ?: 0
            return index1 - index2
        }

        /**
         * Same ordering as compareResourceIndexes, applied to the ESRGAN entries.
         */
        private fun compareResourceIndexes2(resource1: Resource, resource2: Resource): Int {
            val index1 = resource1.name?.split(".")?.get(0)?.toInt() ?: 0
            val index2 = resource2.name?.split(".")?.get(0)?.toInt() ?: 0
            return index1 - index2
        }

        /**
         * Same ordering as compareResourceIndexes, applied to the style-transfer entries.
         */
        private fun compareResourceIndexes3(resource1: Resource, resource2: Resource): Int {
            val index1 = resource1.name?.split(".")?.get(0)?.toInt() ?: 0
            val index2 = resource2.name?.split(".")?.get(0)?.toInt() ?: 0
            return index1 - index2
        }
    }

    /**
     * Holds the URL of the last task queued by downloadResourceZip, and stays null until then.
     * openDownloadStopActivity sends it as the "url" extra.
     */
    var downloadUrl: String? = null
    /**
     * Running percentage shared by the verification steps. It is a Float so that small steps such
     * as 0.33 build up before being reported as whole numbers.
     */
    private var progress: Float = 0f

    /**
     * Adds the step and returns the total truncated to Int; for example, 98.9 + 0.33 = 99.23 is
     * reported as 99. The method does not clamp the total itself, so callers stop adding once
     * progress reaches 99.
     */
    private fun addProgress(value: Float): Int {
        progress += value
        return progress.toInt()
    }

    /**
     * Acts only when the INTERNET permission is not held. It decrypts the bundled config to show
     * the archive URL together with manual setup steps, and its positive button opens
     * AboutUsActivity. Any exception, such as a missing asset or a failed decryption, is
     * swallowed, and then no dialog appears.
     */
    fun showNoInternetDialog(context: Context) {
        if (!NetworkUtil.hasPermission(context, Manifest.permission.INTERNET)) {
            try {
                val json = AssetFileUtils.readAssetString(context,
                        RunTypeUtil.getConfigFileName(context),
                        RunTypeUtil.getConfigDirectory(), "UTF-8")
                // The asset is stored encrypted and has to be decrypted before JSON parsing. If
                // parsing gives null, the message shows the text "null" where the URL goes.
                val desJson = CommonJni.aesDecryptionString(json)
                val entity = JsonUtil.fromJson(desJson, VerifyResource::class.java)
                val msg = "Download resource url: \n " +
                        "${entity?.url} \n \n Then:\n " +
                        "Add settings.xml:\n" +
                        "1). adb push settings.xml /sdcard/\n" +
                        "2). Open Example Suite \"About Us\" UI, then click the \"Example Logo\" 9 times to open \"Storage Access Framework\"\n" +
                        "3). Select the settings.xml in \"Storage Access Framework\"\n" +
                        "4). Show \"Please run a complete test at first\" Toast to indicate success\n" +
                        "5). Run test\n" +
                        "6). Open Example Suite \"About Us\" UI, then click the \"Example Logo\" 9 times to open the final detailed test result\n" +
                        "\nUpdate settings.xml:\n" +
                        "1). Open Example Suite \"About Us\" UI, then click the \"Example Logo\" 9 times to open the final detailed test result\n" +
                        "2). Click \"update icon\" in toolbar to open \"Storage Access Framework\"\n" +
                        "3). Select the settings.xml in \"Storage Access Framework\"\n" +
                        "4). Show \"OK\" Toast to indicate success\n" +
                        "5). Run test\n" +
                        "6). Open Example Suite \"About Us\" UI, then click the \"Example Logo\" 9 times to open the final detailed test result\n" +
                        "\nAdd and Update aitutupack.zip,config.dat,main_model_name.xx etc.\n" +
                        "1). add and update the same as settings.xml operation\n"

                // show() on the builder creates and displays the dialog and returns it, which lets
                // the returned instance be set afterwards so that touches outside do not cancel
                // it.
                val dialog = MessageDialogBuilder(context)
                    .setTitle("No internet permission")
                    .setMessage(msg)
                    .setPositiveButton(context.getString(R.string.c)) { dialog, _ ->
                        context.startActivity(AboutUsActivity.newIntent(context))
                        dialog.dismiss()
                    }
                    .show()

                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing DownloadStopActivity and removes activities above
     * it. The extra is null if downloadResourceZip has not yet run.
     */
    fun openDownloadStopActivity(context: Context) {
        Intent().apply {
            setClass(context, DownloadStopActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("url", downloadUrl)
        }.run(context::startActivity)
    }

    /**
     * Builds a local fallback name first: the market name, or "BRAND(MODEL)" when that is blank.
     * The server alias replaces it only on a clean response. The listener is called exactly once;
     * on an exception, onFailure receives the fallback name rather than an error text.
     */
    fun updateDeviceName(context: Context, listener: ResultCallback<String>) {
        var name = DeviceInfo.getMarketName()
        if (name.isBlank()) {
            name = "${Build.BRAND}(${Build.MODEL})"
        }
        viewModelScope.launch {
            try{
                val entity = HttpEngine.updateDeviceInfoAlias(context)
                // The server alias is used only when both errorCode and flag are 0 and it names the device.
                if(entity.errorCode == 0 && entity.flag == 0 && !entity.aliasName.isNullOrEmpty()) {
                    listener.onResult("${entity.aliasName}")
                } else {
                    listener.onResult(name)
                }
            }catch (e: Exception) {
                listener.onFailure(name)
            }
        }

    }

    /**
     * Works in two modes. With a null listener it only checks the archive: true when the archive
     * exists and its MD5 equals resource.zipMd5, and the extracted directory is left alone. With a
     * listener it first clears the extracted directory, repeats the check, then unzips and returns
     * the unzip result. Callers run it on Dispatchers.IO, which Glide's clearDiskCache requires.
     */
    @Throws(FileNotFoundException::class)
    private fun prepareResourceZip(
        context: Context,
        resource: VerifyResource,
        progressListener: ProgressListener<Int>?,
    ): Boolean {
        // In extraction mode the old directory is removed first, so files from an earlier
        // extraction do not mix with the new one. A failed delete is only logged.
        if (progressListener != null && File(AiManager.INSTANCE.getAiDir(context)).exists()) {
            try {
                Logger.d(TAG, "delete resource files")
                FileUtil.deleteDir(AiManager.INSTANCE.getAiDir(context))
            } catch (e: Exception) {
                Logger.e(TAG, "unzipResource::", e)
            }
        }
        val archive = File(AiManager.INSTANCE.getArchivePath(context))
        // A missing archive fails in both modes, so verification cannot pass without the archive,
        // even if the extracted files are intact.
        if (!archive.exists()) {
            Logger.d(TAG, "resource zip is not exists ")
            return false
        }
        val targetMd5 = Md5Util.md5(archive)
        val sourceMd5 = resource.zipMd5
        if (targetMd5 != sourceMd5) {
            Logger.d(TAG, "zip md5 not equal, targetMd5: $targetMd5 sourceMd5:$sourceMd5")
            // The keep-archive setting preserves a mismatching archive, but the extracted files
            // are still removed below.
            if (!SettingsStore.isKeepArchive(context)) {
                FileUtil.deleteFile(AiManager.INSTANCE.getArchivePath(context))
            }
            // Extracted files and Glide's disk cache are cleared only when the extracted directory
            // exists.
            if (File(AiManager.INSTANCE.getAiDir(context)).exists()) {
                try {
                    Logger.d(TAG, "delete resource files")
                    FileUtil.deleteDir(AiManager.INSTANCE.getAiDir(context))
                } catch (e: Exception) {
                    Logger.e(TAG, "delete resource::", e)
                }
                try {
                    Logger.d(TAG, "delete glide diskcache")
                    Glide.get(context).clearDiskCache()
                } catch (e: Exception) {
                    Logger.e(TAG, "delete glide diskcache::", e)
                }
            }
            return false
        }
        Logger.d(TAG, "check resource zip is ok, targetMd5: $targetMd5 sourceMd5:$sourceMd5")
        // A null listener means check-only mode, so a matching archive returns here without being
        // unzipped.
        if (progressListener == null) {
            return true
        }
        // Smaller step once past 50: at 48 it adds 5 and reports 53, and at 60 it adds 2 and
        // reports 62.
        val value = if (progress > 50) 2f else 5f
        progressListener.onProgress(addProgress(value))
        val unzipResult = ZipUtil.unZipFolder(AiManager.INSTANCE.getArchivePath(context), AiManager.INSTANCE.getAiDir(context))
        return unzipResult
    }

    /**
     * Returns true only when every listed file and every image of the three image sets exists and
     * matches its MD5 from the description. Stages run in order: plain files (with MobileNet SSD
     * video preprocessing), Inception v3, ESRGAN, then style transfer, and each stage stops at its
     * first mismatch. Preprocessed outputs are regenerated when their stored digest differs. Any
     * exception gives false.
     */
    private fun verifyResourceFiles(
        context: Context,
        resource: VerifyResource,
        progressListener: ProgressListener<Int>,
    ): Boolean {
        try {
            val sourceFiles = resource.files
            val inception_v3Images = resource.iv3Images
            val esrganImages = resource.esrganImages
            val style_transferImages = resource.styleTransferImages
            // listFiles returns null for a missing directory; findFile and the size checks below
            // both accept null.
            val files = File(AiManager.INSTANCE.getAiDir(context)).listFiles()
            // Each image directory is sorted in place by numeric prefix. A file name without a
            // number throws here and ends the method with false.
            val inceptionImages =
                File(AiManager.INSTANCE.getIv3ImagesDir(context)).listFiles()
                    ?.apply { sortWith(Comparator<File> { p0, p1 -> compareFileIndexes(p0, p1) }) }
            val esrganImages2 =
                File(AiManager.INSTANCE.getEsrganImagesDir(context)).listFiles()
                    ?.apply { sortWith(Comparator<File> { p0, p1 -> compareFileIndexes2(p0, p1) }) }
            val style_transferImages2 =
                File(AiManager.INSTANCE.getStyleTransferImagesDir(context)).listFiles()
                    ?.apply { sortWith(Comparator<File> { p0, p1 -> compareFileIndexes3(p0, p1) }) }

            // The model is initialised only when the root directory and all three image
            // directories have entries. This runs before any digest is compared.
            if ((files?.size ?: 0) > 0 &&
                (inceptionImages?.size ?: 0) > 0 &&
                (esrganImages2?.size ?: 0) > 0 &&
                (style_transferImages2?.size ?: 0) > 0
            ) {
                initAIModel(context)
                Logger.d(TAG, "initAIModel")
            } else {
                Logger.d(TAG, "initAIModel skip")
            }

            // A description without a file list fails, even though initAIModel may already have
            // run.
            if (sourceFiles == null) return false

            var state = true
            // The `state` check ends the loop at the first missing or mismatching file.
            for (sourceFile in sourceFiles) {
                if (!state) break
                val targetFile = files.findFile(sourceFile.name)
                if (targetFile != null) {
                    //预处理mobileNetSSD数据
                    if (targetFile.absolutePath == AiManager.INSTANCE.getVideoPath(context)) {
                        // Digest of the current MobileNet SSD output. Any exception while hashing
                        // gives an empty string, which always forces regeneration. The stored
                        // digest sits under a key with the run-type prefix.
                        val mobileNetSSDDataMd5New = try {
                            Md5Util.md5(File(AiManager.INSTANCE.getMobileNetModelPath((context))))
                        } catch (e: Exception) {
                            ""
                        }
                        val disk = DBHelper.getDatabase(context).getKeyValueDao()
                        val mobileNetSSDDataMd5 =
                            disk.query("${RunTypeUtil.getKeyPrefix(context)}pretreatedMobileNetSSDDataMd5")?.valueText
                        if (mobileNetSSDDataMd5New.isBlank() || mobileNetSSDDataMd5New != mobileNetSSDDataMd5) {
                            Logger.d(TAG,"mobileNetSSDDataMd5New: $mobileNetSSDDataMd5New mobileNetSSDDataMd5: $mobileNetSSDDataMd5")
                            // The old output is deleted before regeneration, because every decoded
                            // frame is written to this same path.
                            File(AiManager.INSTANCE.getMobileNetModelPath((context))).let {
                                if (it.exists()) it.delete()
                            }
                            // Blocks until the video decode ends. The frame count is saved under
                            // "<model name>_frameSize", a key without the run-type prefix, while
                            // the digest below uses the prefixed key.
                            val mobileNetSSDDataFrameCount =
                                pretreatMobileNetSSDData(context, progressListener)
                            disk.save(
                                KeyValue(
                                    "${InputData.Model.MOBILE_NET_SSD.getName()}_frameSize",
                                    mobileNetSSDDataFrameCount
                                )
                            )
                            // Saving the digest of the new output lets the next run skip
                            // regeneration while the output is unchanged.
                            disk.save(
                                KeyValue(
                                    "${RunTypeUtil.getKeyPrefix(context)}pretreatedMobileNetSSDDataMd5",
                                    Md5Util.md5(File(AiManager.INSTANCE.getMobileNetModelPath((context))))
                                )
                            )
                        }
                    }

                    // The file passes only when its MD5 equals the one in the description; this
                    // also applies to the video after it has been preprocessed.
                    val targetMd5 = Md5Util.md5(targetFile)
                    val sourceMd5 = sourceFile.md5
                    Logger.d(TAG, "fileName: ${targetFile.name} targetMd5: $targetMd5 sourceMd5: $sourceMd5")
                    state = sourceMd5 == targetMd5
                } else {
                    state = false
                }
                // Adds 0.33 per file until progress reaches 99, then reports 99 unchanged. For
                // example, 98.8 becomes 99.13 and is reported as 99, and later steps stay at 99.
                progressListener.onProgress(if (progress < 99) addProgress(0.33f) else 99)
            }

            if (!state) return false

            // Counts the Inception images preprocessed in this pass. It serves both as the frame
            // index and as the saved frame size.
            var inferenceImagesNum = 0
            // Sorting the description list by numeric prefix makes images get preprocessed, and
            // their output written, in index order: 1, 2, 10 rather than 1, 10, 2.
            inception_v3Images?.sortWith(Comparator<Resource> { p0, p1 ->
                compareResourceIndexes(p0, p1)
            })

            val inceptionV3DataMd5New = try {
                Md5Util.md5(File(AiManager.INSTANCE.getInceptionModelPath((context))))
            } catch (e: Exception) {
                ""
            }
            val disk = DBHelper.getDatabase(context).getKeyValueDao()
            val inceptionV3DataMd5 =
                disk.query("${RunTypeUtil.getKeyPrefix(context)}pretreatedInceptionV3DataMd5")?.valueText
            // An empty digest always counts as not preprocessed. Otherwise the current output
            // counts as preprocessed only when its digest equals the stored one.
            val pretreatedInceptionV3Data =
                if (inceptionV3DataMd5New.isBlank()) false else inceptionV3DataMd5New == inceptionV3DataMd5
            if (!pretreatedInceptionV3Data) {
                Logger.d(TAG,"inceptionV3DataMd5New: $inceptionV3DataMd5New inceptionV3DataMd5: $inceptionV3DataMd5")
                File(AiManager.INSTANCE.getInceptionModelPath((context))).let {
                    if (it.exists()) it.delete()
                }
            }

            // `return@forEach` acts like continue. After the first mismatch, the remaining entries
            // are skipped without further progress updates.
            inception_v3Images?.forEach {
                if (!state) return@forEach
                val imageFile = inceptionImages.findFile(it.name)
                if (imageFile != null) {
                    val targetMd5 = Md5Util.md5(imageFile)
                    val sourceMd5 = it.md5
                    Logger.d(TAG, "imageName: ${imageFile.name} targetMd5: $targetMd5 sourceMd5: $sourceMd5")
                    state = sourceMd5 == targetMd5
                } else {
                    state = false
                }
                // Only a matching image is preprocessed, and only when regeneration is needed, so
                // the index grows only on those passes.
                if (state && !pretreatedInceptionV3Data && imageFile != null) {
                    //预处理 inception_v3 图片数据
                    pretreatInceptionV3Data(context, imageFile, inferenceImagesNum++)
                }
                progressListener.onProgress(if (progress < 99) addProgress(0.33f) else 99)
            }
            // Frame size and digest are saved only when every image matched and regeneration
            // happened. Otherwise the values stored earlier remain.
            if (state && !pretreatedInceptionV3Data) {
                disk.save(
                    KeyValue(
                        "${InputData.Model.INCEPTION_V3.getName()}_frameSize",
                        inferenceImagesNum
                    )
                )
                disk.save(
                    KeyValue(
                        "${RunTypeUtil.getKeyPrefix(context)}pretreatedInceptionV3DataMd5",
                        Md5Util.md5(File(AiManager.INSTANCE.getInceptionModelPath((context))))
                    )
                )
            }


            // A mismatch among the Inception images fails the whole method before the ESRGAN
            // stage.
            if (!state) return false
            //预处理esrgan图片数据
            var enhancedSuperResolutionFrameCount = 0
            var pretreatedEnhancedSuperResolutionData =
                false
            if (state) {
                val esrganDataMd5New = try {
                    Md5Util.md5(File(AiManager.INSTANCE.getEsrganModelPath((context))))
                } catch (e: Exception) {
                    ""
                }
                val disk = DBHelper.getDatabase(context).getKeyValueDao()
                val esrganDataMd5 =
                    disk.query("${RunTypeUtil.getKeyPrefix(context)}pretreatedESRGanDataMd5")?.valueText
                // Same rule as for Inception: an empty digest forces regeneration, and otherwise
                // the current digest must equal the stored one.
                pretreatedEnhancedSuperResolutionData =
                    if (esrganDataMd5New.isBlank()) false else esrganDataMd5New == esrganDataMd5
                if (!pretreatedEnhancedSuperResolutionData) {
                    Logger.d(TAG,"eSRGanDataMd5New: $esrganDataMd5New eSRGanDataMd5: $esrganDataMd5")
                    File(AiManager.INSTANCE.getEsrganModelPath((context))).let {
                        if (it.exists()) it.delete()
                    }
                }

                esrganImages?.sortWith(Comparator<Resource> { p0, p1 ->
                    compareResourceIndexes2(p0, p1)
                })
                // Unlike the Inception stage, this counter counts every matching image, whether or
                // not preprocessing runs.
                esrganImages?.forEach {
                    if (!state) return@forEach
                    val imageFile = esrganImages2.findFile(it.name)
                    if (imageFile != null) {
                        val targetMd5 = Md5Util.md5(imageFile)
                        val sourceMd5 = it.md5
                        Logger.d(TAG, "imageESRGANName: ${imageFile.name} targetMd5: $targetMd5 sourceMd5: $sourceMd5")
                        state = sourceMd5 == targetMd5
                    } else {
                        state = false
                    }
                    if (state) {
                        // imageFile is non-null here, because state becomes true only when the
                        // file was found.
                        if (!pretreatedEnhancedSuperResolutionData) pretreatEsrganData(context, imageFile)
                        enhancedSuperResolutionFrameCount++
                    }
                    progressListener.onProgress(if (progress < 99) addProgress(0.325f) else 99)
                }
                // Every fully matching pass rewrites the frame size and the output digest, even
                // when nothing was regenerated.
                if (state) {
                    disk.save(
                        KeyValue(
                            "${InputData.Model.ESRGAN.getName()}_frameSize",
                            enhancedSuperResolutionFrameCount
                        )
                    )
                    disk.save(
                        KeyValue(
                            "${RunTypeUtil.getKeyPrefix(context)}pretreatedESRGanDataMd5",
                            Md5Util.md5(File(AiManager.INSTANCE.getEsrganModelPath((context))))
                        )
                    )
                }
            }

            // A mismatch among the ESRGAN images fails before the style-transfer stage.
            if (!state) return false
            //预处理perception_style_transfer图片数据
            var style_transferFrameCount = 0
            var pretreatedPerceptionStyleTransferData = false
            if (state) {
                val styleTransferDataMd5New = try {
                    Md5Util.md5(File(AiManager.INSTANCE.getStyleTransferModelPath((context))))
                } catch (e: Exception) {
                    ""
                }
                val disk = DBHelper.getDatabase(context).getKeyValueDao()
                val styleTransferDataMd5 =
                    disk.query("${RunTypeUtil.getKeyPrefix(context)}pretreatedStyleTransferDataMd5")?.valueText
                // An empty digest forces regeneration; otherwise the current digest must equal the
                // stored style-transfer digest.
                pretreatedPerceptionStyleTransferData =
                    if (styleTransferDataMd5New.isBlank()) false else styleTransferDataMd5New == styleTransferDataMd5
                if (!pretreatedPerceptionStyleTransferData) {
                    Logger.d(TAG,"styleTransferDataMd5New: $styleTransferDataMd5New styleTransferDataMd5: $styleTransferDataMd5")
                    File(AiManager.INSTANCE.getStyleTransferModelPath((context))).let {
                        if (it.exists()) it.delete()
                    }
                }
                style_transferImages?.sortWith(Comparator<Resource> { p0, p1 ->
                    compareResourceIndexes3(p0, p1)
                })

                // Same per-image check as ESRGAN: count every match, and preprocess only when the
                // stored digest is out of date.
                style_transferImages?.forEach {
                    if (!state) return@forEach
                    val imageFile = style_transferImages2.findFile(it.name)
                    if (imageFile != null) {
                        val targetMd5 = Md5Util.md5(imageFile)
                        val sourceMd5 = it.md5
                        Logger.d(TAG, "imagesOfStyleTransferName: ${imageFile.name} targetMd5: $targetMd5 sourceMd5: $sourceMd5")
                        state = sourceMd5 == targetMd5
                    } else {
                        state = false
                    }
                    if (state) {
                        if (!pretreatedPerceptionStyleTransferData) pretreatStyleTransferData(context, imageFile)
                        style_transferFrameCount++
                    }
                    progressListener.onProgress(if (progress < 99) addProgress(0.325f) else 99)
                }
                // The frame size and digest are rewritten on each fully matching pass.
                if (state) {
                    disk.save(
                        KeyValue(
                            "${InputData.Model.STYLE_TRANSFER.getName()}_frameSize",
                            style_transferFrameCount
                        )
                    )
                    disk.save(
                        KeyValue(
                            "${RunTypeUtil.getKeyPrefix(context)}pretreatedStyleTransferDataMd5",
                            Md5Util.md5(File(AiManager.INSTANCE.getStyleTransferModelPath((context))))
                        )
                    )
                }
            }
            // Reported whenever the method gets this far; onComplete or onError is left to the
            // caller.
            progressListener.onProgress(99)
            return state
        } catch (e: Exception) {
            Logger.w(TAG, "verifyResource::", e)
        }
        return false
    }

    /**
     * Does the work on Dispatchers.IO and delivers the Boolean to the listener from
     * viewModelScope. Each stored description row is tried in turn: check the archive, verify the
     * extracted files, and on failure re-extract and verify once more. The first row that passes
     * returns true. onStart is called only when the archive exists, but onError and onComplete are
     * called either way.
     */
    fun verifyResourceIntegrity(
        context: Context,
        progressListener: ProgressListener<Int>,
        listener: ResultCallback<Boolean>,
    ) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val source = DBHelper.getDatabase(context).getKeyValueDao()
                    // Group 1 holds the stored resource descriptions as encrypted JSON keyed by
                    // version.
                    var sourceData = source.getByGroupId(1)
                    if (sourceData.isNullOrEmpty() || BenchmarkSettings.getImageClassModel()
                            .isNotBlank()
                    ) {
                        val json = AssetFileUtils.readAssetString(context,
                            RunTypeUtil.getConfigFileName(context),
                            RunTypeUtil.getConfigDirectory(), "UTF-8")
                        // An empty asset fails without calling onError.
                        if (json.isEmpty()) return@withContext false
                        val desJson = CommonJni.aesDecryptionString(json)
                        val entity =
                            JsonUtil.fromJson(desJson, VerifyResource::class.java)
                        if (entity != null) {
                            source.save(KeyValue(entity.ver.toString(), json, 1))
                            val blacklist =
                                entity.blacklist
                            if (blacklist != null && blacklist.isNotEmpty()) {
                                // Here the blacklist entry is matched by build fingerprint alone.
                                // When nothing matches, null is stored as the preference value.
                                val cpuHardware = blacklist.find {
                                    it.buildFingerprint == Build.FINGERPRINT
                                }?.modelName
                                PreferenceHelper.getInstance(context).putString("run_type_blacklist", cpuHardware)
                            }else {
                                PreferenceHelper.getInstance(context).putString("run_type_blacklist", "")
                            }
                        }
                        // Re-reads the group so that the loop sees the row just saved.
                        sourceData = source.getByGroupId(1)
                    }
                    Logger.d(TAG, "verify resource begin")
                    sourceData ?: return@withContext false
                    // The explicit progress steps in this method depend on the archive existing;
                    // verifyResourceFiles reports progress either way.
                    val showProgress = File(AiManager.INSTANCE.getArchivePath(context)).exists()
                    if (showProgress) {
                        progress = 0f
                        progressListener.onStart()
                        progressListener.onProgress(addProgress(1f))
                    }

                    for (item in sourceData) {
                        Logger.d(TAG, "${item.keyText}")
                        Logger.d(TAG, "${item.valueText}")
                        val resource: VerifyResource
                        val json = item.valueText
                        val desJson = CommonJni.aesDecryptionString(json)
                        if (showProgress) {
                            // Progress restarts at 1 for each row and is reported as 2.
                            progress = 1f
                            progressListener.onProgress(addProgress(1f))
                        }
                        // A row that cannot be decrypted or parsed ends verification with onError.
                        resource = JsonUtil.fromJson(desJson, VerifyResource::class.java) ?: run {
                            progressListener.onError()
                            return@withContext false
                        }

                        // Check-only mode: the archive must exist and match before the extracted
                        // files are examined.
                        if (!prepareResourceZip(context, resource, null)) {
                            progressListener.onError()
                            return@withContext false
                        }
                        if (showProgress) {
                            progressListener.onProgress(addProgress(2f))
                        }

                        if (verifyResourceFiles(context, resource, progressListener)) {
                            Logger.d(TAG, "First, verify resource success")
                            progressListener.onComplete()
                            return@withContext true
                        } else {
                            Logger.d(TAG, "First, verify resource fail")
                            // Extraction mode deletes the extracted directory and unzips the
                            // archive again before the second verification.
                            if (!prepareResourceZip(context, resource, progressListener)) {
                                progressListener.onError()
                                return@withContext false
                            }
                            // For example, at 40 it adds 10 and reports 50, and at 65 it adds 5
                            // and reports 70.
                            val value = if (progress > 60) 5f else 10f
                            progressListener.onProgress(addProgress(value))
                        }

                        // If the second verification also fails, the loop moves to the next stored
                        // row; after the last row the result is false.
                        if (verifyResourceFiles(context, resource, progressListener)) {
                            progressListener.onComplete()
                            return@withContext true
                        }
                    }
                    return@withContext false
                } catch (e: Throwable) {
                    Logger.w(TAG, "verifyResourceIntegrity::", e)
                    progressListener.onError()
                    return@withContext false
                }
            }
            listener.onResult(result)
        }
    }

    /**
     * Stores newResource unless it is no newer than the first stored row. The update is skipped
     * only when its ver is less than or equal to the stored ver and its zipMd5 is equal. For
     * example, stored ver 5 with md5 A and new ver 5 with md5 B gives an update, while new ver 4
     * with md5 A does not. On an update it also refreshes the blacklist preference and returns
     * true.
     */
    private fun updateResourceRecord(context: Context, newResource: VerifyResource?): Boolean {
        try {
            val disk = DBHelper.getDatabase(context).getKeyValueDao()
            if (newResource == null) return false
            val res = disk.getByGroupId(1)
            if (!res.isNullOrEmpty()) {
                val json = res[0].valueText
                if (json != null && json.isNotEmpty()) {
                    val oldResource =
                        JsonUtil.fromJson(CommonJni.aesDecryptionString(json), VerifyResource::class.java) ?: return false
                    Logger.i(TAG, "newResource ${newResource.ver}")
                    if (newResource.ver <= oldResource.ver && newResource.zipMd5 == oldResource.zipMd5) {
                        return false
                    }
                }
            }
            Logger.i(TAG, "Resource Update")
            // The value is encrypted before saving, so it has the same form as the asset-based
            // rows that verifyResourceIntegrity decrypts.
            disk.save(
                KeyValue(
                    newResource.ver.toString(),
                    CommonJni.aesEncryptionString(JsonUtil.toJson(newResource)),
                    1
                )
            )
            val blacklist =
                newResource.blacklist
            if (blacklist != null && blacklist.isNotEmpty()) {
                // Here the match needs CPU hardware, build fingerprint and GPU version together;
                // no match stores null.
                val cpuHardware = blacklist.find {
                    it.cpuHardware == SystemInfo.getCpuHardware(context)
                            && it.buildFingerprint == Build.FINGERPRINT
                            && it.gpuVersion == GpuInfo.getVersion(context)
                }?.modelName
                PreferenceHelper.getInstance(context).putString("run_type_blacklist", cpuHardware)
            }else {
                PreferenceHelper.getInstance(context).putString("run_type_blacklist", "")
            }
            return true
        } catch (e: Exception) {
            Logger.e(TAG, "Resource Update", e)
            return false
        }
    }

    /**
     * Only calls the base class; viewModelScope's coroutines are cancelled by the framework.
     */
    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Reads the first stored description and queues a download of its archive URL. An existing
     * task for that URL is reused; otherwise a new one is built. Returns silently when the
     * description does not parse, and exceptions are only logged.
     */
    fun downloadResourceZip(
        context: Context,
        downloadService: IDownloadService,
        callback: IDownloadServiceCallback,
    ) {
        try {
            val disk = DBHelper.getDatabase(context).getKeyValueDao()
            val res = disk.getByGroupId(1)

            // No rows, or a null decryption result, gives an empty string before parsing.
            val json = res?.let {
                val json = if (res.isEmpty()) {
                    ""
                } else {
                    CommonJni.aesDecryptionString(res[0].valueText)
                }
                json ?: ""
            } ?: ""
            val resource = JsonUtil.fromJson(json, VerifyResource::class.java) ?: return
            var downloadInfo = downloadService.getTaskInfo(resource.url)
            if (downloadInfo == null) {
                // A new task is built only when the service has none for this URL. It starts
                // paused and targets the file name "aitutupack.zip".
                downloadInfo = DownloadInfo()
                downloadInfo.filePath = AppInfoStore.getAppInfo(context).appName
                downloadInfo.fileName = context.getString(com.example.aibenchmark.R.string.g)
                downloadInfo.url = resource.url
                downloadInfo.status = 1010
                downloadInfo.title = AiManager.INSTANCE.getExternalDir(context)
                downloadInfo.paused = true
                downloadInfo.destination = "aitutupack.zip"
                downloadInfo.errorCode = R.mipmap.d
                downloadInfo.speed = R.mipmap.c
            }
            downloadService.addTask(downloadInfo, callback)
            // Set only after addTask returns, so a throwing addTask leaves the previous URL in
            // place.
            downloadUrl = resource.url
            Logger.d(TAG, "downloadResourceZip $downloadUrl")
        } catch (e: Exception) {
            Logger.e(TAG, "downloadResourceZip", e)
        }
    }

    /**
     * A synchronous network call through Call.execute(), so it must not run on the main thread.
     * The raw encrypted body is saved to group 1 whenever it decrypts and parses, bypassing
     * updateResourceRecord's version check. It is returned even when it does not parse. The result
     * is null when no Retrofit instance or body is available, and IOException propagates.
     */
    @Throws(IOException::class)
    fun fetchVerifyResourceJson(context: Context): String? {
        val services = ApiClient.getInstance().getPlainRetrofit()?.create(ApiService::class.java)
        val parameter = HashMap<String, Any>()
        parameter["os"] = "android"
        parameter["lang"] = PackageUtils.getLocaleString(context, AppVersion.getOemVersion())
        parameter["ver"] = AppVersion.getAppVersionNumber()
        parameter["oem_id"] = AppVersion.getOemVersion()
        parameter["ai_model"] = RunTypeUtil.detectPlatform(
            context,
            InputData.Model.INCEPTION_V3.getName(), true
        )
        // UrlBuilder turns the parameter map into an encrypted query string.
        val response = services?.verifyResourceCall(UrlBuilder.buildEncryptedQuery(parameter, true))
        response?.execute()?.body()?.let {
            val json = it.string() ?: return null
            Logger.i(TAG, json)
            val source = DBHelper.getDatabase(context).getKeyValueDao()
            JsonUtil.fromJson(CommonJni.aesDecryptionString(json), VerifyResource::class.java)?.let { resource ->
                source.save(KeyValue(resource.ver.toString(), json, 1))
            }
            return json
        }
        return null
    }

    /**
     * Uses the JSON Retrofit, which returns a parsed description, and passes it to
     * updateResourceRecord. The result is true only when a newer description was stored. On an
     * exception the listener gets onFailure("fail") and then onResult(false).
     */
    fun downloadVerifyResourceJson(context: Context, listener: ResultCallback<Boolean>) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val services = ApiClient.getInstance().getJsonRetrofit()?.create(ApiService::class.java)
                    val parameter = HashMap<String, Any>()
                    parameter["os"] = "android"
                    parameter["lang"] = PackageUtils.getLocaleString(context, AppVersion.getOemVersion())
                    parameter["ver"] = AppVersion.getAppVersionNumber()
                    parameter["oem_id"] = AppVersion.getOemVersion()
                    parameter["ai_model"] = RunTypeUtil.detectPlatform(
                        context,
                        InputData.Model.INCEPTION_V3.getName(), true
                    )
                    parameter["run_time"] = RunTypeUtil.getDefaultRuntime(context)
                    parameter["brand"] = Build.BRAND
                    parameter["model"] = Build.MODEL
                    parameter["device"] = Build.DEVICE
                    parameter["product"] = Build.PRODUCT
                    parameter["manufacturer"] = Build.MANUFACTURER
                    parameter["androidver"] = Build.VERSION.RELEASE
                    // `shr 10` divides by 1024 before narrowing to Int; for example, 137438953472
                    // becomes 134217728.
                    parameter["phonememory"] = (StorageUtils.getTotalSpace(context) shr 10).toInt()
                    parameter["memory"] = (MemoryUtil.getTotalMemory(context) shr 10).toInt()
                    Logger.i(TAG, "get verify resource begin")
                    val body = services?.verifyResource(UrlBuilder.buildEncryptedQuery(parameter, true))
                    // A null body makes updateResourceRecord return false.
                    updateResourceRecord(context, body)
                } catch (e: Throwable) {
                    Logger.w(TAG, "get verify resource fail", e)
                    listener.onFailure("fail")
                    return@withContext false
                }
            }
            listener.onResult(result)
        }
    }

    /**
     * Blocks the calling thread, polling every 200 ms until the decode ends (finished, an error or
     * no video track), and returns the number of decoded frames.
     */
    @Throws(InterruptedException::class)
    private fun pretreatMobileNetSSDData(context: Context, progressListener: ProgressListener<Int>): Int {
        var inferenceVideoFrameCount = 0
        Logger.i(TAG, "pretreatedMobileNetSSDData:start")

        // The decoder calls back off this thread; `done` is set by whichever of the three end
        // callbacks fires first.
        val decoder = AsyncVideoDecoder(Uri.parse(AiManager.INSTANCE.getVideoPath(context)), context)
        var done = false
        decoder.start(object : FrameDecodeCallback {
            override fun onFrame(index: Int, timeUs: Int, frameBitmap: Bitmap) {
                Logger.i(TAG, "pretreatedMobileNetSSDData:DecodeFrame: $index")
                with(InputData.Model.MOBILE_NET_SSD) {
                    // Each frame is resized to the model's input size. The bitmap is recycled
                    // right after its ARGB pixels are copied, because only the pixel array is
                    // needed afterwards.
                    val bitmap = BitmapTransform.resize(frameBitmap, getWidth(), getHeight())
                    Logger.i(TAG,"bitmap:${bitmap.width},${bitmap.height}")
                    val pixels = IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(
                        pixels,
                        0,
                        bitmap.width,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height
                    )
                    BitmapTransform.recycle(bitmap)

                    val inputData = InputData(
                        context,
                        AiManager.INSTANCE.getAiDir(context),
                        getName()
                    )
                    // Rewinding makes remaining() cover the whole buffer, so the full tensor is
                    // copied. Each frame's bytes are written to the MobileNet output path.
                    TensorConverter.toModelBuffer(inputData, pixels)?.let {
                        it.rewind()
                        val bytes = ByteArray(it.remaining())
                        it.get(bytes)
                        FileUtils.writeBytesToFile(
                            AiManager.INSTANCE.getMobileNetModelPath((context)),
                            bytes,
                            true,
                            false
                        )
                    }
                }

                progressListener.onProgress(if (progress < 99) addProgress(0.06f) else 99)
                // The count grows for every decoded frame, even when conversion returns null.
                inferenceVideoFrameCount++
            }
            override fun onFinished() {
                Logger.i(TAG, "pretreatedMobileNetSSDData Decode Finish")
                // Every end path releases the decoder before setting `done`, which ends the
                // polling loop below.
                decoder.release()
                done = true
            }
            override fun onError(e: Throwable) {
                Logger.e(TAG, "pretreatedMobileNetSSDData Decode ",e)
                decoder.release()
                done = true
            }

            override fun onTrackNotFound(filePath: String) {
                Logger.i(TAG, "pretreatedMobileNetSSDData Decode NotFoundTrack")
                decoder.release()
                done = true
            }

        })
        while (!done) {
            Thread.sleep(200)
        }
        return inferenceVideoFrameCount
    }

    /**
     * Decodes a center square of the image at the model's input size, copies its pixels and
     * recycles the bitmap. It then converts the pixels with the filled input data and writes the
     * tensor bytes to the Inception output path. A null file does nothing.
     */
    private fun pretreatInceptionV3Data(context: Context, file: File?, frameIndex: Int = 0) {
        Logger.i(TAG, "pretreatedInceptionV3Data:start")
        file?.let {
            with(InputData.Model.INCEPTION_V3) {
                val bitmap = BitmapTransform.decodeCenterSquare(it.path, getWidth(), getHeight())
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(
                    pixels,
                    0,
                    bitmap.width,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height
                )
                BitmapTransform.recycle(bitmap)
                Logger.i(TAG, it.path)
                val inputData = InputData(
                    context,
                    AiManager.INSTANCE.getAiDir(context),
                    getName()
                )
                AITestUtil.fillInputData(context, inputData)
                TensorConverter.toModelBuffer(inputData, pixels)?.let {
                    it.rewind()
                    val bytes = ByteArray(it.remaining())
                    it.get(bytes)
                    FileUtils.writeBytesToFile(
                        AiManager.INSTANCE.getInceptionModelPath((context)),
                        bytes,
                        true,
                        false
                    )
                }
            }
        }
    }

    /**
     * Like the Inception path, except that the converter also receives the bitmap. For that reason
     * the bitmap is recycled only after conversion.
     */
    private fun pretreatEsrganData(context: Context, file: File?) {
        Logger.i(TAG, "pretreatedEnhancedSuperResolutionData:start")
        file?.let {
            with(InputData.Model.ESRGAN) {
                val bitmap = BitmapTransform.decodeCenterSquare(it.path, getWidth(), getHeight())
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(
                    pixels,
                    0,
                    bitmap.width,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height
                )
                Logger.i(TAG, it.path)
                val inputData = InputData(
                    context,
                    AiManager.INSTANCE.getAiDir(context),
                    getName()
                )
                AITestUtil.fillInputData(context, inputData)
                TensorConverter.toModelBuffer(inputData, pixels, bitmap)?.let {
                    it.rewind()
                    val bytes = ByteArray(it.remaining())
                    it.get(bytes)
                    FileUtils.writeBytesToFile(
                        AiManager.INSTANCE.getEsrganModelPath((context)),
                        bytes,
                        true,
                        false
                    )
                }
                // Recycled here because toModelBuffer above was handed this bitmap.
                BitmapTransform.recycle(bitmap)
            }
        }
    }

    /**
     * Same flow as ESRGAN; the output goes to the style-transfer path.
     */
    private fun pretreatStyleTransferData(context: Context, file: File?) {
        Logger.i(TAG, "pretreatedStyleTransferData:start")
        file?.let {
            with(InputData.Model.STYLE_TRANSFER) {
                val bitmap = BitmapTransform.decodeCenterSquare(it.path, getWidth(), getHeight())
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(
                    pixels,
                    0,
                    bitmap.width,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height
                )
                Logger.i(TAG, it.path)
                val inputData = InputData(
                    context,
                    AiManager.INSTANCE.getAiDir(context),
                    getName()
                )
                AITestUtil.fillInputData(context, inputData)
                TensorConverter.toModelBuffer(inputData, pixels, bitmap)?.let {
                    it.rewind()
                    val bytes = ByteArray(it.remaining())
                    it.get(bytes)
                    FileUtils.writeBytesToFile(
                        AiManager.INSTANCE.getStyleTransferModelPath((context)),
                        bytes,
                        true,
                        false
                    )
                }
                // Recycled only after toModelBuffer, which received the bitmap.
                BitmapTransform.recycle(bitmap)
            }
        }
    }

    /**
     * Clears the blacklist preference, then tries an initialisation only for a run-type prefix
     * containing the S_NPE platform name and with ability 1 or 2 enabled. A non-zero result stores
     * the TF_LITE platform name as the blacklist. The runtime is released right after. This
     * overwrites the blacklist value written by verifyResourceIntegrity or updateResourceRecord.
     * If an exception occurs, the cleared value remains.
     */
    private fun initAIModel(
        context: Context,
    ) {
        try {
            PreferenceHelper.getInstance(context).putString("run_type_blacklist", "")
            if (!RunTypeUtil.getKeyPrefix(context)
                    .contains(InputData.Platform.S_NPE.getName())) {
                return
            }
            val inputData = InputData(
                context.applicationContext,
                AiManager.INSTANCE.getAiDir(context),
                InputData.Model.INCEPTION_V3.getName()
            )
            if (!BenchmarkSettings.isAbilityEnabled(1) &&
                !BenchmarkSettings.isAbilityEnabled(2)
            ) return
            // The listener callbacks are empty; only the returned code is used.
            AIJni.asyncInit(inputData, object : IResultListener<TestResult> {
                override fun onStart() {

                }

                override fun onCallback(ability: Int, model: Int, frame: Int, data: FloatArray, positive: Int) {

                }

                override fun onStop(total: Long) {

                }

            }).also {
                // A return code of 0 means success and keeps the blacklist empty.
                if (it == 0) {
                    PreferenceHelper.getInstance(context).putString("run_type_blacklist", "")
                    Logger.d(TAG, "init inception_v3 success")
                } else {
                    Logger.d(TAG, "init inception_v3 fail")
                    PreferenceHelper.getInstance(context).putString("run_type_blacklist", InputData.Platform.TF_LITE.getName())
                }
            }
            // Released straight after the init attempt, so only the outcome of the attempt is
            // kept.
            AIJni.asyncRelease()
        }catch (e : Exception) {
           Logger.e(TAG, "initAIModel ", e)
        }
    }

}
