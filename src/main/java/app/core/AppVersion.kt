package app.core
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppVersion {
    /**
     * Class simple name, used as the log tag when isUpdateApp or getAppMajorVersionCode logs a
     * caught exception.
     */
    @JvmField
    val TAG = AppVersion::class.java.simpleName

    @JvmStatic
    fun getAppVersionName(): String {
        return "3.6.1"
    }

    @JvmStatic
    fun getAppVersionNumber(): Int {
        return 3060150
    }

    @JvmStatic
    fun getAppPackageName(): String {
        return "com.example.sampleapp"
    }

    @JvmStatic
    fun getVersionCode(): Int {
        return 1306
    }

    /** The OEM (channel) id that server requests carry: the same number as getVersionCode. */
    @JvmStatic
    fun getOemVersion(): Int = getVersionCode()

    /**
     * isReleaseBuild and isDebugBuild compare getBuildType against the literals 125 and 126, which
     * hold the same values as these two constants. Because getBuildType returns 125,
     * isReleaseBuild is true and isDebugBuild is false.
     */
    const val BUILD_TYPE_DEBUG = 126
    const val BUILD_TYPE_RELEASE = 125

    const val RESULT_1300 = 1300

    const val RESULT_1001 = 1001

    const val RESULT_1304 = 1304

    const val RESULT_1000 = 1000

    const val RESULT_1005 = 1005

    const val RESULT_1303 = 1303

    const val RESULT_1301 = 1301

    const val RESULT_1302 = 1302

    const val RESULT_999 = 999

    const val RESULT_998 = 998

    @JvmStatic
    fun getBuildType(): Int {
        return 125
    }

    @JvmStatic
    fun isSupportedChannel(): Boolean {
        // Membership test on the fixed version code: 1306 matches none of 1001, 1000, 2, 1005 or
        // 5, so this returns false.
        return arrayOf(
            RESULT_1001,
            RESULT_1000,
            CHANNEL_2,
            RESULT_1005,
            CHANNEL_5
        ).contains(getVersionCode())
    }

    @JvmStatic
    fun isLegacyVersion(): Boolean {
        // Because getVersionCode returns 1306 rather than 999 or 998, this returns false.
        return arrayOf(999, 998).contains(getVersionCode())
    }

    @JvmStatic
    fun isReleaseBuild(): Boolean {
        return getBuildType() == 125
    }

    @JvmStatic
    fun isDebugBuild(): Boolean {
        return getBuildType() == 126
    }

    @JvmStatic
    fun needsUpdate(context: Context?): Boolean {
        // A null context returns false. Otherwise isDebugBuild is false, so the result is the
        // negation of PackageUtils.isChineseLanguage for this context and version code.
        return if (context != null) {
            isDebugBuild() || !PackageUtils.isChineseLanguage(context, getVersionCode())
        } else false
    }

    @JvmStatic
    fun isUpdateApp(context: Context?): Boolean {
        if (context == null) return false
        val packageInfo: PackageInfo
        try {
            // Flag 0 asks for no extra package details, since only the install and update
            // timestamps are read. A NameNotFoundException is logged and falls through to the
            // final false.
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val firstInstallTime = packageInfo.firstInstallTime
            val lastUpdateTime = packageInfo.lastUpdateTime
            // Android sets both times equal at first install and moves lastUpdateTime on each
            // later update, so unequal times mean the app has been updated in place.
            return firstInstallTime != lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.f(TAG, "isUpdateApp ", e)
        }
        return false
    }

    /**
     * This method returns the major version code of the app defined in the build.
     * @return The major version code of the app.
     */
    @JvmStatic
    fun getAppMajorVersionCode(): Int {
        // Both branches take the millions digit of the seven-digit version number: 3060150 gives 3.
        // Any exception returns 9.
        return try {
            if (getVersionCode() < 999) {
                getAppVersionNumber() / 1000000
            } else {
                getAppVersionNumber() / 1000000
            }
        } catch (e: Exception) {
            Logger.f(TAG, "AppMajorVersionCode ", e)
            9
        }
    }

    /**
     * 获取当前的进程名。
     * @param context 应用的上下文。
     * @return 当前进程的进程名，如果无法获取则返回 null。
     */
    @JvmStatic
    fun getCurrentProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // When the system returns no process list, the method yields null.
        val runningAppProcesses = am.runningAppProcesses ?: return null

        for (processInfo in runningAppProcesses) {
            // Picks the entry whose pid matches this process. A matching entry with a null name is
            // skipped, and if nothing matches the method ends in null.
            if (processInfo.pid == android.os.Process.myPid()) {
                processInfo.processName?.let { return it }
            }
        }
        return null
    }

    const val CHANNEL_2 = 2

    const val CHANNEL_5 = 5

    const val CHANNEL_1 = 1
}
