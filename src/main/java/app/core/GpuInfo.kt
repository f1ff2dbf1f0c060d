/*
 * Collects facts about the device GPU and keeps them in two places: a private field and the
 * preferences opened under the name "_GPU" through PreferenceHelper. The save and detect methods
 * write to both places. The matching getters read the field first and fall back to the stored
 * value when the field is empty, false or zero. Live values come from kernel sysfs and proc nodes,
 * tried in a fixed order of vendor-specific paths: current, minimum and maximum clock, governor,
 * load and voltage. For clock, load and voltage, the first node that answers is remembered in a
 * source field, so later calls read only that node. Getters return empty strings, 0 or false until
 * a matching save or detect call has stored a value.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import java.util.ArrayList
import java.util.Locale

object GpuInfo {
    const val TESSELLATION_SHADER_EXTENSION = "GL_EXT_tessellation_shader"
    const val AEP_EXTENSION_PACK = "GL_ANDROID_extension_pack_es31a"
    /**
     * Preference keys; every value below is stored under these keys in the "_GPU" preferences.
     */
    const val KEY_GLES_EXTENSIONS = "KEY_GlEs_Extensions"
    const val KEY_GLES_VERSION = "KEY_GlEs_Version"
    const val KEY_GPU_RENDERER = "KEY_GPU_Renderer"
    const val KEY_GPU_VENDOR = "KEY_GPU_Vendor"
    const val KEY_GPU_VERSION = "KEY_GPU_Version"
    const val KEY_IS_AEP_SUPPORTED = "KEY_Is_AEP_Supported"
    const val KEY_IS_VULKAN_SUPPORTED = "KEY_IsVulkanSupported"
    const val KEY_VULKAN_VERSION = "KEY_VulkanVersion"
    /**
     * False means either unsupported or not yet loaded, so isAepSupported rereads preferences for
     * as long as this stays false.
     */
    private var aepSupported = false
    // 各数据源编号：0表示尚未探测，探测后记下可用的节点以便下次直接读取
    private var busySource = 0
    /**
     * Values 1 to 10 each stand for one sysfs node in gpuClock; 11 means no node answered and
     * minClock is reported instead.
     */
    private var clockSource = 0
    /**
     * An empty or null value marks the list as not loaded, which makes hasExtension fall back to
     * the stored copy.
     */
    private var extensions: String? = ""
    /**
     * Packed as major in the high 16 bits and minor in the low 16 bits; 0 means unknown, which
     * makes the getters reload from preferences.
     */
    private var glEsVersion = 0
    private var glVersion: String? = ""
    private var renderer: String? = ""
    private var vendor: String? = ""
    private var vulkanSupported = false
    /**
     * 1 selects the mali0 vol node, 2 the gpusysfs voltage node, and 3 means neither answered, so
     * voltage returns 0.
     */
    private var voltageSource = 0

    @JvmStatic
    fun detectAepSupport(context: Context?) {
        if (context == null) {
            return
        }
        val packageManager = context.packageManager ?: return
        aepSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_OPENGLES_EXTENSION_PACK)
        PreferenceHelper.getPrefs(context, "_GPU").putBoolean(KEY_IS_AEP_SUPPORTED, aepSupported)
    }

    @JvmStatic
    fun saveRenderer(pContext: Context, renderer: String) {
        GpuInfo.renderer = renderer
        PreferenceHelper.getPrefs(pContext, "_GPU").putString(KEY_GPU_RENDERER, GpuInfo.renderer)
    }

    @JvmStatic
    fun saveVendor(pContext: Context, vendor: String) {
        GpuInfo.vendor = vendor
        PreferenceHelper.getPrefs(pContext, "_GPU").putString(KEY_GPU_VENDOR, GpuInfo.vendor)
    }

    @JvmStatic
    fun saveVersion(pContext: Context, version: String) {
        val lowerCase: String
        glVersion = version
        lowerCase = version.trim { it <= ' ' }.lowercase(Locale.getDefault())
        // A blank version string still replaces glVersion in memory but persists nothing, so the
        // stored values keep their previous contents.
        if (lowerCase.isNotEmpty()) {
            // Each branch only raises glEsVersion and never lowers it, so a higher value already
            // set by readGlEsVersion or setGlEsVersion survives. Example: "OpenGL ES 3.1 V@415"
            // yields 196609, which is 3 × 65536 + 1, that is 3.1 under the packing in
            // isGlEsVersionAtLeast. A string matching none of the four leaves the field unchanged,
            // but it is still persisted.
            if (lowerCase.contains("opengl es 3.0")) {
                val i10 = glEsVersion
                glEsVersion = if (196608 > i10) 196608 else i10
            } else if (lowerCase.contains("opengl es 3.1")) {
                val i11 = glEsVersion
                glEsVersion = if (196609 > i11) 196609 else i11
            } else if (lowerCase.contains("opengl es 3.2")) {
                val i12 = glEsVersion
                glEsVersion = if (196610 > i12) 196610 else i12
            } else if (lowerCase.contains("opengl es 3.3")) {
                val i13 = glEsVersion
                glEsVersion = if (196611 > i13) 196611 else i13
            }
            PreferenceHelper.getPrefs(pContext, "_GPU").putString(KEY_GPU_VERSION, glVersion)
            PreferenceHelper.getPrefs(pContext, "_GPU").putInt(KEY_GLES_VERSION, glEsVersion)
        }
    }

    @JvmStatic
    fun saveExtensions(pContext: Context, extensions: String) {
        GpuInfo.extensions = extensions
        PreferenceHelper.getPrefs(pContext, "_GPU").putString(KEY_GLES_EXTENSIONS, GpuInfo.extensions)
    }

    @JvmStatic
    fun setGlEsVersion(g: Int) {
        glEsVersion = g
    }

    @JvmStatic
    fun readGlEsVersion(pContext: Context) {
        // Overwrites the field unconditionally with the packed reqGlEsVersion, unlike saveVersion,
        // which only raises it, and persists the result.
        glEsVersion = (pContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).deviceConfigurationInfo.reqGlEsVersion
        PreferenceHelper.getPrefs(pContext, "_GPU").putInt(KEY_GLES_VERSION, glEsVersion)
    }

    @JvmStatic
    fun detectVulkanSupport(pContext: Context?) {
        if (pContext == null) {
            return
        }
        val pm = pContext.packageManager ?: return
        vulkanSupported = pm.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION)
        PreferenceHelper.getPrefs(pContext, "_GPU").putBoolean(KEY_IS_VULKAN_SUPPORTED, vulkanSupported)
    }

    @JvmStatic
    fun hasExtension(pContext: Context, extension: String?): Boolean {
        if (TextUtils.isEmpty(extensions)) {
            extensions = PreferenceHelper.getPrefs(pContext, "_GPU").getString(KEY_GLES_EXTENSIONS, null)
        }
        val str = extensions
        if (str != null) {
            extension?.let { target ->
                for (item in str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }) {
                    if (item == target) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * @return GPU当前频率，单位：MHz
     */
    @JvmStatic
    val gpuClock: Long
        get() {
            // The first call probes the nodes in order, and the first readable one fixes
            // clockSource for every later call. readFileAsLong returns the -1 default when a node
            // can't be read, so a reading of 0 still counts as present. Each value is scaled to
            // the documented MHz: divided by 1,000,000, by 1000, or used as read for the mali0 and
            // gpusysfs nodes. Example: kgsl gpuclk reading 585000000 returns 585.
            if (clockSource == 0) {
                val freq = FileUtils.readFileAsLong("/sys/class/kgsl/kgsl-3d0/gpuclk", -1L)
                if (freq > -1L) {
                    val result = freq / 1000000
                    clockSource = 1
                    return result
                }
                val freq3 = FileUtils.readFileAsLong("/sys/class/misc/mali0/device/clock", -1L)
                if (freq3 > -1L) {
                    clockSource = 2
                    return freq3
                }
                val freq4 = FileUtils.readFileAsLong("/sys/kernel/debug/clock/virt_38400000_ck/sys_clkin_ck/dpll_per_ck/dpll_per_x2_ck/dpll_per_m7x2_ck/gpu_fck/rate", -1L)
                if (freq4 > -1L) {
                    val result = freq4 / 1000000
                    clockSource = 3
                    return result
                }
                val freq5 = FileUtils.readFileAsLong("/sys/class/devfreq/dfrgx/cur_freq", -1L)
                if (freq5 > -1L) {
                    val result = freq5 / 1000
                    clockSource = 4
                    return result
                }
                val freq6 = FileUtils.readFileAsLong("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency", -1L)
                if (freq6 > -1L) {
                    val result = freq6 / 1000000
                    clockSource = 5
                    return result
                }
                val freq7 = FileUtils.readFileAsLong("/sys/kernel/tegra_gpu/gpu_rate", -1L)
                if (freq7 > -1L) {
                    val result = freq7 / 1000000
                    clockSource = 6
                    return result
                }
                val freq8 = FileUtils.readFileAsLong("/sys/class/devfreq/gr3d/cur_freq", -1L)
                if (freq8 > -1L) {
                    val result = freq8 / 1000000
                    clockSource = 7
                    return result
                }
                val freq9 = FileUtils.readFileAsLong("/sys/class/devfreq/gk20a.0/cur_freq", -1L)
                if (freq9 > -1L) {
                    val result = freq9 / 1000000
                    clockSource = 8
                    return result
                }
                val freq10 = FileUtils.readFileAsLong("/sys/class/devfreq/devfreq-vpu.0/cur_freq", -1L)
                if (freq10 > -1L) {
                    val result = freq10 / 1000
                    clockSource = 9
                    return result
                }
                // When neither this node nor the gpusysfs node is present, source 11 is cached and
                // the minimum clock is returned.
                if (FileUtils.readFileAsLong("/sys/class/drm/card0/gt_cur_freq_mhz", -1L) < 0 && FileUtils.readFileAsLong("/sys/devices/platform/gpusysfs/gpu_clock", -1L) < 0) {
                    clockSource = 11
                    return minClock
                }
                // Read again here because the check above only proves that one of the two nodes
                // exists.
                val freq11 = FileUtils.readFileAsLong("/sys/devices/platform/gpusysfs/gpu_clock", -1L)
                if (freq11 > -1L) {
                    clockSource = 10
                    return freq11
                }
                clockSource = 11
                return minClock
            }
            // Cached path: reads use a default of 0, so a node that later fails reports 0 rather
            // than -1. Source 11, or any other unknown value, reports minClock, which probes its
            // own nodes on every call.
            val i = clockSource
            var j0: Long
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != 6) {
                                    if (i != 7) {
                                        if (i != 8) {
                                            if (i != 9) {
                                                if (i != 10) {
                                                    return minClock
                                                }
                                                return FileUtils.readFileAsLong("/sys/devices/platform/gpusysfs/gpu_clock", 0L)
                                            }
                                            j0 = FileUtils.readFileAsLong("/sys/class/devfreq/devfreq-vpu.0/cur_freq", 0L) / 1000L
                                        } else {
                                            j0 = FileUtils.readFileAsLong("/sys/class/devfreq/gk20a.0/cur_freq", 0L) / 1000000L
                                        }
                                    } else {
                                        j0 = FileUtils.readFileAsLong("/sys/class/devfreq/gr3d/cur_freq", 0L) / 1000000L
                                    }
                                } else {
                                    j0 = FileUtils.readFileAsLong("/sys/kernel/tegra_gpu/gpu_rate", 0L) / 1000000L
                                }
                            } else {
                                j0 = FileUtils.readFileAsLong("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency", 0L) / 1000000L
                            }
                        } else {
                            j0 = FileUtils.readFileAsLong("/sys/class/devfreq/dfrgx/cur_freq", 0L) / 1000L
                        }
                    } else {
                        j0 = FileUtils.readFileAsLong("/sys/kernel/debug/clock/virt_38400000_ck/sys_clkin_ck/dpll_per_ck/dpll_per_x2_ck/dpll_per_m7x2_ck/gpu_fck/rate", 0L) / 1000000L
                    }
                } else {
                    j0 = FileUtils.readFileAsLong("/sys/class/misc/mali0/device/clock", 0L)
                }
            } else {
                j0 = FileUtils.readFileAsLong("/sys/class/kgsl/kgsl-3d0/gpuclk", 0L) / 1000000L
            }
            return j0
        }

    /**
     * @return GPU频率范围字符串，单位：MHz
     */
    @JvmStatic
    fun getFrequencyRange(): String {
        val rangeStr: String
        // Both getters probe their node lists on every call; nothing here is cached. Example
        // output: "257MHz~710MHz", or "0MHz~0MHz" when no node matches.
        rangeStr = String.format("%sMHz~%sMHz", minClock, maxClock)
        return rangeStr
    }

    @JvmStatic
    fun getRenderer(context: Context?): String {
        if (context != null) {
            val str = renderer
            val result = if (str != null && !str.isBlank()) {
                renderer
            } else {
                PreferenceHelper.getPrefs(context, "_GPU").getString(KEY_GPU_RENDERER, null)
            }
            if (result != null) {
                return result
            }
        }
        return ""
    }

    @JvmStatic
    fun getVendor(pContext: Context): String {
        val str = vendor
        if (str == null || str.isBlank()) {
            vendor = PreferenceHelper.getPrefs(pContext, "_GPU").getString(KEY_GPU_VENDOR, "")
        }
        val str2 = vendor
        return str2 ?: ""
    }

    @JvmStatic
    fun getVersion(pContext: Context): String {
        val str = glVersion
        if (str == null || str.isBlank()) {
            glVersion = PreferenceHelper.getPrefs(pContext, "_GPU").getString(KEY_GPU_VERSION, null)
        }
        val str2 = glVersion
        return str2 ?: ""
    }

    @JvmStatic
    fun getGlEsVersion(pContext: Context): Int {
        if (glEsVersion <= 0) {
            glEsVersion = PreferenceHelper.getPrefs(pContext, "_GPU").getInt(KEY_GLES_VERSION, 0)
        }
        return glEsVersion
    }

    @JvmStatic
    fun getDspInfo(): String? = FileUtils.readFileAsString("/proc/dspinfo", false)

    @JvmStatic
    fun readMaxFromFile(path: String, defaultValue: Long): Long {
        var strSplit: List<String>? = null
        try {
            strSplit = FileUtils.readFileAsString(path, false)!!.trim().split("\\s+".toRegex())
        } catch (e: Exception) {
        }
        if (strSplit != null) {
            var maxResult = defaultValue
            for (str2 in strSplit) {
                var j: Long
                try {
                    j = str2.toLong()
                } catch (e: NumberFormatException) {
                    j = defaultValue
                }
                if (maxResult < j) {
                    maxResult = j
                }
            }
            return maxResult
        }
        return defaultValue
    }

    /**
     * @return GPU的最大频率，单位：MHz
     */
    @JvmStatic
    val maxClock: Long
        get() {
            // The three kgsl sources are tried in turn. Any non-positive result falls through to
            // the next vendor block, and a positive one is divided by 1,000,000.
            var maxClock: Long
            maxClock = FileUtils.readFileAsLong("/sys/class/kgsl/kgsl-3d0/devfreq/max_freq", -1L)
            if (maxClock < 0) {
                maxClock = FileUtils.readFileAsLong("/sys/class/kgsl/kgsl-3d0/max_gpuclk", -1L)
                if (maxClock < 0) {
                    maxClock = readMaxFromFile("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies", -1L)
                }
            }
            if (maxClock > 0) {
                return maxClock / 1000000;
            }

            // The largest number in the mali0 dvfs_table is returned unscaled.
            val mali0Vol = readMaxFromFile("/sys/class/misc/mali0/device/dvfs_table", -1L)
            if (mali0Vol > 0L) {
                return mali0Vol
            }

            val dfrgx = FileUtils.readFileAsLong("/sys/class/devfreq/dfrgx/max_freq", -1L)
            if (dfrgx > 0) {
                return dfrgx / 1000
            }

            val omapVol = readMaxFromFile("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency_list", -1L)
            if (omapVol > 0L) {
                return omapVol / 1000000
            }

            val tegraVol = readMaxFromFile("/sys/kernel/tegra_gpu/gpu_available_rates", -1L)
            if (tegraVol > 0L) {
                return tegraVol / 1000000;
            }
            var maxClock2 = FileUtils.readFileAsLong("/sys/class/devfreq/gr3d/max_freq", -1L);
            if (maxClock2 > 0) {
                return maxClock2 / 1000000;
            }
            var maxClock3 = FileUtils.readFileAsLong("/sys/class/devfreq/gk20a.0/max_freq", -1L);
            if (maxClock3 > 0) {
                return maxClock3 / 1000000;
            }
            var maxClock4 = FileUtils.readFileAsLong("/sys/class/devfreq/devfreq-vpu.0/max_freq", -1L);
            if (maxClock4 > 0) {
                return maxClock4 / 1000;
            }
            // A missing gt_max_freq_mhz node ends the search with 0. Otherwise the answer is the
            // largest number in gpusysfs gpu_max_clock, or 0 when that node is unreadable.
            var gt = FileUtils.readFileAsLong("/sys/class/drm/card0/gt_max_freq_mhz", -1L);
            if (gt < 0) {
                return 0;
            }
            gt = readMaxFromFile("/sys/devices/platform/gpusysfs/gpu_max_clock", -1L);
            if (gt < 0) {
                return 0;
            }
            return gt;
        }

    @JvmStatic
    fun readMinFromFile(path: String, defaultValue: Long): Long {
        var strSplit: List<String>? = null
        try {
            strSplit = FileUtils.readFileAsString(path, false)!!.trim().split("\\s+".toRegex())
        } catch (e: Exception) {
        }
        if (strSplit != null) {
            var minResult = defaultValue
            for (str2 in strSplit) {
                var j: Long
                try {
                    j = str2.toLong()
                } catch (e: NumberFormatException) {
                    j = defaultValue
                }
                if (minResult == defaultValue || minResult > j) {
                    minResult = j
                }
            }
            return minResult
        }
        return defaultValue
    }

    /**
     * @return GPU的最小频率，单位：MHz
     */
    @JvmStatic
    val minClock: Long
        get() {
            var minClock: Long
            minClock = FileUtils.readFileAsLong("/sys/class/kgsl/kgsl-3d0/devfreq/min_freq", -1L)
            if (minClock < 0) {
                minClock = FileUtils.readFileAsLong("/sys/class/kgsl/kgsl-3d0/min_gpuclk", -1L)
                if (minClock < 0) {
                    minClock = readMinFromFile("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies", -1L)
                }
            }
            if (minClock > 0) {
                return minClock / 1000000;
            }
            val mali0 = readMinFromFile("/sys/class/misc/mali0/device/dvfs_table", -1L)
            if (mali0 > 0L) {

                return mali0
            }
            val dfrgx = FileUtils.readFileAsLong("/sys/class/devfreq/dfrgx/min_freq", -1L)
            if (dfrgx > 0) {
                return dfrgx / 1000
            }
            val omap = readMinFromFile("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/frequency_list", -1L)
            if (omap > 0) {
                return omap / 1000000
            }
            val tegra = readMinFromFile("/sys/kernel/tegra_gpu/gpu_available_rates", -1L)
            if (tegra > 0L) {
                return tegra / 1000000
            }
            var gr3d = FileUtils.readFileAsLong("/sys/class/devfreq/gr3d/min_freq", -1L);
            if (gr3d > 0) {
                return gr3d / 1000000;
            }
            var gk20a = FileUtils.readFileAsLong("/sys/class/devfreq/gk20a.0/min_freq", -1L);
            if (gk20a > 0) {
                return gk20a / 1000000;
            }
            var vpu = FileUtils.readFileAsLong("/sys/class/devfreq/devfreq-vpu.0/min_freq", -1L);
            if (vpu > 0) {
                return vpu / 1000;
            }
            var card = FileUtils.readFileAsLong("/sys/class/drm/card0/gt_min_freq_mhz", -1L);
            if (card < 0) {
                return 0;
            }
            // The gpusysfs min node goes through readMaxFromFile, so if it lists several numbers
            // the largest is returned.
            card = readMaxFromFile("/sys/devices/platform/gpusysfs/gpu_min_clock", -1L)
            if (card < 0) {
                return 0;
            }

            return card;
        }

    /**
     * @return GPU调速器
     */
    @JvmStatic
    val governor: String?
        get() {
            var str: String? = null
            var readLastLine2 = FileUtils.readLastLine("/sys/class/kgsl/kgsl-3d0/devfreq/governor")
            if (readLastLine2 == null || readLastLine2.isEmpty()) {
                readLastLine2 = FileUtils.readLastLine("/sys/class/kgsl/kgsl-3d0/pwrscale/trustzone/governor")
            }
            if (readLastLine2.length > 0) {
                return readLastLine2
            }
            // Mali的dvfs_governor在[List]之后逐行列出调速器，[Current Governor]行给出当前调速器的序号
            val dvfsGovernorLines = FileUtils.readFileAsLines("/sys/class/misc/mali0/device/dvfs_governor")
            val mGovernor = ArrayList<String>()
            var z = false
            var i2 = -1
            for (line in dvfsGovernorLines) {
                val readLastLine3 = line.trim { it <= ' ' }.toString()
                // Once [List] has been seen, only lines containing "[" are kept, and lines without
                // a bracket are ignored. The [Current Governor] line supplies the index rather
                // than an entry.
                if (z) {
                    if (readLastLine3.contains("[")) {
                        if (readLastLine3.contains("[Current Governor] ")) {
                            // 19 is the length of "[Current Governor] ", so the rest of the line
                            // is parsed as the index; text that won't parse gives -1 and skips the
                            // lookup.
                            i2 = ConvertUtils.toInt(readLastLine3.substring(19), -1)
                        } else {
                            mGovernor.add(readLastLine3)
                        }
                    }
                } else if (readLastLine3.contains("[List]")) {
                    z = true
                }
            }
            if (z && i2 != -1 && mGovernor.isNotEmpty()) {
                val str2 = "[$i2]"
                val iterator2 = mGovernor.iterator()
                while (true) {
                    if (!iterator2.hasNext()) {
                        break
                    }
                    val str3 = iterator2.next()
                    // Picks the first entry longer than 4 characters that contains "[index]" and
                    // drops as many leading characters as that tag has. Example: index 2 and entry
                    // "[2]Performance" give "Performance".
                    if (str3.length > 4 && str3.contains(str2)) {
                        str = str3.substring(str2.length)
                        break
                    }
                }
            }
            if (str != null && str.isNotEmpty()) {
                return str
            }
            // Each remaining node is tried only when everything before it produced an empty
            // result.
            var readLastLine4 = FileUtils.readLastLine("/sys/class/devfreq/dfrgx/governor")
            if (readLastLine4.isNotEmpty()) {
                return readLastLine4
            }
            readLastLine4 = FileUtils.readLastLine("/sys/devices/platform/omap/pvrsrvkm.0/sgxfreq/governor")
            if (readLastLine4.isNotEmpty()) {
                return readLastLine4
            }
            readLastLine4 = FileUtils.readLastLine("/sys/class/devfreq/gr3d/governor")
            if (readLastLine4.isNotEmpty()) {
                return readLastLine4
            }
            readLastLine4 = FileUtils.readLastLine("/sys/class/devfreq/gk20a.0/governor")
            if (readLastLine4.isNotEmpty()) {
                return readLastLine4
            }
            readLastLine4 = FileUtils.readLastLine("/sys/class/devfreq/devfreq-vpu.0/governor")
            if (readLastLine4.isNotEmpty()) {
                return readLastLine4
            }
            val readLastLine = FileUtils.readLastLine("/sys/devices/platform/gpusysfs/gpu_governor")
            // A "-1" reading counts the same as a missing node.
            if (readLastLine == null || readLastLine.isEmpty() || readLastLine == "-1") {
                return null
            } else {
                return readLastLine
            }
        }

    // gpubusy的内容为“忙碌计数 总计数”，换算为0~100的百分比，无法解析时返回-1
    fun parseBusyPercent(s: String?): Int {
        var busyStrSplit: Array<String>? = null
        if (s != null) {
            try {
                busyStrSplit = s.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } catch (e: Exception) {
            }
        }
        // Needs at least two tokens; anything after the second is ignored. A parse failure in
        // either token sets total to 0, which leads to -1.
        if (busyStrSplit != null && busyStrSplit.size > 1) {
            var busy = 0L
            var total = 0L
            try {
                busy = busyStrSplit[0].toLong()
                total = busyStrSplit[1].toLong()
            } catch (e: NumberFormatException) {
                total = 0L
            }
            var p = -1
            // A total count of zero leaves -1. An idle reading with a busy count of zero gives 0.
            // Example: "300 1000" gives 30.
            if (total != 0L) {
                p = Math.round((busy * 100.0f) / total)
            }
            // Ratios above 100, for example "1000 500" giving 200, are rejected with -1.
            if (p in 0..100) {
                return p
            } else return -1
        } else return -1
    }

    @JvmStatic
    fun getBusyPercent(): Int {
        if (busySource == 0) {
            val gpuBusyLine = FileUtils.readLastLine("/sys/class/kgsl/kgsl-3d0/gpubusy")
            if (gpuBusyLine.isNotEmpty()) {
                val parseBusyPercent3 = parseBusyPercent(gpuBusyLine)
                if (parseBusyPercent3 > -1) {
                    busySource = 1
                    return parseBusyPercent3
                }
            }
            var intFromFile = FileUtils.readFileAsInt("/sys/class/misc/mali0/device/utilization", -1)
            if (intFromFile in 0..100) {
                busySource = 2
                return intFromFile
            }
            intFromFile = FileUtils.readFileAsInt("/sys/devices/platform/host1x/gk20a.0/load", -1)
            if (intFromFile in 0..1000) {
                val rounded = Math.round((intFromFile / 10).toFloat())
                busySource = 3
                return rounded
            }
            intFromFile = FileUtils.readFileAsInt("/sys/devices/platform/host1x/gm20b.0/load", -1)
            if (intFromFile in 0..1000) {
                val rounded = Math.round((intFromFile / 10).toFloat())
                busySource = 4
                return rounded
            }
            intFromFile = FileUtils.readFileAsInt("/sys/devices/platform/gpusysfs/gpu_busy", -1)
            if (intFromFile in 0..100) {
                busySource = 5
                return intFromFile
            }
            busySource = 6
            return 0
        }
        // Cached path: out-of-range readings, including -1 failures, are turned into 0, so a node
        // that stops answering looks idle rather than unknown.
        val i = busySource
        val b = 0;
        val percent: Int;
        percent = when (i) {
            1 -> {
                val gpuBusyLine = FileUtils.readLastLine("/sys/class/kgsl/kgsl-3d0/gpubusy")
                parseBusyPercent(gpuBusyLine)
            }

            2 -> FileUtils.readFileAsInt("/sys/class/misc/mali0/device/utilization", -1)
            3 -> {
                val load = FileUtils.readFileAsInt("/sys/devices/platform/host1x/gk20a.0/load", -1)
                if (load in 0..1000) Math.round((load / 10).toFloat()) else b
            }

            4 -> {
                val load = FileUtils.readFileAsInt("/sys/devices/platform/host1x/gm20b.0/load", -1)
                if (load in 0..1000) Math.round((load / 10).toFloat()) else b
            }

            5 -> FileUtils.readFileAsInt("/sys/devices/platform/gpusysfs/gpu_busy", -1)
            else -> b
        }
        return if (percent in 0..100) {
            percent
        } else {
            0
        }
    }

    @JvmStatic
    val voltage: Int
        get() {
            if (voltageSource == 0) {
                val dic = FileUtils.readFileAsInt("/sys/class/misc/mali0/device/vol", -1);
                if (dic > -1) {
                    val result = dic / 1000;
                    voltageSource = 1;

                    return result;
                }
                val sys = FileUtils.readFileAsInt("/sys/devices/platform/gpusysfs/gpu_voltage", -1)
                if (sys > -1) {
                    val result = sys / 1000
                    voltageSource = 2
                    return result
                }
                voltageSource = 3
                return 0
            }
            // Cached reads default to 0, so a failed read also gives 0.
            var i = voltageSource
            return if (i != 1) {
                if (i != 2) {
                    0
                } else {
                    FileUtils.readFileAsInt("/sys/devices/platform/gpusysfs/gpu_voltage", 0) / 1000
                }
            } else {
                FileUtils.readFileAsInt("/sys/class/misc/mali0/device/vol", 0) / 1000
            }
        }

    @JvmStatic
    fun getVulkanVersion(context: Context?): String {
        if (context != null) {
            val version = PreferenceHelper.getPrefs(context, "_GPU").getString(KEY_VULKAN_VERSION, "")
            if (version != null) {
                return version
            }
        }
        return ""
    }

    @JvmStatic
    fun isAepSupported(pContext: Context): Boolean {
        if (!aepSupported) {
            aepSupported = PreferenceHelper.getPrefs(pContext, "_GPU").getBoolean(KEY_IS_AEP_SUPPORTED, false)
        }
        return aepSupported
    }

    @JvmStatic
    fun isGlEsVersionAtLeast(pContext: Context, major: Int, minor: Int): Boolean {
        if (glEsVersion <= 0) {
            glEsVersion = PreferenceHelper.getPrefs(pContext, "_GPU").getInt(KEY_GLES_VERSION, 0)
        }
        val version = glEsVersion
        // 高16位为主版本号，低16位为次版本号
        val glMajor = (version and -65536) shr 16
        return glMajor > major || (glMajor == major && (version and 65535) >= minor)
    }

    @JvmStatic
    fun isVulkanSupported(pContext: Context): Boolean {
        if (!vulkanSupported) {
            vulkanSupported = PreferenceHelper.getPrefs(pContext, "_GPU").getBoolean(KEY_IS_VULKAN_SUPPORTED, false)
        }
        return vulkanSupported
    }

    @JvmStatic
    fun isGpuInfoMissing(pContext: Context): Boolean {
        var missing = true
        val str = vendor
        if (str == null || str.isEmpty()) {
            vendor = PreferenceHelper.getPrefs(pContext, "_GPU").getString(KEY_GPU_VENDOR, null)
        }
        val str2 = renderer
        if (str2 == null || str2.isEmpty()) {
            renderer = PreferenceHelper.getPrefs(pContext, "_GPU").getString(KEY_GPU_RENDERER, null)
        }
        val str3 = vendor
        if (str3 != null && !str3.isEmpty()) {
            missing = false
        }

        if (!missing) {
            return false
        }

        val str4 = renderer
        return str4 == null || str4.isEmpty()
    }

    /**
     * Uses PackageManager.hasSystemFeature(name, version), which is true when the declared feature
     * version is at least the given one. 4194304 is Vulkan's packed 1.0.0, and 4198400 is packed
     * 1.1.0. The descending loop over the 12-bit patch field stops at the first patch the device
     * reaches. Example: a declared 1.1.73 fails for 4095 down to 74 and passes at 73, giving
     * "1.1.73".
     */
    fun loadVulkanVersion(context: Context?) {
        if (context != null) {
            val pm = context.packageManager
            var version = ""
            if (pm != null) {
                if (pm.hasSystemFeature("android.hardware.vulkan.version", 4198400)) {
                    var v = 4095
                    while (v > -1) {
                        if (pm.hasSystemFeature("android.hardware.vulkan.version", 4198400 + v)) {
                            version = "1.1.$v"
                            break
                        }
                        v--
                    }
                } else if (!pm.hasSystemFeature("android.hardware.vulkan.version", 4194304)) {
                    version = ""
                } else {
                    var v = 4095
                    while (v > -1) {
                        if (pm.hasSystemFeature("android.hardware.vulkan.version", 4194304 + v)) {
                            version = "1.0.$v"
                            break
                        }
                        v--
                    }
                }
            }
            // The result is stored even when no Vulkan version was found, so getVulkanVersion then
            // returns ""; a null context writes nothing.
            PreferenceHelper.getPrefs(context, "_GPU").putString(KEY_VULKAN_VERSION, version)
        }
    }
}
