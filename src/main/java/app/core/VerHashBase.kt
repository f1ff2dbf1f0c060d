package app.core

/**
 * A number as a query parameter of the resource and device requests, written in base 36 (e.g. 2097152 as
 * "18xsw"); the server reads it back with Long.parseLong(text, 36).
 */
class VerHashBase(private val value: Number) {
    override fun toString(): String = value.toLong().toString(36)
}
