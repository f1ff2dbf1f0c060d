/*
 * One-call wrappers over Kotlin collection extensions for array and set conversion, set algebra,
 * bulk adds, lookups and joining; none keeps state.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import okio.ByteString

// Where a function takes a mask, each set bit selects that parameter's default value.

fun A(list: List<Long>): LongArray = list.toLongArray()

fun <T> B(set: Set<T>): MutableSet<T> = set.toMutableSet()

fun C(list: List<Short>): ShortArray = list.toShortArray()

/**
 * Keeps set's order, then adds other's new elements: {1, 2} union {2, 3} is {1, 2, 3}.
 */
fun <T> D(set: Set<T>, other: Set<T>): Set<T> = set union other

fun <T> c(collection: MutableCollection<in T>, elements: Iterable<T>) {
    collection.addAll(elements)
}

fun <T> d(collection: MutableCollection<in T>, elements: Sequence<T>) {
    collection.addAll(elements)
}

fun <T> e(collection: MutableCollection<in T>, elements: Array<out T>) {
    collection.addAll(elements)
}

fun <T> f(collection: Collection<T>, predicate: (T) -> Boolean): Boolean = collection.all(predicate)

/**
 * Returns a live reversed view, not a copy: writes reach list, and index 0 is its last element.
 */
fun <T> g(list: ArrayList<T>): MutableList<T> = list.asReversed()

/**
 * list must be sorted; a miss returns -(insertion point) - 1, so an element belonging at index 2
 * gives -3.
 */
fun h(list: List<ByteString>, element: ByteString): Int = list.binarySearch(element)

fun <T> i(list: List<T>): List<T> = list.dropLast(1)

/**
 * Throws IndexOutOfBoundsException when index is outside the collection.
 */
fun <T> j(collection: Collection<T>, index: Int): T = collection.elementAt(index)

/**
 * Throws NoSuchElementException on an empty collection.
 */
fun <T> k(collection: Collection<T>): T = collection.first()

fun <T> l(list: ArrayList<out Iterable<T>>): List<T> = list.flatten()

fun <T> m(set: Set<T>, other: Set<T>): Set<T> = set intersect other

/**
 * Mask bits sit one place higher than in o: 2, 4, 8, 16 and 64 select the separator, prefix,
 * postfix, limit and transform defaults.
 */
fun n(
    iterable: Iterable<Any?>,
    buffer: StringBuilder,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): Appendable =
    iterable.joinTo(
        buffer,
        separator = if ((mask and 2) != 0) ", " else separator!!,
        prefix = if ((mask and 4) != 0) "" else prefix!!,
        postfix = if ((mask and 8) != 0) "" else postfix!!,
        limit = -1,
        transform = if ((mask and 64) != 0) null else transform,
    )

fun o(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): String =
    iterable.joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        prefix = if ((mask and 2) != 0) "" else prefix!!,
        postfix = if ((mask and 4) != 0) "" else postfix!!,
        limit = -1,
        transform = if ((mask and 32) != 0) null else transform,
    )

fun <T, R> p(collection: Collection<T>, transform: (T) -> R): List<R> = collection.map(transform)

/**
 * Null when list is empty.
 */
fun <T : Comparable<T>> q(list: ArrayList<T>): T? = list.minOrNull()

/**
 * Drops only the first element equal to "value": ["value", "a", "value"] gives ["a", "value"].
 */
fun r(iterable: Iterable<Any?>): List<Any?> = iterable.minus("value")

/**
 * An empty list is left as is, without throwing.
 */
fun <T> s(list: MutableList<T>) {
    list.removeLastOrNull()
}

/**
 * Removes every element for which predicate is false.
 */
fun <T> t(set: MutableSet<T>, predicate: (T) -> Boolean) {
    set.retainAll(predicate)
}

fun u(list: List<Boolean>): BooleanArray = list.toBooleanArray()

fun v(list: List<Byte>): ByteArray = list.toByteArray()

fun w(list: List<Char>): CharArray = list.toCharArray()

fun x(list: List<Double>): DoubleArray = list.toDoubleArray()

fun y(list: List<Float>): FloatArray = list.toFloatArray()

fun <T> z(list: ArrayList<T>): HashSet<T> = list.toHashSet()
