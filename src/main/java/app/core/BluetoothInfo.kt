package app.core

import android.bluetooth.BluetoothManager
import android.content.Context
import android.provider.Settings

/**
 * The Bluetooth adapter's address. Since Android 6 apps get "02:00:00:00:00:00" from the adapter, so the
 * "bluetooth_address" secure setting is tried first.
 */
object BluetoothInfo {

    /** The address, or "" when there is no adapter or the app may not read it. */
    @JvmStatic
    fun getMacAddress(context: Context): String {
        try {
            val setting = Settings.Secure.getString(context.contentResolver, "bluetooth_address")
            if (!setting.isNullOrBlank()) return setting
        } catch (e: Exception) {
        }
        return try {
            @Suppress("MissingPermission")
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.address ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
