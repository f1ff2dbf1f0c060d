/*
 * Wraps a Preferences flow so that collectors receive one string entry, or its default, for each
 * upstream emission.
 */
package com.module.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPrefFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every collect runs a fresh upstream collection.
        flow.collect(StringPrefCollector(collector, key, defaultValue))
    }
}
