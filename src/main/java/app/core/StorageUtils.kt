/*
 * Reports storage sizes in bytes for the data partition, the root file system, the system
 * partition, an expand directory, and primary and secondary shared storage. Most getters run
 * StatFs on a directory and multiply block size by the free or total block count. The free-space
 * and total-space getters choose, by API level, between StatFs and StorageStatsManager, then fall
 * back to the legacy primary-path readers. Hidden platform methods are reached through reflection,
 * and their results are cached in object-level fields that every caller shares. Failures become
 * sentinel values: 0 for most sizes and -1 for several totals.
 */
package app.core
import kotlin.jvm.JvmStatic

import android.annotation.TargetApi
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.text.format.Formatter
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.lang.reflect.Method
import java.util.UUID

object StorageUtils {

    private val TAG = StorageUtils::class.java.simpleName

    /**
     * Filled lazily by getVolumePaths from the first non-null context it receives, then reused for
     * every later reflective call.
     */
    private var storageManager: StorageManager? = null
    /**
     * The longest volume-path array seen so far. getVolumePaths only replaces it with an array of
     * equal or greater length.
     */
    private var volumePaths: Array<String?>? = null

    private const val scsiPath = "/proc/scsi/scsi"
    private const val procFsPath = "/proc/fs/*"
    private const val sysBlockPath = "/sys/class/block"

