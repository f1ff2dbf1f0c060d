/*
 * Picks which inference platform name an AI model should run on by sorting the device CPU into a
 * HardWare constant and then checking whether that class has a usable NPU. runAIModelName calls
 * getCpuFirm, which reads the CPU type, ARM implementer codes and hardware strings from CPUUtils.
 * It also calls isNpuSupported, which works out the same firm again and, for ARM_HUAWEI, reads
 * system properties through hasHiAiVersion. Every fallback path ends on the TF_LITE platform name.
 * isTegra stands apart: it builds a throwaway EGL context and pbuffer to read the GL extension and
 * vendor strings, and tears them down before returning.
 */
package com.obmedor.ai.util

import android.content.Context
import android.os.Build
import com.obmedor.ai.InputData
import com.obmedor.commonutils.hardware.CPUUtils
import com.obmedor.commonutils.hardware.GPUUtils
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10
import unnamed.SystemPropertyUtils

object HardWareUtil {

    /**
     * Firm classes are compared through their name strings, because getCpuFirm returns a String
     * rather than the constant. Renaming a constant therefore changes the strings matched in
     * runAIModelName and isNpuSupported.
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
     * Returns the name of an InputData.Platform. Each vendor branch needs both a firm match and
     * isNpuSupported, so a matched firm without NPU support falls through every later branch to
     * TF_LITE. For example, an ARM_MTK device below Android P gets TF_LITE.
     */
    @JvmStatic
    fun runAIModelName(context: Context): String {

        return if (HardWareUtil.getCpuFirm(context)
                .equals(HardWare.ARM_QUALCOMM.name, true) && isNpuSupported(context)
        ) {
            InputData.Platform.S_NPE.getName()
        } else if (HardWareUtil.getCpuFirm(context)
                .equals(HardWare.ARM_HUAWEI.name, true) && isNpuSupported(context)
        ) {
            // Prefers the CPU-info hardware string and falls back to Build.HARDWARE only when
            // CPUUtils gives null.
            val hd = CPUUtils.ARM.Hardware ?: Build.HARDWARE
            when {
                hd.contains("kirin970", ignoreCase = true) -> {
                    // For this first hardware match, SDK 28 and above selects HI_AI, SDK 27
                    // selects HI_AI0, and anything lower selects TF_LITE.
                    if (Build.VERSION.SDK_INT > 27) {
                        InputData.Platform.HI_AI.getName()
                    } else if (Build.VERSION.SDK_INT > 26) {
                        InputData.Platform.HI_AI0.getName()
                    } else {
                        InputData.Platform.TF_LITE.getName()
                    }
                }
                // This match and the else branch both yield HI_AI with no SDK check.
                hd.contains("kirin980", ignoreCase = true) -> {
                    InputData.Platform.HI_AI.getName()
                }
                else -> InputData.Platform.HI_AI.getName()
            }
        } else if (HardWareUtil.getCpuFirm(context)
                .equals(HardWare.ARM_SAMSUNG.name, true) && isNpuSupported(context)
        ) {
            InputData.Platform.EDEN.getName()
        } else if (HardWareUtil.getCpuFirm(context)
                .equals(HardWare.ARM_MTK.name, true) && isNpuSupported(context)
        ) {
            InputData.Platform.MTK.getName()
        } else if (HardWareUtil.getCpuFirm(context)
                .equals(HardWare.ARM_NVIDIA.name, true) && isNpuSupported(context)) {
            InputData.Platform.TRT.getName()
        }else {
            InputData.Platform.TF_LITE.getName()
        }
    }

