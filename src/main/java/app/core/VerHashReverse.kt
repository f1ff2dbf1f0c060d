package app.core

/**
 * A number as a query parameter of the device request, written with its decimal digits reversed (e.g. 2400 as
 * "0042", -15 as "-51"); the server reverses them back.
 */
class VerHashReverse(private val value: Number) {
    override fun toString(): String {
        val number = value.toLong()
        val digits = Math.abs(number).toString().reversed()
        return if (number < 0) "-$digits" else digits
    }
}