    @JvmStatic
    fun getDataAvailableSize(): Long {
        // Free bytes are block size times available blocks, for example 4096 × 1,000,000 =
        // 4,096,000,000. Any exception, including StatFs rejecting the path, yields 0.
        return try {
            Environment.getDataDirectory().absolutePath?.let { path ->
                val statFs = StatFs(path)
                statFs.blockSizeLong
                        .times(
                            statFs.availableBlocksLong
                        )
            } ?: 0L
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getDataTotalSize(): Long {
        return try {
            // Unlike the available-size getter, a failure here yields -1, so callers can tell a
            // failed read from an empty partition.
            Environment.getDataDirectory().absolutePath?.let { path ->
                val statFs = StatFs(path)
                statFs.blockSizeLong
                        .times(
                            statFs.blockCountLong
                        )
            } ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    @JvmStatic
    fun getExpandAvailableSize(): Long {
        return try {
            // Depends on reflection, so on platforms without getExpandDirectory the path is null
            // and the result is 0.
            getExpandDirectoryPath()?.let { path ->
                val statFs = StatFs(path)
                statFs.blockSizeLong
                        .times(
                            statFs.availableBlocksLong
                        )
            } ?: 0L
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Cache for getExpandDirectoryPath. It stays null until a non-blank path has been resolved.
     */
    private var expandPath: String? = null

    /**
     * Resolves the hidden Environment.getExpandDirectory() through reflection and caches the result.
     */
    @JvmStatic
    fun getExpandDirectoryPath(): String? {
        // Only a non-blank cached value short-circuits, so a null or failed lookup is retried
        // through reflection on every call.
        if (!expandPath.isNullOrBlank()) return expandPath
        try {
            val c = Class.forName("android.os.Environment")
            val getDirectory = c.getMethod("getExpandDirectory")
            getDirectory.isAccessible = true
            // The method is static, so it is invoked with a null receiver. The safe cast turns an
            // unexpected return type into null instead of throwing.
            val file = getDirectory.invoke(null) as? File?
            return file?.absolutePath.also {
                expandPath = it
            }
        } catch (t: Throwable) {
        }
        return null
    }

    @JvmStatic
    fun getExpandTotalSize(): Long {
        return try {
            // A failure yields 0 here, not -1 as in the other total getters.
            getExpandDirectoryPath()?.let { path ->
                val statFs = StatFs(path)
                statFs.blockSizeLong
                        .times(
                            statFs.blockCountLong
                        )
            } ?: 0L
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getExternalAvailableSize(context: Context?): Long {
        // A null context short-circuits to 0 without touching storage.
        return context?.let {
            try {
                getExternalStoragePath(context)?.let { path ->
                    val statFs = StatFs(path)
                    val blockSize: Long = statFs.blockSizeLong
                    blockSize * statFs.availableBlocksLong
                } ?: 0L
            } catch (e: Exception) {
                0
            }
        } ?: 0L

    }

    @JvmStatic
    fun getExternalStoragePath(context: Context): String? {
        // The primary path is non-null only when primary external storage is not removable, which
        // is the same condition the loop below is guarded by.
        val primary = getPrimaryStoragePath()
        if (Environment.isExternalStorageRemovable().not()) {
            // Returns the first volume path that differs from the primary path, ignoring case, and
            // treats it as secondary storage. The non-local return leaves the function at once, so
            // later paths are never checked.
            getVolumePaths(context)?.forEach { path ->
                if (path.equals(primary, ignoreCase = true)) return@forEach
                // Reaching a secondary path records in StorageState that external storage was
                // detected. When no secondary path exists, the flag is not touched.
                return path.also { StorageState.setExternalStorageDetected(true) }
            }
        }
        // Reached when primary storage is removable, when the volume paths are null, or when every
        // path equals the primary one.
        return null
    }

    @JvmStatic
    fun getExternalTotalSize(context: Context?): Long {
        return context?.let { c ->
            try {
                // The same resolution as getExternalAvailableSize, but with total blocks, and -1
                // for a null context, a missing path or an exception.
                getExternalStoragePath(c)?.let { path ->
                    val statFs = StatFs(path)
                    val blockSize: Long = statFs.blockSizeLong
                    blockSize * statFs.blockCountLong
                } ?: -1
            } catch (e: Exception) {
                -1
            }
        } ?: -1L
    }

    @JvmStatic
    fun getFreeSpace(context: Context?): Long {
        return context?.let { c ->
            var space = 0L
            // Above API R, two readings are compared. One is StatFs on the primary volume's
            // directory, or the stats manager when that directory cannot be resolved. The other
            // always comes from StorageStatsManager.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                try {
                    val storageManager = c.getSystemService(Context.STORAGE_SERVICE) as StorageManager

                    val primaryStorageVolume: StorageVolume? = storageManager.storageVolumes.firstOrNull { it.isPrimary }

                    val primaryStorageDirectory: File? = primaryStorageVolume?.directory

                    val primaryStoragePath: String? = primaryStorageDirectory?.absolutePath

                    val availableSizeInBytes = if (primaryStorageVolume != null && primaryStorageDirectory != null && primaryStoragePath != null) {
                        val statFs = StatFs(primaryStoragePath)
                        statFs.blockSizeLong * statFs.availableBlocksLong
                    } else (c.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager).getFreeBytes(
                            StorageManager.UUID_DEFAULT
                    )

                    val availableSizeInBytes2 = (c.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager).getFreeBytes(
                            StorageManager.UUID_DEFAULT
                    )

                    // The StatFs figure is taken only when it is more than 10% below the
                    // stats-manager figure. Example: stats 100 GB and StatFs 80 GB gives 90 > 80,
                    // so the result is 80 GB. With StatFs at 95 GB, 90 > 95 is false, so the
                    // result is 100 GB.
                    space = if (availableSizeInBytes2.toFloat() * 0.9 > availableSizeInBytes.toFloat()) availableSizeInBytes else availableSizeInBytes2
                } catch (e: Exception) {
                    // Any failure on this path, including a missing system service, falls back to
                    // StatFs on the primary external storage path.
                    space = getExternalAvailableSizeLegacy(c)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val statsManager = c.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    // From API O through R, only the stats manager's free bytes for the default
                    // storage UUID are used.
                    space = statsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
                } catch (e: Throwable) {
                    space = getExternalAvailableSizeLegacy(c)
                }
            } else {
                // Below API O only the legacy StatFs reading exists. Since getPrimaryStoragePath
                // returns null for removable storage, this can be 0.
                space = getExternalAvailableSizeLegacy(c)
            }
            space
        } ?: 0L
    }

    @JvmStatic
    fun getPrimaryStoragePath(): String? {
        return if (!Environment.isExternalStorageRemovable()) {
            // Yields null whenever primary external storage is removable, which in turn makes
            // every legacy reader return its sentinel value.
            Environment.getExternalStorageDirectory().absolutePath
        } else null
    }

    @JvmStatic
    fun getTotalSpace(context: Context?): Long {
        return context?.let { c ->
            try {
                var space = 0L
                // Above API R, this mirrors getFreeSpace but applies a different rule to the total
                // bytes.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    val storageManager = c.getSystemService(Context.STORAGE_SERVICE) as StorageManager

                    val primaryStorageVolume: StorageVolume? = storageManager.storageVolumes.firstOrNull { it.isPrimary }

                    val primaryStorageDirectory: File? = primaryStorageVolume?.directory

                    val primaryStoragePath: String? = primaryStorageDirectory?.absolutePath

                    val totalSizeInBytes = if (primaryStorageVolume != null && primaryStorageDirectory != null && primaryStoragePath != null) {
                        val statFs = StatFs(primaryStoragePath)
                        statFs.blockSizeLong * statFs.blockCountLong
                    } else (c.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager).getTotalBytes(
                            StorageManager.UUID_DEFAULT
                    )

                    val realSizeInBytes = (c.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager).getTotalBytes(
                            StorageManager.UUID_DEFAULT
                    )
                    // The StatFs total replaces the stats-manager total only when it is below 70%
                    // of it and also above 128,000,000,000 bytes. Example: stats 512 GB and StatFs
                    // 200 GB gives 358.4 > 200 and 200e9 > 128e9, so the result is 200 GB. With
                    // StatFs at 100 GB, the second test fails and the result is 512 GB.
                    space = if ((realSizeInBytes.toFloat() * 0.7 > totalSizeInBytes.toFloat()) && (totalSizeInBytes > 128000000000L)) totalSizeInBytes else realSizeInBytes

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val statsManager = c.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    space = statsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
                } else {
                    space = getExternalTotalSizeLegacy(c)
                }
                space
            } catch (e: Exception) {
                // Any exception in any branch drops to the legacy StatFs total, which itself can
                // be -1.
                getExternalTotalSizeLegacy(c)
            }
        } ?: -1
    }

    @JvmStatic
    fun getRootFsTotalSize(): Long {
        return try {
            // StatFs on "/" measures whatever file system is mounted at root. A failure yields 0.
            val statFs = StatFs("/")
            statFs.blockSizeLong
                    .times(
                            statFs.blockCountLong
                    )
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun logVolumeStats(context: Context): FloatArray {
        // Only logs. Every step is wrapped so that no exception escapes. The returned array is the
        // same constant whatever the stats show.
        try {

            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                storageManager.storageVolumes.forEach { storageVolume ->
                    val uuidStr = storageVolume.uuid
                    val uuidDefault: String = StorageManager.UUID_DEFAULT.toString()
                    Logger.debug(TAG, "uuidStr: $uuidStr ")
                    Logger.debug(TAG, "uuidDefault: $uuidDefault ")

                    if (storageVolume.isPrimary) {
                        // A null volume UUID is mapped to the default storage UUID before the
                        // stats manager is queried.
                        val uuid: UUID = if (uuidStr == null) StorageManager.UUID_DEFAULT else UUID.fromString(uuidStr)
                        val availableSizeInBytes = storageStatsManager.getFreeBytes(uuid)
                        val totalBytes = storageStatsManager.getTotalBytes(uuid)
                        Logger.debug(TAG, "totalBytes: $totalBytes || availableSizeInBytes: $availableSizeInBytes")
                        // Integer division by 1024 three times truncates, so 1.9 GiB logs as 1.
                        Logger.debug(TAG, "totalBytes: ${(totalBytes / 1024) / 1024 / 1024} || availableSizeInBytes: ${(availableSizeInBytes / 1024) / 1024 / 1024}")
                        val availableMemory = "availableSizeInBytes:${Formatter.formatShortFileSize(context, availableSizeInBytes)} totalBytes:${Formatter.formatShortFileSize(context, totalBytes)}"
                        Logger.debug(TAG, "storageVolume :: $storageVolume")
                        Logger.debug(TAG, "storageVolume \"${storageVolume.getDescription(context)}\" - $availableMemory")
                    }

                    // StorageVolume.getDirectory() only exists from Android R on
                    val totalBytes2 = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) storageVolume.directory else null)?.absolutePath?.let { path ->
                        try {
                            val statFs = StatFs(path)
                            statFs.blockSizeLong * statFs.blockCountLong
                        } catch (e: Exception) {
                            -1L
                        }
                    } ?: -1L

                    val availableSizeInBytes2 = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) storageVolume.directory else null)?.absolutePath?.let { path ->
                        try {
                            val statFs = StatFs(path)
                            statFs.blockSizeLong * statFs.availableBlocksLong
                        } catch (e: Exception) {
                            -1L
                        }
                    } ?: -1L

                    Logger.debug(TAG, "totalBytes2: $totalBytes2 || availableSizeInBytes2: $availableSizeInBytes2")

                }
            }
        } catch (e: Exception) {
            // The exception is logged with an empty message, and the method still returns the
            // fixed array.
            Logger.error(TAG, "", e)
        }
        return floatArrayOf(1f, 2f)
    }

    @JvmStatic
    fun selectStorageType(context: Context?, percent: Int = 0, priority: ArrayList<Int> = arrayListOf(), store: ArrayList<String> = arrayListOf()): String {
        // Runs only when percent is positive and more than a quarter of the space is free. If
        // getTotalSpace returns -1, the ratio is negative and the result is "".
        if ((percent > 0) && (getFreeSpace(context).toFloat() / getTotalSpace(context)) > 0.25f) {
            // The priority and store lists must be non-empty and of equal length, since priority
            // entries are paired with store entries by position.
            if (priority.isNotEmpty() && store.isNotEmpty() && priority.size == store.size) {
                val list: ArrayList<Int> = arrayListOf()

                priority.forEach {
                    if (it < percent) list.add(it)
                }

                if (list.isEmpty()) return ""
                // The result is the store at index (count of priorities below percent) − 1.
                // Example: priority [10, 30, 50], store [a, b, c] and percent 40 gives a count of
                // 2, so "b" is returned. This matches the highest qualifying threshold only when
                // priority is in ascending order.
                return store[list.size - 1]
            }
        }
        return ""
    }

    @JvmStatic
    fun getSystemTotalSize(): Long {
        return try {
            // getRootDirectory is the system partition, so this measures that partition's total
            // size. A failure yields 0.
            Environment.getRootDirectory().absolutePath?.let { path ->
                val statFs = StatFs(path)
                statFs.blockSizeLong
                        .times(
                                statFs.blockCountLong
                        )
            } ?: 0L
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.N)
    fun getVolumeListCompat(userId: Int, flags: Int): Array<StorageVolume?>? {
        // Every reflection step below swallows its own failure, so the result is null if the
        // class, the method or the call is unavailable.
        var clazz: Class<*>? = null
        try {
            clazz = Class.forName("android.os.storage.StorageManager")
        } catch (e: Exception) {
        }
        var getVolumeList: Method? = null
        try {
            if (clazz != null) getVolumeList = clazz.getMethod("getVolumeList", Int::class.java, Int::class.java)
        } catch (e: NoSuchMethodException) {
        } catch (e: Exception) {
        }

        //    public StorageVolume[] getVolumeList(int userId, int flags)
        var result: Array<StorageVolume?>? = null
        try {
            // The method is looked up as static and called with a null receiver and boxed userId
            // and flags. The unchecked cast assumes it returns a StorageVolume array.
            if (getVolumeList != null) result = getVolumeList.invoke(null, userId, flags) as Array<StorageVolume?>?
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Reads the volume paths through the hidden StorageManager.getVolumePaths(); the cached list is only
     * replaced when the new one is not shorter.
     */
    @JvmStatic
    fun getVolumePaths(context: Context?): Array<String?>? {

        // A null context returns null without touching the cache, even when paths were cached
        // earlier.
        if (context == null) return null

        var storageManagerClass: Class<*>? = null
        try {
            storageManagerClass = Class.forName("android.os.storage.StorageManager")
        } catch (e: Exception) {
        }

        var getVolumePathsMethod: Method? = null
        if (storageManagerClass != null) {
            try {
                getVolumePathsMethod = storageManagerClass.getMethod("getVolumePaths")
                if (getVolumePathsMethod != null) {
                    try {
                        getVolumePathsMethod.isAccessible = true
                    } catch (ignored: Exception) {
                    }
                }
            } catch (e: Exception) {
                getVolumePathsMethod = null
            }
        }
        var result: Array<String?>? = null
        if (getVolumePathsMethod != null) {
            try {

                // The first context passed in decides which StorageManager is kept for all later
                // calls.
                if (storageManager == null) storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val paths = getVolumePathsMethod.invoke(storageManager) as Array<String?>

                for (path in paths) Logger.info(TAG, "getVolumePath:: $path")

                // When the new array is shorter than the cached one, the cached array is returned
                // instead. A volume that disappears therefore stays in the result until a
                // same-length or longer list arrives.
                val abc = if (paths == null) 0 else paths.size
                if (abc >= (if (volumePaths == null) 0 else volumePaths!!.size)) volumePaths = paths
                result = volumePaths
            } catch (e: Exception) {
                // On failure the result stays null. It is not the cached array.
                Logger.warn(TAG, "getVolumePath::", e)
            }
        }
        return result
    }

    private fun getExternalStoragePaths(): List<String> {
        val externalStorages = mutableListOf<String>()

        try {
            // The legacy path is added first when it is an existing directory, so it always leads
            // the list.
            val primarySdCard = File("/mnt/sdcard")
            if (primarySdCard.isDirectory && primarySdCard.exists()) {
                externalStorages.add(primarySdCard.absolutePath)
            }
        } catch (ex: Exception) {
        }

        try {
            // The df mount points are read once and used below to confirm each fstab entry.
            val mounts = readDfEntries()
            try {
                val vold = FileInputStream("/etc/vold.fstab")
                val inputStreamReader = InputStreamReader(vold)
                val readerBuffered = LineNumberReader(inputStreamReader)
                // At most 99 lines of the fstab file are read. The loop stops early at end of
                // file.
                for (counter in 1..99) {
                    val line = readerBuffered.readLine() ?: break
                    try {
                        val trimmedLine = line.trim { it <= ' ' }
                        if (trimmedLine.startsWith("dev_mount")) {
                            // On a dev_mount line the third space-separated field is taken as the
                            // mount path. Example: "dev_mount sdcard /mnt/ext 1 /dev/x" gives
                            // "/mnt/ext". Lines with four or fewer fields are ignored.
                            val lineElements = trimmedLine.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (lineElements.size > 3 && !externalStorages.contains(lineElements[2])) {
                                val pathFile = File(lineElements[2])
                                if (pathFile.isDirectory && pathFile.exists()) {
                                    val path = pathFile.absolutePath
                                    // A path is kept only if it is a directory, reports a positive
                                    // block count, and also appears as a df mount point.
                                    if (StatFs(path).blockCount > 0) {
                                        // only keep mount points that df reports as well
                                        for (mp in mounts) {
                                            if (!mp.matchesPath(path)) continue
                                            externalStorages.add(path)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
                // The reader is closed only on the normal path. An exception thrown earlier skips
                // this line.
                readerBuffered.close()
            } catch (ignored: Exception) {
            }

            val removable = File("/Removable/MicroSD")
            if (removable.isDirectory && removable.exists()) {
                // Removing and re-adding moves this path to the end of the list without
                // duplicating it.
                externalStorages.remove("/Removable/MicroSD")
                externalStorages.add("/Removable/MicroSD")
            }

            // When nothing else was found, the list falls back to the platform's external storage
            // directory, so the normal result is never empty.
            if (externalStorages.size < 1) {
                externalStorages.add(Environment.getExternalStorageDirectory().absolutePath)
            }

        } catch (ignored: Exception) {
        }

        return externalStorages
    }

    private fun getExternalTotalSizeLegacy(context: Context?): Long {
        return context?.let { c ->
            try {
                getPrimaryStoragePath()?.let { path ->
                    val statFs = StatFs(path)
                    val blockSize: Long = statFs.blockSizeLong
                    blockSize * statFs.blockCountLong
                } ?: -1
            } catch (e: Exception) {
                -1
            }
        } ?: -1L
    }

    private fun getExternalAvailableSizeLegacy(context: Context?): Long {
        return context?.let {
            try {
                getPrimaryStoragePath()?.let { path ->
                    val statFs = StatFs(path)
                    val blockSize: Long = statFs.blockSizeLong
                    blockSize * statFs.availableBlocksLong
                } ?: 0L
            } catch (e: Exception) {
                0
            }
        } ?: 0L
    }

    /**
     * Holds one path parsed from df output. Its only test is exact string equality with a
     * candidate path.
     */
    private class MountPoint {
        private var path: String? = null
        fun setPath(path: String) {
            this.path = path
        }

        fun matchesPath(p: String): Boolean {
            return try {
                path == p
            } catch (ignored: Exception) {
                false
            }
        }
    }

    private fun readDfEntries(): List<MountPoint> {
        val content = mutableListOf<MountPoint>()
        try {
            // Run df in a shell and parse its output
            val process = Runtime.getRuntime().exec("sh")
            val os = DataOutputStream(process.outputStream)
            os.writeBytes("df" + "\n")
            os.writeBytes("exit" + "\n")
            os.flush()
            os.close()
            process.waitFor()
            val osRes = DataInputStream(process.inputStream)


            while (true) {
                var line = ""
                try {
                    // DataInputStream.readLine is deprecated and does not decode multibyte
                    // characters. A null or an IOException ends the loop.
                    line = osRes.readLine() ?: break
                } catch (e: IOException) {
                    break
                }
                // Lines of 10 characters or fewer are skipped.
                if (line.length > 10) {
                    if (!line.startsWith("/mnt/")) {
                        // the mount point is the last column of a 5 or 6 column df line
                        val lines = line.trim { it <= ' ' }
                                .split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Only lines of exactly 5 or 6 whitespace-separated fields are used, and
                        // the last field is taken as the mount point. Lines of any other width are
                        // dropped.
                        if (lines.size == 5) {
                            content.add(MountPoint().apply { setPath(lines[4]) })
                        } else if (lines.size == 6) {
                            content.add(MountPoint().apply { setPath(lines[5]) })
                        }
                    } else {
                        // For lines starting with /mnt/, the path runs up to the first colon, or
                        // else up to the first run of three spaces. Example: "/mnt/sdcard: 1.0G
                        // ..." gives "/mnt/sdcard". An index of 0 or less adds nothing.
                        var endIndex = line.indexOf(":")
                        if (endIndex < 0) endIndex = line.indexOf("   ")
                        if (endIndex > 0)
                            content.add(
                                MountPoint().apply {
                                    setPath(line.substring(0, endIndex))
                                }
                            )
                    }

                }
            }
        } catch (ex: Exception) {
        }

        return content
    }

    /**
     * Format file size
     */
    fun formatSize(size: Long): String {
        var size = size
        var suffix: String? = null
        // Negative sizes are formatted by their magnitude, so -2000 gives "2KB". Long.MIN_VALUE
        // stays negative after negation and would print with a minus sign.
        if (size < 0) size = -size
        var value = size.toFloat()
        // Units step up at 1000 and divide by 1000, and the floor truncates. So 950 stays
        // "950B", and 1,500,000 becomes 1500 KB, then "1MB".
        if (value >= 1000) {
            suffix = "KB"
            value /= 1000
        }
        if (value >= 1000) {
            suffix = "MB"
            value /= 1000
        }
        if (value >= 1000) {
            suffix = "GB"
            value /= 1000
        }
        // The value is truncated, not rounded, so 1,999,999 bytes becomes 1999.999 KB and then
        // "1MB".
        val floor = Math.floor(value.toDouble()).toFloat()
        // Units stop at GB, so 5,000,000,000,000 bytes becomes "5000GB".
        return floor.toInt().toString() + (suffix ?: "B")
    }
}
