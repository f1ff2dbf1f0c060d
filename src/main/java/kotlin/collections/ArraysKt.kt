/*
 * Named wrappers over Kotlin standard array extensions for joining, prefix sorting, range copying
 * and filling. Each forwards to one library call and keeps no state; sorts, copies and fills
 * change the arrays passed in, while the joins and K build new results.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.collections

import kotlinx.coroutines.internal.Symbol
import unnamed.FillFunction

// Where a function takes a mask, each set bit selects that parameter's default value.

fun A(separator: String?, bytes: ByteArray, limit: Int, mask: Int): String =
    bytes.joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        prefix = if ((mask and 2) != 0) "" else "[",
        postfix = if ((mask and 4) != 0) "" else "]",
        limit = if ((mask and 8) != 0) -1 else limit,
    )

/**
 * Bits 1, 2, 4, 8 and 32 select the defaults for separator, prefix, postfix, limit and transform;
 * any of the first three left unselected must be non-null or !! throws. Example: mask 15 with a
 * null transform joins [1, 2] as "1, 2".
 */
fun B(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): String =
    array.joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        prefix = if ((mask and 2) != 0) "" else prefix!!,
        postfix = if ((mask and 4) != 0) "" else postfix!!,
        limit = -1,
        transform = if ((mask and 32) != 0) null else transform,
    )

/**
 * Sorts only indices 0 until toIndex ascending, in place; toIndex must lie in 0..size, e.g. [3, 1,
 * 2] with toIndex 2 becomes [1, 3, 2].
 */
fun C(array: DoubleArray, toIndex: Int) {
    array.sort(0, toIndex)
}

fun D(array: FloatArray, toIndex: Int) {
    array.sort(0, toIndex)
}

fun E(array: IntArray, toIndex: Int) {
    array.sort(0, toIndex)
}

fun F(array: LongArray, toIndex: Int) {
    array.sort(0, toIndex)
}

/**
 * Same prefix rule, descending: [1, 3, 2] with toIndex 2 becomes [3, 1, 2].
 */
fun G(array: DoubleArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

fun H(array: FloatArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

fun I(array: IntArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

fun J(array: LongArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

/**
 * Returns a new stably sorted list; the array itself is left unchanged.
 */
fun <T> K(array: Array<out T>, comparator: Comparator<in T>): List<T> =
    array.sortedWith(comparator)

/**
 * Copies source indices startIndex until endIndex to destination from destinationOffset, e.g.
 * start 1, end 3, offset 0 fills destination[0..1]; an out-of-bounds range throws.
 */
fun j(source: DoubleArray, destination: DoubleArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun k(source: FloatArray, destination: FloatArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun l(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun m(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun n(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun o(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * Copies all of source, which must fit in destination from destinationOffset.
 */
fun p(source: DoubleArray, destination: DoubleArray, destinationOffset: Int) {
    source.copyInto(destination, destinationOffset)
}

fun q(source: FloatArray, destination: FloatArray, destinationOffset: Int, mask: Int) {
    source.copyInto(
        destination,
        destinationOffset = if ((mask and 2) != 0) 0 else destinationOffset,
        endIndex = source.size,
    )
}

/**
 * Bit 2 writes from destination index 0 and bit 8 copies through the end of source; copying always
 * starts at source index 0.
 */
fun r(source: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, mask: Int) {
    source.copyInto(
        destination,
        destinationOffset = if ((mask and 2) != 0) 0 else destinationOffset,
        endIndex = if ((mask and 8) != 0) source.size else endIndex,
    )
}

fun s(source: LongArray, destination: LongArray, destinationOffset: Int) {
    source.copyInto(destination, destinationOffset)
}

fun t(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, endIndex: Int, mask: Int) {
    source.copyInto(
        destination,
        destinationOffset = if ((mask and 2) != 0) 0 else destinationOffset,
        endIndex = if ((mask and 8) != 0) source.size else endIndex,
    )
}

/**
 * Fills fromIndex inclusive to toIndex exclusive with the same element reference.
 */
fun u(array: Array<Any?>, element: FillFunction, fromIndex: Int, toIndex: Int) {
    array.fill(element, fromIndex, toIndex)
}

fun v(array: IntArray, element: Int) {
    array.fill(element)
}

fun w(array: LongArray, element: Long) {
    array.fill(element)
}

fun x(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

fun y(array: BooleanArray) {
    array.fill(false)
}

/**
 * Uses the default ", " separator and no limit, so [1, 2] appends "<1, 2>" to buffer.
 */
fun z(array: Array<Any?>, buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    array.joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}
