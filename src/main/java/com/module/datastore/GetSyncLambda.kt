/*
 * Reads one preference once: the requested class picks a typed flow over the store's data, the
 * first emission is cast to that class, and defaultValue is returned when it is null.
 */
package com.module.datastore

import kotlinx.coroutines.flow.first

internal class GetSyncLambda(
    private val clazz: Class<Any>,
    private val preference: BasePreference,
    private val defaultValue: Any?,
    private val key: String,
) {
    suspend operator fun invoke(): Any? {
        val data = preference.dataStore().data
        return clazz.cast(
            when (clazz) {
                String::class.java -> TextPrefFlow(data, key, defaultValue).first()

                // Classes match exactly, so a primitive such as Int::class.java, rather than the
                // boxed type, falls to the string branch.
                Int::class.javaObjectType -> IntPrefFlow(data, key, defaultValue).first()

                Long::class.javaObjectType -> LongPrefFlow(data, key, defaultValue).first()

                Float::class.javaObjectType -> FloatPrefFlow(data, key, defaultValue).first()

                Double::class.javaObjectType -> DoublePrefFlow(data, key, defaultValue).first()

                Boolean::class.javaObjectType -> BooleanPrefFlow(data, key, defaultValue).first()

                // Any other type is read as a string preference
                else -> StringPrefFlow(data, key, defaultValue).first()
            }
        ) ?: defaultValue
    }
}
