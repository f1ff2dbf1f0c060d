package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes one SharedPreferences file. getInstance uses the app's default file
 * (packageName + "_preferences"); getPrefs uses packageName + the given suffix, for example
 * "_GPU". Every put is applied at once.
 */
class PreferenceHelper(private val prefs: SharedPreferences) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context): PreferenceHelper = getPrefs(context, "_preferences")

        @JvmStatic
        fun getPrefs(context: Context, name: String): PreferenceHelper =
            PreferenceHelper(context.getSharedPreferences(context.packageName + name, Context.MODE_PRIVATE))

        /** The app's default file, as getInstance. */
        @JvmStatic
        fun from(context: Context): PreferenceHelper = getInstance(context)

        /** The app's default file, as getInstance. */
        @JvmStatic
        fun getPreferences(context: Context): PreferenceHelper = getInstance(context)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
