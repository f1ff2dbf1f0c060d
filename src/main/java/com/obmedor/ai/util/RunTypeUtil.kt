/*
 * Picks which on-device inference platform, and the matching config file, to use. The choice rests
 * on the CPU vendor derived from hardware info, the chip name, the device brand, the API level and
 * an override string stored under KEY_BLACKLIST. getCpuFirm maps the CPU type and implementer
 * codes to a HardWare name, and isSupportNPU gates each vendor branch. runAIModelName combines
 * these with the stored override to return a platform name, which getResourceConfigName turns into
 * a file name. Nothing is cached, so every call re-reads hardware info and preferences; isTegra
 * separately probes the GL vendor through a throwaway EGL context.
 */
package com.obmedor.ai.util

import android.content.Context
import android.os.Build
import com.obmedor.ai.InputData
import com.obmedor.commonutils.hardware.DeviceProps
import com.obmedor.commonutils.hardware.HardwareInfo
import com.obmedor.commonutils.hardware.NumberParser
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10
import kotlin.jvm.JvmStatic
import unnamed.PreferenceStore
import unnamed.SystemProperties

object RunTypeUtil {

    /**
     * Used only through its name strings: getCpuFirm returns .name, and callers compare with
     * equals(ignoreCase) or ==.
     */
    enum class HardWare {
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
     * Preference key holding a platform name; when set and not downloading resources,
     * runAIModelName keeps it only if it equals a platform valid for the detected vendor.
     */
    const val KEY_BLACKLIST = "run_type_blacklist"
    /**
     * Each vendor branch is entered only when isSupportNPU also agrees; every unmatched case ends
     * in TF_LITE. Passing downloadResource true ignores the stored override, so the chip-based
     * default wins. Example: ARM_SAMSUNG firm, acceleration enabled, no override, chip name
     * containing exynos9820 on API 28 gives EDEN_1; the same device on API 29 gives EDEN_2.
     */
    @JvmStatic
    fun runAIModelName(context: Context, downloadResource: Boolean = false): String {
        // getCpuFirm runs again inside each isSupportNPU call, so hardware info is read several
        // times per call.
        val firm = getCpuFirm(context)
        val model = HardwareInfo.getChipName(context)
        val blacklist = getBlacklist(context)
        if (firm.equals(HardWare.ARM_QUALCOMM.name, true) &&
            isSupportNPU(context)
        ) {
            // A disabled acceleration switch forces TF_LITE before the override or chip name is
            // consulted.
            if (!HardwareInfo.acceleration.isEnabled()) {
                return InputData.Platform.TF_LITE.getName()
            }
            // The override is compared case-sensitively and only S_NPE is kept; an override naming
            // any other platform yields TF_LITE.
            return if (!blacklist.isNullOrBlank() && !downloadResource) {
                if (blacklist == InputData.Platform.S_NPE.getName()) {
                    InputData.Platform.S_NPE.getName()
                } else {
                    InputData.Platform.TF_LITE.getName()
                }
            } else if (model.contains(
                    "Qualcomm",
                    true
                ) && Build.BRAND.contains("google", true)
            ) {
                // Brand and chip checks are case-insensitive substring matches, so any brand
                // string containing the token takes this branch.
                InputData.Platform.TF_LITE.getName()
            } else if (model.contains("Qualcomm", true) && Build.BRAND.contains(
                    "lge",
                    true
                )
            ) {
                InputData.Platform.TF_LITE.getName()
            } else if (model.contains("MSM8953", true)
                || model.contains("MSM 8974", true)
                || model.contains("MSM8974", true)
                || model.contains("SDM636", true)
            ) {
                // Both the spaced and unspaced spellings of the same chip name are matched here,
                // and all of these chips fall back to TF_LITE.
                InputData.Platform.TF_LITE.getName()
            } else {
                // Any other chip in this branch, with no override, gets S_NPE.
                InputData.Platform.S_NPE.getName()
            }
        } else if (firm.equals(
                HardWare.ARM_HUAWEI.name,
                true
            ) && isSupportNPU(context)
        ) {
            // Even with HiAI support this firm gets TF_LITE, and no override is read.
            return InputData.Platform.TF_LITE.getName()
        } else if (firm.equals(
                HardWare.ARM_SAMSUNG.name,
                true
            ) && isSupportNPU(context)
        ) {
            if (!HardwareInfo.acceleration.isEnabled()) {
                return InputData.Platform.TF_LITE.getName()
            }
            // Only EDEN_1 or EDEN_2 is accepted as an override here; anything else gives TF_LITE.
            return if (!blacklist.isNullOrBlank() && !downloadResource) {
                if (blacklist == InputData.Platform.EDEN_1.getName()) {
                    InputData.Platform.EDEN_1.getName()
                } else if (blacklist == InputData.Platform.EDEN_2.getName()) {
                    InputData.Platform.EDEN_2.getName()
                } else {
                    InputData.Platform.TF_LITE.getName()
                }
            } else if (model.contains("exynos9820", true)) {
                // Matches API 28 exactly; any other level takes EDEN_2.
                if (Build.VERSION.SDK_INT == 28)
                    InputData.Platform.EDEN_1.getName()
                else
                    InputData.Platform.EDEN_2.getName()
            } else if (model.contains("exynos9825", true)) {
                InputData.Platform.EDEN_2.getName()
            } else {
                InputData.Platform.TF_LITE.getName()
            }
        } else if (firm.equals(HardWare.ARM_MTK.name, true) && isSupportNPU(context)) {
            // Unlike the other vendor branches, this one does not check the acceleration switch.
            return if (!blacklist.isNullOrBlank() && !downloadResource) {
                if (blacklist == InputData.Platform.MTK.getName()) {
                    InputData.Platform.MTK.getName()
                } else {
                    InputData.Platform.TF_LITE.getName()
                }
            } else {
                InputData.Platform.MTK.getName()
            }
        } else if (firm.equals(HardWare.ARM_NVIDIA.name, true) && isSupportNPU(context)) {
            // Returned unconditionally, with no override or acceleration check.
            return InputData.Platform.TRT.getName()
        }

        // Reached for every other firm and whenever isSupportNPU returned false.
        return InputData.Platform.TF_LITE.getName()
    }

