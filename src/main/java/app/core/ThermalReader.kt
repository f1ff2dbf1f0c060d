package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import java.io.File

/**
 * Reads the device temperature in whole degrees Celsius: the battery's, from the sticky ACTION_BATTERY_CHANGED
 * broadcast (tenths of a degree), else the warmest /sys/class/thermal zone (millidegrees), else 0 for unknown.
 */
class ThermalReader private constructor() {

    companion object {
        @JvmField
        val instance = ThermalReader()
    }

    fun read(context: Context): RuntimeConfig {
        val battery: Intent? = try {
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        } catch (e: Exception) {
            null
        }
        val tenths = battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE) ?: Int.MIN_VALUE
        if (tenths != Int.MIN_VALUE) return RuntimeConfig(tenths / 10)
        val zones = File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") } ?: emptyArray()
        val warmest = zones.mapNotNull { zone ->
            try {
                File(zone, "temp").readText().trim().toInt()
            } catch (e: Exception) {
                null
            }
        }.maxOrNull()
        return RuntimeConfig(if (warmest != null) warmest / 1000 else 0)
    }
}
