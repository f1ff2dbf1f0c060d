/*
 * Maps each Preferences snapshot to the boolean stored under one key and forwards it to a
 * downstream collector.
 */
package com.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPrefCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields defaultValue instead, which may be null or any type.
        val v = value[booleanPreferencesKey(key)] ?: defaultValue
        collector.emit(v)
    }
}
