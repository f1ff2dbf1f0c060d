/*
 * Chooses which inference runtime platform to run a model on for the current device, and names the
 * config file that goes with it. detectHardWare sorts the CPU into a HardWare class, using the
 * implementer codes from SystemInfo and then the processor and build hardware strings.
 * supportsAcceleration decides from that class, the SDK level or two system properties whether any
 * accelerated path is open. detectPlatform then weighs that class, the space-stripped SoC name,
 * the SoC id, the model name, the NPU flag and a blacklist preference to pick a Platform name,
 * which getConfigFileName and getKeyPrefix build on. The object keeps no state of its own, so each
 * call repeats the whole detection, and hasNvidiaS3tcTexture separately probes GL through a
 * short-lived EGL context.
 */
package com.example.ai.util

import app.core.GpuInfo
import app.core.NumberUtil
import app.core.PreferenceHelper
import app.core.SystemInfo
import app.core.SystemPropertyUtil
import android.content.Context
import android.os.Build
import com.example.ai.InputData
import com.example.ai.InputData.Platform
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10

/**
 * Stateless helper whose methods are all reached through the object and, where marked, as JVM
 * statics for Java callers.
 */
object RunTypeUtil {

    private val TAG = RunTypeUtil::class.java.simpleName
    /**
     * Preference key read by getRunTypeBlacklist; the string stored under it can pin
     * detectPlatform to a single platform or force it down to TF_LITE.
     */
    const val BLACKLIST_KEY = "run_type_blacklist"

    /**
     * SoC ids checked together with CHIPSET_NAMES near the end of the ARM_QUALCOMM branch; an id
     * found here keeps the device on the S_NPE side instead of falling back to TF_LITE.
     */
    private val DEVICE_CODES = arrayOf(
        339, 321, 400, 459, 365, 443, 393, 360, 434, 355, 336, 444, 266, 293, 293, 417, 338, 353, 354,
        347, 365, 394
    )
    /**
     * Matched as case-insensitive substrings of the space-stripped SoC name, and only when that
     * name also carries the Qualcomm marker, so short entries such as 450 also match longer chip
     * names that contain them.
     */
    private val CHIPSET_NAMES = arrayOf(
        "KONA", "SD865",
        "SM8250", "SM8150", "SDM855",
        "SDM845", "SDA845",
        "SDM765", "LITO", "SM7250", "SM7225", "SDMMAGPIE", "SM7150",
        "ATOLL-AB", "SM7125", "SDM720G", "SDM712", "SDM710", "LAGOON",
        "SM6350", "SM6150", "SDM670", "SDA670", "SM6115", "SDM662", "BENGALP",
        "BENGAL", "MSM8956", "APQ8056", "626", "MSM8953", "625",
        "SM4250",
        "SDM460", "450", "SDM450", "SDA450",
        "OCTA-CORE",
        "SDM439", "SDM429",
        "SM6125",
        "SM7350"
    )

    @JvmStatic
    fun getConfigDirectory(): String = "configs"

    @JvmStatic
    fun getConfigFileName(context: Context): String {
        val platform = detectPlatform(context)
        return when {
            platform == InputData.Platform.S_NPE.getName() -> "config_s.dat"
            platform == InputData.Platform.S_NPE_1.getName() -> "config_s_1.dat"
            platform == InputData.Platform.S_NPE_2.getName() -> "config_s_2.dat"
            platform == InputData.Platform.S_NPE_3.getName() -> "config_s_3.dat"
            platform == InputData.Platform.S_NPE_4.getName() -> "config_s_4.dat"
            platform == InputData.Platform.S_NPE_5.getName() -> "config_s_5.dat"
            platform == InputData.Platform.S_NPE_6.getName() -> "config_s_6.dat"
            platform == InputData.Platform.S_NPE_7.getName() -> "config_s_7.dat"
            platform == InputData.Platform.S_NPE_8.getName() -> "config_s_8.dat"
            platform == InputData.Platform.S_NPE_9.getName() -> "config_s_9.dat"
            platform == InputData.Platform.MTK.getName() -> "config_m.dat"
            platform == InputData.Platform.EDEN_4.getName() -> "config_e_4.dat"
            platform == InputData.Platform.EDEN_3.getName() -> "config_e_3.dat"
            platform == InputData.Platform.EDEN_2.getName() -> "config_e_2.dat"
            platform == InputData.Platform.EDEN_1.getName() -> "config_e_1.dat"
            else -> "config_t.dat"
        }
    }

