/*
 * Turns each Preferences snapshot into the float stored under one key, using the given default
 * when the key is absent, and passes that value on to the downstream collector.
 */
package com.module.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceCollector<T>(
    private val downstream: FlowCollector<T>, 
    private val key:String, 
    private val defaultValue: T
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val currentValue = value[floatPreferencesKey(key)] ?: defaultValue
        downstream.emit(currentValue as T)
    }
}
