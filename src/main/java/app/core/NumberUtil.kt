package app.core

/**
 * Lenient number parsing.
 */
object NumberUtil {

    /**
     * Decimal, "0x" hex or "0" octal text as Integer.decode reads it, e.g. "0x51" gives 81; blank, null or
     * malformed text gives the default.
     */
    @JvmStatic
    fun toInt(text: String?, defaultValue: Int): Int = try {
        Integer.decode(text!!.trim())
    } catch (e: Exception) {
        defaultValue
    }
}
