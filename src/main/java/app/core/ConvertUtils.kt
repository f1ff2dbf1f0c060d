package app.core

/**
 * Number parsing that never throws: text that is not a number gives the default.
 */
object ConvertUtils {
    @JvmStatic
    fun toInt(value: String?, defValue: Int): Int = value?.trim()?.toIntOrNull() ?: defValue
}
