package com.module.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

internal class PutSyncPreferencesAction(private val value: Any?, private val key: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Only these six types are written. A null or any other value is skipped, leaving any
        // stored entry untouched, not removed.
        when (value) {
            is String -> preferences[PreferencesKeys.stringKey(key)] = value
            is Int -> preferences[PreferencesKeys.intKey(key)] = value
            is Long -> preferences[PreferencesKeys.longKey(key)] = value
            is Float -> preferences[PreferencesKeys.floatKey(key)] = value
            is Double -> preferences[PreferencesKeys.doubleKey(key)] = value
            is Boolean -> preferences[PreferencesKeys.booleanKey(key)] = value
        }
    }
}
