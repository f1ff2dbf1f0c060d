package app.core

import android.content.Context
import java.util.UUID

/**
 * The app's own device id (duid): a random UUID made on first use and kept in the "device_id" preferences, so it
 * stays the same until the app's data is cleared.
 */
object DeviceIdUtils {

    private const val PREFS = "device_id"
    private const val KEY_DUID = "duid"

    @JvmStatic
    @Synchronized
    fun getDuid(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_DUID, null)?.let { return it }
        val duid = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_DUID, duid).apply()
        return duid
    }
}
