package app.core

/**
 * Reads Android system properties through the hidden android.os.SystemProperties.get(key, def).
 */
object SystemPropertyUtil {

    /** The property's value, or the default when it is unset or cannot be read. */
    @JvmStatic
    fun get(key: String, defaultValue: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, defaultValue) as String
    } catch (e: Exception) {
        defaultValue
    }
}