    /**
     * Returns a Platform name by walking the hardware class branches in order, and the first
     * matching when arm wins. Only ARM_QUALCOMM, ARM_HUAWEI, ARM_SAMSUNG, ARM_MTK and ARM_NVIDIA
     * that also pass supportsAcceleration can leave TF_LITE. Setting debug to true makes the
     * blacklist preference ignored.
     */
    @JvmStatic
    fun detectPlatform(
        context: Context,
        modelName: String = InputData.Model.INCEPTION_V3.getName(),
        debug: Boolean = false
    ): String {
        val hardware = detectHardWare(context)
        // Spaces are stripped so that names like SDM855 Plus match the SDM855Plus check further
        // down.
        val vendor = SystemInfo.getSocName(context).replace(" ", "")
        val blacklist = getRunTypeBlacklist(context)
        // detectHardWare runs here and again inside supportsAcceleration, so the classification is
        // computed twice for every call.
        if (hardware.equals(HardWare.ARM_QUALCOMM.name, ignoreCase = true) && supportsAcceleration(context)) {
            return when {
                // With the NPU flag off, TF_LITE wins before the blacklist or any chip check is
                // looked at.
                !SystemInfo.npuEnabled -> Platform.TF_LITE.getName()
                // A non-blank blacklist value pins the result: S_NPE if it names S_NPE exactly,
                // otherwise TF_LITE. It has no effect when debug is true.
                !blacklist.isNullOrBlank() && !debug -> if (blacklist == Platform.S_NPE.getName()) Platform.S_NPE.getName() else Platform.TF_LITE.getName()
                // Vendor strings carrying the Qualcomm marker on certain build brands, or on a
                // fixed set of exact build fingerprints, go straight to TF_LITE before any
                // chip-specific S_NPE arm is tried.
                vendor.contains("Qualcomm", true) && (Build.BRAND.contains("google", true) || Build.BRAND.contains("android", true) || Build.BRAND.contains("lge", true) ||
                        Build.FINGERPRINT.equals("OnePlus/OnePlus8T/OnePlus8T:11/RP1A.201005.001/2011132155:user/release-keys", true) ||
                        Build.FINGERPRINT.equals("Xiaomi/venus/venus:11/RKQ1.200928.002/V12.0.9.0.RKBCNXM:user/release-keys", true) ||
                        Build.FINGERPRINT.equals("OnePlus/OnePlus7T_CH/OnePlus7T:10/QKQ1.190716.003/2009072019:user/release-keys", true) ||
                        Build.FINGERPRINT.equals("vivo/PD2049/PD2049:11/RP1A.200720.012/compiler01190147:user/release-keys", true) ||
                        Build.FINGERPRINT.equals("motorola/nio_retcn/nio:11/RRN31.Q1-20-17-1/1cbc0:user/release-keys", true)) -> Platform.TF_LITE.getName()
                // Qualcomm SoCs matched by chip name or by SoC id
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8845", true) || SystemInfo.getSocId(context) == 685 -> Platform.S_NPE_9.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8850", true) || SystemInfo.getSocId(context) == 660 -> Platform.S_NPE_4.getName()
                // Matched on SoC id alone, with no chip-name alternative. Each arm below either
                // matches the chip name, which needs the Qualcomm or QTI marker, or matches the
                // SoC id on its own, because the && binds inside the parenthesised OR before the
                // trailing || id test. Order matters: a SoC id of 660 resolves to S_NPE_4 at the
                // arm above even though the SM8850 name test there fails.
                SystemInfo.getSocId(context) == 659 -> Platform.S_NPE_8.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && (vendor.contains("SM7635", true) ||
                        vendor.contains("SM6650", true) || vendor.contains("SM6650P", true)) || SystemInfo.getSocId(context) == 636 ||
                        SystemInfo.getSocId(context) == 640 || SystemInfo.getSocId(context) == 641 -> Platform.S_NPE_7.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && (vendor.contains("SM8750", true) ||
                        vendor.contains("SM8735", true)) || SystemInfo.getSocId(context) == 618 || SystemInfo.getSocId(context) == 655 -> Platform.S_NPE_6.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8650", true) || SystemInfo.getSocId(context) == 557 -> Platform.S_NPE_5.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8550", true) || SystemInfo.getSocId(context) == 519 -> Platform.S_NPE_5.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8475", true) || SystemInfo.getSocId(context) == 530 -> Platform.S_NPE_4.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM7475", true) || SystemInfo.getSocId(context) == 591 -> Platform.S_NPE_4.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM7435", true) || SystemInfo.getSocId(context) == 613 -> Platform.S_NPE_4.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8450", true) || SystemInfo.getSocId(context) == 457 -> Platform.S_NPE_4.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && (vendor.contains("SM8350", true) ||
                        vendor.contains("Lahaina", true)) || SystemInfo.getSocId(context) == 415 -> Platform.S_NPE_3.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8635", true) || SystemInfo.getSocId(context) == 614 -> Platform.S_NPE_3.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM7675", true) || SystemInfo.getSocId(context) == 632 -> Platform.S_NPE_3.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM7550", true) || SystemInfo.getSocId(context) == 608 -> Platform.S_NPE_2.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM7325", true) || SystemInfo.getSocId(context) == 475 -> Platform.S_NPE_2.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM7450", true) || SystemInfo.getSocId(context) == 506 -> Platform.S_NPE_2.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM6375", true) || SystemInfo.getSocId(context) == 507 -> Platform.S_NPE_1.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM6450", true) || SystemInfo.getSocId(context) == 537 -> Platform.S_NPE_1.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM8250", true) || SystemInfo.getSocId(context) == 356 -> Platform.TF_LITE.getName()
                (vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && (vendor.contains("SM8150", true) ||
                        vendor.contains("SDM855Plus", true)) || SystemInfo.getSocId(context) == 339 -> Platform.TF_LITE.getName()
                // Catch-all for unlisted chips. When neither the SoC id is in DEVICE_CODES nor any
                // CHIPSET_NAMES entry appears in a vendor string carrying the Qualcomm marker, the
                // result is S_NPE only for the SM4450 name or id 568, and TF_LITE otherwise.
                // Listed chips skip this arm and fall through to the model check and the final
                // S_NPE.
                !(SystemInfo.getSocId(context) in DEVICE_CODES ||
                        CHIPSET_NAMES.any { vendor.contains("Qualcomm", true) && vendor.contains(it, true) }) ->
                    if ((vendor.contains("Qualcomm", true) || vendor.contains("QTI", true)) && vendor.contains("SM4450", true) ||
                        SystemInfo.getSocId(context) == 568
                    ) Platform.S_NPE.getName() else Platform.TF_LITE.getName()
                // Only the VDSR model gets this extra filtering. Any other model on a listed chip
                // ends at the else arm with S_NPE.
                InputData.Model.VDSR.getName().equals(modelName) -> {
                    // A SoC id in this inline set always yields TF_LITE for VDSR. Otherwise the
                    // chip-name list below decides.
                    if (SystemInfo.getSocId(context) !in arrayOf(360, 349, 318, 338, 353)) {
                        // Matched like CHIPSET_NAMES: a case-insensitive substring of the
                        // space-stripped vendor, which must also carry the Qualcomm marker.
                        val chipNames = arrayOf("SDM710", "SDM630", "SDM632", "SDM450", "SDA450", "450", "SDA4439", "SXR1130")
                        if (chipNames.any { vendor.contains("Qualcomm", true) && vendor.contains(it, true) }) {
                            Platform.TF_LITE.getName()
                        } else {
                            Platform.S_NPE.getName()
                        }
                    } else {
                        Platform.TF_LITE.getName()
                    }
                }
                else -> Platform.S_NPE.getName()
            }
        } else if (hardware.equals(HardWare.ARM_HUAWEI.name, ignoreCase = true) && supportsAcceleration(context)) {
            // Accelerated ARM_HUAWEI devices, meaning supportsAcceleration passed through
            // hasHiaiVersion, always get TF_LITE.
            return Platform.TF_LITE.getName()
        } else if (hardware.equals(HardWare.ARM_SAMSUNG.name, ignoreCase = true) && supportsAcceleration(context)) {
            // These two models get TF_LITE even before the NPU flag or the blacklist is checked.
            if (InputData.Model.ESRGAN.getName().equals(modelName) || InputData.Model.STYLE_TRANSFER.getName().equals(modelName)) {
                return Platform.TF_LITE.getName()
            }
            return when {
                !SystemInfo.npuEnabled -> Platform.TF_LITE.getName()
                // Only EDEN_1, EDEN_2 or EDEN_3 stored in the blacklist are passed through. Any
                // other non-blank value, EDEN_4 included, gives TF_LITE.
                !blacklist.isNullOrBlank() && !debug -> {
                    when (blacklist) {
                        Platform.EDEN_1.getName() -> Platform.EDEN_1.getName()
                        Platform.EDEN_2.getName() -> Platform.EDEN_2.getName()
                        Platform.EDEN_3.getName() -> Platform.EDEN_3.getName()
                        else -> Platform.TF_LITE.getName()
                    }
                }
                // Chip checks are case-insensitive substrings of the space-stripped SoC name. Only
                // exynos2100 gives EDEN_4, and e1080, s5e9815 or s5e8825 give EDEN_1; the rest
                // fall to TF_LITE.
                vendor.contains("exynos9820", true) -> {
                    when (Build.VERSION.SDK_INT) {
                        28 -> Platform.TF_LITE.getName()
                        else -> Platform.TF_LITE.getName()
                    }
                }
                vendor.contains("exynos9825", true) -> Platform.TF_LITE.getName()
                vendor.contains("exynos980", true) -> Platform.TF_LITE.getName()
                vendor.contains("exynos990", true) -> Platform.TF_LITE.getName()
                vendor.contains("exynos2100", true) -> Platform.EDEN_4.getName()
                vendor.contains("e1080", true) || vendor.contains("s5e9815", true) -> Platform.EDEN_1.getName()
                vendor.contains("s5e8825", true) -> Platform.EDEN_1.getName()
                else -> Platform.TF_LITE.getName()
            }
        } else if (hardware.equals(HardWare.ARM_MTK.name, ignoreCase = true) && supportsAcceleration(context)) {
            // For ARM_MTK, the model checks come before the blacklist, and this branch never looks
            // at the NPU flag.
            return when {
                InputData.Model.ESRGAN.getName().equals(modelName) -> Platform.TF_LITE.getName()
                InputData.Model.STYLE_TRANSFER.getName().equals(modelName) -> Platform.TF_LITE.getName()
                !blacklist.isNullOrBlank() && !debug -> if (blacklist == Platform.MTK.getName()) Platform.MTK.getName() else Platform.TF_LITE.getName()
                // A case-sensitive regex searched anywhere in the space-stripped vendor string. A
                // chip whose name contains any listed token gets TF_LITE instead of MTK.
                Regex("MT6771V|MT6833|MT6855|MT6835|MT6993").containsMatchIn(vendor) -> Platform.TF_LITE.getName()
                else -> Platform.MTK.getName()
            }
        } else if (hardware.equals(HardWare.ARM_NVIDIA.name, ignoreCase = true) && supportsAcceleration(context)) {
            // For ARM_NVIDIA, every model except the two listed gets TRT.
            return when {
                InputData.Model.ESRGAN.getName().equals(modelName) -> Platform.TF_LITE.getName()
                InputData.Model.STYLE_TRANSFER.getName().equals(modelName) -> Platform.TF_LITE.getName()
                else -> Platform.TRT.getName()
            }
        }
        // Reached by every other hardware class, and by any class that fails supportsAcceleration.
        return Platform.TF_LITE.getName()
    }

    /**
     * Prefix of the stored keys that depend on the runtime, such as the md5 of the pretreated
     * inputs: the platform name the default model runs on.
     */
    @JvmStatic
    fun getKeyPrefix(context: Context): String = detectPlatform(context)

    /**
     * Always returns AUTO; the context is not read.
     */
    @JvmStatic
    fun getDefaultRunModel(context: Context): String {
        var value: String = InputData.RunModel.AUTO.getName()
        return value
    }

    /**
     * Returns AUTO in every case. detectHardWare still runs, but both paths return the same value.
     */
    @JvmStatic
    fun getDefaultRuntime(context: Context): String {
        var value: String = InputData.Runtime.AUTO.getName()
        var hardware =  detectHardWare(context)
        if (hardware == HardWare.ARM_QUALCOMM.name) {
            return value
        }
        return value
    }

    /**
     * 硬件平台
     */
    fun detectHardWare(context: Context): String {
        // Default result when the architecture is 1 but no implementer code below matches: ARM
        // stays as it is.
        var hardware =  HardWare.ARM
        // Only architecture 1 inspects CPU implementers; codes 2 through 5 map straight to a
        // class, and any other code leaves ARM.
        if (SystemInfo.architecture == 1) {
            val package1 = SystemInfo.cpu
            // Each implementer string is turned into an int by NumberUtil.toInt with 0 as the
            // default. The blocks below then scan the whole list for one code at a time, so
            // priority follows block order rather than list order. For example, a list holding
            // both 83 and 81 returns ARM_QUALCOMM, because 81 is scanned first.
            val abiList: List<String> = package1.implementers
            var flag = false
            var abi: String
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 81) {
                            flag = true
                            break
                        }
                    }
                }
            }
            if (flag) {
                return HardWare.ARM_QUALCOMM.name
            }
            // Reset before each scan. Each block sets flag only when its own code appears.
            flag = false
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 83) {
                            flag = true
                            break
                        }
                    }
                }
            }
            if (flag) {
                return HardWare.ARM_SAMSUNG.name
            }
            flag = false
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 105) {
                            flag = true
                            break
                        }
                    }
                }
            }
            if (flag) {
                return HardWare.ARM_INTEL.name
            }
            flag = false
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 78) {
                            flag = true
                            break
                        }
                    }
                }
            }
            if (flag) {
                return HardWare.ARM_NVIDIA.name
            }
            flag = false
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 68) {
                            flag = true
                            break
                        }
                    }
                }
            }
            if (flag) {
                return HardWare.ARM_DEC.name
            }
            flag = false
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 77) {
                            flag = true
                            break
                        }
                    }
                }
            }
            if (flag) {
                return HardWare.ARM_FREESCALE.name
            }
            flag = false
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 86) {
                            flag = true
                            break
                        }
                    }
                }
            }
            if (flag) {
                return HardWare.ARM_MARVELL.name
            }
            flag = false
            if (abiList != null) {
                if (!abiList.isEmpty()) {
                    val iterator = abiList.iterator()
                    while (iterator.hasNext()) {
                        abi = iterator.next()
                        if (NumberUtil.toInt(abi, 0) == 65) {
                            flag = true
                            break
                        }
                    }
                }
            }
            // Code 65 is not decisive on its own. The class is then read from the processor name
            // joined with Build.HARDWARE by case-insensitive substring checks, in the order shown,
            // with the GPU vendor as a last check before ARM_ARM.
            if (flag) {
                val hardWare: String =
                    SystemInfo.getProcessorName(context) + " " + Build.HARDWARE
                if (hardWare.contains("qualcomm", true) ||
                    hardWare.contains("snapdragon", true) ||
                    hardWare.contains("qcom", true)
                ) {
                    return HardWare.ARM_QUALCOMM.name
                }
                if (hardWare.contains("kirin", true)) {
                    return HardWare.ARM_HUAWEI.name
                }
                if (hardWare.contains("samsung", true) ||
                    hardWare.contains("exynos", true) ||
                    hardWare.contains("s5e9815", true) ||
                    hardWare.contains("s5e8825", true)
                ) {
                    return HardWare.ARM_SAMSUNG.name
                }
                // With ignoreCase, the M7 token also matches a lowercase m7 anywhere in the
                // combined string.
                if (hardWare.contains("mt2", true) ||
                    hardWare.contains("mt3", true) ||
                    hardWare.contains("mt5", true) ||
                    hardWare.contains("mt6", true) ||
                    hardWare.contains("M7", true) ||
                    hardWare.contains("mt8", true) ||
                    hardWare.contains("mt9", true) ||
                    hardWare.contains("MediaTek Helio", true) ||
                    hardWare.contains("Dimensity", true)
                ) {
                    return HardWare.ARM_MTK.name
                }
                if (hardWare.contains("NVIDIA", true)) {
                    return HardWare.ARM_NVIDIA.name
                }
                if (GpuInfo.getVendor(context)
                        .contains("NVIDIA", true)
                ) {
                    return HardWare.ARM_NVIDIA.name
                }
                // An implementer of 65 that no string check recognises ends as ARM_ARM, which
                // supportsAcceleration treats as not accelerated.
                hardware = HardWare.ARM_ARM
            }
        } else if (SystemInfo.architecture == 2) {
            hardware = HardWare.X86
        } else if (SystemInfo.architecture == 3) {
            hardware = HardWare.INTEL
        } else if (SystemInfo.architecture == 4) {
            hardware = HardWare.AMD
        } else if (SystemInfo.architecture == 5) {
            hardware = HardWare.VIA
        }
        return hardware.name
    }

    /**
     * Returns the raw preference string, or null when the key is absent, as given by the null
     * default passed in. detectPlatform treats null and blank the same.
     */
    fun getRunTypeBlacklist(context: Context): String? {
        return PreferenceHelper.getInstance(context).getString(BLACKLIST_KEY, null)
    }

    /**
     * Classifies the hardware again and opens acceleration for ARM_QUALCOMM, ARM_SAMSUNG and
     * ARM_NVIDIA unconditionally. ARM_MTK needs SDK 28 or later, and ARM_HUAWEI needs
     * hasHiaiVersion. Every other class, and any name not listed, returns false.
     */
    fun supportsAcceleration(context: Context): Boolean {
        when (detectHardWare(context)) {
            HardWare.ARM.name, HardWare.ARM_ARM.name, HardWare.ARM_DEC.name, HardWare.ARM_MARVELL.name, HardWare.ARM_FREESCALE.name,
            HardWare.AMD.name, HardWare.INTEL.name, HardWare.ARM_INTEL.name, HardWare.VIA.name, HardWare.X86.name -> return false
            HardWare.ARM_QUALCOMM.name, HardWare.ARM_SAMSUNG.name, HardWare.ARM_NVIDIA.name -> return true
            HardWare.ARM_MTK.name -> return Build.VERSION.SDK_INT >= 28
            HardWare.ARM_HUAWEI.name -> {
                return hasHiaiVersion()
            }
        }
        return false
    }

    /**
     * True when either HiAI property passes isValidVersion. The kirin960 default passed for each
     * property is itself a valid value.
     */
    fun hasHiaiVersion(): Boolean {
        val hiAiVersion: String = SystemPropertyUtil.get("ro.config.hiaiversion", "kirin960")
        val vendorHiAiVersion: String = SystemPropertyUtil.get("ro.vendor.hiaiversion", "kirin960")
        return if (isValidVersion(hiAiVersion) || isValidVersion(vendorHiAiVersion)) {
            true
        } else {
            false
        }
    }

    /**
     * Rejects only an empty string and the all-zero version literal; any other text, however it is
     * formatted, is accepted.
     */
    fun isValidVersion(version: String): Boolean {
        return version != "" && version != "000.000.000.000"
    }

    /**
     * Compared everywhere through its name string, because detectHardWare returns name rather than
     * the constant.
     */
    internal enum class HardWare {
        ARM,
        X86,
        INTEL,
        AMD,
        VIA,
        ARM_QUALCOMM,
        ARM_SAMSUNG,
        ARM_INTEL,
        ARM_NVIDIA,
        ARM_DEC,
        ARM_FREESCALE,
        ARM_MARVELL,
        ARM_HUAWEI,
        ARM_MTK,
        ARM_ARM
    }

    /**
     * Creates a throwaway 64 by 64 pbuffer context so the GL strings can be read, then tears it
     * down in reverse order. It returns true only when the extension list contains the S3TC token
     * and the GL vendor string contains the ARM_NVIDIA marker, matched case-sensitively. If
     * anything throws, it cleans up what was created and returns true.
     */
    fun hasNvidiaS3tcTexture(): Boolean {
        // Requests a 5-6-5 RGB config that supports pbuffers. The attribute list has to end with
        // EGL_NONE.
        val config_specs = intArrayOf(
            EGL10.EGL_RED_SIZE, 5,
            EGL10.EGL_GREEN_SIZE, 6,
            EGL10.EGL_BLUE_SIZE, 5,
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_NONE
        )
        val eglConfigs = arrayOfNulls<EGLConfig>(1)
        val num_config = IntArray(1)
        val version = IntArray(2)
        val pbuffer_attrs = intArrayOf(
            EGL10.EGL_WIDTH, 64,
            EGL10.EGL_HEIGHT, 64,
            EGL10.EGL_NONE
        )
        var egl10: EGL10? = null
        var eglDisplay: EGLDisplay? = null
        var glContext: EGLContext? = null
        var eglSurface: EGLSurface? = null
        try {
            egl10 = EGLContext.getEGL() as EGL10
            eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl10.eglInitialize(eglDisplay, version)
            egl10.eglChooseConfig(
                eglDisplay,
                config_specs,
                eglConfigs,
                1,
                num_config
            )
            // Only the first config returned is used. num_config is not checked.
            val eglConfig = eglConfigs[0]
            glContext = egl10.eglCreateContext(
                eglDisplay,
                eglConfig,
                EGL10.EGL_NO_CONTEXT,
                null
            )
            eglSurface =
                egl10.eglCreatePbufferSurface(eglDisplay, eglConfig, pbuffer_attrs)
            // A context must be current on this thread before glGetString returns anything.
            egl10.eglMakeCurrent(
                eglDisplay,
                eglSurface,
                eglSurface,
                glContext
            )
            val gl = glContext.gl as GL10
            var ext = gl.glGetString(GL10.GL_EXTENSIONS)
            // Padding with spaces lets the check below match whole space-separated extension
            // names, so a longer name that merely contains the token cannot match.
            ext = " $ext "
            val supportS3TCTexture =
                ext.contains(" GL_EXT_texture_compression_s3tc ")
            val grVendor: String = gl.glGetString(GL10.GL_VENDOR)
            val isNvidiaGpu = grVendor.contains("NVIDIA")
            // The context is released before being destroyed. The display is terminated last,
            // after the surface and context it owns.
            egl10.eglMakeCurrent(
                eglDisplay,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT
            )
            egl10.eglDestroySurface(eglDisplay, eglSurface)
            egl10.eglDestroyContext(eglDisplay, glContext)
            egl10.eglTerminate(eglDisplay)
            return supportS3TCTexture && isNvidiaGpu
        } catch (e: java.lang.Exception) {
            // Cleans up only the objects that were created before the failure, and swallows any
            // error during cleanup so the fixed result below is still returned.
            if (egl10 != null && eglDisplay != null) {
                try {
                    egl10.eglMakeCurrent(
                        eglDisplay,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT
                    )
                    if (eglSurface != null) egl10.eglDestroySurface(eglDisplay, eglSurface)
                    if (glContext != null) egl10.eglDestroyContext(eglDisplay, glContext)
                    egl10.eglTerminate(eglDisplay)
                } catch (ignored: Exception) {
                }
            }
            return true
        }
    }
}
