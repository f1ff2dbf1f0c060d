package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Facts about the system the app runs on: root, emulator, kernel, hardware features.
 */
object DeviceEnv {

    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
        "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    /** A su binary on one of the usual paths, or a build signed with test keys. */
    @JvmStatic
    fun isRooted(context: Context): Boolean =
        SU_PATHS.any { File(it).exists() } || Build.TAGS?.contains("test-keys") == true

    /** The build and hardware names the Android emulators use. */
    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")

    /** The first line of /proc/version, else the VM's os.version, else the default. */
    @JvmStatic
    fun getKernelVersion(defaultValue: String): String = try {
        File("/proc/version").readLines().firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
            ?: System.getProperty("os.version") ?: defaultValue
    } catch (e: Exception) {
        System.getProperty("os.version") ?: defaultValue
    }

    /** The report's str14: 1 when the device has NFC, else 0. */
    @JvmStatic
    fun getStr14(context: Context): Int =
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)) 1 else 0
}