    /**
     * Yields null when the key is unset, which runAIModelName treats the same as a blank override.
     */
    private fun getBlacklist(context: Context): String? {
        return PreferenceStore.Companion.getInstance(context).getString(KEY_BLACKLIST, null)
    }

    /**
     * Yields Runtime.AUTO for every CPU firm.
     */
    @JvmStatic
    fun runtimeName(context: Context): String {
        return if (getCpuFirm(context) == HardWare.ARM_QUALCOMM.name) {
            InputData.Runtime.AUTO.getName()
        } else {
            InputData.Runtime.AUTO.getName()
        }
    }

    @JvmStatic
    fun runModelName(context: Context): String {
        return InputData.RunModel.AUTO.getName()
    }


    /**
     * Per-firm gate for the accelerated branches. ARM_SAMSUNG needs a variant equal to 3 or 4,
     * ARM_HUAWEI defers to isSupportHiAI, and ARM_MTK needs API 28 or later. ARM_QUALCOMM and
     * ARM_NVIDIA always pass, and every other name fails.
     */
    private fun isSupportNPU(context: Context): Boolean {
        val firm = getCpuFirm(context)
        return if (firm == HardWare.X86.name) {
            false
        } else when (firm) {
            HardWare.INTEL.name,
            HardWare.AMD.name,
            HardWare.VIA.name -> {
                false
            } HardWare.ARM_QUALCOMM.name  ->true
            HardWare.ARM_SAMSUNG.name -> {
                // Unparseable variants become 0 and so never match.
                HardwareInfo.cpuInfo.variants.any {
                    NumberParser.parseInt(it, 0) == 3 || NumberParser.parseInt(it, 0) == 4
                }
            } HardWare.ARM_INTEL.name -> {
                false
            } HardWare.ARM_NVIDIA.name -> {
                true
            } HardWare.ARM_DEC.name,
            HardWare.ARM_FREESCALE.name,
            HardWare.ARM_MARVELL.name -> {
                false
            } HardWare.ARM_HUAWEI.name -> {
                isSupportHiAI()
            } HardWare.ARM_MTK.name -> {
                Build.VERSION.SDK_INT >= 28
            }  HardWare.ARM_ARM.name
            -> {
                false
            } else -> {
                false
            }
        }
    }