    /**
     * Decides per firm string whether an NPU path is offered. ARM_QUALCOMM, ARM_SAMSUNG and
     * ARM_NVIDIA are always true, ARM_HUAWEI depends on system properties and ARM_MTK on the SDK
     * level. Every other string, plain ARM included, gives false.
     */
    private fun isNpuSupported(context: Context): Boolean {
        return when (getCpuFirm(context)) {
            HardWare.X86.name -> false
            HardWare.INTEL.name -> false
            HardWare.AMD.name -> false
            HardWare.VIA.name -> false
            HardWare.ARM_QUALCOMM.name -> true
            HardWare.ARM_SAMSUNG.name -> true
            HardWare.ARM_INTEL.name -> false
            HardWare.ARM_NVIDIA.name -> true
            HardWare.ARM_DEC.name -> false
            HardWare.ARM_FREESCALE.name -> false
            HardWare.ARM_MARVELL.name -> false
            HardWare.ARM_HUAWEI.name -> hasHiAiVersion()
            HardWare.ARM_MTK.name -> {
                // Android P (API 28) or later counts as supported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    true
                } else {
                    false
                }
            }
            HardWare.ARM_ARM.name -> false
            else -> false
        }
    }

    // CPU 架构类型：1 ARM，2 X86，3 Intel，4 AMD，5 VIA
    private fun getCpuFirm(context: Context): String {
        // Maps CPUUtils.cpuType to a firm name; any type outside 1 to 5 is treated as plain ARM.
        return when (CPUUtils.cpuType) {
            1 -> when {
                // Implementer codes are checked in a fixed order, so when the collection holds
                // several codes the first listed branch wins.
                CPUUtils.ARM.CPUImplementer.contains(81) -> HardWare.ARM_QUALCOMM.name
                CPUUtils.ARM.CPUImplementer.contains(83) -> HardWare.ARM_SAMSUNG.name
                CPUUtils.ARM.CPUImplementer.contains(105) -> HardWare.ARM_INTEL.name
                CPUUtils.ARM.CPUImplementer.contains(78) -> HardWare.ARM_NVIDIA.name
                CPUUtils.ARM.CPUImplementer.contains(68) -> HardWare.ARM_DEC.name
                CPUUtils.ARM.CPUImplementer.contains(77) -> HardWare.ARM_FREESCALE.name
                CPUUtils.ARM.CPUImplementer.contains(86) -> HardWare.ARM_MARVELL.name
                // For this implementer code the firm comes from substrings of Build.HARDWARE, then
                // the GPU info string, then the CPUUtils hardware string. It ends in ARM_ARM when
                // none of them match.
                CPUUtils.ARM.CPUImplementer.contains(65) -> when {
                    Build.HARDWARE.contains(
                        "kirin",
                        ignoreCase = true
                    ) -> HardWare.ARM_HUAWEI.name
                    Build.HARDWARE.contains("mt6", ignoreCase = true) -> HardWare.ARM_MTK.name
                    Build.HARDWARE.contains(
                        "NVIDIA",
                        ignoreCase = true
                    ) -> HardWare.ARM_NVIDIA.name
                    // A null GPU info string becomes empty, so it simply fails the match.
                    GPUUtils.getGpuInfo(context).orEmpty()
                        .contains("NVIDIA", ignoreCase = true) -> HardWare.ARM_NVIDIA.name
                    else -> when {
                        CPUUtils.ARM.Hardware.isNullOrEmpty() -> HardWare.ARM_ARM.name
                        CPUUtils.ARM.Hardware.contains(
                            "kirin",
                            ignoreCase = true
                        ) -> HardWare.ARM_HUAWEI.name
                        CPUUtils.ARM.Hardware.contains(
                            "mt6",
                            ignoreCase = true
                        ) -> HardWare.ARM_MTK.name
                        CPUUtils.ARM.Hardware.contains(
                            "NVIDIA",
                            ignoreCase = true
                        ) -> HardWare.ARM_NVIDIA.name
                        else -> HardWare.ARM_ARM.name
                    }
                }
                else -> HardWare.ARM.name
            }
            2 -> HardWare.X86.name
            3 -> HardWare.INTEL.name
            4 -> HardWare.AMD.name
            5 -> HardWare.VIA.name
            else -> HardWare.ARM.name
        }
    }

    /**
     * Returns true when either system property holds a valid version. The supplied default passes
     * isValidVersion, so a lookup that falls back to it counts as supported.
     */
    private fun hasHiAiVersion(): Boolean {
        val configVersion = SystemPropertyUtils.get("ro.config.hiaiversion", "kirin960")
        val vendorVersion = SystemPropertyUtils.get("ro.vendor.hiaiversion", "kirin960")
        return isValidVersion(configVersion) || isValidVersion(vendorVersion)
    }

    /**
     * 版本不能为空，且必须是有效版本
     */
    private fun isValidVersion(version: String): Boolean {
        // Uses exact string equality, so only an empty string or the exact all-zero dotted text is
        // rejected; any other text passes, however it is formed.
        return version != "" && version != "000.000.000.000"
    }
    /**
     * 判断Tegra显卡
     * @return true: 支持S3TC的Nvidia显卡
     * false: 其他显卡
     * true:检测出错
     */
    val isTegra: Boolean?
        get() {
            /*
             * try catch 捕获异常
             */
            var egl: EGL10? = null
            // The handles are nullable and declared outside try so that the catch block can
            // release whatever was created before the exception.
            var dpy: EGLDisplay? = null
            var ctx: EGLContext? = null
            var surf: EGLSurface? = null
            try {
                egl = EGLContext.getEGL() as EGL10

                /*
                 * 打开显卡
                 */
                dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

                /*
                 * 初始化EGL，获取版本号
                 */
                val version = IntArray(2)
                egl.eglInitialize(dpy, version)

                /*
                 * 获取Configs
                 */
                val configAttr = intArrayOf(
                    EGL10.EGL_RED_SIZE, 5,
                    EGL10.EGL_GREEN_SIZE, 6,
                    EGL10.EGL_BLUE_SIZE, 5,
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_NONE
                )
                val configs = arrayOfNulls<EGLConfig>(1)
                val configCount = IntArray(1)
                egl.eglChooseConfig(dpy, configAttr, configs, 1, configCount)
                val config = configs[0]

                /*
                 * 创建Context
                 */
                ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, null)

                /*
                 * 创建一个缓冲区Surface
                 */
                val surfAttribs = intArrayOf(
                    EGL10.EGL_WIDTH, 64,
                    EGL10.EGL_HEIGHT, 64,
                    EGL10.EGL_NONE
                )
                // The 64x64 pbuffer exists so the context can be made current, which glGetString
                // needs before it returns strings.
                surf = egl.eglCreatePbufferSurface(dpy, config, surfAttribs)
                egl.eglMakeCurrent(dpy, surf, surf, ctx)

                /*
                 * 获取gl扩展信息
                 */
                val gl = ctx.gl as GL10
                // Padding with spaces lets the whole-token search also match the first and last
                // extension names. For example, a list that begins with the s3tc token still
                // matches.
                val extensions = " " + gl.glGetString(GL10.GL_EXTENSIONS) + " "
                val hasS3TC = extensions.contains(" GL_EXT_texture_compression_s3tc ")
                val vendor: String = gl.glGetString(GL10.GL_VENDOR)
                // The vendor match is case-sensitive, unlike the ignoreCase checks in getCpuFirm.
                val isNvidia = vendor.contains("NVIDIA")
                val somthing =
                    hasS3TC && isNvidia

                /*
                 * 释放资源
                 */
                egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                // Unbinds the context first, then destroys the surface and the context, and
                // terminates the display last.
                egl.eglDestroySurface(dpy, surf)
                egl.eglDestroyContext(dpy, ctx)
                egl.eglTerminate(dpy)
                return somthing
            } catch (e: Exception) {
                // Cleanup runs only when both the EGL object and the display were obtained. The
                // error result is the same true value that a positive detection gives.
                if (egl != null && dpy != null) {
                    egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                    if (surf != null) egl.eglDestroySurface(dpy, surf)
                    if (ctx != null) egl.eglDestroyContext(dpy, ctx)
                    egl.eglTerminate(dpy)
                }
                return true
            }
        }
}
