/*
 * Gathers a device profile into one flat map and hands it out either as a map or as JSON.
 * collectDeviceInfo is the base step: it reads app metadata from AppInfoStore, build properties,
 * CPU, GPU, screen, memory, storage, network and camera values, then merges caller extras.
 * collectSensorInfo adds sensor keys on top of that base map. buildDeviceJson and
 * buildDeviceJsonLite serialize it. Any key that the caller passes in extra overwrites a collected
 * key of the same name.
 */
package app.core

import android.content.Context
import app.core.AppInfoStore.INSTANCE as AppInfoStore
import app.core.DeviceInfo.INSTANCE as DeviceInfo
import com.module.commonutils.hardware.CameraUtils

object DeviceReporter {
    val TAG: String = DeviceReporter::class.java.simpleName

    /**
     * 采集设备信息为 Map
     * @param context Android Context，供需要 Context 的采集方法使用
     * @param extra 额外字段，会合并到最终 Map 中
     * @return 包含所有设备信息的 HashMap
     */
    fun collectDeviceInfo(context: Context, extra: HashMap<String, Any>? = null): HashMap<String, Any> {
        // SystemInfo.init runs before any SystemInfo getter below is read.
        SystemInfo.init(context)
        val manager = AppInfoStore
        val appInfo = manager.getAppInfo(context)
        val info = HashMap<String, Any>()
        info["os"] = "android"
        info["version_app"] = appInfo.appVersionCode
        info["softversion"] = appInfo.appVersionCode
        info["lang"] = PackageUtils.getLocaleString(context, appInfo.oemId)
        info["oemid"] = appInfo.oemId
        info["softid"] = appInfo.softId
        info["duid"] = DeviceIdUtils.getDuid(context)
        info["imei"] = DeviceInfo.getImei(context, false)
        info["oaid"] = appInfo.oaId
        info["brand"] = android.os.Build.BRAND
        info["model"] = android.os.Build.MODEL
        info["device"] = android.os.Build.DEVICE
        info["product"] = android.os.Build.PRODUCT
        info["manufacturer"] = android.os.Build.MANUFACTURER
        info["androidver"] = android.os.Build.VERSION.RELEASE
        info["osVersion"] = android.os.Build.VERSION.RELEASE
        info["board"] = android.os.Build.BOARD
        info["hardware"] = android.os.Build.HARDWARE
        info["rom"] = android.os.Build.DISPLAY
        info["fingerprint"] = android.os.Build.FINGERPRINT
        info["isroot"] = if (DeviceEnv.isRooted(context)) 1 else 0
        info["cpuid"] = SystemInfo.getCpuId()
        // The raw frequency is divided by 1000 with integer division, so 1804800 becomes 1804.
        info["cpuMin"] = SystemInfo.getCpuMinFreq(context) / 1000
        info["cpuMax"] = SystemInfo.getCpuMaxFreq(context) / 1000
        info["cpuCount"] = SystemInfo.cpuCount
        info["cpuHW"] = SystemInfo.getCpuHardware(context) + SystemInfo.getCpuModel()
        info["glVendor"] = GpuInfo.getVendor(context)
        info["glRenderer"] = GpuInfo.getRenderer(context)
        info["glVersion"] = GpuInfo.getVersion(context)
        info["glType"] = GpuInfo.getFrequencyRange()
        info["dpi"] = ScreenInfo.getDpi(context)
        info["str1"] = ScreenInfo.getStr1(context)
        info["str6"] = ScreenInfo.getStr6(context)
        info["str3"] = appInfo.location
        info["str11"] = appInfo.gps
        // Line breaks in the wifi value become "||", so "a\nb" is stored as "a||b". This matches
        // the separator used for sensor names.
        info["str12"] = appInfo.wifi.replace("\n", "||")
        info["str13"] = appInfo.bluetooth
        info["str14"] = DeviceEnv.getStr14(context)
        info["str15"] = appInfo.deviceWeight
        info["str16"] = ScreenInfo.getStr16(context)
        info["str17"] = GpuInfo.getVulkanVersion(context)
        info["str23"] = appInfo.appBuildUser
        info["str24"] = appInfo.appBuildTime
        
        // 分辨率信息
        info["resolution"] = ScreenInfo.getResolution(context)
        info["kernel"] = DeviceEnv.getKernelVersion("")
        // A camera is reported as width x height, for example "4000x3000", only when picPixel is
        // above 0. A missing camera, a zero pixel count or any exception gives "".
        info["backcamera"] = try {
            CameraUtils.obtain(context).getBackCamera()?.takeIf { pic -> pic.picPixel > 0 }
                ?.run { "${picWidth}x$picHeight" }.orEmpty()
        } catch (e: Exception) {
            ""
        }
        info["frontcamera"] = try {
            CameraUtils.obtain(context).getFrontCamera()?.takeIf { pic -> pic.picPixel > 0 }
                ?.run { "${picWidth}x$picHeight" }.orEmpty()
        } catch (e: Exception) {
            ""
        }
        
        // shr 10 divides the byte count by 1024, so 8589934592 becomes 8388608. If the read
        // throws, the value is 0.
        val memSizeKb = try {
            (MemoryInfo.getTotalMemory(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        // The same value is stored under both memory keys.
        info["memory"] = memSizeKb
        info["ramsize"] = memSizeKb
        
        val freeMemKb = try {
            (MemoryInfo.getAvailableMemory(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        info["memoryfree"] = freeMemKb
        
        // The total-storage figure is stored under four keys, and the free figure under two. Both
        // fall back to 0 on failure.
        val totalStorageKb = try {
            (StorageUtils.getTotalSpace(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        info["phonememory"] = totalStorageKb
        info["internalsdcard"] = totalStorageKb
        info["romSize"] = totalStorageKb
        info["insdcard"] = totalStorageKb
        val freeStorageKb = try {
            (StorageUtils.getFreeSpace(context) shr 10).toInt()
        } catch (e: Exception) {
            0
        }
        info["phonememoryfree"] = freeStorageKb
        info["internalsdcardfree"] = freeStorageKb
        
        // 网络信息
        info["sp"] = NetworkUtil.getOperatorName(context)
        info["mode"] = NetworkUtil.getNetworkSubtypeName(context)
        info["network"] = NetworkUtil.getNetworkTransportName(context)
        // A null MAC address is stored as "".
        info["wlanmac"] = NetworkUtil.getMacAddress(context) ?: ""
        
        // 蓝牙MAC地址
        info["bluetoothmac"] = BluetoothInfo.getMacAddress(context)

        info["sys64bit"] = SystemInfo.is64Bit
        info["isEmulator"] = if (DeviceEnv.isEmulator()) 1 else 0
        // The flag is 0 only when cpuArch equals 1; any other value gives 1.
        info["isX86"] = if (SystemInfo.cpuArch == 1) 0 else 1
        info["socId"] = SystemInfo.getSocId(context)
        // Extras are applied last, so they replace collected entries with the same key.
        extra?.forEach { (key, value) -> info[key] = value }
        
        return info
    }

    /**
     * 采集设备信息为 JSON 字符串
     * @return 完整的设备信息 JSON 字符串，结果为空白时返回 "{}"
     */
    fun buildDeviceJson(context: Context, extra: HashMap<String, Any>? = null): String {
        // The base map is built without extras, and the extras are merged just after, with the
        // same override effect.
        val body = collectDeviceInfo(context)
        extra?.forEach { (key, value) -> body[key] = value }
        val json = JsonUtils.toJson(body)
        // If the serializer returns an empty or whitespace-only string, "{}" is returned.
        return json.takeIf { json.isNotBlank() } ?: "{}"
    }

    /**
     * 采集传感器信息为 Map
     * @param context Android Context
     * @param extra 额外字段
     * @return 包含传感器信息的 HashMap
     */
    fun collectSensorInfo(context: Context, extra: HashMap<String, Any>? = null): HashMap<String, Any> {
        // The sensor keys are added to the full device map, so the result is a superset of
        // collectDeviceInfo's output.
        val sensorsInfo = collectDeviceInfo(context) // 先获取基础设备信息

        // sensorsAll stays "" if anything fails before serialization finishes.
        var sensorsAll = ""
        val sb = StringBuilder()
        try {
            val list = ArrayList<HashMap<String, Any>>()
            val sensorManager = context.getSystemService(android.content.Context.SENSOR_SERVICE) as android.hardware.SensorManager
            val sensorList = sensorManager.getSensorList(android.hardware.Sensor.TYPE_ALL)

            // Names are joined with "||" and no trailing separator, so sensors A, B and C give
            // "A||B||C".
            sensorList.forEachIndexed { index, sensor ->
                sb.append(sensor.name)
                if (index < sensorList.size - 1) {
                    sb.append("||")
                }

                val map = HashMap<String, Any?>()
                map["name"] = sensor.name
                map["vendor"] = sensor.vendor
                map["version"] = sensor.version
                map["type"] = sensor.type
                map["resolution"] = sensor.resolution
                map["power"] = sensor.power
                map["minDelay"] = sensor.minDelay
                map["maxRange"] = sensor.maximumRange

                // Each sensor contributes one map of its properties to the list that becomes
                // sensorsAll.
                list.add(map as HashMap<String, Any>)
            }
            sensorsAll = JsonUtils.listToJson(list)
        } catch (e: Exception) {
            // 失败时保留已采集到的传感器名称
        }

        // After an exception, "sensors" still holds the names appended before the failure, while
        // "sensorsAll" is "".
        sensorsInfo["sensorsAll"] = sensorsAll
        sensorsInfo["sensors"] = sb.toString()
        
        // Extras are merged last here too, replacing any collected or sensor key with the same
        // name.
        extra?.forEach { (key, value) -> sensorsInfo[key] = value }
        
        return sensorsInfo
    }

    /**
     * 采集设备信息为 JSON 字符串
     * @return 设备信息 JSON 字符串，结果为空白时返回 "{}"
     */
    fun buildDeviceJsonLite(context: Context, extra: HashMap<String, Any>? = null): String {
        // These are the same steps as buildDeviceJson: collect, merge extras, serialize, and fall
        // back to "{}" when the result is blank.
        val info = collectDeviceInfo(context)
        extra?.forEach { (key, value) -> info[key] = value }
        val json = JsonUtils.toJson(info)
        return json.takeIf { json.isNotBlank() } ?: "{}"
    }
}
