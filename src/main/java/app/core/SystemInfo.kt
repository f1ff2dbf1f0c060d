package app.core

import android.content.Context
import android.os.Build
import java.io.File

/**
 * CPU and SoC facts of this device, read from /proc/cpuinfo, the cpufreq and soc0 nodes of sysfs and
 * android.os.Build. /proc/cpuinfo is read when the class loads and again on every init/initialize.
 * Frequencies are in kHz as cpufreq reports them, except getMaxCpuFreq/getMinCpuFreq (Hz) and getCpuNow (MHz).
 */
object SystemInfo {

    /** CPU architecture: 1 ARM, 2 other x86, 3 Intel, 4 AMD, 5 VIA. */
    @JvmField
    var architecture = 0

    /** The same architecture code under the names its readers use. */
    @JvmField
    var cpuArch = 0
    @JvmField
    var state = 0
    @JvmField
    var oaidFlag = 0

    @JvmField
    var is64Bit = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

    /** The NPU runtimes the app ships are arm64 only. */
    @JvmField
    var npuEnabled = Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a")

    @JvmField
    var cpuCount = 0
    @JvmField
    var coreCount = 0

    @JvmField
    var cpu = Cpu(emptyList(), emptyList())

    /** "CPU implementer" and "CPU part" values of the cores, as written in /proc/cpuinfo (e.g. "0x51"). */
    class Cpu(@JvmField val implementers: List<String>, @JvmField val parts: List<String>)

    private var fields: Map<String, String> = emptyMap()

    init {
        load()
    }

    @JvmStatic
    fun init(context: Context) {
        load()
    }

    @JvmStatic
    fun initialize(context: Context) {
        load()
    }

    private fun load() {
        val lines = try {
            File("/proc/cpuinfo").readLines()
        } catch (e: Exception) {
            emptyList()
        }
        val first = HashMap<String, String>()
        val implementers = ArrayList<String>()
        val parts = ArrayList<String>()
        for (line in lines) {
            val colon = line.indexOf(':')
            if (colon < 0) continue
            val key = line.substring(0, colon).trim()
            val value = line.substring(colon + 1).trim()
            if (key == "CPU implementer") implementers.add(value)
            if (key == "CPU part") parts.add(value)
            if (!first.containsKey(key)) first[key] = value
        }
        fields = first
        cpu = Cpu(implementers, parts)
        val abi = Build.SUPPORTED_ABIS.firstOrNull() ?: ""
        architecture = when {
            implementers.isNotEmpty() -> 1
            first["vendor_id"] == "GenuineIntel" -> 3
            first["vendor_id"] == "AuthenticAMD" -> 4
            first["vendor_id"] == "CentaurHauls" -> 5
            first.containsKey("vendor_id") || abi.startsWith("x86") -> 2
            else -> 1
        }
        cpuArch = architecture
        state = architecture
        oaidFlag = architecture
        val possible = File("/sys/devices/system/cpu").listFiles { f -> f.name.matches(Regex("cpu[0-9]+")) }?.size ?: 0
        cpuCount = if (possible > 0) possible else Runtime.getRuntime().availableProcessors()
        coreCount = cpuCount
    }

    private fun readLong(path: String): Long = try {
        File(path).readText().trim().toLong()
    } catch (e: Exception) {
        -1L
    }

    /** The highest (or lowest) cpuinfo_max_freq/cpuinfo_min_freq of all cores in kHz; without cpufreq, "cpu MHz". */
    private fun frequency(name: String, highest: Boolean): Long {
        val values = (0 until cpuCount).map { readLong("/sys/devices/system/cpu/cpu$it/cpufreq/$name") }.filter { it > 0 }
        if (values.isNotEmpty()) return if (highest) values.max() else values.min()
        return ((fields["cpu MHz"]?.toDoubleOrNull() ?: 0.0) * 1000).toLong()
    }

    @JvmStatic
    fun getCpuMaxFreq(context: Context): Long = frequency("cpuinfo_max_freq", true)

    @JvmStatic
    fun getCpuMinFreq(context: Context): Long = frequency("cpuinfo_min_freq", false)

    @JvmStatic
    fun getCpuMax(context: Context): Long = getCpuMaxFreq(context)

    @JvmStatic
    fun getCpuMin(context: Context): Long = getCpuMinFreq(context)

    @JvmStatic
    fun getMaxCpuFrequency(context: Context): Long = getCpuMaxFreq(context)

    /** In Hz. */
    @JvmStatic
    fun getMaxCpuFreq(context: Context): Long = getCpuMaxFreq(context) * 1000

    /** In Hz. */
    @JvmStatic
    fun getMinCpuFreq(context: Context): Long = getCpuMinFreq(context) * 1000

    /** Current frequency of cpu0 in MHz. */
    @JvmStatic
    fun getCpuNow(): Long {
        val khz = readLong("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq")
        return if (khz > 0) khz / 1000 else (fields["cpu MHz"]?.toDoubleOrNull() ?: 0.0).toLong()
    }

    /** The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE. */
    @JvmStatic
    fun getCpuHardware(context: Context): String = fields["Hardware"] ?: Build.HARDWARE

    /** The processor's name: "model name" or "Processor" of /proc/cpuinfo, else the VM's os.arch. */
    @JvmStatic
    fun getCpuModel(): String = fields["model name"] ?: fields["Processor"] ?: System.getProperty("os.arch") ?: ""

    @JvmStatic
    fun getCpuModel(context: Context): String = getCpuModel()

    @JvmStatic
    fun getProcessorName(context: Context): String = getCpuModel()

    /** The SoC model (Build.SOC_MODEL, Android 12+), else the cpuinfo hardware. */
    @JvmStatic
    fun getCpuId(): String {
        if (Build.VERSION.SDK_INT >= 31 && Build.SOC_MODEL != Build.UNKNOWN) return Build.SOC_MODEL
        return fields["Hardware"] ?: Build.HARDWARE
    }

    /** SoC maker and model, e.g. "QTI SM8550"; before Android 12 or when unknown, the cpuinfo hardware. */
    @JvmStatic
    fun getSocName(context: Context): String {
        if (Build.VERSION.SDK_INT >= 31 && Build.SOC_MODEL != Build.UNKNOWN) return Build.SOC_MANUFACTURER + " " + Build.SOC_MODEL
        return getCpuHardware(context)
    }

    /** The SoC id of /sys/devices/soc0/soc_id (Qualcomm numbering), 0 when there is none. */
    @JvmStatic
    fun getSocId(context: Context): Int {
        val id = readLong("/sys/devices/soc0/soc_id")
        return if (id > 0) id.toInt() else 0
    }

    /** SoC name and processor name, e.g. "QTI SM8550 AArch64 Processor rev 0 (aarch64)". */
    @JvmStatic
    fun getCpuInfo(context: Context): String = getSocName(context) + " " + getCpuModel()

    /** The distinct "CPU part" values, comma separated. */
    @JvmStatic
    fun getCpuPart(context: Context): String = cpu.parts.distinct().joinToString(",")

    @JvmStatic
    fun getCpuAbi(context: Context): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    /** All supported ABIs in brackets, e.g. "(arm64-v8a,armeabi-v7a)"; null when Build lists none. */
    @JvmStatic
    fun getAbiList(): String? = if (Build.SUPPORTED_ABIS.isEmpty()) null else Build.SUPPORTED_ABIS.joinToString(",", "(", ")")
}
