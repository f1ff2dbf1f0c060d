/*
 * Exposes the long stored under one key as a cold Flow: each collect subscribes upstream through a
 * fresh LongPreferenceCollector, so every snapshot gives one emission, repeats included.
 */
package com.module.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            LongPreferenceCollector(
                downstream = collector,
                key = key,
                defaultValue = defaultValue,
            ),
        )
    }
}
