package app.core

import android.content.Context

/**
 * The device's running conditions at one moment; so far its temperature in degrees Celsius (0 when unknown).
 */
class RuntimeConfig(val temperature: Int) {

    companion object {
        /** Reads the conditions now, through ThermalReader. */
        @JvmStatic
        fun getConfig(context: Context): RuntimeConfig = ThermalReader.instance.read(context)
    }
}
