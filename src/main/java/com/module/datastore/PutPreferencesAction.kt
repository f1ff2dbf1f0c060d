/*
 * Stores a single value into mutable preferences under the given key name, choosing the key type
 * from the value.
 */
package com.module.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal class PutPreferencesAction(private val value: Any?, private val key: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // The value's runtime type picks the key type, so 5 gets an int key and 5L a long key;
        // null or any other type, such as a List, matches nothing and writes nothing.
        when (value) {
            is String -> preferences[stringPreferencesKey(key)] = value
            is Int -> preferences[intPreferencesKey(key)] = value
            is Long -> preferences[longPreferencesKey(key)] = value
            is Float -> preferences[floatPreferencesKey(key)] = value
            is Double -> preferences[doublePreferencesKey(key)] = value
            is Boolean -> preferences[booleanPreferencesKey(key)] = value
        }
    }
}
