/*
 * Maps each Preferences snapshot to the string stored under one key and forwards it to a
 * downstream collector.
 */
package com.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringPrefCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String,
    private val defaultValue: Any?,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key sends defaultValue instead, which may be null.
        val v = value[stringPreferencesKey(key)] ?: defaultValue
        collector.emit(v)
    }
}