    /**
     * cpuType values 2 to 5 map directly, and any type other than 1 to 5 yields ARM. For type 1,
     * implementer codes are tested in a fixed order, so the first listed code present wins.
     * Example: cores reporting both 0x41 and 0x51 give ARM_QUALCOMM. Entries that fail to parse
     * become 0 and match none.
     */
    private fun getCpuFirm(context: Context): String {
        val type = HardwareInfo.cpuType
        return if (type == 2) {
            HardWare.X86.name
        } else if (type == 3) {
            HardWare.INTEL.name
        } else if (type == 4) {
            HardWare.AMD.name
        } else if (type == 5) {
            HardWare.VIA.name
        } else if (type == 1) {
            if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x51 }) { //Qualcomm
                HardWare.ARM_QUALCOMM.name
            } else if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x53 }) { //Samsung
                HardWare.ARM_SAMSUNG.name
            } else if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x69 }) { //Intel
                HardWare.ARM_INTEL.name
            } else if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x4E }) { //Nvidia
                HardWare.ARM_NVIDIA.name
            } else if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x44 }) { //DEC
                HardWare.ARM_DEC.name
            } else if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x4D }) { //FREESCALE
                HardWare.ARM_FREESCALE.name
            } else if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x56 }) { //MARVELL
                HardWare.ARM_MARVELL.name
            } else if (HardwareInfo.cpuInfo.implementers.any { NumberParser.parseInt(it, 0) == 0x41 }) { //ARM
                // For this implementer the chip name decides, checked in order, with every test a
                // case-insensitive substring match.
                val model = HardwareInfo.getChipName(context)
                if (model.contains("kirin", true)) {
                    HardWare.ARM_HUAWEI.name
                } else if (model.contains("mt2", true) ||
                    model.contains("mt3", true) ||
                    model.contains("mt5", true) ||
                    model.contains("mt6", true) ||
                    model.contains("M7", true) ||
                    model.contains("mt8", true) ||
                    model.contains("mt9", true) ||
                    model.contains("MediaTek Helio", true)
                ) {
                    HardWare.ARM_MTK.name
                } else if (model.contains("NVIDIA", true)) {
                    HardWare.ARM_NVIDIA.name
                } else {
                    // A null GPU name counts as empty, so it yields ARM_ARM.
                    return if ((DeviceProps.getGpuName(context) ?: "").contains("NVIDIA", true)) {
                        HardWare.ARM_NVIDIA.name
                    } else {
                        HardWare.ARM_ARM.name
                    }
                }
            } else {
                // Implementer lists matching none of the codes above fall back to plain ARM.
                HardWare.ARM.name
            }
        } else {
            HardWare.ARM.name
        }
    }


    /**
     * True when either system property holds a valid version. If get returns its default, the
     * default string passes isValidVersion, so an absent property still counts as supported.
     */
    private fun isSupportHiAI(): Boolean {
        val model: String = SystemProperties.get("ro.config.hiaiversion", "kirin960")
        val model2: String = SystemProperties.get("ro.vendor.hiaiversion", "kirin960")
        return isValidVersion(model) || isValidVersion(model2)
    }

    /**
     * Rejects only the empty string and the all-zero dotted form; any other text, even
     * non-numeric, counts as valid.
     */
    private fun isValidVersion(version: String): Boolean {
        return if (version != "" && version != "000.000.000.000") {
            true
        } else {
            false
        }
    }

    /**
     * Relative directory name, returned as a fixed value.
     */
    @JvmStatic
    fun getResourceConfigDir(): String {
        return "configs"
    }

    /**
     * Uses runAIModelName with downloadResource false, so a stored override affects the file
     * chosen; TF_LITE, TRT and any other name map to config_t.dat.
     */
    @JvmStatic
    fun getResourceConfigName(context: Context): String {
        return when (runAIModelName(context)) {
            InputData.Platform.S_NPE.getName() -> {
                "config_s.dat"
            }
            InputData.Platform.MTK.getName() -> {
                "config_m.dat"
            }
            InputData.Platform.EDEN_2.getName() -> {
                "config_e_2.dat"
            }
            InputData.Platform.EDEN_1.getName() -> {
                "config_e_1.dat"
            }
            else -> {
                "config_t.dat"
            }
        }
    }

    /**
     * Builds a temporary EGL display, context and pbuffer surface from the fixed attribute lists,
     * then reads the GL extension and vendor strings. Returns true only if the extension list
     * holds the s3tc compression token and the vendor contains NVIDIA. All EGL objects are
     * released before returning. On an exception, cleanup is attempted and intRet keeps its
     * initial value.
     */
    val isTegra: Boolean
        get() {
            var intRet = true
            val configSpec = intArrayOf(
                12324, 5, 12323, 6, 12322, 5, 12339, 1, 12344
            )
            val attrList = intArrayOf(
                12375, 64, 12374, 64, 12344
            )
            val desired = arrayOfNulls<EGLConfig>(1)
            val configCount = IntArray(1)
            val version = IntArray(2)
            var egl10: EGL10? = null
            var disPlay: EGLDisplay? = null
            var glContext: EGLContext? = null
            var surface: EGLSurface? = null
            try {
                egl10 = EGLContext.getEGL() as EGL10
                disPlay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                egl10.eglInitialize(disPlay, version)
                egl10.eglChooseConfig(disPlay, configSpec, desired, 1, configCount)
                val config: EGLConfig? = desired[0]
                glContext = egl10.eglCreateContext(
                    disPlay,
                    config,
                    EGL10.EGL_NO_CONTEXT,
                    null
                )
                surface =
                    egl10.eglCreatePbufferSurface(
                        disPlay, config,
                        attrList
                    )
                egl10.eglMakeCurrent(disPlay, surface, surface, glContext)
                val gl: GL10 = glContext.getGL() as GL10
                // Padding with spaces makes the later match require a whole, space-delimited
                // extension name, so a longer name sharing that prefix does not match.
                val extensions: String = " " + gl.glGetString(GL10.GL_EXTENSIONS) + " "
                val vendor: String = gl.glGetString(GL10.GL_VENDOR)
                val isNvidia =
                    extensions.contains(" GL_EXT_texture_compression_s3tc ") && vendor.contains("NVIDIA")
                // The context is unbound before the surface and context are destroyed.
                egl10.eglMakeCurrent(
                    disPlay,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT
                )
                egl10.eglDestroySurface(disPlay, surface)
                egl10.eglDestroyContext(disPlay, glContext)
                egl10.eglTerminate(disPlay)
                intRet = isNvidia
            } catch (e: Exception) {
                // Null checks are needed because failure can occur before the surface or context
                // exists; errors raised during cleanup are discarded.
                if (egl10 != null && disPlay != null) {
                    try {
                        egl10.eglMakeCurrent(
                            disPlay,
                            EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_CONTEXT
                        )
                        if (surface != null) egl10.eglDestroySurface(disPlay, surface)
                        if (glContext != null) egl10.eglDestroyContext(disPlay, glContext)
                        egl10.eglTerminate(disPlay)
                    } catch (ignored: Exception) {
                    }
                }
            }
            return intRet
        }
}
